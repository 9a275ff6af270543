/*
 * Opens MessageInfoActivity the way the app does, through skipMe from the launched main activity.
 * It checks three things: the link loads with a waiting dialog that closes at progress 100; an
 * offline start shows the list and a later pull reloads the link; and links clicked in the page
 * are routed by scheme. The After method restores the network, because setNetwork changes the
 * application's shared connectivity state.
 */
package com.example.activity;

import static com.example.fragment.PageTest.assertOfflineThenPullLoads;
import static com.example.fragment.StartTest.setNetwork;
import static com.example.fragment.StartTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ab.view.pullview.AbPullListView;
import com.calvetor.laochefu.R;
import com.example.fragment.IMainActivity;
import com.example.fragment.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 消息页面: 加载链接, 无网络时下拉重新加载, 页面中的链接
 */
@RunWith(RobolectricTestRunner.class)
public class MessageInfoActivityTest {

	private static final String LINK = "https://shop.example/store/index.php?store_id=14&act=inform&id=3";

	@After
	public void networkBack() {
		setNetwork(true);
	}

	/** 用 skipMe 打开消息页面 */
	private MessageInfoActivity open() throws Exception {
		IMainActivity main = StartTest.launch();
		MessageInfoActivity.skipMe(main, LINK);
		// skipMe only starts the activity; building from the recorded intent carries the "url"
		// extra through to onCreate.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(MessageInfoActivity.class, intent).setup().get();
	}

	@Test
	public void loadsLinkWithWaitingDialog() throws Exception {
		MessageInfoActivity activity = open();
		WebView web = webView(activity, R.id.web_main);
		assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void offlineShowsListAndPullReloads() throws Exception {
		setNetwork(false);
		MessageInfoActivity activity = open();
		assertOfflineThenPullLoads((AbPullListView) activity.findViewById(R.id.lv_main),
				webView(activity, R.id.web_main), LINK);
	}

	@Test
	public void linksInPage() throws Exception {
		MessageInfoActivity activity = open();
		WebView web = webView(activity, R.id.web_main);
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, "tel:10086");
		assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
		client.shouldOverrideUrlLoading(web, "mqqwpa://im/chat?uin=10000");
		// No QQ package is installed here, so the QQ link starts nothing and shows a toast
		// instead.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("当前手机没有安装QQ", ShadowToast.getTextOfLatestToast());
		// An ordinary page link loads inside the web view rather than starting an activity.
		client.shouldOverrideUrlLoading(web, LINK + "&page=2");
		assertEquals(LINK + "&page=2", shadowOf(web).getLastLoadedUrl());
		// 手机上没有能打开链接的应用
		shadowOf(activity.getApplication()).checkActivities(true);
		client.shouldOverrideUrlLoading(web, "geo:0,0?q=shop");
	}
}
