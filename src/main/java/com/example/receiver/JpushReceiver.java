/*
 * Turns a JPush broadcast into an activity launch, chosen by the "url" field of the push's extra
 * JSON and by whether the app is in the foreground. A URL is passed on as the "url" extra. With no
 * usable URL, the main activity is opened only when the app is in the background.
 */
package com.example.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.example.activity.MessageInfoActivity;
import com.example.fragment.IMainActivity;
import com.example.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于接收处理Jpush推送主动过来的各种消息,主要是打开相应Activity
 * 
 * 
 */
public class JpushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);

		String url = "";
		try {
			// A null extra is parsed as "{}", so getString throws, and url keeps its empty
			// default.
			JSONObject objJson = new JSONObject(extra != null ? extra : "{}");
			url = objJson.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The contains check also accepts "https" addresses and any text holding "http".
		if ((null != url) && !url.equals("") && url.contains("http")) {// 推送url为空不打开
			Intent intentNext = null;
			// In the foreground the message page opens directly; otherwise the main activity
			// receives the URL.
			if (Tools.isAppInForeground(context)) {
				intentNext = new Intent(context.getApplicationContext(),
						MessageInfoActivity.class);
			} else {
				intentNext = new Intent(context.getApplicationContext(),
						IMainActivity.class);
			}
			// NEW_TASK is needed because the start comes from the application context, not from an
			// activity.
			intentNext.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentNext.putExtra("url", url);
			context.getApplicationContext().startActivity(intentNext);
		} else {
			// 没有url地址
			if (!Tools.isAppInForeground(context)) {// 没有运行打开App页面
				Intent intentNext = new Intent(context.getApplicationContext(),
						IMainActivity.class);
				intentNext.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(intentNext);
			}
		}

	}

}
