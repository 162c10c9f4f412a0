/*
 * Checks under Robolectric that the FileProvider registered for the authority below gives a
 * readable content URI for a file in the app's files directory and refuses a file in the cache
 * directory.
 */
package com.misatix.fileprovider;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class V8FileProviderTest {

	private static final String AUTHORITY = "cn.hf189.mhsc.mi.fileprovider";

	@Test
	public void sharesTheAppsFilesOnly() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = new File(context.getFilesDir(), "a.txt");
		Files.write(file.toPath(), "hello".getBytes());
		Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
		assertEquals("content", uri.getScheme());
		assertEquals("text/plain", context.getContentResolver().getType(uri));
		byte[] bytes = new byte[16];
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			// read fills at most 16 bytes and returns how many it read, here 5 for "hello", so
			// only those bytes become the string.
			assertEquals("hello", new String(bytes, 0, in.read(bytes)));
		}
		File outside = new File(context.getCacheDir(), "b.txt");
		// getUriForFile throws when none of the provider's configured paths covers the file, and
		// the test expects the cache directory to be uncovered.
		assertThrows(IllegalArgumentException.class, () -> FileProvider.getUriForFile(context, AUTHORITY, outside));
	}
}
