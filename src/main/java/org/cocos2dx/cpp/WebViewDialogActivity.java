/*
 * Shows a web page over the game as a centered panel at 88% of screen size, with a close button in
 * its corner. onCreate builds a FrameLayout that holds a MyWebView loading AppActivity.webUrl,
 * plus a square button. Every exit goes through removeSelfActivity, which finishes the activity
 * and passes a code to AppActivity.removeWebView: 1 from the button, and 0 or 2 from the web view.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.hf189.mhsc.mi.R;

@SuppressWarnings("deprecation")
public class WebViewDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager m = (WindowManager)getSystemService(Activity.WINDOW_SERVICE);
		// The casts truncate, so a 1920x1080 display gives a 1689x950 panel.
		int width = (int) (m.getDefaultDisplay().getWidth() * 0.88f);
		int height = (int) (m.getDefaultDisplay().getHeight() * 0.88f);

		FrameLayout frameLayout = new FrameLayout(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width , height);
		layoutParams.gravity = Gravity.CENTER;
		addContentView(frameLayout , layoutParams);

		MyWebView webView = new MyWebView(this, this);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.requestFocus();
		webView.loadUrl(AppActivity.webUrl);
		frameLayout.addView(webView);

		Button b = new Button(this);
		b.setBackgroundResource(R.drawable.btn);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		buttonParams.leftMargin=0;
		buttonParams.topMargin=0;
		b.setLayoutParams(buttonParams);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeSelfActivity(1);
			}
		});
		// The button's side is 10% of the panel width, for example 168 px for 1689. It is added
		// after the web view, so it is drawn on top of it.
		frameLayout.addView(b , new LinearLayout.LayoutParams((int)(width * 0.1f) , (int)(width * 0.1f)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so the panel closes only through the button or the web view
		// callbacks.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void removeSelfActivity(int code) {
		// The activity finishes first, and then the game is told the close code.
		finish();
		AppActivity.removeWebView(code);
	}
}
