/*
 * Sends one blocking HTTP request with the Apache client and returns the reply body read as UTF-8
 * text. The method string picks between a form-encoded POST body and a GET carrying the same pairs
 * in its query string. Any failure while building, sending or reading is printed and becomes a
 * null result, so callers must check for null.
 */
package com.drarovo.app.bizzonandroidlibrary;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class JsonParser {

	/**
	 * Returns the reply body; "POST" sends params as a form body, any other method as a GET
	 * query string. Null when the request fails.
	 */
	public static String makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			HttpRequestBase request;
			// The match is case-sensitive, so "post" goes out as a GET; a null method throws
			// inside the try and also yields null.
			if (method.equals("POST")) {
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				request = httpPost;
			} else {
				// Pairs are joined as name=value with &, e.g. [a=1, b=2] gives url?a=1&b=2; the ?
				// is added even for an empty list.
				request = new HttpGet(url + "?" + URLEncodedUtils.format(params, HTTP.UTF_8));
			}

			HttpResponse httpResponse = new DefaultHttpClient().execute(request);
			return EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
