/*
 * Talks to the app's own API: it registers an account, registers a device for notifications, and
 * fetches news one page at a time. validateServiceException turns replies that carry an error
 * message into a ServiceException.
 */
package com.fenlavia.vff.services;

import com.fenlavia.vff.model.Account;
import com.fenlavia.vff.model.News;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import vn.torratro.android.common.services.data.BaseJsonObject;

public class VffService extends Service {

	private static VffService sVffService;
	private static final int LIMIT = 20;

	/**
	 * The single shared instance is created on first use, so it keeps the context of the Activity
	 * that was current at that moment.
	 */
	public static VffService getInstance() {
		if (sVffService == null) {
			sVffService = new VffService();
		}
		return sVffService;
	}

	public void register(Account account) throws Exception {
		BaseJsonObject params = new BaseJsonObject(account.toJson());
		validateServiceException(makeHttpRequest("https://dev-api.example/api/0/register", params));
	}

	public void registerDevice(Account account, String notificationToken)
			throws Exception {
		BaseJsonObject params = new BaseJsonObject();
		// The device record is keyed by the Facebook uid, sent under the token field.
		params.put("token", account.getFbUid());
		params.put("type", "android");
		params.put("notificationToken", notificationToken);
		validateServiceException(makeHttpRequest("http://dev-api.example/api/0/register_device", params));
	}

	public List<News> getNewses(int page) throws Exception {
		// Pages start at 1. With LIMIT 20, page 1 gives offset 0 and page 3 gives offset 40.
		int offset = (page - 1) * LIMIT;
		return getNewses(offset, LIMIT);
	}

	private List<News> getNewses(int offset, int limit) throws Exception {
		List<News> newses = new ArrayList<News>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("offset", "" + offset);
		params.put("limit", "" + limit);
		BaseJsonObject jObj = new BaseJsonObject(getJsonFromUrl(
				"http://dev-api.example/api/0/news", GET, params));
		validateServiceException(jObj);

		// News items are read from the result array only after the error check passes.
		JSONArray jArray = jObj.getJSONArray("result");
		int length = jArray.length();
		for (int i = 0; i < length; i++) {
			News news = new News(new BaseJsonObject(jArray.getJSONObject(i)));
			newses.add(news);
		}
		return newses;
	}

}
