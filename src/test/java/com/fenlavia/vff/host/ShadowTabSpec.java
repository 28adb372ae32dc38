package com.fenlavia.vff.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Host part: replaces Robolectric's TabSpec shadow, so the real TabSpec keeps its content.
 */
@Implements(TabHost.TabSpec.class)
public class ShadowTabSpec {
}
