package vn.torratro.android.common.async;

/**
 * Receives a BaseAsyncTask's result on the UI thread.
 */
public interface BaseAsyncTaskResult {
  public void onResult(Object result);
}
