/*
 * Sends broadcasts shaped like JPush's notification-opened and notification-received intents and
 * checks what the app does. In the foreground, opening a notification whose extra JSON holds "url"
 * starts the message page, while an extra with no url, or no extra at all, starts nothing. In the
 * background, the main activity starts instead and forwards the link. A received notification
 * shows the new-message dot at once in the foreground, or on the next start from the background,
 * until the user tab is opened.
 */
package com.example.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.calvetor.laochefu.R;
import com.example.activity.MessageInfoActivity;
import com.example.fragment.IMainActivity;
import com.example.fragment.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 推送: JPush 的广播打开页面, 新消息红点
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	private static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	private static final String LINK = "https://shop.example/store/index.php?store_id=14&act=inform&id=3";

	private final Application mApp = RuntimeEnvironment.getApplication();

	/** 应用退到后台: 没有前台进程 */
	private void leaveForeground() {
		ActivityManager manager = (ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE);
		// With an empty process list, no process matches the package, so Tools.isAppInForeground
		// would return false.
		shadowOf(manager).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
	}

	/** 像 JPush 一样发送广播, 返回应用因此打开的界面 */
	private Intent broadcast(String action, String extra) {
		Intent intent = new Intent(action);
		// The category is the app's package name, so a receiver whose intent filter names that
		// category matches.
		intent.addCategory(mApp.getPackageName());
		intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		mApp.sendBroadcast(intent);
		// Idling lets the receiver run. The application's next started activity is whatever the
		// broadcast opened, or null if it opened nothing.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(mApp).getNextStartedActivity();
	}

	@Test
	public void openedInFrontShowsMessagePage() {
		Intent next = broadcast(OPENED, "{\"url\":\"" + LINK + "\"}");
		assertEquals(MessageInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(LINK, next.getStringExtra("url"));
		assertNull(broadcast(OPENED, "{}"));
		assertNull(broadcast(OPENED, null));
	}

	@Test
	public void openedInBackgroundStartsAppThatForwards() {
		leaveForeground();
		assertEquals(IMainActivity.class.getName(), broadcast(OPENED, "{}").getComponent().getClassName());
		Intent next = broadcast(OPENED, "{\"url\":\"" + LINK + "\"}");
		assertEquals(IMainActivity.class.getName(), next.getComponent().getClassName());
		// Building the main activity from the forwarded intent makes it start the message page
		// itself.
		IMainActivity main = Robolectric.buildActivity(IMainActivity.class, next).setup().get();
		Intent forwarded = shadowOf(main).getNextStartedActivity();
		assertEquals(MessageInfoActivity.class.getName(), forwarded.getComponent().getClassName());
		assertEquals(LINK, forwarded.getStringExtra("url"));
	}

	@Test
	public void receivedInFrontShowsDotAtOnce() throws Exception {
		IMainActivity main = StartTest.launch();
		View dot = main.findViewById(R.id.v_new_msg);
		assertEquals(View.GONE, dot.getVisibility());
		broadcast(RECEIVED, "{}");
		assertEquals(View.VISIBLE, dot.getVisibility());
	}

	@Test
	public void receivedInBackgroundShowsDotOnNextStartUntilUserTab() throws Exception {
		leaveForeground();
		broadcast(RECEIVED, "{}");
		IMainActivity main = StartTest.launch();
		View dot = main.findViewById(R.id.v_new_msg);
		assertEquals(View.VISIBLE, dot.getVisibility());
		main.findViewById(R.id.rb_user).performClick();
		assertEquals(View.GONE, dot.getVisibility());
		// A fresh launch after the user tab was visited must not show the dot again, so the
		// cleared state outlasts the activity.
		assertEquals(View.GONE, StartTest.launch().findViewById(R.id.v_new_msg).getVisibility());
	}
}
