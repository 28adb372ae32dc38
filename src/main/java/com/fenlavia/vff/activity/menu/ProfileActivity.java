/*
 * Profile editing screen that fills a form from values kept by StoreDataUser and lets the user
 * pick a gender and a city. It validates the input, saves it back locally, rebuilds the global
 * account and sends it to the server in the background. onCreate gets the service and dialog
 * singletons, binds views in init and fills them in loadData; listeners and the avatar are
 * attached later by event in onResume. Validation writes its reason into the message field, which
 * the update button shows in a toast. Gender lives in isGender (true means the male button is
 * checked) and the chosen city index in selectedItem, both shared between listeners and the city
 * dialog.
 */
package com.fenlavia.vff.activity.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovo.app.bizzonandroidlibrary.ConfigsAndroid;
import com.fenlavia.vff.Global;
import com.fenlavia.vff.R;
import com.fenlavia.vff.activity.FacebookActivityChild;
import com.fenlavia.vff.activity.MainTabActivity;
import com.fenlavia.vff.manager.DialogManager;
import com.fenlavia.vff.model.Account;
import com.fenlavia.vff.services.ServiceException;
import com.fenlavia.vff.services.VffService;
import com.fenlavia.vff.utility.FontUtility;
import com.fenlavia.vff.utility.LoadingView;
import com.fenlavia.vff.utility.StoreDataUser;
import com.dravebex.ui.TTImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import vn.torratro.android.common.async.BaseAsyncTask;
import vn.torratro.android.common.utils.ViewUtils;

public class ProfileActivity extends FacebookActivityChild {

	// region - Object -
	private Account mAccount;

	// endregion

	// region - Service -
	private VffService mVffService;
	private DialogManager mDialogManager;
	// endregion

	// region - Event Object -
	JSONObject jsonObject;

	LoadingView loadingView;

	TTImageView imageViewAvarta;

	TextView textViewHoTen;
	TextView textViewName;

	TextView textViewEmail;
	TextView update_info_textview_email;

	TextView textViewGender;
	TextView textViewMale;
	TextView textViewFeMale;

	TextView textViewPhone;
	TextView textViewCMND;
	TextView textViewAddress;
	TextView textViewCity;
	TextView textViewNameCity;

	EditText editTextEmail;
	EditText editTextPhone;
	EditText editTextCMND;
	EditText editTextAddress;

	FrameLayout frameLayoutCity;

	RadioButton radioButtonMale;
	RadioButton radioButtonFeMale;

	LinearLayout linearLayoutMale;
	LinearLayout linearLayoutFeMale;
	LinearLayout buttonUpdate;

	TextView textViewCapnhat;
	// endregion

	// region - View Object -
	private View mProfileView;
	// endregion

	String message = "";

	/**
	 * City index: -1 means none picked. List taps set it, the accept button reads it and cancel
	 * resets it. It survives between dialog openings even though the list always opens with no row
	 * checked.
	 */
	private int selectedItem = -1;

