// Stand-in for the Facebook SDK's Session (a sign-in service, not rebuilt).
// Opening a session stands for the login dialog: the access token that the dialog would hand
// back is read from the system property facebook.access_token. With a token the session is
// OPENED with the permissions asked for; without one it ends CLOSED_LOGIN_FAILED.
// Each distinct callback is called once per state change, on the main looper.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		private List<String> permissions = new ArrayList<String>();
		private StatusCallback callback;

		/**
		 * The activity is ignored in this stub, whereas the SDK uses it to start the login
		 * activity.
		 */
		public OpenRequest(Activity activity) {
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = new ArrayList<String>(permissions);
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	private static Session activeSession;

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;
	private List<String> permissions = new ArrayList<String>();
	private String accessToken;

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = activeSession;
		if (session == null || session.isClosed()) {
			session = new Session(activity);
			setActiveSession(session);
		}
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		// the active session stays in memory for the life of the process
	}

	public void addCallback(StatusCallback callback) {
		synchronized (callbacks) {
			if (!callbacks.contains(callback)) {
				callbacks.add(callback);
			}
		}
	}

	public void removeCallback(StatusCallback callback) {
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void openForRead(OpenRequest request) {
		open(request);
	}

	public void openForPublish(OpenRequest request) {
		open(request);
	}

	/**
	 * Returns nothing here, whereas the SDK's onActivityResult returns a boolean telling whether
	 * the result was handled.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// no login dialog is shown, so no result comes back to it
	}

	public void close() {
		setState(SessionState.CLOSED);
	}

	public void closeAndClearTokenInformation() {
		accessToken = null;
		permissions = new ArrayList<String>();
		close();
	}

	private void open(OpenRequest request) {
		if (request.callback != null) {
			addCallback(request.callback);
		}
		String token = System.getProperty("facebook.access_token");
		if (token != null && token.length() > 0) {
			accessToken = token;
			permissions = request.permissions;
			setState(SessionState.OPENED);
		} else {
			setState(SessionState.CLOSED_LOGIN_FAILED);
		}
	}

	private void setState(final SessionState newState) {
		state = newState;
		final List<StatusCallback> toCall;
		synchronized (callbacks) {
			toCall = new ArrayList<StatusCallback>(callbacks);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (StatusCallback callback : toCall) {
					// The exception argument is always null here, even on CLOSED_LOGIN_FAILED,
					// unlike the SDK, which passes the login error.
					callback.call(Session.this, newState, null);
				}
			}
		});
	}
}
