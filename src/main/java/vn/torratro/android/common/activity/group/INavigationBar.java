package vn.torratro.android.common.activity.group;

import android.util.SparseIntArray;

/**
 * Lets the group show the child's navigation bar views and wire their events.
 */
public interface INavigationBar {
  public SparseIntArray getNavigationViewsVisibility();

  public void initNavigationBarEvent();
}
