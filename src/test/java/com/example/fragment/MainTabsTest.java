/*
 * Drives the main screen's tab bar, search field, home-page links and back key on a freshly
 * launched activity. Each check reads the last URL loaded into the home web view after idling the
 * main looper, so loads posted to the looper are counted.
 */
package com.example.fragment;

import static com.example.fragment.StartTest.launch;
import static com.example.fragment.StartTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.calvetor.laochefu.R;
import com.example.tools.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 标签切换, 搜索, 首页链接, 返回键 (二维码按钮见 CaptureActivityTest)
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	private String loadedUrl(IMainActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(webView(activity, R.id.wb_home)).getLastLoadedUrl();
	}

	@Test
	public void tabLoadsItsPage() throws Exception {
		IMainActivity activity = launch();
		// tabs and urls are parallel arrays: the i-th tab must load the i-th address.
		int[] tabs = { R.id.rb_palmtop, R.id.rb_brand, R.id.rb_user };
		String[] urls = { Constants.PALMTOP_URL, Constants.BRAND_URL, Constants.USER_URL };
		for (int i = 0; i < tabs.length; i++) {
			activity.findViewById(tabs[i]).performClick();
			assertEquals(urls[i], loadedUrl(activity));
		}
	}

	@Test
	public void searchLoadsEncodedKeywordAndShowsClearIcon() throws Exception {
		IMainActivity activity = launch();
		EditText search = (EditText) activity.findViewById(R.id.et_clear);
		search.setText("刹车 片");
		// Index 2 is the right drawable, the clear icon that ClearEditText's text watcher sets.
		assertNotNull(search.getCompoundDrawables()[2]);
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Uri.encode turns the space into %20 and the Chinese characters into UTF-8 percent
		// escapes, so the keyword arrives already encoded after HOME_SEARCH.
		assertEquals(Constants.HOME_SEARCH + Uri.encode("刹车 片"), loadedUrl(activity));
		search.setText("");
		assertNull(search.getCompoundDrawables()[2]);
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// An empty keyword still searches and loads HOME_SEARCH with nothing appended.
		assertEquals(Constants.HOME_SEARCH, loadedUrl(activity));
	}

	@Test
	public void homeLinkOpensInPalmtop() throws Exception {
		IMainActivity activity = launch();
		WebView home = webView(activity, R.id.wb_home);
		String link = Constants.HOME_URL + "&act=goods&goods_id=7";
		shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, link);
		assertEquals(link, loadedUrl(activity));
		// A goods link on the home page also switches to the palmtop tab.
		assertTrue(((RadioButton) activity.findViewById(R.id.rb_palmtop)).isChecked());
	}

	@Test
	public void backAsksForSecondPress() throws Exception {
		IMainActivity activity = launch();
		// The first back release is consumed and only prompts; no second press is made here.
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}
}
