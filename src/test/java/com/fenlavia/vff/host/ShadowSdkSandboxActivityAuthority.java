/*
 * Shadows this platform check so it always answers false, which lets LocalActivityManager start
 * the groups' child activities under Robolectric.
 */
package com.fenlavia.vff.host;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: at SDK 35 Robolectric's LocalActivityManager.startActivity reaches this check and
 * throws; no intent here is a sandbox activity's.
 */
@Implements(SdkSandboxActivityAuthority.class)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Both parameters are ignored, whatever the intent names.
		return false;
	}
}
