// Stand-in for the GCM client library (a push service, not rebuilt).
// register hands a new registration id to the app's GCMIntentService as the push service does.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
		// every device is taken to support the push service
	}

	public static void checkManifest(Context context) {
		// the manifest is not checked
	}

	public static void register(Context context, String... senderIds) {
		// A random UUID is delivered at once, unlike the library, which asks the GCM service and
		// waits for its reply.
		String registrationId = UUID.randomUUID().toString();
		context.startService(new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
				.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService")
				.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, registrationId));
	}
}
