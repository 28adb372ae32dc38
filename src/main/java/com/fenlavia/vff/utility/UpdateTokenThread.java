package com.fenlavia.vff.utility;

import android.content.Context;

import com.drarovo.app.bizzonandroidlibrary.JsonParser;
import com.fenlavia.vff.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The GCM id is read when the thread runs, not when it is constructed, and is null if none was
 * ever stored.
 */
public class UpdateTokenThread extends Thread {
	String fbuid = "";
	String token = "";
	Context context = null;

	public UpdateTokenThread(Context _context, String _fbuid, String _token) {
		fbuid = _fbuid;
		token = _token;
		context = _context;
	}

	public void run() {
		boolean status = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("fb_uid", fbuid));
		params.add(new BasicNameValuePair("fb_token", token));
		String regID = StoreDataUser.getGCMID(context);
		params.add(new BasicNameValuePair("device_token", regID));
		params.add(new BasicNameValuePair("system", "android"));
		// Keeps retrying until the server reports success, Const.RETRIES times at most.
		for (int i = 0; i < Const.RETRIES && !status; i++) {
			// A null or empty body, a parse error or a missing "status" field all leave status
			// false. The request is then sent again after a pause that grows with each try.
			try {
				Thread.sleep(i * Const.RETRY_DELAY);
				String json = JsonParser
						.makeHttpRequest(
								"https://service.example/vff/api/services/user/updateDeviceToken",
								"POST", params);
				if (json != null && !json.equals("")) {
					JSONObject data = new JSONObject(json);
					status = data.getBoolean("status");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
