/*
 * 极光推送(JPush)服务的替身(stubs/): 推送服务在这里无法获得。
 * 只有应用用到的成员; 推送消息以 JPush 的广播送到应用的 receiver。
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	/** 广播中携带消息附加 JSON 的 extra 名 */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
