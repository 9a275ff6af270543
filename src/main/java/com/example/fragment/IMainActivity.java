/*
 * Switches four tab fragments inside fl_main from a radio group and forwards links from the home
 * tab into the palmtop tab. onCreate injects views, installs the tab listener and then checks the
 * shop tab so the listener shows HomeFragment first. The static handle and static fields let
 * HomeFragment pass a URL bundle that the next palmtop fragment receives as arguments. It also
 * opens a message screen for a url intent extra, shows the new-message badge from a static flag,
 * exits on a double back press and forwards pause and resume to JPush.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.activity.CaptureActivity;
import com.example.activity.MessageInfoActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.update.UmengUpdateAgent;
import com.calvetor.laochefu.R;

/**
 * 主界面activity
 * 
 */
@SuppressLint("HandlerLeak")
public class IMainActivity extends FragmentActivity {

	@ViewInject(R.id.rg_operation)
	private RadioGroup mRgOperation;
	/**
	 * Static because the static handle can only reach static members.
	 */
	@ViewInject(R.id.rb_palmtop)
	private static RadioButton mRbPalm;
	@ViewInject(R.id.rb_shop)
	private RadioButton mRbShop;
	@ViewInject(R.id.v_new_msg)
	public static View mVNewMsg;
	
	/**
	 * Static flag read in onCreate to show or hide the badge; cleared when the user tab is
	 * selected.
	 */
	public static boolean mIsNewMsg = false;
	
	private FragmentManager mFragmentManager;

	// 四个Fragment
	private HomeFragment mHomeFragment;
	private PalmtopFragment mPalmtopFragment;
	private BrandFragment mBrandFragment;
	private UserFragment mUserFragment;

	/**
	 * Bundle handed from the handler to the next palmtop fragment.
	 */
	private static Bundle mBundle;
	
	protected long mLastTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ViewUtils.inject(this);

		rgOperation();
		// Must be set before setChecked below, because checking the shop tab fires the listener,
		// which begins a transaction on this manager.
		mFragmentManager = getSupportFragmentManager();
		
		mRbShop.setChecked(true);
		UmengUpdateAgent.update(this);

		String url = getIntent().getStringExtra("url");
		// A missing or empty url extra opens nothing.
		if (url != null && !url.equals("")) {
			MessageInfoActivity.skipMe(IMainActivity.this, url);
		}
		if (mIsNewMsg) {
			mVNewMsg.setVisibility(View.VISIBLE);
		} else {
			mVNewMsg.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏四个Fragment
	 * 
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (mHomeFragment != null) {
			transaction.hide(mHomeFragment);
		}
		if (mPalmtopFragment != null) {
			transaction.hide(mPalmtopFragment);
		}
		if (mBrandFragment != null) {
			transaction.hide(mBrandFragment);
		}
		if (mUserFragment != null) {
			transaction.hide(mUserFragment);
		}

	}

	/**
	 * 打开二维码扫描界面
	 * @param v
	 */
	@OnClick(R.id.img_two_code)
	public void erweima(View v) {
		Intent intent = new Intent(IMainActivity.this, CaptureActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 选择Fragment
	 */
	private void rgOperation() {
		mRgOperation
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int id) {
						// 开启事物
						FragmentTransaction fragmentTran = mFragmentManager
								.beginTransaction();
						switch (id) {
						case R.id.rb_shop:							
							// Each selection builds a new fragment and replaces the container, so
							// the tab's earlier instance and its state are dropped.
							mHomeFragment = new HomeFragment();
							fragmentTran.replace(R.id.fl_main, mHomeFragment);
							break;
						case R.id.rb_palmtop:
							mPalmtopFragment= new PalmtopFragment();
							if(mBundle!=null){
								mPalmtopFragment.setArguments(mBundle);
							}
							fragmentTran.replace(R.id.fl_main,mPalmtopFragment);
							// Consumed once: a later manual switch to this tab gets no arguments.
							mBundle = null;
							break;
						case R.id.rb_brand:
							mBrandFragment = new BrandFragment();
							fragmentTran.replace(R.id.fl_main, mBrandFragment);
							break;
						case R.id.rb_user:
							// Opening the user tab counts new messages as seen and hides the
							// badge.
							mIsNewMsg = false;
							mVNewMsg.setVisibility(View.GONE);
							mUserFragment = new UserFragment();
							fragmentTran.replace(R.id.fl_main, mUserFragment);
							break;

						default:
							break;
						}
						fragmentTran.commit();
					}

				});
	}

	public static Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Stored first, since checking the palmtop button fires the listener that reads
				// mBundle.
				mBundle = msg.getData();
				mRbPalm.setChecked(true);
				break;
			}
		};
	};

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondTime = System.currentTimeMillis();
			// Example: a press at 10000 ms with mLastTime 0 only shows the toast and records
			// 10000; a second press at 10500 ms is within 800 ms and ends the process. A gap of
			// exactly 800 also exits.
			if (secondTime - mLastTime > 800) {
				Toast.makeText(IMainActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				mLastTime = secondTime;
				return true;
			} else {
				System.exit(0);
			}

		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so JPush sees this activity's pause and resume.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

}
