/*
 * Builds a translucent full-screen dialog from the same activity_menu layout MenuActivity uses,
 * and fills it with the stored user's avatar and upper-cased name. The profile and news rows start
 * their activities, finish the activity that opened the popup and dismiss the dialog. The back
 * button only dismisses it. The view fields and menuDialog are replaced on each createPopup call.
 */
package com.fenlavia.vff;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarovo.app.bizzonandroidlibrary.ConfigsAndroid;
import com.fenlavia.vff.utility.DataObject;
import com.fenlavia.vff.utility.FontUtility;
import com.fenlavia.vff.utility.StoreDataUser;
import com.dravebex.ui.TTImageView;
import com.dravebex.ui.TTImageViewDelegate;

public class PopupMenu {
	TTImageView imageViewAvarta;
	TextView textViewNameUser;
	ImageView imageViewBack, imageViewMenu;
	TextView textViewTitle;
	RelativeLayout relativeLayoutProfile, relativeLayoutNews;
	TextView textMenuProfile, textMenuNews;
	Context context;
	Dialog menuDialog;

	/**
	 * context must be an Activity: the row handlers cast it to Activity in order to finish it.
	 */
	public void createPopup(final Context context) {
		menuDialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		menuDialog.setContentView(R.layout.activity_menu);

		imageViewAvarta = (TTImageView) menuDialog
				.findViewById(R.id.menu_img_avatar);
		relativeLayoutProfile = (RelativeLayout) menuDialog
				.findViewById(R.id.menu_relative_info);
		relativeLayoutNews = (RelativeLayout) menuDialog
				.findViewById(R.id.menu_relative_news);
		textViewNameUser = (TextView) menuDialog
				.findViewById(R.id.menu_text_name);
		textMenuProfile = (TextView) menuDialog
				.findViewById(R.id.menu_text_profile);
		textMenuNews = (TextView) menuDialog.findViewById(R.id.menu_text_new);
		imageViewBack = (ImageView) menuDialog
				.findViewById(R.id.tab_top_red_img_back);
		imageViewMenu = (ImageView) menuDialog
				.findViewById(R.id.tab_top_red_img_menu);
		textViewTitle = (TextView) menuDialog
				.findViewById(R.id.tab_top_text_title);
		textMenuProfile.setTypeface(FontUtility.getfontBold(context));
		textMenuNews.setTypeface(FontUtility.getfontBold(context));
		textViewNameUser.setTypeface(FontUtility.getfontBold(context));
		textViewTitle.setTypeface(FontUtility.getfontBold(context));
		if (ConfigsAndroid.isNetworkAvailable(context)) {
			imageViewAvarta.setImageURL(StoreDataUser
					.getLinkAvarta(StoreDataUser.getFBuid(context)));
			// While the avatar downloads, the delegate swaps in the bundled large avatar icon; the
			// load success and failure callbacks do nothing here.
			imageViewAvarta.setDelegate(new TTImageViewDelegate() {

				@Override
				public void imageViewDidStartLoad(TTImageView imageView) {
					imageViewAvarta.setImageResource(R.drawable.icon_large_avatar);
				}

				@Override
				public void imageViewDidLoadImage(TTImageView imageView,
						Bitmap image) {
				}

				@Override
				public void imageViewDidFailLoadWithError(TTImageView imageView,
						Throwable error) {

				}
			});
		}

		// Unlike MenuActivity, the name is shown upper-cased and in the bold font.
		textViewNameUser.setText(StoreDataUser.getNameUser(context)
				.toUpperCase());
		imageViewMenu.setVisibility(View.GONE);
		relativeLayoutProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						UpdateProfileActivity.class);
				context.startActivity(intent);
				((Activity) context).finish();
				menuDialog.dismiss();
			}
		});
		relativeLayoutNews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NEWSActivity.class);
				context.startActivity(intent);
				((Activity) context).finish();
				 // Only the news row sets DataObject's source value, here to 1, before the dialog
				 // closes.
				 DataObject.setIsFrom(1);
				menuDialog.dismiss();
			}
		});
		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuDialog.dismiss();
			}
		});
		menuDialog.show();
	}

}
