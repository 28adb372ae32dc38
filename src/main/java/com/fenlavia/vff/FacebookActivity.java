package com.fenlavia.vff;

import android.app.Activity;

import com.facebook.Session;
import com.fenlavia.vff.utility.StoreDataUser;

public class FacebookActivity extends Activity {

	/**
	 * Closes the Facebook session and clears its token, here and in the stored user data.
	 */
	protected void logout() {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.closeAndClearTokenInformation();
		}
		StoreDataUser.setFBtoken(this, null);
	}
}
