// Stand-in for the Facebook SDK's Response: carries the error of a failed Graph request.
package com.facebook;

public class Response {

	private final Exception error;

	Response(Exception error) {
		this.error = error;
	}

	/**
	 * Gives an Exception here, unlike the SDK, whose getError gives a FacebookRequestError.
	 */
	public Exception getError() {
		return error;
	}
}
