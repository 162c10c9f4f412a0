package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start: Robolectric plays Android, this plays the game's native side, which opens a page.
 * mvn -B test -Dtest=Example -Durl=https://example.com/
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class Example {

	// Launches the app as Android does, then opens the page as the game does.
	static WebViewDialogActivity open(String url) {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		AppActivity game = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
		AppActivity.openWebView(url);
		Intent started = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(WebViewDialogActivity.class, started).setup().get();
	}

	// The frame that holds the page and the button.
	static ViewGroup frame(WebViewDialogActivity dialog) {
		return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void run() {
		ViewGroup frame = frame(open(System.getProperty("url")));
		System.out.println("page: " + shadowOf((MyWebView) frame.getChildAt(0)).getLastLoadedUrl());
		System.out.println("frame: " + frame.getLayoutParams().width + "x" + frame.getLayoutParams().height);
	}
}
