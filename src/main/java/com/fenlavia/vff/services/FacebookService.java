/*
 * Calls Facebook Graph endpoints for a post: it pages through comments, reads the like count,
 * checks and toggles the user's like, and posts comments. Every request carries the current
 * account's token from Global plus summary=1. Comment paging keeps its cursor in this instance, so
 * successive getComments calls move forward one page at a time.
 */
package com.fenlavia.vff.services;

import com.fenlavia.vff.Const;
import com.fenlavia.vff.Global;
import com.fenlavia.vff.model.Comment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import vn.torratro.android.common.services.data.BaseJsonObject;

public class FacebookService extends Service {

	private static final int LIMIT = 5;

	/**
	 * Holds cursor state between getComments calls. after is the cursor for the next page.
	 * isGotAllComment stops further requests once a response has no next link.
	 */
	private class CommentParams {
		public String after = "";
		public String nextUrl;
		public boolean isGotAllComment = false;
	}

	private CommentParams mCommentParams = new CommentParams();

	private Map<String, String> getParamsWithToken() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("summary", "1");
		params.put("access_token", Global.getAccount().getFbToken());
		return params;
	}

	public List<Comment> getComments(String facebookPostId) throws Exception {
		List<Comment> comments = new ArrayList<Comment>();
		// Once every page has been read, later calls make no request and return an empty list.
		// Example with LIMIT 5: two responses of 5 comments, each with a next link, move the
		// cursor forward. A third response of 2 with no next link sets the flag, so a fourth call
		// returns nothing.
		if (!mCommentParams.isGotAllComment) {
			Map<String, String> params = getParamsWithToken();
			params.put("limit", "" + LIMIT);
			params.put("after", mCommentParams.after);
			String url = String.format(Const.URL_FB_COMMENTS, facebookPostId);
			BaseJsonObject jObj = makeHttpRequest(url, GET, params);
			JSONArray data = jObj.getJSONArray("data");
			int length = data.length();
			for (int i = 0; i < length; i++) {
				Comment comment = new Comment(new BaseJsonObject(
						data.getJSONObject(i)));
				comments.add(comment);
			}
			// no paging comes with an empty page
			mCommentParams.nextUrl = null;
			if (jObj.has("paging")) {
				BaseJsonObject paging = jObj.getBaseJsonObject("paging");
				mCommentParams.after = paging.getBaseJsonObject("cursors").getString("after");
				mCommentParams.nextUrl = paging.getString("next", null);
			}
			mCommentParams.isGotAllComment = mCommentParams.nextUrl == null;
		}
		return comments;
	}

	public int getTotalLikes(String facebookPostId) throws Exception {
		Map<String, String> params = getParamsWithToken();
		// Only the summary's total_count is used, so one item per page is enough.
		params.put("limit", "1");
		String url = String.format(Const.URL_FB_LIKES, facebookPostId);
		BaseJsonObject jObj = makeHttpRequest(url, GET, params);
		return jObj.getJSONObject("summary").getInt("total_count");
	}

	public boolean isLiked(String facebookPostId) throws Exception {
		// Uses an FQL query. A non-empty data array means a like row exists for the current uid on
		// this post.
		String query = String
				.format("SELECT user_id FROM like WHERE post_id=\"%s\" AND user_id=\"%s\"",
						facebookPostId, Global.getAccount().getFbUid());
		Map<String, String> params = getParamsWithToken();
		params.put("q", query);
		BaseJsonObject jObj = makeHttpRequest(Const.URL_FB_FQL, GET, params);
		JSONArray data = jObj.getJSONArray("data");
		return data.length() > 0;
	}

	public void like(String facebookPostId) throws Exception {
		Map<String, String> params = getParamsWithToken();
		String url = String.format(Const.URL_FB_LIKES, facebookPostId);
		makeHttpRequest(url, POST, params);
	}

	public void unlike(String facebookPostId) throws Exception {
		Map<String, String> params = getParamsWithToken();
		String url = String.format(Const.URL_FB_LIKES, facebookPostId);
		makeHttpRequest(url, DELETE, params);
	}

	public String comment(String facebookPostId, String message)
			throws Exception {
		Map<String, String> params = getParamsWithToken();
		params.put("message", message);
		String url = String.format(Const.URL_FB_COMMENTS, facebookPostId);
		BaseJsonObject jObj = makeHttpRequest(url, POST, params);
		return jObj.getString("id");
	}

}
