/*
 * Tests the JSON HTTP helper and the connectivity check under Robolectric. One test sends a user
 * lookup to the backend that TestHost seeds, first by POST and then by GET, and reads the reply.
 * The other test changes the shadowed active network to see when the check reports a connection.
 */
package com.drarovo.app.bizzonandroidlibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenlavia.vff.TestHost;

import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	private static final String USER_GET = "http://services.example/app/api/services/user/get";

	@Test
	public void postsFormOrQueryAndReadsUtf8() throws Exception {
		BackendServer backend = TestHost.backend(1, 0);
		List<NameValuePair> uid = Collections.singletonList(new BasicNameValuePair("fb_uid", TestHost.UID));
		// The reply is an object whose data array holds the matching user, and joining name and
		// city checks that non-ASCII text comes through UTF-8 decoding intact.
		JSONObject user = new JSONObject(JsonParser.makeHttpRequest(USER_GET, "POST", uid)).getJSONArray("data").getJSONObject(0);
		assertEquals("Nguyen Van A Hà Nội", user.getString("name") + " " + user.getString("city"));
		assertTrue(new JSONObject(JsonParser.makeHttpRequest(USER_GET, "GET", uid)).getBoolean("status"));
		// The backend records each request as method plus path, so this shows the first call went
		// out as POST and the second as GET, in that order.
		assertEquals("[POST /app/api/services/user/get, GET /app/api/services/user/get]", backend.requests().toString());
		// Nothing listens on port 1, so the request fails and the helper returns null instead of
		// throwing.
		assertNull(JsonParser.makeHttpRequest("http://services.example:1/", "POST", uid));
	}

	@Test
	public void networkIsAvailableOnlyWhenConnected() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		assertTrue(ConfigsAndroid.isNetworkAvailable(context));
		// A network that is only connecting counts as unavailable, and so does having no active
		// network.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertFalse(ConfigsAndroid.isNetworkAvailable(context));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(ConfigsAndroid.isNetworkAvailable(context));
	}
}
