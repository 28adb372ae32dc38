/*
 * An empty subclass; all behaviour comes from BaseFragmentActivityChild.
 */
package com.fenlavia.vff.activity;

import vn.torratro.android.common.activity.group.BaseFragmentActivityChild;

public class FacebookActivityChild extends BaseFragmentActivityChild {
}
