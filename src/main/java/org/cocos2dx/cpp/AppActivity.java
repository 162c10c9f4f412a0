package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 游戏的Activity，游戏从这里打开网页
 */
public class AppActivity extends Activity {

	public static String webUrl = null;
	private static AppActivity _instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_instance = this;
	}

	// Called by the game: shows the page in a WebViewDialogActivity over the game.
	public static void openWebView(String url) {
		webUrl = url;
		_instance.startActivity(new Intent(_instance, WebViewDialogActivity.class));
	}

	// Tells how the page closed (codes in WebViewDialogActivity.removeSelfActivity); the shipped
	// game hands the code on to its native side.
	public static void removeWebView(int code) {
		webUrl = null;
		System.out.println("removeWebView: " + code);
	}
}
