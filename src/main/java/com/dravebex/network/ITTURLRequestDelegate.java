/*
 * Callbacks for the life of a TTURLRequest: start, cancellation, successful finish, or failure
 * with the Throwable that caused it.
 */
package com.dravebex.network;

public abstract interface ITTURLRequestDelegate {
	public abstract void requestDidStartLoad(TTURLRequest request);

	public abstract void requestDidCancelLoad(TTURLRequest request);

	public abstract void requestDidFinishLoad(TTURLRequest request);

	public abstract void requestDidFailWithError(TTURLRequest request,
			Throwable e);
}
