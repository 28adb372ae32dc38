/*
 * Activity group behind the news tab; creation stores it in the static field the main tab's back
 * button reads and shows NewsActivity as its first child.
 */
package com.fenlavia.vff.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenlavia.vff.activity.news.NewsActivity;

import vn.torratro.android.common.activity.group.BaseActivityGroup;

public class NewsActivityGroup extends BaseActivityGroup {

	public static NewsActivityGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NewsActivityGroup.group = this;
		Intent intent = new Intent(getApplicationContext(), NewsActivity.class);
		replaceContentView("NewsActivity", intent);
	}

	/**
	 * Left empty, so back on the news tab's last child does nothing.
	 */
	@Override
	public void handleBackWhenOnlyOneChild() {

	}
}
