/*
 * Serves as a base child activity for BaseActivityGroup. It keeps its own map of navigation-view
 * visibility, which the group applies when this child is on top. It receives its group through
 * setGroup, and its back and content-replacement calls go to that group.
 */
package vn.torratro.android.common.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;

import vn.torratro.android.common.R;
import vn.torratro.android.common.activity.BaseFragmentActivity;

public class BaseFragmentActivityChild extends BaseFragmentActivity implements IChildCallback, INavigationBar, IChild {

  BaseActivityGroup mGroup;
  SparseIntArray mNavigationViewsVisibility;

  @Override
  public void handleBack() {
    this.initNavigationBarEvent();
  }

  @Override
  public void handleBack(Object result) {
    this.initNavigationBarEvent();
  }

  @Override
  public void handleResume() {
    this.initNavigationBarEvent();
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Starts from a fresh copy of the bar's default visibility. registerNavigationView is only
    // usable after this runs.
    mNavigationViewsVisibility = this.getNavigationBar().getNavigationViewsVisibility();
  }

  @Override
  public SparseIntArray getNavigationViewsVisibility() {
    return mNavigationViewsVisibility;
  }

  public View registerNavigationView(int id) {
    return registerNavigationView(id, View.VISIBLE);
  }

  public View registerNavigationView(int id, int visibility) {
    // Only the map is updated here; the group applies it the next time this child becomes current.
    mNavigationViewsVisibility.put(id, visibility);
    return this.getNavigationBar().getView(id);
  }

  @Override
  public void initNavigationBarEvent() {

  }

  public NavigationBar getNavigationBar() {
    return NavigationBar.getInstance();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
  }

  /**
   * mGroup is assigned by the group only after the child has started, so this is unusable during
   * onCreate.
   */
  protected void replaceContentView(String id, Intent intent) {
    mGroup.replaceContentView(id, intent);
  }

  @Override
  public BaseActivityGroup getGroup() {
    return mGroup;
  }

  @Override
  public void setGroup(BaseActivityGroup group) {
    mGroup = group;
  }

  protected void back() {
    mGroup.back();
  }

  @Override
  public void onBackPressed() {
    this.back();
  }
}
