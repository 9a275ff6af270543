package com.example.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.tools.IsNetWork;
import com.calvetor.laochefu.R;

/**
 * 首页
 * 
 */
public class HomeFragment extends BaseFragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载布局，并将其显示
		if (mRootView == null) {
			// 加载布局
			mRootView = inflater.inflate(R.layout.home, container, false);
			initViews();
			url = "http://shop.example/store/index.php?store_id=14";
			super.showWaittingDialog();
		}
		initData("http://shop.example/store/index.php?store_id=14");
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，防止发生这个rootview已经有parent的错误
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}
	
	@Override
	protected void webDispose(WebView view, String url) {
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
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			Message msg = new Message();
			msg.what = 1;
			msg.setData(bundle);
			IMainActivity.handle.handleMessage(msg);
		}
	}
	
}
