/*
 * Gives tab fragments a WebView page with a pull-to-refresh list as the offline fallback, plus a
 * search box, a QR-scan button and dialog helpers. A subclass calls createView from onCreateView;
 * the first call inflates and wires the views through initViews, and every call runs initData with
 * the stored url. Link clicks go through webDispose, which first lets isTelOrQQ route special
 * schemes to other apps. Load errors and search input arrive as messages on the private handler,
 * which either swaps in the list or loads a search URL. Subclasses can override webDispose,
 * onBuilderExcute and onBuilderCancel.
 */
package com.example.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.example.activity.CaptureActivity;
import com.example.tools.ClearEditText;
import com.example.tools.Constants;
import com.example.tools.CustomProgressDialog;
import com.example.tools.IsNetWork;
import com.example.tools.Tools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.calvetor.laochefu.R;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{

	protected String url;
	
	protected View mRootView = null;
	protected View mHeadView;
	// 界面组件
	protected AbPullListView mAbPullListView = null;
	// WebView控件
	protected WebView webview;
	
	protected AlertDialog.Builder mBuilder;
	protected CustomProgressDialog mCustDialog;
	protected ProgressDialog mProgressDialog;

	// 头布局组件
	protected RelativeLayout mRlHeadView;
	protected ImageView mImgBack;
	protected TextView mTvTitle;
	protected ClearEditText mEtSearch;
	
	/**
	 * Case 1 comes through the handler given to mEtSearch, case 2 from onReceivedError.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//搜索
			case 1:
				// Builds a search URL from the box text with Uri.encode and loads it without
				// changing the url field, so a later pull-to-refresh reloads the original page,
				// not the search.
				String content = mEtSearch.getText().toString();
				String url1;
				if (content != null) {
					url1 = Constants.HOME_SEARCH + Uri.encode(content);
				} else {
					url1 = Constants.HOME_URL;
				}
				initData(url1);
				break;
			case 2:
				// Load error: show the list in place of the WebView.
				mAbPullListView.setVisibility(View.VISIBLE);
				webview.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 加载页面布局并打开网页pageUrl
	 */
	protected View createView(LayoutInflater inflater, ViewGroup container, String pageUrl) {
		// 加载布局，并将其显示
		if (mRootView == null) {
			// 加载布局
			mRootView = inflater.inflate(R.layout.home, container, false);
			// The views are wired once; later calls reuse the cached root view and the url stored
			// below, so pageUrl is ignored after the first call.
			initViews();
			url = pageUrl;
			// Shown only when the network is available; the progress callback in initData
			// dismisses it.
			showWaittingDialog();
		}
		// Runs on every call, so the page reloads each time the view is recreated.
		initData(url);
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，防止发生这个rootview已经有parent的错误
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}
	
	/**
	 * 初始化组件
	 */
	protected void initViews() {
		mRlHeadView = (RelativeLayout) mRootView.findViewById(R.id.rl_head_view);
		mEtSearch = (ClearEditText) mRootView.findViewById(R.id.et_clear);
		// Gives the search box the private handler, whose case 1 reads the box text to search.
		mEtSearch.setHandler(handler);
		mAbPullListView = (AbPullListView) mRootView.findViewById(R.id.lv_produce_detail);
		// 绑定头部二维码按钮的点击
		ViewUtils.inject(this, mRootView);
		mAbPullListView.setPullRefreshEnable(true);
		mAbPullListView.setPullLoadEnable(false);
		//设置headerView
		mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_webview,null);
		//初始化网页
		webview = (WebView) mRootView.findViewById(R.id.wb_home);
		//设置解析js
		webview.getSettings().setJavaScriptEnabled(true);
		//绑定headerView
		mAbPullListView.addHeaderView(mHeadView, null, true);
		//添加适配器
		mAbPullListView.setAdapter(null);
		// 首页下拉刷新
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
				public void onRefresh() {
					// Reloads the url field, not the argument of the last initData call.
					initData(url);
				}
				
				public void onLoadMore() {	
				}
			});
	}
	
	/**
	 * 初始化数据
	 */
	protected void initData(String url){
		if (IsNetWork.isNetworkAvalible(getActivity())) {
		mAbPullListView.setVisibility(View.GONE);
		webview.setVisibility(View.VISIBLE);
		webview.loadUrl(url);
        webview.setWebViewClient(new HelloWebViewClient());
        // 加载完成后关闭加载框并结束刷新
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                  // Progress 100 means fully loaded: close the custom dialog and end the pull
                  // refresh; stopRefresh failures are swallowed.
                  if (progress == 100) {
                	stopDialog();
            		try {
            			mAbPullListView.stopRefresh();
					} catch (Exception e) {
					}
                }
            }
        });
		}else{
			// Offline: show the list instead and end any refresh in progress.
			mAbPullListView.setVisibility(View.VISIBLE);
			webview.setVisibility(View.GONE);
    		try {
    			mAbPullListView.stopRefresh();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 处理网页中的链接跳转和加载错误
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link goes to webDispose, and returning true keeps the WebView from navigating
			// by itself; subclasses change link handling by overriding webDispose.
			webDispose(view, url);
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Stops and blanks the failed page, then queues what 2 so the handler swaps in the
			// list.
			view.stopLoading();
            view.clearView();
			Message msg = handler.obtainMessage();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}
		
	protected void webDispose(WebView view,String url){
		// Special schemes are opened elsewhere or answered with a toast; only ordinary links reach
		// the network check.
		if (isTelOrQQ(url))
			return;
		if (!IsNetWork.isNetworkAvalible(getActivity())) {
			mAbPullListView.setVisibility(View.VISIBLE);
			webview.setVisibility(View.GONE);
    		try {
    			mAbPullListView.stopRefresh();
			} catch (Exception e) {
			}
		}else{
			// Online: load the link in the same WebView.
			view.loadUrl(url);
		}
	}
	
	/**
	 * 显示加载框
	 */
	protected void showWaittingDialog() {
		// No dialog when offline, since initData then loads no page whose progress callback would
		// close it.
		if (IsNetWork.isNetworkAvalible(getActivity())) {
			mCustDialog = new CustomProgressDialog(getActivity(), "加载中...", R.anim.frame_customer);
			mCustDialog.show();
		}
	}
	/**
	 * 二维码
	 * @param v
	 */
	@OnClick(R.id.img_two_code)
	public void clickTwoCode(View v){
		Intent intent = new Intent(getActivity(), CaptureActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 停止加载框
	 */
	protected void stopDialog() {
		// Guard for when showWaittingDialog skipped creating the dialog because the network was
		// down.
		if (mCustDialog != null) {
			mCustDialog.dismiss();
		}
	}
	
	/**
	 * 显示Toast
	 * @param msg
	 */
	protected void showShortToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 返回结果为取消且带有数据时关闭当前界面
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	// This closes the whole host activity, not just this fragment.
    	if (resultCode == Activity.RESULT_CANCELED && data != null) {
	        getActivity().finish();
	    }
	}
	
	/**
	 * 提示框
	 * @param title
	 * @param msg
	 * @param baseActivity
	 */
	protected void setBuilder(String title, String msg, Activity baseActivity) {
		// Each call replaces mBuilder; the positive button calls the onBuilderExcute hook and the
		// negative button only dismisses.
		mBuilder = new AlertDialog.Builder(baseActivity);
		mBuilder.setTitle(title);
		mBuilder.setMessage(msg);
		mBuilder.setPositiveButton(
				"确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						onBuilderExcute();
					}
				});
		mBuilder.setNegativeButton(
				"取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		mBuilder.show();
	}

	protected void onBuilderExcute() {
	}
	
	/**
	 * 提示框
	 * @param confirmBtn
	 * @param cancelBtn
	 * @param title
	 * @param msg
	 * @param baseActivity
	 * @param isCancelable
	 */
	protected void setBuilder(String confirmBtn, String cancelBtn, String title,
			String msg, Activity baseActivity, boolean isCancelable) {
		mBuilder = new AlertDialog.Builder(baseActivity);
		mBuilder.setTitle(title);
		mBuilder.setMessage(msg);
		// With isCancelable false, back or an outside tap cannot close the dialog; only the
		// buttons can.
		mBuilder.setCancelable(isCancelable);
		mBuilder.setPositiveButton(confirmBtn,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						onBuilderExcute();
					}
				});
		// A null cancelBtn leaves out the negative button, so only the confirm button appears.
		if (cancelBtn != null) {
			mBuilder.setNegativeButton(cancelBtn,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The subclass hook runs before the dialog is dismissed.
							onBuilderCancel();
							dialog.dismiss();
						}
					});
		}
		mBuilder.show();
	}
	
	protected void onBuilderCancel() {
	}
	
	/**
	 * 网页加载手机拨号
	 * @return 链接已被处理时返回true
	 */
	protected boolean isTelOrQQ(String url){
		boolean isHandled = false;
		// Example: tel:123 sets isHandled and starts ACTION_VIEW; an http link matches no branch
		// and returns false, so the caller loads it itself.
		if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")|| url.startsWith("mqqwpa:")) {
			if (url.startsWith("mqqwpa:")) {
				if (Tools.isAppInstalled(getActivity(), "com.tencent.mobileqq")) {
					isHandled = true;
				}else{
					Toast.makeText(getActivity(), "当前手机没有安装QQ", Toast.LENGTH_SHORT).show();
					// Counts as handled even though nothing starts, so the WebView does not try to
					// load the QQ link.
					return true;
				}
			}else{
				isHandled = true;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// If no app takes the link the exception is swallowed and the link still counts as
			// handled.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {// 没有能打开该链接的应用
			}
		}else if(url.startsWith("qrcode:")){
			// qrcode: links open the scanner screen instead of a page.
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			startActivity(intent);
			isHandled = true;
		}
		return isHandled;
	}
	
}
