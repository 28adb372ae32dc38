/*
 * Extends User with a Facebook token and serializes the whole object to JSON with Gson.
 */
package com.fenlavia.vff.model;

import com.google.gson.Gson;

import org.json.JSONException;

import vn.torratro.android.common.services.data.BaseJsonObject;

public class Account extends User {

	private static final long serialVersionUID = -4931565628578266459L;

	String fbToken;

	public Account() {
	}

	/**
	 * Only fbToken is taken from the JSON here.
	 */
	public Account(BaseJsonObject jObj) throws JSONException {
		fbToken = jObj.getString("fbToken");
	}

	public String getFbToken() {
		return fbToken;
	}

	public void setFbToken(String fbToken) {
		this.fbToken = fbToken;
	}

	/**
	 * Gson writes every non-transient field, including inherited ones.
	 */
	public String toJson() {
		return new Gson().toJson(this);
	}
}
