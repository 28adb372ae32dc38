/*
 * Callbacks for an image load on a TTImageView: start, success with a Bitmap, or failure with a
 * Throwable.
 */
package com.dravebex.ui;

import android.graphics.Bitmap;

public abstract class TTImageViewDelegate {
    public abstract void imageViewDidLoadImage(TTImageView imageView, Bitmap image);
    public abstract void imageViewDidFailLoadWithError(TTImageView imageView, Throwable error);
    public abstract void imageViewDidStartLoad(TTImageView imageView);
}
