/*
 * Opens a link in the base class's web view. skipMe puts the link under the "url" extra, onCreate
 * stores it in mUrl, and initData loads it only while a network is connected.
 */
package com.example.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.tools.IsNetWork;
import com.calvetor.laochefu.R;

/**
 * 消息页面: 打开推送或扫描得到的链接
 */
public class MessageInfoActivity extends BaseActivity {

	private String mUrl;

	/**
	 * 打开消息页面
	 * @param context
	 * @param url 要打开的链接
	 */
	public static void skipMe(Context context, String url) {
		Intent intent = new Intent(context, MessageInfoActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// mUrl must be set before initData runs, because initData loads it.
		mUrl = getIntent().getStringExtra("url");
		initViews();
		if (IsNetWork.isNetworkAvalible(this)) {
			showWaitingDialog();
		}
		initData();
	}

	/**
	 * 有网络时加载链接, 下拉刷新时也调用
	 */
	@Override
	protected void initData() {
		super.initData();
		if (IsNetWork.isNetworkAvalible(this)) {
			webview.loadUrl(mUrl);
		}
	}
}
