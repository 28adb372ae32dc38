/*
 * Hosts a two-tab screen where each tab runs its own activity group, and routes the shared
 * navigation bar's back and menu buttons into those groups. onCreate sets up global state and the
 * push service, publishes itself through a static field, then binds views, the navigation bar, the
 * tabs and the click handling, in that order. Any exception in that chain is printed and
 * swallowed, which can leave the screen only partly set up. Other screens switch tabs through the
 * static sTabHost, so it is only usable once initTab has run.
 */
package com.fenlavia.vff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;

import com.fenlavia.vff.Const;
import com.fenlavia.vff.GCMIntentService;
import com.fenlavia.vff.Global;
import com.fenlavia.vff.R;

import vn.torratro.android.common.activity.group.BaseTabActivity;
import vn.torratro.android.common.activity.group.NavigationBar;
import vn.torratro.android.common.event.OnDelayClickListener;
import vn.torratro.android.common.utils.ViewUtils;

public class MainTabActivity extends BaseTabActivity {

	private static final String TAG = "MainTabActivity";

	/**
	 * Static handle to the running instance, set in onCreate; other screens use it as the Context
	 * for toasts, fonts and dialogs.
	 */
	public static MainTabActivity self;

	public static TabHost sTabHost;

	// region - ViewObject -
	private View mMainTabView;

	private View mNavigationView;

	private ImageButton mBackButton;

	private ImageButton mMenuButton;

	// endregion

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_main);
		try {
			Global.init(this);

			GCMIntentService.run(this);

			// Published before the widgets and tabs are built, so anything started from here can
			// already reach the instance.
			MainTabActivity.self = this;

			initWidget();
			initNavigationBar();
			// Runs after initWidget and initNavigationBar, so sTabHost is the last piece of shared
			// state to become available.
			initTab();
			initEvent();

			ViewUtils.setupUI(this, mMainTabView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initWidget() {
		mMainTabView = findViewById(R.id.mainTabView);
		mNavigationView = findViewById(R.id.navigationView);

		mBackButton = (ImageButton) findViewById(R.id.backButton);
		mMenuButton = (ImageButton) findViewById(R.id.menuButton);
	}

	private void initNavigationBar() {
		NavigationBar.init(this, mNavigationView, View.VISIBLE);
	}

	private void initTab() {
		sTabHost = getTabHost();

		// News Tab
		TabHost.TabSpec tbNews = sTabHost.newTabSpec(Const.TAB_NEWS);
		tbNews.setIndicator(Const.TAB_NEWS);
		Intent intentNews = new Intent(this, NewsActivityGroup.class);
		tbNews.setContent(intentNews);
		sTabHost.addTab(tbNews);

		// Menu Tab
		TabHost.TabSpec tbMenu = sTabHost.newTabSpec(Const.TAB_MENU);
		tbMenu.setIndicator(Const.TAB_MENU);
		Intent intentMenu = new Intent(this, MenuActivityGroup.class);
		tbMenu.setContent(intentMenu);
		sTabHost.addTab(tbMenu);
	}

	private void initEvent() {
		mBackButton.setOnClickListener(this);
		mMenuButton.setOnClickListener(this);

		// Both buttons name this activity as their listener; the handler below is what the base
		// class receives, and its switch covers only these two ids.
		setOnDelayClickListener(mOnDelayClickListener);
	}

	OnDelayClickListener mOnDelayClickListener = new OnDelayClickListener() {

		@Override
		public void onDelayClick(View v) {
			String tag;
			switch (v.getId()) {
			case R.id.backButton:
				// Back goes to the group behind the current tab, matched case-insensitively; a tag
				// matching neither tab does nothing, and the group's static field must already be
				// set by its onCreate.
				tag = sTabHost.getCurrentTabTag();
				if (tag.equalsIgnoreCase(Const.TAB_NEWS))
					NewsActivityGroup.group.back();
				else if (tag.equalsIgnoreCase(Const.TAB_MENU))
					MenuActivityGroup.group.back();
				break;

			case R.id.menuButton:
				// The menu button always jumps to the menu tab, whichever tab is showing.
				sTabHost.setCurrentTabByTag(Const.TAB_MENU);
				break;

			}
		}
	};

}
