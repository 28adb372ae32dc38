// Stand-in for the Facebook SDK's Request: the /me request only.
// executeAsync does a GET of https://graph.facebook.com/me with the session's token off the main
// thread and hands the user, or the error in the Response, to the callback on the main looper.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final GraphUserCallback callback;

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	/**
	 * Returns nothing in this stub, unlike the SDK's executeAsync, which returns the
	 * RequestAsyncTask that runs the request.
	 */
	public void executeAsync() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				GraphUser user = null;
				Exception error = null;
				try {
					JSONObject json = getMe();
					if (json.has("error")) {
						error = new Exception(json.getJSONObject("error").optString("message"));
					} else {
						user = new GraphUser(json);
					}
				} catch (Exception e) {
					error = e;
				}
				final GraphUser result = user;
				final Response response = new Response(error);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.onCompleted(result, response);
					}
				});
			}
		}).start();
	}

	private JSONObject getMe() throws Exception {
		String token = session.getAccessToken() == null ? "" : session.getAccessToken();
		URL url = new URL("https://graph.facebook.com/me?access_token=" + URLEncoder.encode(token, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line);
			}
			reader.close();
			return new JSONObject(body.toString());
		} finally {
			connection.disconnect();
		}
	}
}
