package vn.torratro.android.common.activity.group;

/**
 * Called by the group when the child becomes current again, after a back (with or without a
 * result) or on resume.
 */
public interface IChildCallback {
  public void handleBack();

  public void handleBack(Object result);

  public void handleResume();
}
