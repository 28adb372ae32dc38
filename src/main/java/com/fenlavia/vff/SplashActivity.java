/*
 * Shows a splash screen with an animated "LOADING" label for about two seconds, then opens the
 * main tabs if a user id is stored, or the login screen if not, and finishes itself. onCreate
 * starts a background loop that sends the handler a message every 200 ms, and the handler advances
 * the dot animation; the loop ends once the activity is finishing. Each onResume starts GCM
 * registration on a worker thread and a delayed thread that does the routing back on the UI
 * thread.
 */
package com.fenlavia.vff;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import com.fenlavia.vff.activity.MainTabActivity;
import com.fenlavia.vff.pushnotification.CommonUtilities;
import com.fenlavia.vff.utility.DataObject;
import com.fenlavia.vff.utility.GetSizeWindow;
import com.fenlavia.vff.utility.StoreDataUser;
import com.google.android.gcm.GCMRegistrar;
import com.testflightapp.lib.TestFlight;

public class SplashActivity extends Activity implements Runnable {
	// setting time delay
	private static final long SPLASH_DELAY_TIME = 2000;
	@SuppressWarnings("unused")
	private Thread thread;
	TextView textViewLoading;
	/**
	 * Frame index of the dot animation, 0 to 3; only the handler changes it, on the main thread.
	 */
	int count = 0;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			// Each message shows one frame and moves to the next. Frames 0 to 3 show zero to three
			// dots, padded with non-breaking spaces so the text width stays the same. A full cycle
			// takes 4 × 200 ms = 800 ms.
			switch (count) {
			case 0:
				textViewLoading.setText(Html
						.fromHtml("LOADING&#160;&#160;&#160;"));
				count++;
				break;
			case 1:
				textViewLoading.setText(Html
						.fromHtml("LOADING.&#160;&#160;"));
				count++;
				break;
			case 2:
				textViewLoading.setText(Html
						.fromHtml("LOADING..&#160;"));
				count++;
				break;
			case 3:
				textViewLoading.setText(Html
						.fromHtml("LOADING..."));
				count = 0;
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		textViewLoading = (TextView) findViewById(R.id.textview_loading_splash);
		// Runs this activity's own run() loop, which drives the animation.
		thread = new Thread(this, "loading");
		thread.start();
		// Posting to the view defers the size measurement to the main queue, after onCreate has
		// returned.
		textViewLoading.post(new Runnable() {
			@Override
			public void run() {
				GetSizeWindow.getSize(SplashActivity.this);
			}
		});
		TestFlight.startSession();
	}

	@Override
	protected void onStop() {
		super.onStop();
		TestFlight.endSession();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerBackground();
		// Every resume starts its own timer, so a resume that comes back before routing leaves two
		// timers running.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(SPLASH_DELAY_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// a second resume's thread finds the screen already routed
						if (isFinishing()) {
							return;
						}
						// A non-empty stored id opens the main tabs; an empty one opens login.
						// Both paths then finish the splash.
						if (!StoreDataUser.getFBuid(SplashActivity.this)
								.equals("")) {
							TestFlight.log("FBUID: "
									+ StoreDataUser
											.getFBuid(SplashActivity.this));
							goToMain();
							DataObject.setIsFrom(0);
						} else {
							TestFlight.log("No FBUID");
							// goToLogin if do not have token
							Intent intent = new Intent(SplashActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
						// finish activity
						SplashActivity.this.finish();
					}
				});
			}
		};
		thread.start();
	}

	/**
	 * go to main activity
	 */
	private void goToMain() {
		Intent intent = new Intent(SplashActivity.this, MainTabActivity.class);
		startActivity(intent);
	}

	/**
	 * register Google Cloud Messaging for get id when open app
	 */
	private void registerBackground() {
		RegisterGCMThread registerGCMThread = new RegisterGCMThread();
		registerGCMThread.start();
	}

	/*
	 * Class Register GCM
	 */
	private class RegisterGCMThread extends Thread {
		@Override
		public void run() {
			GCMRegistrar.checkDevice(SplashActivity.this);
			GCMRegistrar.checkManifest(SplashActivity.this);
			final String regId = CommonUtilities
					.getRegistrationId(SplashActivity.this);
			// Registration is requested only when no id has been stored yet, which is shown by an
			// empty string.
			if (regId.equals("")) {
				GCMRegistrar.register(SplashActivity.this,
						"YOUR_GCM_SENDER_ID");
			}
		}
	}

	@Override
	public void run() {
		// Stops only after finish() has been called by the routing code. An interrupt is logged
		// and the loop carries on.
		while (!isFinishing()) {
			try {
				Thread.sleep(200);
				handler.sendEmptyMessage(0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
