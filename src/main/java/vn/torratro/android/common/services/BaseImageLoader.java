/*
 * Downloads images by URL on background tasks and puts them into ImageViews. The constructor
 * creates a small and a large directory and records whether both exist. That flag decides whether
 * fetch caches images as files or decodes them to in-memory bitmaps, and load casts the task
 * result by the same flag. Control runs from load to fetch, then to fetchFile or fetchBitmap, and
 * into the BaseAsyncTaskResult callback, which sets the image and calls the onLoaded hook.
 */
package vn.torratro.android.common.services;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import vn.torratro.android.common.async.BaseAsyncTask;
import vn.torratro.android.common.async.BaseAsyncTaskResult;
import vn.torratro.android.common.utils.FileUtils;
import vn.torratro.android.common.utils.ImageUtils;

public class BaseImageLoader {
	
	/**
	 * Resolved once when the class loads, under the external storage root.
	 */
	private static final String PATH_DEFAULT = Environment.getExternalStorageDirectory().getPath() + "/Android/data/vn.torratro.android.app/picture";
	private static final String PATH_PICTURE_LARGE_DEFAULT = PATH_DEFAULT + "/large";
	private static final String PATH_PICTURE_SMALL_DEFAULT = PATH_DEFAULT + "/small";

	/**
	 * Set only in createDirectory; load relies on it matching the branch fetch took, or its cast
	 * of the result fails.
	 */
	private boolean mCanCreateFile;
	private BaseService mService = new BaseService();
	private String mPathPictureSmall;
	private String mPathPictureLarge;

	public BaseImageLoader() {
		this(PATH_PICTURE_SMALL_DEFAULT, PATH_PICTURE_LARGE_DEFAULT);
	}

	public BaseImageLoader(String smallPicturePath, String largeFilePath) {
		mPathPictureSmall = smallPicturePath;
		mPathPictureLarge = largeFilePath;
		createDirectory();
	}
	
	private void createDirectory() {
		new File(mPathPictureLarge).mkdirs();
		new File(mPathPictureSmall).mkdirs();
		// mkdirs returns false when a directory already exists, so the outcome is judged by
		// isDirectory instead.
		mCanCreateFile = new File(mPathPictureLarge).isDirectory() && new File(mPathPictureSmall).isDirectory();
	}
	
	public boolean canCreateFile() {
		return mCanCreateFile;
	}
	
	public BaseImageLoaderParams getParams() {
		return new BaseImageLoaderParams();
	}

	public void load(final ImageView imageView, String sUrl, BaseImageLoaderParams params) {
		fetch(sUrl, params, new BaseAsyncTaskResult() {
			@Override
			public void onResult(Object result) {
				// A failed fetch delivers null, which clears the image in either branch before
				// onLoaded still runs.
				if (mCanCreateFile) {
					File file = (File) result;
					imageView.setImageURI(file != null ? Uri.fromFile(file) : null);
					onLoaded(imageView);
				} else {
					Bitmap bm = (Bitmap) result;
					imageView.setImageBitmap(bm);
					onLoaded(imageView);
				}
			}
		});
	}
	
	/**
	 * Empty hook that subclasses can override; it runs after the image has been set.
	 */
	public void onLoaded(final ImageView imageView) {}

	public void fetch(String sUrl, BaseImageLoaderParams params, BaseAsyncTaskResult baseAsyncTaskResult) {
		if (mCanCreateFile) {
			fetchFile(sUrl, params, baseAsyncTaskResult);
		} else {
			fetchBitmap(sUrl, params, baseAsyncTaskResult);
		}
	}

	public void fetchFile(final String sUrl, final BaseImageLoaderParams params, BaseAsyncTaskResult baseAsyncTaskResult) {
		final String fileName = getFileName(sUrl);
		final String largeFilePath = String.format("%s/%s", mPathPictureLarge, fileName);
		final String smallFilePath = String.format("%s/%s", mPathPictureSmall, fileName);

		new BaseAsyncTask<Void, Void, File>() {
			@Override
			protected File doInBackground(Void... voids) {
				File smallFile = null;
				try {
					smallFile = new File(smallFilePath);
					File largeFile = new File(largeFilePath);

					// Lookup order: an existing small file is returned, then an existing large
					// file as it is, and only then is the image downloaded.
					if (smallFile.exists());
					else if (largeFile.exists()) {
						smallFile = largeFile;
					} else {
						InputStream is = mService.getInputStream(sUrl);
						Bitmap bm = ImageUtils.getBitmap(is);
						is.close();
						OutputStream largeOs;
						
						// The large copy is also written whenever resizing is off, because that
						// file is then the only one returned.
						if (params.isStoreLargeFile || !params.isResize) {
							largeOs = new FileOutputStream(largeFilePath);
							FileUtils.saveFile(bm, largeOs);
							largeOs.close();
						}
						
						if (params.isResize) {
							// Height is passed before width; both default to 150.
							Bitmap resizeBm = ImageUtils.getResizedBitmap(bm, params.height, params.width);
							OutputStream smallOs = new FileOutputStream(smallFilePath);
							FileUtils.saveFile(resizeBm, smallOs);
							smallOs.close();
						} else {
							// Without resizing, the large file, stored above, is returned.
							smallFile = largeFile;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					// Any IOException yields a null result for the callback rather than a partial
					// file reference.
					smallFile = null;
				}
				
				return smallFile;
			}
		}.setAsyncTaskResult(baseAsyncTaskResult).executeOnThreadPool();
	}
	
	public void fetchBitmap(final String sUrl, final BaseImageLoaderParams params, BaseAsyncTaskResult baseAsyncTaskResult) {
		new BaseAsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... voids) {
				Bitmap bm = null;
				try {
					InputStream is = mService.getInputStream(sUrl);
					bm = ImageUtils.getBitmap(is);
					is.close();
					if (params.isResize) {
						bm = ImageUtils.getResizedBitmap(bm, params.height, params.width);
					}
				} catch (IOException e) {
					e.printStackTrace();
					bm = null;
				}
				
				return bm;
			}
		}.setAsyncTaskResult(baseAsyncTaskResult).executeOnThreadPool();
	}

	/**
	 * String.split drops trailing empty strings, so "a/b/" gives "b"; a URL with no slash is
	 * returned whole.
	 */
	protected String getFileName(String url) {
		String[] temp = url.split("/");
		return temp[temp.length - 1];
	}

	/**
	 * An inner, non-static class, so an instance needs an enclosing loader, as getParams provides.
	 */
	public class BaseImageLoaderParams {
		public boolean isResize = true;
		public boolean isStoreLargeFile = true;
		public int width = 150;
		public int height = 150;
	}
}
