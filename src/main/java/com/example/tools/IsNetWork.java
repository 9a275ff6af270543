/*
 * Reports connectivity from ConnectivityManager's active network. The result is false when there
 * is no active network or it is not connected.
 */
package com.example.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class IsNetWork {

	/**
	 * 系统报告有已连接的网络时返回true
	 */
	public static boolean isNetworkAvalible(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
