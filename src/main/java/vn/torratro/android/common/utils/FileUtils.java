package vn.torratro.android.common.utils;

import android.graphics.Bitmap;

import java.io.OutputStream;

public class FileUtils {

	/**
	 * Writes the bitmap as PNG; the caller closes the stream.
	 */
	public static void saveFile(Bitmap bitmap, OutputStream os) {
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
	}
}
