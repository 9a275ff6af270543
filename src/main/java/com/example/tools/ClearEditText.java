/*
 * Keeps the right compound drawable in step with the text. A TextWatcher sets or removes the icon
 * on each change, and onTouchEvent reads that same slot to tell whether the icon is showing before
 * it clears. setHandler must be called before the first search or enter key, because the
 * editor-action listener sends to mHandler.
 */
package com.example.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 搜索框: 有内容时显示清除图标, 点击图标清空; 按搜索或回车时向handler发送消息1
 */
public class ClearEditText extends EditText {

	private Handler mHandler;
	private Drawable mClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mClearDrawable = getResources().getDrawable(android.R.drawable.ic_delete);
		setClearIconVisible(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setClearIconVisible(s.length() > 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 回车键按下和抬起都会回调, 只在按下时搜索
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
					mHandler.sendEmptyMessage(1);
				}
				// Returns true for the key-down and key-up calls alike, so no editor action falls
				// through to default handling.
				return true;
			}
		});
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	private void setClearIconVisible(boolean visible) {
		setCompoundDrawablesWithIntrinsicBounds(null, null, visible ? mClearDrawable : null, null);
	}

	/**
	 * 点击清除图标时清空内容
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A release counts as a tap on the icon when it lands right of the width minus the total
		// right padding, the strip holding the drawable. For example, with width 400 and right
		// padding 60, x must exceed 340.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
