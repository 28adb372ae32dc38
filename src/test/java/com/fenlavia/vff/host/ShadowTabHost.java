package com.fenlavia.vff.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: replaces Robolectric's TabHost shadow, so intent tabs start their activities.
 */
@Implements(TabHost.class)
public class ShadowTabHost extends ShadowViewGroup {
}
