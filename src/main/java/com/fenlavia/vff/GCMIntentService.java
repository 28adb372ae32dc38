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
	 * Asks for a registration id when none is stored.
	 */
	public static void run(Activity activity) {
		GCMRegistrar.checkDevice(activity);
		GCMRegistrar.checkManifest(activity);
		if (CommonUtilities.getRegistrationId(activity).equals("")) {
			GCMRegistrar.register(activity, SENDER_ID);
		}
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		ServerUtilities.register(context, registrationId);
		try {
			VffService.getInstance().registerDevice(Global.getAccount(), registrationId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
