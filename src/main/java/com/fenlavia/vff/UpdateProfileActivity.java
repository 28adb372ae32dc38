/*
 * Profile edit screen. When online it fetches the user's record, saves it in StoreDataUser and
 * fills the form from there; when offline it fills the form from what was saved before. The update
 * button validates the form, saves the values locally, then posts them, read back from
 * StoreDataUser, to the register endpoint. The two AsyncTasks share jsonObject: doInBackground
 * parses a response into it and onPostExecute reads it, but only when the returned string is
 * non-empty. The gender choice lives in isGender, which is true when the male radio is checked.
 */
package com.fenlavia.vff;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovo.app.bizzonandroidlibrary.ConfigsAndroid;
import com.drarovo.app.bizzonandroidlibrary.JsonParser;
import com.fenlavia.vff.utility.FontUtility;
import com.fenlavia.vff.utility.LoadingView;
import com.fenlavia.vff.utility.StoreDataUser;
import com.dravebex.ui.TTImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfileActivity extends FacebookActivity {
	TextView textViewTitle, textViewHoTen, textViewEmail, textViewGender,
			textViewMale, textViewFeMale, update_info_textview_email,
			textViewPhone, textViewCMND, textViewAddress, textViewCapnhat,
			textViewCity, textViewName, textViewNameCity;
	TTImageView imageViewAvarta;
	RadioButton radioButtonMale, radioButtonFeMale;
	EditText editTextEmail, editTextPhone, editTextCMND, editTextAddress;
	LinearLayout buttonUpdate, linearLayoutFeMale, linearLayoutMale;
	FrameLayout frameLayoutCity;
	/**
	 * Holds the text of the first rule that isValid() found broken; the update button shows it in
	 * a toast.
	 */
	String message = "";
	/**
	 * Index of the city ticked in the dialog, or -1 for none. It keeps its value between dialog
	 * openings, and only Cancel clears it.
	 */
	private int selectedItem = -1;
	/**
	 * Kept in step with the two radios by loadData and the two gender row listeners.
	 */
	Boolean isGender = false;
	ImageView imageViewBack, imageViewMenu;
	/**
	 * Set by each task's doInBackground and read in its onPostExecute; each task clears it before
	 * its first try.
	 */
	JSONObject jsonObject;
	LoadingView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_profile);
		init();
		// Online, the fetch calls loadData itself on success; offline, the form shows the locally
		// saved values.
		if (ConfigsAndroid.isNetworkAvailable(this)) {
			new CheckUsesTask().execute();
		} else {
			loadData();
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the avatar is reloaded and each listener is set again,
		// replacing the one set before.
		event();
		super.onResume();
	}

	// int data
	private void init() {
		loadingView = new LoadingView(getResources().getString(R.string.waiting), false);
		imageViewBack = (ImageView) findViewById(R.id.tab_top_red_img_back);
		imageViewMenu = (ImageView) findViewById(R.id.tab_top_red_img_menu);
		textViewTitle = (TextView) findViewById(R.id.tab_top_text_title);
		textViewTitle.setText(getResources().getString(R.string.profile));
		textViewTitle.setTypeface(FontUtility.getfontBold(this));

		imageViewAvarta = (TTImageView) findViewById(R.id.update_profile_img_avatar);

		// ho ten
		textViewHoTen = (TextView) findViewById(R.id.update_info_text_hoten);
		textViewHoTen.setTypeface(FontUtility.getfontNormal(this));
		textViewName = (TextView) findViewById(R.id.update_info_edittext_hoten);
		textViewName.setTypeface(FontUtility.getfontNormal(this));

		// email
		textViewEmail = (TextView) findViewById(R.id.update_info_text_email);
		update_info_textview_email = (TextView) findViewById(R.id.update_info_textview_email);
		textViewEmail.setTypeface(FontUtility.getfontNormal(this));
		update_info_textview_email.setTypeface(FontUtility.getfontNormal(this));

		// set edittext: email
		editTextEmail = (EditText) findViewById(R.id.update_info_edittext_email);
		editTextEmail.setTypeface(FontUtility.getfontNormal(this));

		// gioi tinh
		textViewGender = (TextView) findViewById(R.id.update_info_text_gioitinh);
		textViewGender.setTypeface(FontUtility.getfontNormal(this));
		radioButtonMale = (RadioButton) findViewById(R.id.update_info_radio_nam);
		radioButtonFeMale = (RadioButton) findViewById(R.id.update_info_radio_nu);
		textViewMale = (TextView) findViewById(R.id.update_info_text_nam);
		textViewFeMale = (TextView) findViewById(R.id.update_info_text_nu);
		textViewFeMale.setTypeface(FontUtility.getfontNormal(this));
		textViewMale.setTypeface(FontUtility.getfontNormal(this));
		linearLayoutMale = (LinearLayout) findViewById(R.id.linear_nam);
		linearLayoutFeMale = (LinearLayout) findViewById(R.id.linear_nu);

		// sdt
		textViewPhone = (TextView) findViewById(R.id.update_info_text_sdt);
		textViewPhone.setTypeface(FontUtility.getfontNormal(this));
		editTextPhone = (EditText) findViewById(R.id.update_info_edittext_sdt);
		editTextPhone.setTypeface(FontUtility.getfontNormal(this));

		// cmnd
		textViewCMND = (TextView) findViewById(R.id.update_info_text_cmnd);
		textViewCMND.setTypeface(FontUtility.getfontNormal(this));
		editTextCMND = (EditText) findViewById(R.id.update_info_edittext_cmnd);
		editTextCMND.setTypeface(FontUtility.getfontNormal(this));

		// diachi
		textViewAddress = (TextView) findViewById(R.id.update_info_text_diachi);
		textViewAddress.setTypeface(FontUtility.getfontNormal(this));
		editTextAddress = (EditText) findViewById(R.id.update_info_edittext_diachi);
		editTextAddress.setTypeface(FontUtility.getfontNormal(this));

		// thanh pho
		textViewCity = (TextView) findViewById(R.id.update_info_text_tpho);
		textViewCity.setTypeface(FontUtility.getfontNormal(this));
		frameLayoutCity = (FrameLayout) findViewById(R.id.update_info_frame_tpho);
		textViewNameCity = (TextView) findViewById(R.id.textview_city);
		textViewNameCity.setTypeface(FontUtility.getfontNormal(this));
		buttonUpdate = (LinearLayout) findViewById(R.id.linear_button);
		textViewCapnhat = (TextView) findViewById(R.id.text_capnhat);
		textViewCapnhat.setTypeface(FontUtility.getfontBold(this));
	}

	private void event() {
		if (ConfigsAndroid.isNetworkAvailable(this)) {
			imageViewAvarta.setImageURL(StoreDataUser.getLinkAvarta(StoreDataUser.getFBuid(UpdateProfileActivity.this)));
		}
		imageViewMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu menu = new PopupMenu();
				menu.createPopup(UpdateProfileActivity.this);
			}
		});
		
		// The back arrow is hidden, and onBackPressed below does nothing.
		imageViewBack.setVisibility(View.GONE);

		// Update profile
		buttonUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ConfigsAndroid.isNetworkAvailable(UpdateProfileActivity.this)) {
					if (isValid()) {
						// Saving first is required: RegisterTask builds its request from
						// StoreDataUser, not from the views.
						StoreDataUser.setUserInfo(
								UpdateProfileActivity.this,
								textViewName.getText().toString().trim(),
								isGender, editTextEmail.getText().toString()
										.trim(), editTextPhone.getText()
										.toString().trim(), textViewNameCity
										.getText().toString().trim(),
								editTextCMND.getText().toString().trim(),
								editTextAddress.getText().toString().trim());
						new RegisterTask().execute();
					} else {
						Toast.makeText(UpdateProfileActivity.this, message,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(UpdateProfileActivity.this,
							getResources().getString(R.string.not_connect_internet),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// select gender MALE of user
		linearLayoutMale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A tap on the row that is already selected changes nothing; only a real change
				// flips both radios and isGender.
				if (!isGender) {
					radioButtonMale.setChecked(true);
					radioButtonFeMale.setChecked(false);
					isGender = true;
				}
			}
		});
		// select gender FEMALE of user
		linearLayoutFeMale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Mirror of the male row: it acts only when male is currently selected.
				if (isGender) {
					radioButtonMale.setChecked(false);
					radioButtonFeMale.setChecked(true);
					isGender = false;
				}
			}
		});
		// select city: open dilog
		frameLayoutCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showListProvince();
			}
		});
	}

	/**
	 * Empty override: the system back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	/* Check validation editext entered */
	private Boolean isValid() {
		// Rules are checked in order and stop at the first failure. Email is checked only while
		// its edit field is visible, first for empty and then for format. Then phone empty, phone
		// length, address empty, and a city still showing the "choice" placeholder. Name and CMND
		// are not checked.
		Boolean check = true;
		if (editTextEmail.getVisibility() == View.VISIBLE
				&& editTextEmail.getText().toString().trim().equals("")) {
			message = getResources().getString(R.string.error_email);
			check = false;
		} else if (editTextEmail.getVisibility() == View.VISIBLE
				&& !isEmailValid(editTextEmail.getText().toString().trim())) {
			message = getResources().getString(R.string.error_email_format);
			check = false;
		} else if (editTextPhone.getText().toString().trim().equals("")) {
			message = getResources().getString(R.string.error_phone);
			check = false;
		} else if (editTextPhone.getText().toString().trim().length() < 9
				|| (editTextPhone.getText().toString().trim().length() > 16 && !editTextPhone
						.getText().toString().trim().equals(""))) {
			// Trimmed length must be 9 to 16: "12345678" (8) fails, "123456789" (9) passes, and a
			// 17-character number fails.
			message = getResources().getString(R.string.error_phone_format);
			check = false;
		} else if (editTextAddress.getText().toString().trim().equals("")) {
			message = getResources().getString(R.string.error_address);
			check = false;
		} else if (textViewNameCity.getText().toString().trim()
				.equals(getResources().getString(R.string.choice))) {
			message = getResources().getString(R.string.error_city);
			check = false;
		}
		return check;
	}

	public boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	// list provinces
	private void showListProvince() {
		final AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		final String[] groups = getResources().getStringArray(
				R.array.city_arrays);
		alt_bld.setTitle(getResources().getString(R.string.choice));
		// Initial index -1 leaves nothing ticked, even when a city is already shown; a tap only
		// records the index.
		alt_bld.setSingleChoiceItems(groups, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						selectedItem = item;
					}
				});

		alt_bld.setPositiveButton(getResources().getString(R.string.accept),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Since selectedItem survives between openings, OK without a tap reapplies
						// the last pick; with no pick at all, the label goes back to the
						// placeholder, which isValid rejects.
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
					public void onClick(DialogInterface dialog, int which) {
						// Clears the pick, so a later OK without a tap resets the label to the
						// placeholder.
						selectedItem = -1;
					}
				});
		AlertDialog alert = alt_bld.create();
		alert.show();
	}

	/**
	 * Fetches the user's record by stored id, saves it locally and refreshes the form, or logs out
	 * if the server reports a false status.
	 */
	private class CheckUsesTask extends AsyncTask<Void, Void, String> {

		protected void onPreExecute() {
			// The loading dialog is shown before the request starts and dismissed in
			// onPostExecute.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingView.creatDialog(UpdateProfileActivity.this);
					loadingView.show();
				}
			});
		}

		protected String doInBackground(Void... params) {
			String resultResponse = null;
			// Cleared so onPostExecute never reads a response left over from an earlier task.
			jsonObject = null;
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			//fb_uid
			postParameters.add(new BasicNameValuePair("fb_uid", StoreDataUser
					.getFBuid(UpdateProfileActivity.this, true)));
			// retry until a non-empty, parseable response arrives, Const.RETRIES times at most
			for (int i = 0; i < Const.RETRIES; i++) {
				try {
					// The wait before each try grows linearly: 0, then RETRY_DELAY, then 2 ×
					// RETRY_DELAY, and so on.
					Thread.sleep(i * Const.RETRY_DELAY);
					resultResponse = JsonParser
							.makeHttpRequest(
									"http://api.backend.example/vff/api/services/user/get",
									"POST", postParameters);
					if (resultResponse != null && !resultResponse.equals("")) {
						jsonObject = new JSONObject(resultResponse);
						break;
					}
				} catch (Exception ex) {
					// Text that fails to parse is discarded, so the task returns null unless a
					// later try succeeds.
					resultResponse = null;
					ex.printStackTrace();
				}
			}
			return resultResponse;
		}

		@Override
		protected void onPostExecute(String result) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingView.dismiss();
				}
			});
			// A null or empty result, meaning every try failed, offers the retry dialog instead.
			if (result != null && !result.equals("")) {
				Boolean status = true;
				try {
					// A response without "status" throws JSONException, which is only logged; the
					// form then stays as it was.
					status = jsonObject.getBoolean("status");
					if (status) {
						// Only the first element of the "data" array is used.
						JSONObject jsonObjectData = jsonObject.getJSONArray(
								"data").getJSONObject(0);
						Boolean gender;
						// Server gender "1" becomes false (female radio), and any other value
						// becomes true. This matches the "0"/"1" encoding in RegisterTask.
						if (jsonObjectData.getString("gender").equals("1")) {
							gender = false;
						} else {
							gender = true;
						}
						StoreDataUser.setUserInfo(UpdateProfileActivity.this,
								jsonObjectData.getString("name"), gender,
								jsonObjectData.getString("email"),
								jsonObjectData.getString("phone"),
								jsonObjectData.getString("city"),
								jsonObjectData.getString("identify"),
								jsonObjectData.getString("address"));
						loadData();
					} else {
						// A false status clears the session: logout, wipe stored user data, open
						// login and close this screen.
						logout();
						StoreDataUser.removeAllUserInfor(UpdateProfileActivity.this);
						startActivity(new Intent(UpdateProfileActivity.this,
								LoginActivity.class));
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showDialogReload(UpdateProfileActivity.this,
						getResources().getString(R.string.no_data));
			}
		}
	}

	/**
	 * Fills the form from StoreDataUser. With no stored email, the editable email field is shown,
	 * so isValid checks it. With a stored email, a read-only label shows it and the hidden edit
	 * field holds the same value, so saving sends it unchanged.
	 */
	private void loadData() {
		textViewName.setText(StoreDataUser.getNameUser(this));
		if (StoreDataUser.getEmailUser(this).equals("")) {
			update_info_textview_email.setVisibility(View.GONE);
			editTextEmail.setVisibility(View.VISIBLE);
		} else {
			update_info_textview_email.setText(StoreDataUser.getEmailUser(this));
			editTextEmail.setText(StoreDataUser.getEmailUser(this));
			update_info_textview_email.setVisibility(View.VISIBLE);
			editTextEmail.setVisibility(View.GONE);
		}
		editTextPhone.setText(StoreDataUser.getPhoneUser(this));
		editTextCMND.setText(StoreDataUser.getIdentifyUser(this));
		editTextAddress.setText(StoreDataUser.getAddressUser(this));
		if (StoreDataUser.getGenderUser(this)) {
			radioButtonMale.setChecked(true);
			radioButtonFeMale.setChecked(false);
			isGender = true;
		} else {
			radioButtonMale.setChecked(false);
			radioButtonFeMale.setChecked(true);
			isGender = false;
		}
		textViewNameCity.setText(StoreDataUser.getCityUser(this));

	}
	
	/**
	 * Retry repeats the fetch when online, or falls back to stored data when offline; the negative
	 * button only closes the dialog.
	 */
	public void showDialogReload(Context context, String message) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		alertDialog
				.setTitle(context.getResources().getString(R.string.title_dialog));
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton(
				context.getResources().getString(R.string.retry),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.setCancelable(true);
						if (ConfigsAndroid.isNetworkAvailable(UpdateProfileActivity.this)) {
							new CheckUsesTask().execute();
						} else {
							loadData();
						}
					}
				});

		alertDialog.setNegativeButton(context.getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.setCancelable(true);
					}
				});
		alertDialog.show();
	}

	/**
	 * Posts the locally saved profile to the register endpoint, using the same linear retry loop
	 * as CheckUsesTask.
	 */
	private class RegisterTask extends AsyncTask<Void, Void, String> {
		protected void onPreExecute() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingView.creatDialog(UpdateProfileActivity.this);
					loadingView.show();
				}
			});
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String resultResponse = null;
			// Cleared for the same reason as in CheckUsesTask: a stale response must not be read.
			jsonObject = null;
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			// fb_uid
			postParameters.add(new BasicNameValuePair("fb_uid",
					StoreDataUser.getFBuid(UpdateProfileActivity.this, true)));
			// fb_token
			postParameters.add(new BasicNameValuePair("fb_token",
					StoreDataUser.getFBtoken(UpdateProfileActivity.this)));
			// name
			postParameters.add(new BasicNameValuePair("name",
					StoreDataUser.getNameUser(UpdateProfileActivity.this)));
			// gender
			if (StoreDataUser.getGenderUser(UpdateProfileActivity.this)) {
				postParameters.add(new BasicNameValuePair("gender", "0"));
			} else {
				postParameters.add(new BasicNameValuePair("gender", "1"));
			}
			// email
			postParameters.add(new BasicNameValuePair("email",
					StoreDataUser.getEmailUser(UpdateProfileActivity.this)));
			// system
			postParameters.add(new BasicNameValuePair("system",
					"android"));
			// device_token
			postParameters.add(new BasicNameValuePair("device_token",
					StoreDataUser.getGCMID(UpdateProfileActivity.this)));
			// isRegister
			postParameters.add(new BasicNameValuePair("isRegister",
					"0"));
			// city
			postParameters.add(new BasicNameValuePair("city",
					StoreDataUser.getCityUser(UpdateProfileActivity.this)));
			// phone
			postParameters.add(new BasicNameValuePair("phone",
					StoreDataUser.getPhoneUser(UpdateProfileActivity.this)));
			// identify
			postParameters.add(new BasicNameValuePair("identify",
					StoreDataUser.getIdentifyUser(UpdateProfileActivity.this)));
			// address
			postParameters.add(new BasicNameValuePair("address",
					StoreDataUser.getAddressUser(UpdateProfileActivity.this)));

			// retry until a non-empty, parseable response arrives, Const.RETRIES times at most
			for (int i = 0; i < Const.RETRIES; i++) {
				try {
					Thread.sleep(i * Const.RETRY_DELAY);
					resultResponse = JsonParser
							.makeHttpRequest(
									"https://api.backend.example/vff/api/services/user/register",
									"POST", postParameters);
					if (resultResponse != null && !resultResponse.equals("")) {
						jsonObject = new JSONObject(resultResponse);
						break;
					}
				} catch (Exception ex) {
					resultResponse = null;
					ex.printStackTrace();
				}
			}
			return resultResponse;
		}

		@Override
		protected void onPostExecute(String result) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingView.dismiss();
				}
			});
			// Check a response was received
			if (result != null && !result.equals("")) {
				try {
					// status
					Boolean status = jsonObject.getBoolean("status");
					// The server's message is shown only when status is false.
					String message = jsonObject.getString("message");
					if (status) {
						// After a successful save, a newly entered email moves into the read-only
						// label, so the next loadData or save treats it as stored.
						if (editTextEmail.getVisibility() == View.VISIBLE) {
							update_info_textview_email
									.setText(StoreDataUser
											.getEmailUser(UpdateProfileActivity.this));
							update_info_textview_email.setVisibility(View.VISIBLE);
							editTextEmail.setVisibility(View.GONE);
						}
						Toast.makeText(
								UpdateProfileActivity.this,
								getResources().getString(R.string.update_success),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(UpdateProfileActivity.this, message,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
