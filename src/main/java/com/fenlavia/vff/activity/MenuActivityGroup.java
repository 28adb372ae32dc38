/*
 * Activity group behind the menu tab: on creation it stores itself in the static field the main
 * tab's back button reads, then loads MenuActivity as its first child.
 */
package com.fenlavia.vff.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenlavia.vff.Const;
import com.fenlavia.vff.activity.menu.MenuActivity;

import vn.torratro.android.common.activity.group.BaseActivityGroup;

public class MenuActivityGroup extends BaseActivityGroup {

	public static MenuActivityGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MenuActivityGroup.group = this;
		Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
		replaceContentView("MenuActivity", intent);
	}

	@Override
	public void handleBackWhenOnlyOneChild() {
		// With only one child left, back does not leave the group; it switches the host to the
		// news tab instead.
		MainTabActivity.sTabHost.setCurrentTabByTag(Const.TAB_NEWS);
		
	}

}
