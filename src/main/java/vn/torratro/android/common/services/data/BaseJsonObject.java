/*
 * A JSONObject whose scalar getters return a default for absent keys instead of throwing. Each
 * one-argument getter delegates with 0, "" or false. A key that is present still goes to the
 * JSONObject getter, so a value of the wrong type throws JSONException.
 */
package vn.torratro.android.common.services.data;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJsonObject extends JSONObject {
	
	public BaseJsonObject() { }
	
	/**
	 * Copies by serializing jObj and reparsing the text, so later changes to jObj do not show up
	 * here.
	 */
	public BaseJsonObject(JSONObject jObj) throws JSONException {
		super(jObj.toString());
	}

	public BaseJsonObject(String json) throws JSONException {
		super(json);
	}
	
	public int getInt(String name) throws JSONException {
		return getInt(name, 0);
	}
	
	public int getInt(String name, int defaultValue) throws JSONException {
		return has(name) ? super.getInt(name) : defaultValue;
	}
	
	public String getString(String name) throws JSONException {
		return getString(name, "");
	}
	
	public String getString(String name, String defaultValue) throws JSONException {
		// has() is checked first because the JSONObject get() throws on a missing key.
		return has(name) && super.get(name) != null ? super.getString(name) : defaultValue;
	}
	
	public long getLong(String name) throws JSONException {
        return getLong(name, 0);
	}
	
	public long getLong(String name, long defaultValue) throws JSONException {
        return has(name) ? super.getLong(name) : defaultValue;
	}
	
	public boolean getBoolean(String name) throws JSONException {
        return getBoolean(name, false);
	}
	
	public boolean getBoolean(String name, boolean defaultValue) throws JSONException {
        return has(name) ? super.getBoolean(name) : defaultValue;
	}
	
	/**
	 * Unlike the scalar getters, a missing or non-object value throws JSONException.
	 */
	public BaseJsonObject getBaseJsonObject(String name) throws JSONException {
		return new BaseJsonObject(super.getJSONObject(name));
	}
}
