/*
 * Tests the remote image view and the two status views. The image test sets URLs through a helper
 * that waits for two delegate callbacks, which collect in a shared event list. The status tests
 * check the default child order and the variants inflated from a layout resource.
 */
package com.dravebex.ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenlavia.vff.R;
import com.fenlavia.vff.TestHost;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TTViewsTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final List<String> events = new ArrayList<>();

	/**
	 * Clears the shared list, sets each URL in turn, and waits for exactly two callbacks, since
	 * one load reports a start and then either a load or a failure.
	 */
	private void load(TTImageView view, String... urls) throws Exception {
		events.clear();
		for (String url : urls) {
			view.setImageURL(url);
		}
		TestHost.waitUntil(() -> events.size() == 2);
	}

	@Test
	public void imageViewShowsTheLastUrlAndTellsItsDelegate() throws Exception {
		TestHost.backend(1, 0);
		TTImageView view = new TTImageView(app);
		view.setDelegate(new TTImageViewDelegate() {
			public void imageViewDidLoadImage(TTImageView v, Bitmap image) { events.add("load " + image.getWidth()); }
			public void imageViewDidFailLoadWithError(TTImageView v, Throwable error) { events.add("fail"); }
			public void imageViewDidStartLoad(TTImageView v) { events.add("start"); }
		});
		// Only the last URL counts.
		load(view, null, "", "http://api.example/img/none.png", "https://graph.facebook.com/1001/picture");
		// Only one start and one outcome arrive, so the null, empty and missing URLs set earlier
		// never reach the delegate.
		assertEquals(Arrays.asList("start", "load 60"), events);
		assertNotNull(view.getDrawable());
		load(view, "http://api.example/img/none.png");
		assertEquals(Arrays.asList("start", "fail"), events);
	}

	@Test
	public void statusViewsStackPartsOrInflateALayout() {
		TTErrorView error = new TTErrorView(app);
		assertSame(error.getSubtextView(), error.getChildAt(1));
		assertTrue(error.getTextView().getTextSize() > error.getSubtextView().getTextSize());
		TTLoadingView loading = new TTLoadingView(app);
		assertSame(loading.getTextView(), loading.getChildAt(1));

		// Given a layout resource, both views inflate it instead of building their own parts, so
		// getters for parts that layout lacks return null.
		error = new TTErrorView(app, R.layout.loading_view);
		loading = new TTLoadingView(app, R.layout.loading_view);
		assertNotNull(error.findViewById(R.id.imgOne));
		assertNull(error.getTextView());
		assertNull(loading.getProgressBar());
	}
}
