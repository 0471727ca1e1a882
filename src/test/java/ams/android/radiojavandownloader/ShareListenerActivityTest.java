/*
 * Checks how ShareListenerActivity turns shared text into an API URL. Each case builds a
 * text/plain ACTION_SEND with the text in its clip data and runs only create. The activity must
 * finish at once, having either started MainActivity or shown the error toast.
 */
package ams.android.radiojavandownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareListenerActivityTest {

	/** Shares the text as Android hands it on, and returns what the activity then started. */
	private Intent share(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
		intent.setClipData(ClipData.newPlainText(null, text));
		ShareListenerActivity activity = Robolectric.buildActivity(
				ShareListenerActivity.class, intent).create().get();
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void sharedLinkStartsMainActivityWithTheApiUrlOfItsKind() {
		Intent started = share("Song\n\nhttp://www.radiojavan.com/mp3s/mp3/Artist-Song");
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// The shared link's last path segment becomes the slug, and its section sets the kind
		// appended after it: mp3s gives 0, podcasts 1, videos 2.
		assertEquals("http://api-host.example/api/RadioJavan/Artist-Song/0",
				started.getStringExtra("Mp3Url"));
		assertEquals("http://api-host.example/api/RadioJavan/Show-12/1",
				share("Show\n\nhttp://www.radiojavan.com/podcasts/podcast/Show-12")
						.getStringExtra("Mp3Url"));
		assertEquals("http://api-host.example/api/RadioJavan/Clip/2",
				share("Clip\n\nhttp://www.radiojavan.com/videos/video/Clip")
						.getStringExtra("Mp3Url"));
	}

	@Test
	public void textWithoutBlankLineShowsErrorAndFinishes() {
		// Text without the blank line between title and link cannot be split, so nothing is
		// started and getNextStartedActivity returns null.
		assertNull(share("http://www.radiojavan.com/mp3s/mp3/Artist-Song"));
		assertEquals("اشکال در دریافت اطلاعات", ShadowToast.getTextOfLatestToast());
	}
}
