/*
 * A serializable record for one news item, built from a JSON object returned by the news API or
 * filled through setters. The constructor maps each JSON key to the field of the same name. It
 * turns the postedAt text into a Joda DateTime.
 */
package com.fenlavia.vff.model;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;

import vn.torratro.android.common.services.data.BaseJsonObject;

public class News implements Serializable {

	private static final long serialVersionUID = 5725798796712666936L;
	/**
	 * The day comes before the month and the hour uses a 24-hour clock. The server's postedAt text
	 * must match this layout exactly.
	 */
	private static final String DATE_TIME_PATTERN = "dd/MM/yyyy HH:mm:ss";

	private int id;
	private String title;
	private String content;
	private String featureImage;
	private String thumbnailImage;
	private String facebookPostId;
	private DateTime postedAt;

	public News() {

	}

	public News(BaseJsonObject jObj) throws JSONException {
		id = jObj.getInt("id");
		title = jObj.getString("title");
		content = jObj.getString("content");
		featureImage = jObj.getString("featureImage");
		thumbnailImage = jObj.getString("thumbnailImage");
		facebookPostId = jObj.getString("facebookPostId");
		// A formatter with no zone parses in the device's default time zone. Text that does not
		// match the pattern makes parseDateTime throw IllegalArgumentException, which is not a
		// JSONException.
		DateTimeFormatter dtf = DateTimeFormat.forPattern(DATE_TIME_PATTERN);
		postedAt = dtf.parseDateTime(jObj.getString("postedAt"));
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFeatureImage() {
		return featureImage;
	}

	public void setFeatureImage(String featureImage) {
		this.featureImage = featureImage;
	}

	public String getThumbnailImage() {
		return thumbnailImage;
	}

	public void setThumbnailImage(String thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}

	public String getFacebookPostId() {
		return facebookPostId;
	}

	public void setFacebookPostId(String facebookPostId) {
		this.facebookPostId = facebookPostId;
	}

	public DateTime getPostedAt() {
		return postedAt;
	}

	public void setPostedAt(DateTime postedAt) {
		this.postedAt = postedAt;
	}
}
