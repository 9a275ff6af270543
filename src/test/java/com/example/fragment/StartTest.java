/*
 * Starts the app as the launcher would and checks the first screen. The shopping tab must be
 * checked, the home web view must have loaded Constants.HOME_URL over https, and a loading dialog
 * must show until the page reports progress 100. The static helpers launch, webView and setNetwork
 * serve the other test classes. setNetwork changes the application's ConnectivityManager, so a
 * test that turns the network off must turn it back on.
 */
package com.example.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvetor.laochefu.R;
import com.example.tools.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * 启动: 主界面选中商城, 首页加载商城地址, 加载完成前显示加载框
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * 像桌面一样用启动 Intent 打开应用
	 */
	public static IMainActivity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The activity class comes from the package's launcher intent, so this follows whichever
		// activity the manifest marks as the launcher.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// The cast requires the launcher activity to implement IMainActivity.
		IMainActivity activity = (IMainActivity) Robolectric.buildActivity(main, intent).setup().get();
		// Idles the main looper so that work posted during setup, such as the first page load, has
		// already run.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** 当前页面的网页 */
	public static WebView webView(Activity activity, int id) {
		return (WebView) activity.findViewById(id);
	}

	public static void setNetwork(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Connected installs a connected Wi-Fi network; disconnected sets no active network, which
		// IsNetWork reads as offline.
		shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void launcherShowsHomeTab() throws Exception {
		IMainActivity activity = launch();
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_operation);
		RadioButton checked = (RadioButton) activity.findViewById(tabs.getCheckedRadioButtonId());
		WebView home = webView(activity, R.id.wb_home);
		String url = shadowOf(home).getLastLoadedUrl();
		System.out.println("checked tab: " + checked.getText() + ", web view loads: " + url);
		assertEquals("商城", checked.getText().toString());
		assertEquals(Constants.HOME_URL, url);
		assertTrue(url.startsWith("https://"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(home).getWebChromeClient().onProgressChanged(home, 100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
