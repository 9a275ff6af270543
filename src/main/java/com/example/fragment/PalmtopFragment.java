/*
 * Builds its page with the base createView. When arguments are set it uses their "url" (null if
 * that key is missing); otherwise it uses Constants.PALMTOP_URL.
 */
package com.example.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.tools.Constants;

/**
 * 快讯: 首页点击的链接由参数"url"传入
 */
public class PalmtopFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		return createView(inflater, container,
				args != null ? args.getString("url") : Constants.PALMTOP_URL);
	}

}
