/*
 * Shows alert and progress dialogs on an Activity taken from Global. getInstance keeps one shared
 * manager and resets its Activity on every call, so each dialog attaches to whatever Activity
 * Global reports at that moment. At most one progress dialog is tracked at a time.
 */
package com.fenlavia.vff.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.fenlavia.vff.Global;
import com.fenlavia.vff.R;

public class DialogManager {

	private static DialogManager sDialogManager;
	private Activity mActivity = Global.getActivity();

	/**
	 * Creates the single instance on first use. Because the Activity is refreshed here, code
	 * should call getInstance again after the Activity changes rather than keep an old reference.
	 */
	public static DialogManager getInstance() {
		if (sDialogManager == null) {
			sDialogManager = new DialogManager();
		}
		sDialogManager.setActivity(Global.getActivity());
		return sDialogManager;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void showAlertDialog(final String msg) {
		showAlertDialog(null, msg);
	}

	public void hideDialog() {
	}

	/**
	 * The dialog is not cancelable, so the user must press OK to close it. A null title leaves the
	 * dialog without a title.
	 */
	public void showAlertDialog(String title, String msg) {
		AlertDialog alert = new AlertDialog.Builder(mActivity).create();
		alert.setCancelable(false);
		if (title != null)
			alert.setTitle(title);
		alert.setMessage(msg);
		alert.setButton(DialogInterface.BUTTON_POSITIVE,
				mActivity.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						alert.dismiss();
					}
				});
		alert.show();
	}

	private ProgressDialog mProgressDialog;

	public void showProgressDialog() {
		// Any earlier progress dialog is dismissed first, so only one stays on screen.
		hideProgressDialog();
		mProgressDialog = new ProgressDialog(mActivity);
		mProgressDialog.setMessage(mActivity.getString(R.string.waiting));
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	public void hideProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

}
