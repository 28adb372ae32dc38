/*
 * Image view that fetches its picture through a TTURLRequest with a data response and decodes the
 * bytes into a bitmap on the main thread when the request finishes. It is the request's own
 * delegate, and each callback first checks the request against the latest mRequest, so replies for
 * a URL replaced by a later setImageURL are dropped. Start, success with the decoded bitmap, and
 * failures go to the optional TTImageViewDelegate.
 */
package com.dravebex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dravebex.network.ITTURLRequestDelegate;
import com.dravebex.network.TTURLRequest;
import com.dravebex.network.response.TTURLDataResponse;

/**
 * Shows the image at a URL, loaded in the background; only the last URL set is shown.
 */
public class TTImageView extends ImageView implements ITTURLRequestDelegate {

    protected TTImageViewDelegate mDelegate = null;
    protected TTURLRequest mRequest = null;

    public TTImageView(Context context) {
        super(context);
    }

    public TTImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(TTImageViewDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * A null or empty URL is ignored.
     */
    public void setImageURL(String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        // Replacing mRequest is what makes older requests stale; they still run, but their
        // callbacks are ignored.
        mRequest = new TTURLRequest(url, this);
        mRequest.setResponse(new TTURLDataResponse());
        mRequest.send();
    }

    @Override
    public void requestDidStartLoad(TTURLRequest request) {
        if (request == mRequest && mDelegate != null) {
            mDelegate.imageViewDidStartLoad(this);
        }
    }

    @Override
    public void requestDidCancelLoad(TTURLRequest request) {
    }

    @Override
    public void requestDidFinishLoad(TTURLRequest request) {
        if (request != mRequest) {
            return;
        }
        // The cast holds because setImageURL attaches a TTURLDataResponse to every request it
        // makes.
        byte[] bytes = ((TTURLDataResponse) request.getResponse()).data.bytes();
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // decodeByteArray gives null for bytes it cannot decode; that takes the failure path, and
        // the view keeps whatever it showed before.
        if (image == null) {
            requestDidFailWithError(request, new Exception("Not an image"));
            return;
        }
        setImageBitmap(image);
        if (mDelegate != null) {
            mDelegate.imageViewDidLoadImage(this, image);
        }
    }

    @Override
    public void requestDidFailWithError(TTURLRequest request, Throwable e) {
        if (request == mRequest && mDelegate != null) {
            mDelegate.imageViewDidFailLoadWithError(this, e);
        }
    }
}
