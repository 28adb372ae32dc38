/*
 * Saves the push registration id locally, then starts UpdateTokenThread with the stored Facebook
 * uid and token, so the server update runs off the calling thread.
 */
package com.fenlavia.vff.pushnotification;

import android.content.Context;

import com.fenlavia.vff.utility.StoreDataUser;
import com.fenlavia.vff.utility.UpdateTokenThread;

public final class ServerUtilities{

	/**
	 * Register this account/device pair within the server.
	 */
	public static void register(Context context, String regId) {
		CommonUtilities.setRegistrationId(context, regId);
		//Update token on server
		new UpdateTokenThread(context, StoreDataUser.getFBuid(context), StoreDataUser.getFBtoken(context)).start();
	}
}
