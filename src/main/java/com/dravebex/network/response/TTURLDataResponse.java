/*
 * Keeps the raw response bytes as they arrived, with no parsing.
 */
package com.dravebex.network.response;

import com.dravebex.network.TTURLRequest;
import com.dravebex.ns.NSData;

public class TTURLDataResponse implements ITTURLResponse {
	public NSData data;

	@Override
	public Exception processResponse(NSData response, TTURLRequest request) {
		try {
			// A null response yields a "No response" exception and leaves data unchanged, so data
			// still holds whatever an earlier call stored.
			if (response == null) {
				return (new Exception("No response"));
			}

			data = response;

		} catch (Exception e) {
			return (e);
		}

		return (null);
	}
}
