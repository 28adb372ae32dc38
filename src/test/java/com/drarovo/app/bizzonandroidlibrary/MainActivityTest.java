/*
 * Builds the launcher activity and checks the text in the first child of its content frame. It
 * also checks that the options menu it fills holds only the settings item with its localized
 * title.
 */
package com.drarovo.app.bizzonandroidlibrary;

import static org.junit.Assert.*;

import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void showsItsGreetingAndASettingsItem() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Xin chào!", ((TextView) frame.getChildAt(0)).getText().toString());
		// A PopupMenu supplies an empty Menu for onCreatePanelMenu to fill, so no action bar is
		// needed.
		Menu menu = new PopupMenu(activity, frame).getMenu();
		assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		assertEquals(1, menu.size());
		assertEquals("Cài đặt", menu.findItem(R.id.action_settings).getTitle().toString());
	}
}
