package com.fenlavia.vff.services;

import com.fenlavia.vff.Global;
import com.fenlavia.vff.R;
import com.fenlavia.vff.manager.DialogManager;

public class ServiceException extends Exception {

	private static final long serialVersionUID = -2870153962125304917L;

	final String code;

	public ServiceException(String message) {
		this("", message);
	}

	public ServiceException(String code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * Shows the failure in an alert: the message of a ServiceException, a connection error for
	 * anything else.
	 */
	public static void handleException(Exception e) {
		e.printStackTrace();
		String message;
		if (e instanceof ServiceException) {
			message = e.getMessage();
		} else {
			message = Global.getActivity().getString(R.string.error_connect);
		}
		DialogManager.getInstance().showAlertDialog(message);
	}
}
