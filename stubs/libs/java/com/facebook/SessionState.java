// Stand-in for the Facebook SDK's SessionState: the states the app and the stand-in Session use.
package com.facebook;

/**
 * Lacks the SDK's CREATED_TOKEN_LOADED, OPENING and OPENED_TOKEN_UPDATED states.
 */
public enum SessionState {
	CREATED,
	OPENED,
	CLOSED_LOGIN_FAILED,
	CLOSED
}
