package com.fenlavia.vff.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Host part: replaces Robolectric's TabActivity shadow with one that lets the real code run.
 */
@SuppressWarnings("deprecation")
@Implements(TabActivity.class)
public class ShadowTabActivity extends ShadowActivityGroup {
}
