/*
 * Runs a stack of child activities inside one ActivityGroup, storing each child's id next to the
 * decor view of the window it started. replaceContentView pushes a child, slides the old and new
 * views, shows it, and gives the child its group and navigation bar visibility. back pops the top
 * child, destroys it and tells the revealed child through its callback. Every child must implement
 * IChild, INavigationBar and IChildCallback, because the group casts the current child to each of
 * them. The navigation bar is the shared NavigationBar singleton; if it was never initialised,
 * visibility updates are skipped.
 */
package vn.torratro.android.common.activity.group;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import vn.torratro.android.common.R;
import vn.torratro.android.common.utils.ViewUtils;

public abstract class BaseActivityGroup extends ActivityGroup {
  @SuppressWarnings("unused")
  private static final String TAG = "BaseActivityGroup";

  /**
   * Parallel to mIds: the same index in both lists refers to the same child, with the top of the
   * stack at the end.
   */
  private List<View> mHistory;
  private List<String> mIds;
  private View mCurrentView;

  public abstract void handleBackWhenOnlyOneChild();

  public BaseActivityGroup() {
    mHistory = new ArrayList<View>();
    mIds = new ArrayList<String>();
  }

  @Override
  public void onBackPressed() {
    this.back();
  }

  public void replaceContentView(String id, Intent intent) {

    mIds.add(id);

    // The id is the key the local activity manager uses, and doBack later destroys the child under
    // that same key.
    Window window = getLocalActivityManager().startActivity(id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

    mCurrentView = window.getDecorView();

    // The slide animations run only when a previous view exists, so the first child appears
    // without animation.
    if (mHistory.size() > 0) {
      View prevView = mHistory.get(mHistory.size() - 1);
      ViewUtils.startAnimation(this, prevView, R.anim.slide_out_left);
      ViewUtils.startAnimation(this, mCurrentView, R.anim.slide_in_right);
    }
    mHistory.add(mCurrentView);

    // This must come after mCurrentView is set, because getCurrentChild reads the content frame of
    // that view.
    assignGroupForChildActivity();

    setContentView(mCurrentView);
    changeNavigationButtonsVisibilityOfChild();
  }

  public void backToTop() {
    int size = mHistory.size();
    // Starting at 1 leaves the root in place: with 4 views on the stack, back runs 3 times.
    for (int i = 1; i < size; i++) {
      back();
    }
  }

  public void back() {
    doBack(null);
  }

  public void back(Object result) {
    doBack(result);
  }

  private void doBack(Object result) {
    // The else branch reads index 0, so at least one child must have been pushed before any back
    // call.
    if (mHistory.size() > 1) {
      ViewUtils.startAnimation(this, mCurrentView, R.anim.slide_out_right);
      mHistory.remove(mHistory.size() - 1);

      getLocalActivityManager().destroyActivity(mIds.remove(mIds.size() - 1), true);

      mCurrentView = mHistory.get(mHistory.size() - 1);
      ViewUtils.startAnimation(this, mCurrentView, R.anim.slide_in_left);
      // The revealed child gets a focus change because it was never restarted, only shown again.
      Activity activity = getCurrentChild();
      activity.onWindowFocusChanged(true);

      setContentView(mCurrentView);

      changeNavigationButtonsVisibilityOfChild();
      // A null result takes the handleBack() path, so back(null) acts the same as back().
      if (result == null) {
        handleChildBack();
      } else {
        handleChildBack(result);
      }
    } else {
      mCurrentView = mHistory.get(0);
      handleBackWhenOnlyOneChild();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    changeNavigationButtonsVisibilityOfChild();
    handleChildResume();
  }

  /**
   * The child activity on screen: the context of its decor's content frame, since the decor's own
   * context is not the activity.
   */
  private Activity getCurrentChild() {
    return (Activity) mCurrentView.findViewById(android.R.id.content).getContext();
  }

  private void assignGroupForChildActivity() {
    IChild child = (IChild) getCurrentChild();
    child.setGroup(this);
  }

  private void changeNavigationButtonsVisibilityOfChild() {
    INavigationBar child = (INavigationBar) getCurrentChild();

    NavigationBar navBar = this.getNavigationBar();
    if (navBar != null) {
      navBar.changeNavigationViewsVisibility(child.getNavigationViewsVisibility());
    }
  }

  private void handleChildBack() {
    IChildCallback childCallback = (IChildCallback) getCurrentChild();
    childCallback.handleBack();
  }

  private void handleChildBack(Object result) {
    IChildCallback childCallback = (IChildCallback) getCurrentChild();
    childCallback.handleBack(result);
  }

  private void handleChildResume() {
    IChildCallback childCallback = (IChildCallback) getCurrentChild();
    childCallback.handleResume();
  }

  public NavigationBar getNavigationBar() {
    return NavigationBar.getInstance();
  }

  public List<View> getHistory() {
    return mHistory;
  }
}
