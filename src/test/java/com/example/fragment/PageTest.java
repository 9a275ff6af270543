/*
 * Covers the fallback list shown in place of a web page, and link routing on the home page.
 * assertListShown and assertOfflineThenPullLoads are public so that MessageInfoActivityTest holds
 * its page to the same offline and pull-to-refresh behaviour. Tests turn the network off with
 * StartTest.setNetwork, and the After method turns it back on.
 */
package com.example.fragment;

import static com.example.fragment.StartTest.launch;
import static com.example.fragment.StartTest.setNetwork;
import static com.example.fragment.StartTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ab.view.pullview.AbPullListView;
import com.calvetor.laochefu.R;
import com.example.activity.CaptureActivity;
import com.example.tools.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 无网络, 下拉刷新, 网页加载错误和特殊链接
 */
@RunWith(RobolectricTestRunner.class)
public class PageTest {

	@After
	public void networkBack() {
		setNetwork(true);
	}

	/** 断言显示列表和它的头部而不显示网页 */
	public static void assertListShown(AbPullListView list, WebView webView) {
		assertEquals(View.VISIBLE, list.getVisibility());
		// Exactly one header view is expected, so adding a second header on refresh or error fails
		// this check.
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals(View.GONE, webView.getVisibility());
	}

	/** 无网络时显示列表; 网络恢复后在列表上从上往下拉并松开, 网页重新加载 url */
	public static void assertOfflineThenPullLoads(AbPullListView list, WebView webView, String url) {
		assertListShown(list, webView);
		// While offline, nothing must have been loaded into the web view yet.
		assertNull(shadowOf(webView).getLastLoadedUrl());
		// The network comes back before the pull, because the page reloads only while connected.
		setNetwork(true);
		long now = SystemClock.uptimeMillis();
		// A press at y 0 and a release at y 600 make a 600 pixel pull. That clears the stub list's
		// 60 dp threshold at ordinary densities; at density 3, for example, the threshold is 180
		// px.
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 10, 600, 0));
		// Idling lets any work posted by the refresh run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void offlineShowsListAndPullReloads() throws Exception {
		setNetwork(false);
		IMainActivity activity = launch();
		assertOfflineThenPullLoads((AbPullListView) activity.findViewById(R.id.lv_produce_detail),
				webView(activity, R.id.wb_home), Constants.HOME_URL);
	}

	@Test
	public void pageErrorShowsList() throws Exception {
		IMainActivity activity = launch();
		WebView home = webView(activity, R.id.wb_home);
		// A host lookup error on the home page must switch the screen back to the list.
		shadowOf(home).getWebViewClient().onReceivedError(home, WebViewClient.ERROR_HOST_LOOKUP, "", Constants.HOME_URL);
		shadowOf(Looper.getMainLooper()).idle();
		assertListShown((AbPullListView) activity.findViewById(R.id.lv_produce_detail), home);
	}

	/** 在首页点击链接, 返回启动的 Intent */
	private Intent tapLink(IMainActivity activity, String url) {
		WebView home = webView(activity, R.id.wb_home);
		shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, url);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void specialLinksOpenTheirApps() throws Exception {
		IMainActivity activity = launch();
		Intent tel = tapLink(activity, "tel:10086");
		assertEquals(Intent.ACTION_VIEW, tel.getAction());
		assertEquals("tel:10086", tel.getDataString());

		String qq = "mqqwpa://im/chat?uin=10000";
		assertNull(tapLink(activity, qq));
		assertEquals("当前手机没有安装QQ", ShadowToast.getTextOfLatestToast());
		// Once the QQ package is registered, the same link starts an activity with that link as
		// its data.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.tencent.mobileqq");
		assertEquals(qq, tapLink(activity, qq).getDataString());

		// The custom qrcode:scan link opens the scanner.
		assertEquals(CaptureActivity.class.getName(),
				tapLink(activity, "qrcode:scan").getComponent().getClassName());
		// 手机上没有能打开链接的应用
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tapLink(activity, "mailto:shop@example.com");
	}
}
