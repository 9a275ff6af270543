/*
 * Hosts a WebView above a pull-to-refresh list and shows the bare list instead when there is no
 * network. initViews wires the list, its header and the WebView, and must run before initData,
 * which the list's refresh callback calls again. initData swaps the two views by network state and
 * installs the clients; the Chrome client closes the waiting dialog and ends the refresh once
 * progress reaches 100. HelloWebViewClient sends mail, map, phone and QQ links to other apps and
 * keeps every other link inside the WebView.
 */
package com.example.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.example.tools.IsNetWork;
import com.example.tools.Tools;
import com.calvetor.laochefu.R;

public class BaseActivity extends Activity{

	protected WebView webview;
	
	// 界面组件
	protected AbPullListView mAbPullListView = null;
	// 界面view
	private View mHeadView;
	protected ProgressDialog mProgressDialog;
	
	/**
	 * 显示等待框
	 */
	protected void showWaitingDialog() {
		// Indeterminate and cancelable; it is kept in mProgressDialog so stopWaitingDialog and the
		// progress callback in initData can dismiss it.
		mProgressDialog = ProgressDialog.show(this, "", "正在加载...", true, true);
	}

	/**
	 * 停止等待框
	 */
	protected void stopWaitingDialog() {
		// Guard for when showWaitingDialog was never called; the field is not reset after
		// dismissing.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
	
	/**
	 * 初始化组件
	 */
	protected void initViews() {
		mAbPullListView = (AbPullListView) findViewById(R.id.lv_main);
		mAbPullListView.setPullRefreshEnable(true);
		mAbPullListView.setPullLoadEnable(false);
		//设置headerView
		mHeadView = LayoutInflater.from(this).inflate(R.layout.activity_webview,null);
		//初始化网页
		webview = (WebView) findViewById(R.id.web_main);
		//设置解析js
		webview.getSettings().setJavaScriptEnabled(true);
		//绑定headerView
		mAbPullListView.addHeaderView(mHeadView,null,true);
		//添加适配器
		mAbPullListView.setAdapter(null);
		// 首页下拉刷新
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			public void onRefresh() {
				// Pull-to-refresh re-runs initData, which again picks the WebView or the list by
				// network state.
				initData();
			}
				
			public void onLoadMore() {	
			}
		});
	}
	
	/**
	 * 初始化数据
	 */
	protected void initData(){
		if (IsNetWork.isNetworkAvalible(BaseActivity.this)) {
		mAbPullListView.setVisibility(View.GONE);
		webview.setVisibility(View.VISIBLE);
        webview.setWebViewClient(new HelloWebViewClient());
        // 加载完成后关闭等待框并结束刷新
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Only a fully loaded page ends the wait; stopRefresh errors are swallowed so they
                // cannot break the callback.
                if (progress == 100) {
                    if (mProgressDialog != null) {mProgressDialog.dismiss();}
            		try {
            			mAbPullListView.stopRefresh();
					} catch (Exception e) {
					}
                }
            }

        });
		}else{
			// Offline: show the list instead of the WebView and end any refresh in progress.
			mAbPullListView.setVisibility(View.VISIBLE);
			webview.setVisibility(View.GONE);
    		try {
    			mAbPullListView.stopRefresh();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 处理网页中的链接跳转
	 */
	protected class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only these four schemes leave the WebView; mqqwpa links open only if the QQ package
			// is installed, otherwise a toast is shown.
			if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")|| url.startsWith("mqqwpa:")) {
				if (url.startsWith("mqqwpa:")) {
					if (Tools.isAppInstalled(BaseActivity.this, "com.tencent.mobileqq")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					}else{
						Toast.makeText(BaseActivity.this, "当前手机没有安装QQ", Toast.LENGTH_SHORT).show();
					}
				}else{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {// 没有能打开该链接的应用
					}
				}
			}else{
				// Ordinary links are checked for network first: offline falls back to the list,
				// online loads the link in the same WebView.
				if (!IsNetWork.isNetworkAvalible(BaseActivity.this)) {
					mAbPullListView.setVisibility(View.VISIBLE);
					webview.setVisibility(View.GONE);
		    		try {
		    			mAbPullListView.stopRefresh();
					} catch (Exception e) {
					}
				}else{
					view.loadUrl(url);
				}
			}
			// Returning true keeps the WebView from navigating on its own, so every link goes
			// through the branches above.
			return true;
		}
	}
		
}
