/*
 * Chainable builder; each setter takes no arguments, stores nothing and returns this, and getHttp
 * returns null.
 */
package vn.torratro.android.common.services;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class RequestBuilder {
	
	public RequestBuilder() {
	}
	
	public RequestBuilder setBaseUrl() {
		
		return this;
	}
	
	public RequestBuilder setEndpoint() {
		
		return this;
	}
	
	public RequestBuilder setHttpMethod() {
		
		return this;
	}
	
	public HttpEntityEnclosingRequestBase getHttp() {
		return null;
	}
}
