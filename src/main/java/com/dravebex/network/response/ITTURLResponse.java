/*
 * Contract for turning raw response bytes into a result object.
 */
package com.dravebex.network.response;

import com.dravebex.network.TTURLRequest;
import com.dravebex.ns.NSData;

public interface ITTURLResponse {
	/**
	 * Returns null on success, or the Exception describing the failure.
	 */
	Exception processResponse(NSData response, TTURLRequest request);
}
