/*
 * Exercises BaseService.makeHttpRequest against the TestHost backend. The method-code form sends a
 * parameter map to Graph paths with GET, POST and DELETE. The body form posts a BaseJsonObject to
 * the register action and reads UTF-8 JSON back. The file also checks BaseJsonObject's fallbacks
 * for missing keys, and that Service, once Global is given an activity, refuses to send when there
 * is no active network.
 */
package vn.torratro.android.common.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.fenlavia.vff.Global;
import com.fenlavia.vff.R;
import com.fenlavia.vff.TestHost;
import com.fenlavia.vff.services.Service;
import com.fenlavia.vff.services.ServiceException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import vn.torratro.android.common.services.data.BaseJsonObject;

@RunWith(RobolectricTestRunner.class)
public class BaseServiceTest {

	private static final String LIKES = "https://graph.facebook.com/post_1/likes";

	/**
	 * access_token is put first, so a later pair with the same key replaces TestHost.TOKEN, as the
	 * /me call below does.
	 */
	private static Map<String, String> params(String... keysAndValues) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", TestHost.TOKEN);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}

	@Test
	public void getPostAndDeleteSendQueryParameters() throws Exception {
		BackendServer backend = TestHost.backend(1, 0);
		BaseService service = new BaseService();
		assertEquals(1, service.makeHttpRequest(LIKES, BaseService.GET, params("summary", "1")).getBaseJsonObject("summary").getInt("total_count"));
		service.makeHttpRequest(LIKES, BaseService.POST, params());
		// The caller, found by its token as uid 1001, is appended after the seeded like from 1002;
		// DELETE then removes only the caller's like.
		assertEquals("[\"1002\",\"1001\"]", backend.likes(TestHost.POST).toString());
		service.makeHttpRequest(LIKES, BaseService.DELETE, params());
		assertEquals("[\"1002\"]", backend.likes(TestHost.POST).toString());
		// values are URL-encoded
		String fql = "SELECT user_id FROM like WHERE post_id=\"post_1\" AND user_id=\"1002\"";
		// The query's quotes, spaces and equals signs reach the backend's FQL patterns intact only
		// when encoded; uid 1002 likes post_1, so one row comes back.
		assertEquals(1, service.makeHttpRequest("https://graph.facebook.com/fql", BaseService.GET, params("q", fql)).getJSONArray("data").length());
		assertThrows(Exception.class, () -> service.makeHttpRequest(LIKES, 3, params()));
	}

	@Test
	public void postsJsonBodyAndReadsUtf8JsonReplies() throws Exception {
		BackendServer backend = TestHost.backend(1, 0);
		BaseJsonObject body = new BaseJsonObject();
		body.put("fbUid", "1009");
		body.put("fbToken", "token-1009");
		body.put("fbUserName", "Lê Văn C");
		BaseService service = new BaseService();
		assertTrue(service.makeHttpRequest("http://dev-api.example/api/0/register", body).getBoolean("result"));
		// The name survives the trip into the backend's record and back out of Graph /me only if
		// both the request body and the reply are handled as UTF-8.
		assertEquals("Lê Văn C", backend.user("1009").get("name").getAsString());
		assertEquals("Lê Văn C", service.makeHttpRequest("https://graph.facebook.com/me", BaseService.GET, params("access_token", "token-1009")).getString("name"));
		// A null body sends no fields. The backend still answers 200 with an error object, which
		// comes back as the result and not as an exception.
		BaseJsonObject noBody = service.makeHttpRequest("http://dev-api.example/api/0/register", null);
		assertEquals("fbUid is required", noBody.getString("error_message"));
		// a reply that is not a JSON object fails
		assertThrows(IOException.class, () -> service.makeHttpRequest("http://api.example/img/f1.png", BaseService.GET, null));
	}

	@Test
	public void jsonObjectGivesDefaultsForMissingKeys() throws Exception {
		BaseJsonObject o = new BaseJsonObject("{\"n\":\"x\",\"o\":{\"a\":true}}");
		// A missing key gives 0, false or an empty string, or the default passed in; a present key
		// of the wrong type throws, and so does a missing nested object.
		assertEquals("0 7 0 false ", o.getInt("m") + " " + o.getInt("m", 7) + " " + o.getLong("m") + " " + o.getBoolean("m") + " " + o.getString("m"));
		assertNull(o.getString("m", null));
		assertTrue(o.getBaseJsonObject("o").getBoolean("a"));
		assertThrows(JSONException.class, () -> o.getInt("n"));
		assertThrows(JSONException.class, () -> o.getBaseJsonObject("m"));
	}

	@Test
	public void serviceRefusesOffline() throws Exception {
		BackendServer backend = TestHost.backend(1, 0);
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		Global.init(activity);
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ServiceException e = assertThrows(ServiceException.class, () -> new Service().makeHttpRequest(LIKES, BaseService.GET, params()));
		assertEquals(activity.getString(R.string.not_connect_internet), e.getMessage());
		// The network check comes before any request, so the backend logged nothing.
		assertTrue(backend.requests().isEmpty());
	}
}
