/*
 * Centered vertical LinearLayout used as an error display, showing a larger main message above a
 * smaller subtext line. It is built either in code, which creates both TextViews and exposes them
 * through the getters, or from a layout resource, which fills the view but leaves those two fields
 * null.
 */
package com.dravebex.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTErrorView extends LinearLayout {

    protected TextView mTextView = null;
    protected TextView mSubtextView = null;


    /**
     * Builds the view in code: both children wrap their content and are centered, and adding
     * mTextView first places it above mSubtextView.
     */
    public TTErrorView(Context context) {
        super(context);

        setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        mTextView = new TextView(context);
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        mTextView.setGravity(Gravity.CENTER);
        // setTextSize(float) takes scaled pixels, so the main line is 18sp against the subtext's
        // 10sp.
        mTextView.setTextSize(18.0f);
        addView(mTextView);

        mSubtextView = new TextView(context);
        mSubtextView.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        mSubtextView.setGravity(Gravity.CENTER);
        mSubtextView.setTextSize(10.0f);
        addView(mSubtextView);
    }

    /**
     * Inflates layoutId as children of this view; mTextView and mSubtextView stay null here, so
     * the getters return null for views built this way.
     */
    public TTErrorView(Context context, int layoutId) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated views directly to this layout.
        inflater.inflate(layoutId, this);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public TextView getSubtextView() {
        return mSubtextView;
    }
}
