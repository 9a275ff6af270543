/*
 * AndBase 的替代实现(stubs/): AndBase 在这里无法获得。
 */
package com.ab.view.listener;

/**
 * 下拉刷新和加载更多的监听
 */
public interface AbOnListViewListener {

	void onRefresh();

	void onLoadMore();
}
