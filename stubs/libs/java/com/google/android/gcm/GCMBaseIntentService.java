// Stand-in for the GCM client library's GCMBaseIntentService (a push service, not rebuilt):
// turns the registration intent that GCMRegistrar.register sends into onRegistered.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String EXTRA_REGISTRATION_ID = "registration_id";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMBaseIntentService");
	}

	/**
	 * Only onRegistered is abstract here, while the library also requires onMessage, onError and
	 * onUnregistered.
	 */
	protected abstract void onRegistered(Context context, String registrationId);

	@Override
	protected void onHandleIntent(Intent intent) {
		String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
		if (ACTION_REGISTRATION.equals(intent.getAction()) && registrationId != null) {
			onRegistered(getApplicationContext(), registrationId);
		}
	}
}
