package com.fenlavia.vff;

import android.app.Activity;
import android.content.Context;

import com.fenlavia.vff.pushnotification.CommonUtilities;
import com.fenlavia.vff.pushnotification.ServerUtilities;
import com.fenlavia.vff.services.VffService;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

/**
 * Receives the GCM registration id and hands it to both servers.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	public GCMIntentService() {
		super(SENDER_ID);
	}

	/**
	 * Asks for a registration id when none is stored; hands a stored one to both servers for the
	 * logged-in account, off the main thread.
	 */
	public static void run(final Activity activity) {
		GCMRegistrar.checkDevice(activity);
		GCMRegistrar.checkManifest(activity);
		final String regId = CommonUtilities.getRegistrationId(activity);
		if (regId.equals("")) {
			GCMRegistrar.register(activity, SENDER_ID);
		} else {
			new Thread() {
				@Override
				public void run() {
					register(activity, regId);
				}
			}.start();
		}
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		register(context, registrationId);
	}

	private static void register(Context context, String registrationId) {
		ServerUtilities.register(context, registrationId);
		try {
			VffService.getInstance().registerDevice(Global.getAccount(), registrationId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
