/*
 * Builds its view with the base class's createView, always for the user page address
 * Constants.USER_URL.
 */
package com.example.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.tools.Constants;

/**
 * 我
 */
public class UserFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(inflater, container, Constants.USER_URL);
	}

}
