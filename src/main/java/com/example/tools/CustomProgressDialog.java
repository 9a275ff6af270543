/*
 * Loading dialog without a title that shows a message and plays the animRes frame animation as the
 * image's background. The animation runs only while the dialog is shown: show starts it after the
 * window appears, and dismiss stops it before closing.
 */
package com.example.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetor.laochefu.R;

/**
 * 加载框: 显示提示文字并播放帧动画, 关闭时停止
 */
public class CustomProgressDialog extends Dialog {

	private AnimationDrawable mAnimation;

	public CustomProgressDialog(Context context, String message, int animRes) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progress_dialog);
		((TextView) findViewById(R.id.loadingTv)).setText(message);
		ImageView loadingIv = (ImageView) findViewById(R.id.loadingIv);
		loadingIv.setBackgroundResource(animRes);
		// animRes must be an animation-list drawable, or this cast fails.
		mAnimation = (AnimationDrawable) loadingIv.getBackground();
	}

	@Override
	public void show() {
		super.show();
		mAnimation.start();
	}

	@Override
	public void dismiss() {
		mAnimation.stop();
		super.dismiss();
	}
}
