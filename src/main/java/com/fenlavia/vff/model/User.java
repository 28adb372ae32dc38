/*
 * Serializable profile of a user keyed by a Facebook uid, with name, email, phone, city, address,
 * point and gender fields; only uid and name can be read back here. The avatar URL is derived by
 * formatting Const.URL_FB_AVATAR with the uid.
 */
package com.fenlavia.vff.model;

import com.fenlavia.vff.Const;

import java.io.Serializable;

public class User implements Serializable {

	/**
	 * Fixed id checked when a serialized User is read back.
	 */
	private static final long serialVersionUID = 3170584302514390128L;

	String fbUid;
	String fbUserName;
	String email;
	String phone;
	String city;
	String address;
	String point;
	Boolean gender;

	public String getFbUid() {
		return fbUid;
	}

	public void setFbUid(String fbUid) {
		this.fbUid = fbUid;
	}

	public String getFbUserName() {
		return fbUserName;
	}

	public void setFbUserName(String fbUserName) {
		this.fbUserName = fbUserName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	/**
	 * Writes the same field as setGender.
	 */
	public void setIsGender(Boolean isGender) {
		this.gender = isGender;
	}

	public void setGender(Boolean gender) {
		this.gender = gender;
	}

	/**
	 * Built on each call, not stored.
	 */
	public String getAvatar() {
		return String.format(Const.URL_FB_AVATAR, fbUid);
	}
}
