/*
 * Static package checks. isAppInstalled treats a failed package-manager lookup as not installed.
 * isAppInForeground scans the running processes for one named like this app's package.
 */
package com.example.tools;

import java.util.List;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 工具类
 */
public class Tools {

	/**
	 * 手机是否安装了某应用
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 本应用的进程是否在前台
	 */
	public static boolean isAppInForeground(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (RunningAppProcessInfo process : processes) {
			if (process.processName.equals(context.getPackageName())) {
				// The first process with the package name decides. A match that is not
				// IMPORTANCE_FOREGROUND gives false, and so does no match at all.
				return process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}
}
