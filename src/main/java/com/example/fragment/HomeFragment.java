/*
 * Home tab: loads the home URL through BaseFragment and, instead of following ordinary links
 * itself, hands each one to the main activity's static handler, which opens it in the palmtop tab.
 */
package com.example.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.tools.Constants;
import com.example.tools.IsNetWork;

/**
 * 首页
 * 
 */
public class HomeFragment extends BaseFragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, Constants.HOME_URL);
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
			// handleMessage is called directly, so the tab switch happens at once rather than
			// through the message queue.
			IMainActivity.handle.handleMessage(msg);
		}
	}
	
}
