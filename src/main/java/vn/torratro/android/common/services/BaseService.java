/*
 * Sends HTTP requests through the Apache HttpClient and turns each response body into a
 * JSONObject. One route takes a method code and a map whose entries go into the query string. The
 * other always sends a POST carrying a JSON body. Both end in executeHttpClient, which reads the
 * body as UTF-8 text, logs it and parses it. getInputStream instead returns a raw stream for
 * callers such as BaseImageLoader, and isOnline checks connectivity through a supplied Context.
 */
package vn.torratro.android.common.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

import vn.torratro.android.common.services.data.BaseJsonObject;
import vn.torratro.android.common.utils.Log;

public class BaseService {
	/**
	 * Method codes accepted by getJsonFromUrl; any other value throws.
	 */
	public static final int GET = 0;
	public static final int POST = 1;
	public static final int DELETE = 2;

	protected Context mContext;
	protected String mNetworkUnavailableMessage = "Network Unavailable";

	public BaseService() {
	}

	public BaseService(Context context) {
		mContext = context;
	}

	/**
	 * The parsed reply is copied into a BaseJsonObject by serializing and reparsing it.
	 */
	public BaseJsonObject makeHttpRequest(String url, int method, Map<String, String> params) throws Exception {
		return new BaseJsonObject(getJsonFromUrl(url, method, params));
	}

	public BaseJsonObject makeHttpRequest(String url, BaseJsonObject params) throws Exception {
		return new BaseJsonObject(getJsonFromUrl(url, params));
	}

	public JSONObject getJsonFromUrl(String url, int method, Map<String, String> params) throws Exception {
		// Map parameters always go into the query string, even for POST, which is then sent with
		// no body.
		url = buildParams(url, params);
		HttpRequestBase httpBase;

		switch (method) {
			case GET :
				httpBase = new HttpGet(url);
				break;
			case POST :
				httpBase = new HttpPost(url);
				break;
			case DELETE :
				httpBase = new HttpDelete(url);
				break;
			default :
				// For example, method code 3 throws here before any request is made.
				throw new Exception("Invalid Http Method");
		}

		return executeHttpClient(httpBase);
	}

	public JSONObject getJsonFromUrl(String url, BaseJsonObject params) throws Exception {
		HttpRequestBase httpBase = new HttpPost(url);

		// With null params the POST is sent with no body.
		if (params != null) {
			StringEntity stringEntity = new StringEntity(params.toString(), HTTP.UTF_8);
			stringEntity.setContentType("application/json");
			HttpPost httpPost = (HttpPost) httpBase;
			httpPost.setEntity(stringEntity);
		}

		return executeHttpClient(httpBase);
	}
	
	/**
	 * The caller owns the returned stream and must close it.
	 */
	protected InputStream getInputStream(String sUrl) throws IOException {
		URL url = new URL(sUrl);
		URLConnection connection = url.openConnection();
		
		return connection.getInputStream();
	}

	private String buildParams(String url, Map<String, String> params) throws UnsupportedEncodingException {
		if (params != null) {
			// Keys are appended as they are and only values are encoded, so {a=1, b="x y"} gives
			// "?a=1&b=x+y&" in the map's iteration order with a trailing "&". An empty map appends
			// just "?".
			StringBuilder queryBuilder = new StringBuilder("?");
			for (Map.Entry<String, String> param : params.entrySet()) {
				queryBuilder.append(param.getKey()).append("=").append(URLEncoder.encode(param.getValue(), "utf-8"))
						.append("&");
			}

			url = url + queryBuilder.toString();
		}

		return url;
	}

	protected JSONObject executeHttpClient(HttpRequestBase http) throws Exception {
		// A new client is created per request, and the status code is not checked, so any response
		// body is parsed.
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = httpClient.execute(http);

		HttpEntity httpEntity = httpResponse.getEntity();
		InputStream is = httpEntity.getContent();
		
		return getJsonFromInputStream(is);
	}

	private JSONObject getJsonFromInputStream(InputStream is) throws IOException {
		// Decoded as UTF-8 with an 8-char buffer; every line gets "\n" appended, so line
		// breaks come out as "\n".
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
		StringBuilder sb = new StringBuilder();
		String line = null;
		
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} finally {
			// The stream is closed in finally so that a read failure does not leave it open.
			is.close();
		}
		String json = sb.toString();
		// Logged before parsing, so a body that fails to parse still shows up in the log.
		log(json);
		JSONObject jObj;
		
		// A body that is not a JSON object, such as an error page, throws rather than reading as an
		// empty reply.
		try {
			jObj = new JSONObject(json);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		
		return jObj;
	}
	
	protected boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as online; a null context fails here.
		if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
			return false;
		}

		return true;
	}

	protected void setNetworkUnavailableMessage(String msg) {
		mNetworkUnavailableMessage = msg;
	}
	
	protected void log(String json) {
		Log.i(json);
	}
}
