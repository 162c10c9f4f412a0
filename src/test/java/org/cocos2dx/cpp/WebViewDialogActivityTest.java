/*
 * Opens WebViewDialogActivity through Example.open on a 1920x1080 dp mdpi screen, then checks its
 * layout, its WebView settings and each way it closes. Before each test, System.out is swapped for
 * a buffer so assertClosedWith can read the removeWebView line that AppActivity prints, and
 * restore puts the real stream back afterwards. The close codes checked are 1 for the button, 0
 * for a confirmed alert and 2 for a load error.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.hf189.mhsc.mi.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class WebViewDialogActivityTest {

	private static final String URL = "https://example.com/";
	/**
	 * Kept so restore can put the real stream back; without it, later tests would keep printing
	 * into this test's buffer.
	 */
	private final PrintStream _stdout = System.out;
	private final ByteArrayOutputStream _out = new ByteArrayOutputStream();
	private WebViewDialogActivity _dialog;
	private ViewGroup _frame;
	private MyWebView _webView;

	@Before
	public void open() {
		_dialog = Example.open(URL);
		_frame = Example.frame(_dialog);
		_webView = (MyWebView) _frame.getChildAt(0);
		// Swapped after open, so the buffer holds only what the test body prints; autoflush makes
		// each println reach the buffer at once.
		System.setOut(new PrintStream(_out, true));
	}

	@After
	public void restore() {
		System.setOut(_stdout);
	}

	/**
	 * Reads margins and size from the FrameLayout params as "left,top WxH", for example "10,20
	 * 300x200".
	 */
	private static String rect(View view) {
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view.getLayoutParams();
		return p.leftMargin + "," + p.topMargin + " " + p.width + "x" + p.height;
	}

	private void assertClosedWith(int code) {
		assertTrue(_dialog.isFinishing());
		// endsWith requires the close line to be the last thing printed.
		assertTrue(_out.toString().endsWith("removeWebView: " + code + "\n"));
		assertNull(AppActivity.webUrl);
	}

	@Test
	public void startsAsTheLauncherActivity() {
		assertEquals(AppActivity.class.getName(), _dialog.getPackageManager()
				.getLaunchIntentForPackage(_dialog.getPackageName()).getComponent().getClassName());
	}

	@Test
	public void opensThePageInACentredFrame() {
		assertEquals(URL, shadowOf(_webView).getLastLoadedUrl());
		// At mdpi one dp is one pixel, so the frame covers 1689 of 1920 and 950 of 1080 pixels,
		// about 88% each way. Its margins stay zero because gravity centres it.
		assertEquals("0,0 1689x950", rect(_frame));
		assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) _frame.getLayoutParams()).gravity);
		assertTrue(_webView.getSettings().getJavaScriptEnabled());
		assertTrue(_webView.getSettings().getDomStorageEnabled());
		// false means the WebViewClient lets the WebView itself follow links on the page.
		assertFalse(shadowOf(_webView).getWebViewClient().shouldOverrideUrlLoading(_webView, URL + "a"));
	}

	@Test
	public void theButtonClosesAndBackDoesNot() {
		// Both halves of a back press are sent, yet the dialog must still be open afterwards.
		_dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		_dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(_dialog.isFinishing());

		View button = _frame.getChildAt(1);
		assertEquals("0,0 168x168", rect(button));
		assertEquals(R.drawable.btn, shadowOf(button.getBackground()).getCreatedFromResId());
		button.performClick();
		assertClosedWith(1);
	}

	@Test
	public void anAlertClosesOnConfirm() {
		shadowOf(_webView).getWebChromeClient().onJsAlert(_webView, URL, "hello", null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(alert).getTitle().toString());
		assertEquals("hello", shadowOf(alert).getMessage().toString());
		assertFalse(shadowOf(alert).isCancelable());
		assertEquals("确认", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work queued by the click before the close is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertClosedWith(0);
	}

	@Test
	public void aLoadErrorClosesWithAToast() {
		// -2 is WebViewClient.ERROR_HOST_LOOKUP.
		shadowOf(_webView).getWebViewClient().onReceivedError(_webView, -2, "no host", URL);
		assertEquals("加载网页失败", ShadowToast.getTextOfLatestToast());
		assertClosedWith(2);
	}

	@Test
	public void setWebViewRectPlacesTheView() {
		// The arguments are left, top, width and height, in the order rect reads them back.
		_webView.setWebViewRect(10, 20, 300, 200);
		assertEquals("10,20 300x200", rect(_webView));
	}
}
