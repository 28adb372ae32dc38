/*
 * Stores the user's profile, Facebook login data, device and push registration IDs and a service
 * link in Android SharedPreferences, with one static getter and setter per key. Most values sit in
 * the private "VFFApp" file, the GCM ID in "VFFAppGCM" and the link in "VFFLink", so clearing
 * "VFFApp" leaves those two in place. Each call opens the file again from the Context it is given,
 * so any Context of the app reaches the same data. Setters call commit(), which writes before
 * returning, so a getter called afterwards sees the new value. Readers fall back to a default when
 * a key is absent: "" for most strings, null for the token and GCM ID, 0 for the expiry.
 */
package com.fenlavia.vff.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class StoreDataUser {

	/**
	 * Key names under which values are saved; renaming one makes values already saved under the
	 * old name unreachable.
	 */
	static public String KEY_FBUID = "fbuid";
	static public String KEY_FBTOKEN = "fbtoken";
	static public String KEY_EXPIRES = "expires";
	
	static public String KEY_NAME = "name";
	static public String KEY_GENDER = "gender";
	static public String KEY_EMAIL = "email";
	static public String KEY_PHONE = "phone";
	static public String KEY_CITY = "city";
	static public String KEY_IDENTIFY = "identify";
	static public String KEY_ADDRESS = "address";
	static public String KEY_POINT = "point";

	static public String KEY_GCMID = "gcmId";
	static public String KEY_IS_REGISTER = "is_register";
	
	static public String LINKSERVICES = "linkService";
	

	/**
	 * The "device_token" entry kept in "VFFApp" by getKeyUser and setKeyUser, separate from the
	 * GCM ID kept in "VFFAppGCM".
	 */
	static public String KEY_RGI = "device_token";
	static public String KEY_ID = "id";

	/**
	 * Inserts the Facebook user id into the picture URL as it is, with no URL encoding, asking for
	 * a 100 by 100 square image.
	 */
	static public String getLinkAvarta(String _fbuid) {
		return "http://graph.facebook.com/" + _fbuid
				+ "/picture?width=100&height=100&type=square";
	}
	
	static public String getKeyUser(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getString(KEY_RGI, "");
	}

	static public void setKeyUser(Context context, String _key) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		Editor ed0 = mPrefer.edit();
		ed0.putString(KEY_RGI, _key);
		ed0.commit();
	}
	/**
	 * Returns "85" when no id is stored, unlike the other string getters, which return "".
	 */
	static public String getIdNews(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getString(KEY_ID, "85");
	}

	static public void setIdNews(Context context, String _id) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		Editor ed0 = mPrefer.edit();
		ed0.putString(KEY_ID, _id);
		ed0.commit();
	}
	
	static public String getNameUser(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getString(KEY_NAME, "");
	}

	static public void setNameUser(Context context, String _name) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		Editor ed0 = mPrefer.edit();
		ed0.putString(KEY_NAME, _name);
		ed0.commit();
	}

	/**
	 * Returns true when no gender has been saved; only setUserInfo writes this key, as a boolean.
	 */
	static public Boolean getGenderUser(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getBoolean(KEY_GENDER, true);
	}

	/**
	 * Returns "" when the value was never set or after removeAllUserInfor has run.
	 */
	static public String getEmailUser(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getString(KEY_EMAIL, "");
	}

	static public String getPhoneUser(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getString(KEY_PHONE, "");
	}

	static public String getCityUser(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getString(KEY_CITY, "");
	}
	static public void setCityUser(Context context, String _city) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		Editor ed0 = mPrefer.edit();
		ed0.putString(KEY_CITY, _city);
		ed0.commit();
	}

	static public String getIdentifyUser(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getString(KEY_IDENTIFY, "");
	}

	static public String getAddressUser(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getString(KEY_ADDRESS, "");
	}

	static public String getPointUser(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getString(KEY_POINT, "");
	}
	static public void setPointUser(Context context, String _point) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		Editor ed0 = mPrefer.edit();
		ed0.putString(KEY_POINT, _point);
		ed0.commit();
	}

	public static String getFBuid(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getString(KEY_FBUID, "");
	}
	/**
	 * The Boolean argument is not read, so the result always matches the one-argument getFBuid.
	 */
	public static String getFBuid(Context context, Boolean re) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getString(KEY_FBUID, "");
	}

	public static void setFBuid(Context context, String _fbuid) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		Editor ed0 = mPrefer.edit();
		ed0.putString(KEY_FBUID, _fbuid);
		ed0.commit();
	}

	/**
	 * Returns null rather than "" when no token is saved, so callers must check for null before
	 * using it.
	 */
	public static String getFBtoken(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getString(KEY_FBTOKEN, null);
	}

	public static void setFBtoken(Context context, String _fbtoken) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		Editor ed0 = mPrefer.edit();
		ed0.putString(KEY_FBTOKEN, _fbtoken);
		ed0.commit();
	}

	/**
	 * Returns 0 when no expiry is stored.
	 */
	public static long getFBExpries(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getLong(KEY_EXPIRES, 0);
	}

	public static void setFBExpries(Context context, long _expries) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		Editor ed0 = mPrefer.edit();
		ed0.putLong(KEY_EXPIRES, _expries);
		ed0.commit();
	}

	/**
	 * Reads the separate "VFFAppGCM" file and returns null if the ID is absent; removeAllUserInfor
	 * does not touch this file.
	 */
	public static String getGCMID(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFAppGCM",
				Context.MODE_PRIVATE);
		return mPrefer.getString(KEY_GCMID, null);
	}

	public static void setGCMID(Context context, String _gcmId) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFAppGCM",
				Context.MODE_PRIVATE);
		Editor ed0 = mPrefer.edit();
		ed0.putString(KEY_GCMID, _gcmId);
		ed0.commit();
	}

	/**
	 * Stays false until setIsRegister(true) is called, and goes back to false after
	 * removeAllUserInfor.
	 */
	public static Boolean isRegister(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		return mPrefer.getBoolean(KEY_IS_REGISTER, false);
	}

	public static void setIsRegister(Context context, boolean _value) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		Editor ed0 = mPrefer.edit();
		ed0.putBoolean(KEY_IS_REGISTER, _value);
		ed0.commit();
	}
	
	/**
	 * Kept in its own "VFFLink" file, so clearing the user data keeps the link.
	 */
	public static void setLink(Context context, String link) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFLink",
				Context.MODE_PRIVATE);
		Editor ed0 = mPrefer.edit();
		ed0.putString(LINKSERVICES, link);
		ed0.commit();
	}

	public static String getLink(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFLink",
				Context.MODE_PRIVATE);
		return mPrefer.getString(LINKSERVICES, "");
	}
	
	/**
	 * Every change goes into one editor and one commit, so they are applied together. An empty
	 * string skips its field and keeps the value saved before. A null name, email, phone, city,
	 * address or gender throws NullPointerException from equals before anything is written.
	 */
	public static void setUserInfo(Context context, String userName,
			Boolean userGender, String userEmail, String userPhone,
			String userCity, String userIdentify, String userAddress) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		Editor ed = mPrefer.edit();

		if (!userName.equals("")) {
			ed.putString(KEY_NAME, userName);
		}
		
		// Boolean.equals with a String argument is false, so gender is written on every call.
		if (!userGender.equals("")) {
			ed.putBoolean(KEY_GENDER, userGender);
		}

		if (!userEmail.equals("")) {
			ed.putString(KEY_EMAIL, userEmail);
		}
		
		if (!userPhone.equals("")) {
			ed.putString(KEY_PHONE, userPhone);
		}
		
		if (!userCity.equals("")) {
			ed.putString(KEY_CITY, userCity);
		}

		// Identify is written with no check, so passing "" replaces a saved value and makes
		// isFullInfo return false.
		ed.putString(KEY_IDENTIFY, userIdentify);	
	
		if (!userAddress.equals("")) {
			ed.putString(KEY_ADDRESS, userAddress);
		}	
		ed.commit();
	}
	/**
	 * clear() removes every key in "VFFApp": profile, Facebook id, token and expiry, device token,
	 * news id and the register flag.
	 */
	static public void removeAllUserInfor(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		Editor ed = mPrefer.edit();
		ed.clear();
		ed.commit();
	}
	
	/**
	 * Gender is not checked. Example: name, email, phone, city and address are saved but identify
	 * is "", so the condition fails and the result is false.
	 */
	static public boolean isFullInfo(Context context) {
		SharedPreferences mPrefer = context.getSharedPreferences("VFFApp",
				Context.MODE_PRIVATE);
		String user_name = mPrefer.getString(KEY_NAME, "");
		String user_email = mPrefer.getString(KEY_EMAIL, "");
		String user_phone = mPrefer.getString(KEY_PHONE, "");
		String user_city = mPrefer.getString(KEY_CITY, "");
		String user_identify = mPrefer.getString(KEY_IDENTIFY, "");
		String user_address = mPrefer.getString(KEY_ADDRESS, "");

		// True only when all six strings are non-empty.
		if (!user_name.equals("") && !user_email.equals("")
				&& !user_phone.equals("") && !user_city.equals("")
				&& !user_identify.equals("") && !user_address.equals("")) {

			return true;
			}
		else
		{
			return false;
		
		}
	}
}
