/*
 * Fetches a URL's bytes on AsyncTask's shared thread pool and hands them to the attached response
 * object to parse. It then reports start, and then finish or failure, to each delegate through a
 * handler on the main looper. send() tells TTGlobalNetwork a request started before anything runs,
 * and that it stopped once loading and parsing end, whatever the outcome. A response must be set
 * before send(), since the worker calls processResponse on it.
 */
package com.dravebex.network;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import com.dravebex.network.response.ITTURLResponse;
import com.dravebex.ns.NSData;

/**
 * Reads a URL off the main thread into its response; the delegates hear of it on the main
 * thread.
 */
public class TTURLRequest {
	private String mURL;
	private int mCachePolicy = TTURLRequestCachePolicy.DEFAULT;
	private ITTURLResponse mResponse;
	/**
	 * Starts with the constructor's delegate; no method here adds more.
	 */
	private List<ITTURLRequestDelegate> mDelegates = new ArrayList<ITTURLRequestDelegate>();
	/**
	 * Bound to the main looper, so delegate callbacks run on the UI thread whichever thread calls
	 * send().
	 */
	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	public TTURLRequest(String url, ITTURLRequestDelegate delegate) {
		mURL = url;
		mDelegates.add(delegate);
	}

	public ITTURLResponse getResponse() {
		return mResponse;
	}

	public void setResponse(ITTURLResponse response) {
		mResponse = response;
	}

	public void send() {
		TTGlobalNetwork.TTNetworkRequestStarted();
		// Posted before the worker starts; since the finish callback goes through the same handler
		// queue later, start is always heard first.
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (ITTURLRequestDelegate delegate : mDelegates) {
					delegate.requestDidStartLoad(TTURLRequest.this);
				}
			}
		});

		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Exception error;
				try {
					// processResponse returns the parse error or null; an IOException from reading
					// is passed on the same way as a returned error.
					error = mResponse.processResponse(new NSData(load()), TTURLRequest.this);
				} catch (IOException e) {
					error = e;
				}
				// Reported from the worker thread, before the delegates hear of the result.
				TTGlobalNetwork.TTNetworkRequestStopped();
				finish(error);
			}
		});
	}

	private byte[] load() throws IOException {
		URLConnection connection = new URL(mURL).openConnection();
		// Only a policy with a memory or disk part lets the connection use caches.
		connection.setUseCaches((mCachePolicy & TTURLRequestCachePolicy.LOCAL) != 0);
		InputStream is = connection.getInputStream();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		// read returns -1 at the end of the stream; each chunk of up to 4096 bytes is appended as
		// read.
		while ((count = is.read(buffer)) != -1) {
			os.write(buffer, 0, count);
		}
		is.close();
		return os.toByteArray();
	}

	private void finish(final Exception error) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (ITTURLRequestDelegate delegate : mDelegates) {
					// A null error means success.
					if (error == null) {
						delegate.requestDidFinishLoad(TTURLRequest.this);
					} else {
						delegate.requestDidFailWithError(TTURLRequest.this, error);
					}
				}
			}
		});
	}
}
