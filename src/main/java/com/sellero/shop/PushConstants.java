/*
 * Holds permission name strings, prefixed with the app's own package, grouped in a nested class.
 */
package com.sellero.shop;

public final class PushConstants {
	public static final class Permissions {
		public static final String C2D_MESSAGE_PERMISSION = "com.sellero.shop.permission.C2D_MESSAGE";
		public static final String MIPUSH_RECEIVE_PERMISSION = "com.sellero.shop.permission.MIPUSH_RECEIVE";
	}
}
