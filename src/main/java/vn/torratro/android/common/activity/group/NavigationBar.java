/*
 * Holds one process-wide navigation bar and its buttons, stored by view id. init builds the
 * singleton and sets every registered view to the default visibility, which is View.GONE unless
 * another value is given. The views come either from the caller or from walking the bar's view
 * tree. Children ask for a default visibility map, edit it, and the group pushes it back through
 * changeNavigationViewsVisibility.
 */
package vn.torratro.android.common.activity.group;

import android.app.Activity;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import vn.torratro.android.common.exception.NavigationBarException;
import vn.torratro.android.common.utils.ViewUtils;

public class NavigationBar {

	private View mNavigationBarView;
	private int mDefaultVisibility;
	private SparseArray<View> mNavigationViews;

	private NavigationBar(View navigationBarView, SparseArray<View> navViews,
			int defaultVisibility) {
		mNavigationBarView = navigationBarView;
		mNavigationViews = navViews;
		mDefaultVisibility = defaultVisibility;
		this.applyNavigationViewsVisibility();
	}

	private NavigationBar(View navigationBarView, int defaultVisibility) {
		mNavigationBarView = navigationBarView;
		mDefaultVisibility = defaultVisibility;
		mNavigationViews = new SparseArray<View>();

		this.setupNavigationViews(mNavigationBarView);
		this.applyNavigationViewsVisibility();
	}

	/**
	 * Only leaf views are stored; ViewGroups are walked but not kept. Leaves with the same id
	 * overwrite one another, and leaves with no id share the key View.NO_ID.
	 */
	private void setupNavigationViews(View view) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				this.setupNavigationViews(innerView);
			}
		} else {
			mNavigationViews.put(view.getId(), view);
		}
	}

	/**
	 * Runs in both constructors, so every registered view starts at the default visibility.
	 */
	private void applyNavigationViewsVisibility() {
		int nsize = mNavigationViews.size();
		for (int i = 0; i < nsize; i++) {
			int key = mNavigationViews.keyAt(i);
			View view = mNavigationViews.get(key);
			view.setVisibility(mDefaultVisibility);
		}
	}

	private static NavigationBar sNavigationBar;

	/**
	 * When init has not run, this prints a stack trace and returns null instead of throwing.
	 */
	public static NavigationBar getInstance() {
		if (sNavigationBar == null) {
			try {
				throw new NavigationBarException(
						"NavigationBar has not initialized. "
						+ "You must call init() before call getInstance()");
			} catch (NavigationBarException e) {
				e.printStackTrace();
			}
		}
		return sNavigationBar;
	}

	public static void init(Activity activity, View navigationBarView) {
		init(activity, navigationBarView, View.GONE);
	}

	public static void init(Activity activity, View navigationBarView,
			int defaultVisibility) {
		// Each init call replaces the previous singleton.
		sNavigationBar = new NavigationBar(navigationBarView,
				defaultVisibility);

		ViewUtils.setupUI(activity, sNavigationBar.getNavigationBarView(),
				new ArrayList<View>());
	}

	public static void init(Activity activity, View navigationBarView,
			SparseArray<View> navViews) {
		init(activity, navigationBarView, navViews, View.GONE);
	}

	public static void init(Activity activity, View navigationBarView,
			SparseArray<View> navViews, int defaultVisibility) {
		sNavigationBar = new NavigationBar(navigationBarView, navViews,
				defaultVisibility);

		ViewUtils.setupUI(activity, sNavigationBar.getNavigationBarView(),
				new ArrayList<View>());
	}

	/**
	 * Builds a new map on every call, giving each registered id the default visibility, so a
	 * caller can edit its copy without changing the bar.
	 */
	public SparseIntArray getNavigationViewsVisibility() {
		SparseIntArray navButtonsVisibility = new SparseIntArray();
		if (mNavigationViews != null) {
			int nsize = mNavigationViews.size();
			for (int i = 0; i < nsize; i++) {
				navButtonsVisibility.put(mNavigationViews.keyAt(i), this
						.getDefaultVisibility());
			}
		}
		return navButtonsVisibility;
	}

	public View getView(int id) {
		return mNavigationViews.get(id);
	}

	public void changeNavigationViewsVisibility(
			SparseIntArray visibilityNavigationViews) {
		// Only ids present in the given map are touched; every key must be a registered id,
		// because an unknown id gives a null view from get.
		if (mNavigationViews != null && visibilityNavigationViews != null) {
			int nsize = visibilityNavigationViews.size();
			for (int i = 0; i < nsize; i++) {
				int key = visibilityNavigationViews.keyAt(i);
				int visibility = visibilityNavigationViews.get(key);
				View view = mNavigationViews.get(key);
				view.setVisibility(visibility);
			}
		}
	}

	public void setNavigationBarView(View navBarView) {
		mNavigationBarView = navBarView;
	}

	public View getNavigationBarView() {
		return mNavigationBarView;
	}

	public void setNavigationViews(SparseArray<View> navViews) {
		mNavigationViews = navViews;
	}

	public SparseArray<View> getNavigationViews() {
		return mNavigationViews;
	}

	public int getDefaultVisibility() {
		return mDefaultVisibility;
	}

}
