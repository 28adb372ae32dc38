/*
 * Keeps process-wide static state. init stores an activity and opens the private preferences file
 * named by Const.PREFS. getAccount lazily builds an Account from StoreDataUser values on its first
 * call. init must run before getAccount or buildAccount, since both read through the stored
 * activity. destroy finishes the main tab screen through its static self field.
 */
package com.fenlavia.vff;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenlavia.vff.activity.MainTabActivity;
import com.fenlavia.vff.model.Account;
import com.fenlavia.vff.utility.StoreDataUser;

public class Global {
	private static Activity sActivity;
	private static SharedPreferences sPrefs;
	private static Account sAccount;
	
	public static void init(Activity ativity) {
		sActivity = ativity;
		sPrefs = sActivity.getSharedPreferences(Const.PREFS, Context.MODE_PRIVATE);
	}
	
	public static void buildAccount() {
		sAccount = new Account();
		
		sAccount.setFbUid(StoreDataUser.getFBuid(sActivity));//fb uid
		sAccount.setAddress(StoreDataUser.getAddressUser(sActivity));
		sAccount.setCity(StoreDataUser.getCityUser(sActivity));
		sAccount.setPhone(StoreDataUser.getPhoneUser(sActivity));
		sAccount.setEmail(StoreDataUser.getEmailUser(sActivity));
		sAccount.setFbUserName(StoreDataUser.getNameUser(sActivity));
		sAccount.setPoint(StoreDataUser.getPointUser(sActivity));
		sAccount.setIsGender(StoreDataUser.getGenderUser(sActivity));
		sAccount.setGender(StoreDataUser.getGenderUser(sActivity));
		sAccount.setFbToken(StoreDataUser.getFBtoken(sActivity));
	}

	public static Activity getActivity() {
		return sActivity;
	}
	
	public static SharedPreferences getSharedPreferences() {
		return sPrefs;
	}
	
	public static Account getAccount() {
		// Built once and then cached; later changes to the stored user data are only seen after
		// buildAccount is called again.
		if(sAccount == null) {
			buildAccount();
		}
		
		return sAccount;
	}
	
	public static void destroy() {
		MainTabActivity.self.finish();
	}
}
