/*
 * A WebView that keeps page loads inside itself and reports back to the WebViewDialogActivity
 * hosting it. The constructor stores the activity before it calls initWebView, because the
 * database path, the toast and the alert dialog all use that activity. A failed load closes the
 * activity through removeSelfActivity with code 2, and confirming a JavaScript alert closes it
 * with code 0. setWebViewRect places the view by pixel margins inside a FrameLayout parent.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * 打开第三方网页，不再跳转到手机默认浏览器，方便和游戏交互
 */
@SuppressWarnings("deprecation")
class MyWebView extends WebView{

	public MyWebView(Context context,WebViewDialogActivity activity) {
		super(context);
		// This must be assigned before initWebView runs, since that method and its callbacks read
		// _activity.
		_activity = activity;
		initWebView();
	}
	
	private WebViewDialogActivity _activity = null;
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		getSettings().setJavaScriptEnabled(true);
		getSettings().setSupportZoom(false);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		getSettings().setDomStorageEnabled(true);
		getSettings().setDatabaseEnabled(true);
		// Page databases go in the app's private directory named "database".
		String dir = _activity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		getSettings().setDatabasePath(dir);
		setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Toast.makeText(_activity, "加载网页失败", Toast.LENGTH_SHORT).show();
				// Code 2 marks a close caused by a failed load, and the activity finishes right
				// after the toast is queued.
				_activity.removeSelfActivity(2);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps links loading inside this view rather than handing them to
				// an outside browser.
				return false; //WebView本身去处理这个URL
			}

		});

		//网页内部使用Alert 回调 url:访问的页面连接,message 弹出消息，result 用于确认比如确认
		setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
									 JsResult result) {
				System.out.println("onJsAlert: " + message);
				AlertDialog.Builder b = new AlertDialog.Builder(_activity);
				b.setTitle("提示");
				b.setMessage(message);
				// Confirming closes the whole dialog activity with code 0, not just the alert.
				b.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						_activity.removeSelfActivity(0);
					}
				});
				// The alert cannot be dismissed with back or an outside touch, so the confirm
				// button is its only exit.
				b.setCancelable(false);
				b.create().show();
				return true;
			}

		});

	}

	public void setWebViewRect(int x , int y , int width , int height) {
		// The WRAP_CONTENT sizes are replaced just below. For example, (10, 20, 300, 400) gives a
		// 300x400 view placed 10 px from the left and 20 px from the top.
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		frameLayoutParams.leftMargin = x;
		frameLayoutParams.topMargin = y;
		frameLayoutParams.width = width;
		frameLayoutParams.height = height;
		// TOP|LEFT gravity makes the margins count from the parent's top-left corner.
		frameLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		setLayoutParams(frameLayoutParams);
	}
}
