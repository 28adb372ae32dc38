/*
 * Shows a full-screen translucent dialog with a text and five dots that light up one by one.
 * creatDialog must run before show, dismiss, isShowing or setTextLoading, because it builds the
 * dialog and views they use. show starts a background thread that ticks every 300 ms and posts to
 * a Handler, which changes the dot backgrounds on the thread that created this object. dismiss
 * clears the flag so the thread ends.
 */
package com.fenlavia.vff.utility;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlavia.vff.R;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class LoadingView implements Runnable {
	Dialog progressDialog;
	TextView text;
	Boolean isCancelable = false;
	String textLoading = "";
	Context context;
	ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * Read by the animation thread and written by show and dismiss, which is why it is volatile.
	 * True means no animation is running.
	 */
	private volatile boolean stopped = true;
	int currentImage = 0;

	public LoadingView(String textLoading, Boolean isCancelable) {
		this.isCancelable = isCancelable;
		this.textLoading = textLoading;
	}

	public void creatDialog(Context context) {

		this.context = context;
		progressDialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);

		progressDialog.setContentView(R.layout.loading_view);
		LinearLayout linearLayout = (LinearLayout) progressDialog
				.findViewById(R.id.linear_dialog);
		if (isCancelable) {
			progressDialog.setCancelable(true);
		} else {
			progressDialog.setCancelable(false);
		}
		// Tapping the layout closes the dialog only when it was made cancelable, matching the
		// back-key behavior set above.
		linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCancelable) {
					progressDialog.dismiss();
				}

			}
		});
		text = (TextView) progressDialog.findViewById(R.id.text_loading);
		text.setText(textLoading);

		ImageView imageView1 = (ImageView) progressDialog
				.findViewById(R.id.imgOne);
		ImageView imageView2 = (ImageView) progressDialog
				.findViewById(R.id.imgTwo);
		ImageView imageView3 = (ImageView) progressDialog
				.findViewById(R.id.imgThree);
		ImageView imageView4 = (ImageView) progressDialog
				.findViewById(R.id.imgFour);
		ImageView imageView5 = (ImageView) progressDialog
				.findViewById(R.id.imgFive);

		imageViews.add(imageView1);
		imageViews.add(imageView2);
		imageViews.add(imageView3);
		imageViews.add(imageView4);
		imageViews.add(imageView5);

	}

	private Thread animationThread;

	public void startAnimation() {
		animationThread = new Thread(this, "Progress");

		animationThread.start();
	}

	@Override
	public void run() {

		// After stopped is set, the loop still finishes its current sleep and may send one more
		// tick.
		while (!stopped) {
			try {
				Thread.sleep(300);
				handler.sendEmptyMessage(0);
			} catch (InterruptedException de) {
				de.printStackTrace();
			}

		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Six ticks make a 1.8 s cycle. Ticks one to five turn dots 0 to 4 white, and the
			// sixth resets all dots to gray and restarts at 0.
			if (currentImage >= 5) {
				for (int i = 0; i < imageViews.size(); i++) {
					imageViews.get(i).setBackgroundResource(
							R.drawable.background_button_circle_gray_full);
				}
				currentImage = 0;
			} else {

				imageViews
						.get(currentImage)
						.setBackgroundResource(
								R.drawable.background_button_circle_white_full);
				currentImage++;
			}
			super.handleMessage(msg);
		}

	};

	public void setTextLoading(String textLoading) {
		text.setText(textLoading);
	}

	public Boolean isShowing() {
		return progressDialog.isShowing();
	}

	public void show() {
		// the animation runs while the dialog shows
		if (stopped) {
			stopped = false;
			startAnimation();
		}
		progressDialog.show();
	}

	public void dismiss() {
		stopped = true;
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			}
		}.start();

		progressDialog.dismiss();
	}

}
