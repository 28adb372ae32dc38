package com.fenlavia.vff.pushnotification;

import android.content.Context;

import com.fenlavia.vff.utility.StoreDataUser;

/**
 * The GCM registration id, kept as StoreDataUser's GCM id.
 */
public final class CommonUtilities {

	public static String getRegistrationId(Context context) {
		String regId = StoreDataUser.getGCMID(context);
		return regId == null ? "" : regId;
	}

	public static void setRegistrationId(Context context, String regId) {
		StoreDataUser.setGCMID(context, regId);
	}
}
