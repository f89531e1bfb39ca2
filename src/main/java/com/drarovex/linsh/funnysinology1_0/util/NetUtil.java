/*
 * Checks the active network from ConnectivityManager to report whether the device is connected and
 * whether that connection is Wi-Fi.
 */
package com.drarovex.linsh.funnysinology1_0.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：是否联网，是否为WIFI
 */
public class NetUtil {

	public NetUtil() {
	}

	public NetUtil(Context context) {
	}

	public boolean isConnect(Context context) {
		NetworkInfo info = activeNetwork(context);
		// No active network counts as not connected.
		return info != null && info.isConnected();
	}

	public boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager is treated as having no network.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