	/**
	 * true means male; kept in step with the two radio buttons by hand, since the buttons are not
	 * grouped by the code here.
	 */
	Boolean isGender = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_profile);
		try {
			mVffService = VffService.getInstance();
			mDialogManager = DialogManager.getInstance();
			mAccount = Global.getAccount();
			initWidget();
			initData();
			initEvent();
			// init must run before loadData, which writes into the views init looks up; initWidget
			// must run before setupUI, which needs mProfileView.
			init();
			loadData();
			ViewUtils.setupUI(this, mProfileView);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initWidget() {
		registerNavigationView(R.id.menuButton, View.GONE);
		mProfileView = findViewById(R.id.profileView);
	}

	private void initData() {

	}

	private void initEvent() {

	}

	@Override
	protected void onResume() {
		// Runs before super.onResume, after onCreate has bound the views; each resume replaces the
		// previous listeners, since a view holds only one click listener.
		event();
		super.onResume();
	}

	private void init() {
		loadingView = new LoadingView(
				getResources().getString(R.string.waiting), false);

		imageViewAvarta = (TTImageView) findViewById(R.id.update_profile_img_avatar);

		textViewHoTen = (TextView) findViewById(R.id.update_info_text_hoten);

		// Fonts are loaded with the main tab activity as the Context rather than this child.
		textViewHoTen.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));

		textViewName = (TextView) findViewById(R.id.update_info_edittext_hoten);

		textViewName.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));

		textViewEmail = (TextView) findViewById(R.id.update_info_text_email);
		update_info_textview_email = (TextView) findViewById(R.id.update_info_textview_email);

		textViewEmail.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));
		update_info_textview_email.setTypeface(FontUtility
				.getfontNormal(MainTabActivity.self));

		editTextEmail = (EditText) findViewById(R.id.update_info_edittext_email);
		editTextEmail.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));

		textViewGender = (TextView) findViewById(R.id.update_info_text_gioitinh);
		textViewGender.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));

		radioButtonMale = (RadioButton) findViewById(R.id.update_info_radio_nam);
		radioButtonFeMale = (RadioButton) findViewById(R.id.update_info_radio_nu);

		textViewMale = (TextView) findViewById(R.id.update_info_text_nam);
		textViewFeMale = (TextView) findViewById(R.id.update_info_text_nu);

		textViewFeMale.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));
		textViewMale.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));

		linearLayoutMale = (LinearLayout) findViewById(R.id.linear_nam);
		linearLayoutFeMale = (LinearLayout) findViewById(R.id.linear_nu);

		textViewPhone = (TextView) findViewById(R.id.update_info_text_sdt);
		textViewPhone.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));

		editTextPhone = (EditText) findViewById(R.id.update_info_edittext_sdt);
		editTextPhone.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));

		textViewCMND = (TextView) findViewById(R.id.update_info_text_cmnd);

		textViewCMND.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));

		editTextCMND = (EditText) findViewById(R.id.update_info_edittext_cmnd);
		editTextCMND.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));

		textViewAddress = (TextView) findViewById(R.id.update_info_text_diachi);
		textViewAddress.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));

		editTextAddress = (EditText) findViewById(R.id.update_info_edittext_diachi);

		editTextAddress.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));

		textViewCity = (TextView) findViewById(R.id.update_info_text_tpho);
		textViewCity.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));

		frameLayoutCity = (FrameLayout) findViewById(R.id.update_info_frame_tpho);
		textViewNameCity = (TextView) findViewById(R.id.textview_city);
		textViewNameCity
				.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));

		buttonUpdate = (LinearLayout) findViewById(R.id.linear_button);

		textViewCapnhat = (TextView) findViewById(R.id.text_capnhat);

		textViewCapnhat.setTypeface(FontUtility.getfontBold(MainTabActivity.self));

	}

	private void event() {

		// The avatar is only requested when a network is available; its URL comes from the stored
		// Facebook uid.
		if (ConfigsAndroid.isNetworkAvailable(MainTabActivity.self)) {

			imageViewAvarta.setImageURL(StoreDataUser
					.getLinkAvarta(StoreDataUser.getFBuid(MainTabActivity.self)));
		}

		buttonUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isValid()) {
					// Saves the trimmed values in the order name, gender, email, phone, city text,
					// identity number and address. The email comes from editTextEmail even when it
					// is hidden, because loadData copied the stored email into it.
					StoreDataUser.setUserInfo(MainTabActivity.self, textViewName
							.getText().toString().trim(), isGender, editTextEmail
							.getText().toString().trim(), editTextPhone.getText()
							.toString().trim(), textViewNameCity.getText()
							.toString().trim(), editTextCMND.getText().toString()
							.trim(), editTextAddress.getText().toString().trim());
					// Must run before updateAccount, because the background task sends whatever
					// Global.getAccount returns at that point.
					Global.buildAccount();
					updateAccount();
				} else {
					// message holds the reason written by the first check that failed in isValid.
					Toast.makeText(MainTabActivity.self, message, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		linearLayoutMale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the option that is already selected changes nothing; otherwise both
				// radio buttons and isGender flip together.
				if (!isGender) {
					radioButtonMale.setChecked(true);
					radioButtonFeMale.setChecked(false);
					isGender = true;
				}
			}
		});

		linearLayoutFeMale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isGender) {
					radioButtonMale.setChecked(false);
					radioButtonFeMale.setChecked(true);
					isGender = false;
				}
			}
		});

		frameLayoutCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showListProvince();
			}

		});

	}

	/**
	 * Shows a progress dialog, calls register on a worker thread, and returns any exception
	 * instead of throwing it. That way onPostExecute always hides the dialog and then shows either
	 * a success toast or hands the error to ServiceException.handleException.
	 */
	private void updateAccount() {
		(new BaseAsyncTask<Void, Void, Exception>() {

			@Override
			protected void onPreExecute() {
				mDialogManager.showProgressDialog();
			}

			@Override
			protected Exception doInBackground(Void... params) {
				try {
					mVffService.register(Global.getAccount());
				} catch (Exception e) {
					return e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(Exception result) {
				mDialogManager.hideProgressDialog();
				if (result == null) {
					Toast.makeText(MainTabActivity.self,
							getString(R.string.update_success), Toast.LENGTH_SHORT)
							.show();
				} else {
					ServiceException.handleException(result);
				}
			}
		}).executeOnThreadPool();
	}

	/**
	 * Checks run in a fixed order and the first failure sets message and returns false. Email is
	 * checked only when its edit field is visible, which loadData arranges when no email is
	 * stored. The trimmed phone must be 9 to 16 characters long: "12345678" (8) fails and
	 * "123456789" passes. The city fails while it still shows the placeholder "choice" text.
	 */
	private Boolean isValid() {

		if (this.editTextEmail.getVisibility() == View.VISIBLE
				&& this.editTextEmail.getText().toString().trim().equals("")) {
			message = getResources().getString(R.string.error_email);
			return false;
		}

		else if (this.editTextEmail.getVisibility() == View.VISIBLE
				&& !isEmailValid(this.editTextEmail.getText().toString().trim())) {
			message = getResources().getString(R.string.error_email_format);
			return false;
		}

		else if (this.editTextPhone.getText().toString().trim().equals("")) {

			message = getResources().getString(R.string.error_phone);
			return false;

		} else if (this.editTextPhone.getText().toString().trim().length() < 9
				|| (this.editTextPhone.getText().toString().trim().length() > 16 || this.editTextPhone
						.getText().toString().trim().equals(""))) {

			message = getResources().getString(R.string.error_phone_format);
			return false;

		} else if (this.editTextAddress.getText().toString().trim().equals("")) {

			message = getResources().getString(R.string.error_address);
			return false;
		}

		else if (this.textViewNameCity.getText().toString().trim()
				.equals(getResources().getString(R.string.choice))) {

			message = getResources().getString(R.string.error_city);
			return false;

		} else {
			return true;
		}
	}

	public boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	private void showListProvince() {
		android.app.AlertDialog.Builder alt_bld = new android.app.AlertDialog.Builder(
				MainTabActivity.self);
		final String groups[] = getResources().getStringArray(
				R.array.city_arrays);

		alt_bld.setTitle(getResources().getString(R.string.choice));
		// -1 opens the list with no row checked; taps only record the index, and the text changes
		// only when accept is pressed.
		alt_bld.setSingleChoiceItems(groups, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				selectedItem = item;
			}
		});
		alt_bld.setPositiveButton(getResources().getString(R.string.accept),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Accepting with nothing picked puts the placeholder text back, and
						// isValid then rejects it as no city chosen.
						if (selectedItem > -1) {
							textViewNameCity.setText(groups[selectedItem]);
						} else {
							textViewNameCity.setText(getResources().getString(
									R.string.choice));
						}
					}
				});
		alt_bld.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel leaves the shown city unchanged and only forgets the pending
						// pick.
						selectedItem = -1;

					}
				});
		android.app.AlertDialog alert = alt_bld.create();
		alert.show();
	}

	private void loadData() {
		textViewName.setText(StoreDataUser.getNameUser(MainTabActivity.self));

		// With no stored email, the editable field is shown so the user can enter one; otherwise a
		// read-only label shows it. The stored value is also copied into the hidden field so
		// saving keeps it.
		if (StoreDataUser.getEmailUser(MainTabActivity.self).equals("")) {
			update_info_textview_email.setVisibility(View.GONE);
			editTextEmail.setVisibility(View.VISIBLE);
		} else {
			update_info_textview_email.setText(StoreDataUser
					.getEmailUser(MainTabActivity.self));
			editTextEmail.setText(StoreDataUser.getEmailUser(MainTabActivity.self));

			update_info_textview_email.setVisibility(View.VISIBLE);
			editTextEmail.setVisibility(View.GONE);
		}
		editTextPhone.setText(StoreDataUser.getPhoneUser(MainTabActivity.self));
		editTextCMND.setText(StoreDataUser.getIdentifyUser(MainTabActivity.self));
		editTextAddress.setText(StoreDataUser.getAddressUser(MainTabActivity.self));

		// The stored boolean maps true to male, matching isGender's meaning in the click
		// listeners.
		if (StoreDataUser.getGenderUser(MainTabActivity.self)) {
			radioButtonMale.setChecked(true);
			radioButtonFeMale.setChecked(false);
			isGender = true;
		} else {
			radioButtonMale.setChecked(false);
			radioButtonFeMale.setChecked(true);
			isGender = false;
		}
		// The city is shown as stored text; if it equals the placeholder, validation will ask for
		// a choice.
		textViewNameCity.setText(StoreDataUser.getCityUser(MainTabActivity.self));
	}

}
