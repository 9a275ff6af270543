/*
 * Marks a new message: it shows the main activity's static indicator view when the app is in the
 * foreground, and otherwise sets a static flag.
 */
package com.example.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.fragment.IMainActivity;
import com.example.tools.Tools;

/**
 * 接收信息通知，修改是否有新消息的标记
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (Tools.isAppInForeground(context)) {
			IMainActivity.mVNewMsg.setVisibility(View.VISIBLE);
		} else {
			// 不在前台时记录有新消息
			IMainActivity.mIsNewMsg = true;
		}

	}

}
