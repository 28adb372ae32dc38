// Stand-in for the Facebook SDK's GraphUser: the /me object as the Graph API returned it.
package com.facebook.model;

import org.json.JSONObject;

/**
 * A class here, whereas in the SDK GraphUser is an interface with getters such as getId.
 */
public class GraphUser {

	private final JSONObject innerJSONObject;

	public GraphUser(JSONObject innerJSONObject) {
		this.innerJSONObject = innerJSONObject;
	}

	public JSONObject getInnerJSONObject() {
		return innerJSONObject;
	}
}
