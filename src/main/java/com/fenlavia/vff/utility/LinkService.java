/*
 * Endpoint addresses for the services API. Each one appends a path to the single SERVICE base, so
 * changing SERVICE moves every endpoint at once.
 */
package com.fenlavia.vff.utility;

public class LinkService {
	public static final String SERVICE = "http://apps.example/vff/api/services/";

	// Service
	public static final String SERVICE_REGISTER = SERVICE + "user/register";
	/**
	 * These are compile-time constant strings, so classes that use them hold inlined copies and
	 * must be rebuilt after a change.
	 */
	public static final String SERVICE_UPDATE_TOKEN = SERVICE + "user/updateDeviceToken";
	public static final String SERVICE_GET_USER_INFO = SERVICE + "user/get";
	public static final String SERVICE_POST_PHOTO = SERVICE + "album/upload";
	public static final String SERVICE_GET_NEWS = SERVICE + "news/get";
	public static final String SERVICE_GET_NEWS_DETAIL = SERVICE + "news/detail";
	public static final String SERVICE_GET_LIST_ALBUM_PHOTO = SERVICE + "album/get";
	public static final String SERVICE_GET_LIST_PHOTO_BY_ID = SERVICE + "album/getMyPhotos";
	public static final String SERVICE_GET_REWARDS = SERVICE + "reward/get";
	public static final String SERVICE_DO_REDEEM = SERVICE + "reward/redeem";
	public static final String SERVICE_GET_LIST_QUESTION_PREDICT = SERVICE + "match/getquizzes";
	public static final String SERVICE_GET_TOP = SERVICE + "user/top";
	public static final String SERVICE_CHECKIN = SERVICE + "match/checkin";
	public static final String SERVICE_GET_LICH_THI_DAU = SERVICE + "match/get";
	public static final String SERVICE_SEND_ANSWER_PREDICT = SERVICE + "match/answerquiz";

}
