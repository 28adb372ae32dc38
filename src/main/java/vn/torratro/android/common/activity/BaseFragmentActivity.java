package vn.torratro.android.common.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import vn.torratro.android.common.event.OnDelayClickListener;

/**
 * Click listener of the views it is set on; each click goes to the OnDelayClickListener.
 */
public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

  private OnDelayClickListener mOnDelayClickListener;

  public void setOnDelayClickListener(OnDelayClickListener onDelayClickListener) {
    mOnDelayClickListener = onDelayClickListener;
  }

  @Override
  public void onClick(View v) {
    if (mOnDelayClickListener != null) {
      mOnDelayClickListener.performDelayClick(v);
    }
  }
}
