/*
 * Extends AsyncTask with an optional listener that receives the result on the main thread, and
 * with a way to start on the thread pool.
 */
package vn.torratro.android.common.async;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public abstract class BaseAsyncTask<Params, Progress, Result> 
extends AsyncTask<Params, Progress, Result> {
  
	protected BaseAsyncTaskResult mBaseAsyncTaskResult;
	
	public BaseAsyncTask() {
    
  }
  
  public BaseAsyncTask<Params, Progress, Result> setAsyncTaskResult(
  		BaseAsyncTaskResult baseAsyncTaskResult) {
    mBaseAsyncTaskResult = baseAsyncTaskResult;
    return this;
  }
  
  @Override
  protected void onPostExecute(Result result) {
    super.onPostExecute(result);
    // With no listener set, the result is dropped after the superclass handling.
    if (mBaseAsyncTaskResult != null) {
      mBaseAsyncTaskResult.onResult(result);
    }
  }
  
  @SuppressLint("NewApi")
	public void executeOnThreadPool(Params... params) {
        // From Honeycomb onward this runs on the shared thread pool so tasks can overlap; older
        // versions fall back to plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        else
            execute(params);
    }
}
