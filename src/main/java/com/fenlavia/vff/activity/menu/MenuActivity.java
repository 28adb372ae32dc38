/*
 * Menu screen inside the menu tab, showing the user's avatar and name and two entries: one opens
 * the profile within the same group, the other switches to the news tab. onCreate binds the views,
 * applies fonts and caches the global account. The avatar, name and click listeners are applied in
 * onResume, so they always come from the account captured at creation, not one fetched fresh.
 */
package com.fenlavia.vff.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlavia.vff.Const;
import com.fenlavia.vff.Global;
import com.fenlavia.vff.R;
import com.fenlavia.vff.activity.MainTabActivity;
import com.fenlavia.vff.model.Account;
import com.fenlavia.vff.utility.FontUtility;
import com.dravebex.ui.TTImageView;

import vn.torratro.android.common.activity.group.BaseFragmentActivityChild;

public class MenuActivity extends BaseFragmentActivityChild {

	TTImageView imageViewAvarta;

	TextView textViewNameUser;

	TextView textMenuProfile;
	TextView textMenuNews;

	RelativeLayout relativeLayoutProfile;

	RelativeLayout relativeLayoutNews;

	private Account mAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_menu);
		// init has to come before setFont, because setFont styles the text views that init looks
		// up.
		init();
		setFont();
		// Must be set during creation because onResume's event dereferences mAccount straight
		// away.
		mAccount = Global.getAccount();
		initWidget();
		initData();
		initEvent();

	}

	private void initWidget() {
		// Hides the navigation bar's menu button while this screen is showing.
		registerNavigationView(R.id.menuButton, View.GONE);
	}

	private void initData() {

	}

	private void initEvent() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		event();
	}

	private void init() {
		imageViewAvarta = (TTImageView) findViewById(R.id.menu_img_avatar);
		relativeLayoutProfile = (RelativeLayout) findViewById(R.id.menu_relative_info);
		relativeLayoutNews = (RelativeLayout) findViewById(R.id.menu_relative_news);
		textViewNameUser = (TextView) findViewById(R.id.menu_text_name);
		textMenuProfile = (TextView) findViewById(R.id.menu_text_profile);
		textMenuNews = (TextView) findViewById(R.id.menu_text_new);
	}

	private void event() {
		// Runs on every resume and needs a non-null account from creation.
		imageViewAvarta.setImageURL(mAccount.getAvatar());
		textViewNameUser.setText(mAccount.getFbUserName());

		relativeLayoutProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Swaps the profile screen into this group under the tag "ProfileActivity" instead
				// of starting a separate activity.
				replaceContentView("ProfileActivity",
						new Intent(MenuActivity.this.getApplicationContext(),
								ProfileActivity.class));
			}
		});

		relativeLayoutNews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches tabs through the host's static handle rather than moving within this
				// group.
				MainTabActivity.sTabHost.setCurrentTabByTag(Const.TAB_NEWS);
			}
		});

	}

	private void setFont() {
		textMenuProfile.setTypeface(FontUtility.getfontBold(this));
		textMenuNews.setTypeface(FontUtility.getfontBold(this));
		textViewNameUser.setTypeface(FontUtility.getfontNormal(this));
	}
}
