/*
 * Holds custom permission names as string constants in a nested permission class, so code can
 * refer to them by field instead of repeating each literal.
 */
package com.drarovex.linsh.funnysinology1_0.activity;

public final class Manifest {
	public static final class permission {
		public static final String ACCESS_DOWNLOAD_MANAGER = "com.mozillaonline.permission.ACCESS_DOWNLOAD_MANAGER";
		public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED = "com.mozillaonline.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
		public static final String GetuiService = "getui.permission.GetuiService";
		public static final String SEND_DOWNLOAD_COMPLETED_INTENTS = "com.mozillaonline.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
	}
}
