/*
 * Holds the custom permission name for cloud-to-device messages for this package.
 */
package com.fenlavia.vff;

public final class Manifest { 
 public static final class permission { 
	public static final String C2D_MESSAGE="com.fenlavia.vff.permission.C2D_MESSAGE";
} 
}
