/*
 * Callback through which LoginActivity receives each Facebook session state change.
 */
package com.fenlavia.vff;

import com.facebook.Session;
import com.facebook.SessionState;

public interface FacebookListener {
    void onCallBack(Session session, SessionState state, Exception exception);
}
