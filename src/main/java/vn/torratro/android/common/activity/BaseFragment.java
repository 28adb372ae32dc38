/*
 * Adds the given fragment to the activity's tab content container in a single committed support
 * transaction.
 */
package vn.torratro.android.common.activity;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

  public void replaceFragment(Fragment fragment) {
    this.getActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.tabcontent, fragment)
        .commit();
  }

}
