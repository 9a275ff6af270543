/*
 * 友盟自动更新服务的替身(stubs/): 更新服务在这里无法获得, 检查更新时总是没有新版本。
 */
package com.umeng.update;

import android.content.Context;

/**
 * update never checks for new versions here, unlike Umeng's agent.
 */
public class UmengUpdateAgent {

	/**
	 * 检查更新: 没有新版本, 什么也不做
	 */
	public static void update(Context context) {
	}
}
