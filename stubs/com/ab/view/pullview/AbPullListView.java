/*
 * AndBase 的替代实现(stubs/): AndBase 在这里无法获得。
 * 只有应用调用的成员: 在顶部下拉并松开时刷新, 直到 stopRefresh 才能再次刷新。
 */
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ab.view.listener.AbOnListViewListener;

public class AbPullListView extends ListView {

	/** 触发刷新的下拉距离(dp) */
	private static final int PULL_DISTANCE = 60;

	private AbOnListViewListener mListener;
	private boolean mPullRefreshEnable;
	private boolean mPullLoadEnable;
	private boolean mRefreshing;
	private float mDownY;

	public AbPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAbOnListViewListener(AbOnListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
	}

	/**
	 * Only stores the flag and nothing here reads it, so onLoadMore is never called. In AndBase,
	 * enabling this turns on loading more when the list is pulled up at its end.
	 */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
	}

	/**
	 * 结束刷新
	 */
	public void stopRefresh() {
		mRefreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float distance = PULL_DISTANCE * getResources().getDisplayMetrics().density;
			if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
					&& ev.getY() - mDownY > distance) {
				mRefreshing = true;
				mListener.onRefresh();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
