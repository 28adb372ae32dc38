/*
 * Holds one comment: its text and its author, built from a JSON object's "message" string and the
 * "id" and "name" of its "from" object.
 */
package com.fenlavia.vff.model;

import org.json.JSONException;

import vn.torratro.android.common.services.data.BaseJsonObject;

public class Comment {

	private User from;
	private String message;

	public Comment() {
	}

	public Comment(BaseJsonObject jObj) throws JSONException {
		message = jObj.getString("message");
		BaseJsonObject jFrom = jObj.getBaseJsonObject("from");
		// The author User gets only its Facebook id and name; its other fields stay null.
		from = new User();
		from.setFbUid(jFrom.getString("id"));
		from.setFbUserName(jFrom.getString("name"));
	}

	public User getFrom() {
		return from;
	}

	public void setFrom(User from) {
		this.from = from;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
