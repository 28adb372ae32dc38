/*
 * Base class for the app's HTTP calls. It binds BaseService to the Activity from Global, refuses
 * requests when the device is offline, and turns error fields in a JSON reply into a
 * ServiceException.
 */
package com.fenlavia.vff.services;

import com.fenlavia.vff.Global;
import com.fenlavia.vff.R;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

import vn.torratro.android.common.services.BaseService;
import vn.torratro.android.common.services.data.BaseJsonObject;
import vn.torratro.android.common.utils.Log;

public class Service extends BaseService {

	public Service() {
		super(Global.getActivity());
		mNetworkUnavailableMessage = mContext.getResources().getString(R.string.not_connect_internet);
	}

	@Override
	protected void log(String json) {
		Log.i(json);
	}

	@Override
	protected JSONObject executeHttpClient(HttpRequestBase http) throws Exception {
		// This check runs before every request, so an offline device fails at once with the
		// localized no-connection message instead of a network error.
		if (!isOnline(mContext)) {
			throw new ServiceException(mNetworkUnavailableMessage);
		}
		return super.executeHttpClient(http);
	}
	
	public void validateServiceException(BaseJsonObject jObj) throws ServiceException, JSONException {
		// Only the presence of error_message marks a failure. An error_code on its own does not
		// throw.
		String errorMessage = jObj.getString("error_message",null);
		String errorCode = jObj.getString("error_code", "");
		if (errorMessage != null) {
			throw new ServiceException(errorCode, errorMessage);
		}
	}

}
