/*
 * Centered vertical LinearLayout that shows a busy state: an indeterminate spinner above a text
 * label. It is built either in code, which creates both child views and exposes them through the
 * getters, or from a layout resource, which leaves those fields null.
 */
package com.dravebex.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TTLoadingView extends LinearLayout {

    protected TextView mTextView = null;
    protected ProgressBar mProgressBar = null;


    /**
     * Adds mProgressBar before mTextView, so the spinner sits above the label.
     */
    public TTLoadingView(Context context) {
        super(context);

        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        mProgressBar = new ProgressBar(context);
        // The LayoutParams ints are raw pixels, not dp, so the spinner is 24x24 px and its
        // physical size varies with screen density.
        mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(24, 24));
        // Indeterminate mode animates continuously without a progress value.
        mProgressBar.setIndeterminate(true);
        addView(mProgressBar);

        mTextView = new TextView(context);
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(18.0f);
        addView(mTextView);
    }

    /**
     * Inflates layoutId as children of this view; mTextView and mProgressBar remain null, so both
     * getters return null for views built this way.
     */
    public TTLoadingView(Context context, int layoutId) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(layoutId, this);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }
}
