/*
 * Shows the user menu screen. It binds the header and menu rows of activity_menu and applies fonts
 * once in onCreate. On every onResume it refills the avatar and name from StoreDataUser and wires
 * the clicks. The profile row opens UpdateProfileActivity, the news row opens NEWSActivity, and
 * the back button finishes this activity. PopupMenu builds the same layout inside a dialog.
 */
package com.fenlavia.vff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarovo.app.bizzonandroidlibrary.ConfigsAndroid;
import com.fenlavia.vff.utility.FontUtility;
import com.fenlavia.vff.utility.StoreDataUser;
import com.dravebex.ui.TTImageView;

public class MenuActivity extends Activity {
	TTImageView imageViewAvarta;
	TextView textViewNameUser;
	ImageView imageViewBack,imageViewMenu;
	TextView textViewTitle;
	RelativeLayout relativeLayoutProfile,relativeLayoutNews;
	TextView textMenuProfile,textMenuNews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		init();
		setFont();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// event runs on each resume rather than once, so the name and avatar are read again after
		// returning from another screen such as the profile editor; the click listeners are simply
		// replaced each time.
		event();
	}
	private void init() {
		imageViewAvarta = (TTImageView) findViewById(R.id.menu_img_avatar);
		relativeLayoutProfile = (RelativeLayout) findViewById(R.id.menu_relative_info);
		relativeLayoutNews = (RelativeLayout) findViewById(R.id.menu_relative_news);
		textViewNameUser = (TextView) findViewById(R.id.menu_text_name);
		textMenuProfile = (TextView) findViewById(R.id.menu_text_profile);
		textMenuNews = (TextView) findViewById(R.id.menu_text_new);
		imageViewBack = (ImageView) findViewById(R.id.tab_top_red_img_back);
		imageViewMenu = (ImageView) findViewById(R.id.tab_top_red_img_menu);
		textViewTitle = (TextView) findViewById(R.id.tab_top_text_title);
	}
	 private void event() {
		// The avatar URL is set only when a network is available; offline, the image view keeps
		// whatever it already showed.
		if(ConfigsAndroid.isNetworkAvailable(this)){
			imageViewAvarta.setImageURL(StoreDataUser.getLinkAvarta(StoreDataUser.getFBuid(this)));
		}
		textViewNameUser.setText(StoreDataUser.getNameUser(this));
		// The layout's menu button is hidden on this screen, leaving back as the top-bar action.
		imageViewMenu.setVisibility(View.GONE);
		relativeLayoutProfile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MenuActivity.this,UpdateProfileActivity.class);
				startActivity(intent);
			}
		});
		relativeLayoutNews.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MenuActivity.this,NEWSActivity.class);
				startActivity(intent);
			}
		});
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MenuActivity.this.finish();
			}
		});
	}
	private void setFont(){
		textMenuProfile.setTypeface(FontUtility.getfontBold(this));
		textMenuNews.setTypeface(FontUtility.getfontBold(this));
		// The user name uses the normal font while the menu labels and title use the bold one.
		textViewNameUser.setTypeface(FontUtility.getfontNormal(this));
		textViewTitle.setTypeface(FontUtility.getfontBold(this));
	}
}
