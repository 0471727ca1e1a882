/*
 * Exercises MainActivity and its row buttons against the local FeedServer. The class starts the
 * server once and routes all plain-HTTP traffic through it as a proxy, so the example API host in
 * each Mp3Url reaches it. Each test launches the activity with an item URL and polls until a row
 * or a toast appears. It then reads the row's views, or the intents and download requests its
 * buttons produced.
 */
package ams.android.radiojavandownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ams.android.radiojavandownloader.adapter.FeedListAdapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.FeedServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The feed and its row buttons, against the API stand-in reached through a loopback proxy. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static HttpServer server;

	@BeforeClass
	public static void startApi() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the proxy setting.
		server = FeedServer.start(0);
		// HttpURLConnection honours these JVM-wide properties, so every http request, whatever
		// host it names, arrives here. The server then builds media URLs from the Host header it
		// received.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@AfterClass
	public static void stopApi() {
		server.stop(0);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls at most 200 rounds, each of 50 ms of looper time plus 20 ms of real sleep, about 4
		// s in all, so Volley's threads can deliver. On timeout it returns silently and leaves the
		// caller's asserts to fail.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/** Starts MainActivity as ShareListenerActivity does and waits for its list or its toast. */
	private static Activity show(String item) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("Mp3Url", "http://api-host.example/api/RadioJavan/" + item);
		Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list);
		// Either a row or a toast ends the wait, so error cases return as soon as the toast is
		// shown.
		waitFor(() -> list.getChildCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
		return activity;
	}

	private static View row(Activity activity) {
		return ((ListView) activity.findViewById(R.id.list)).getChildAt(0);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static File musicFile(String name) {
		// The directory is created on demand so tests can place or expect files under the public
		// music folder.
		File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		music.mkdirs();
		return new File(music, name);
	}

	@Test
	public void listsTheItemFromTheApi() throws Exception {
		View row = row(show("sample-song/0"));
		assertEquals("Sample Song", text(row, R.id.songName));
		assertEquals("Sample Artist", text(row, R.id.artistName));
		assertEquals("0 Download", text(row, R.id.downloadCount));
		assertEquals("1.50 MB", text(row, R.id.fileSize));
		ImageView main = (ImageView) row.findViewById(R.id.imgMain);
		assertEquals(View.VISIBLE, main.getVisibility());
		// The main image comes by a separate request through the image loader, so it is waited for
		// after the row appears.
		waitFor(() -> main.getDrawable() != null);
		assertNotNull(main.getDrawable());

		// An item without an image gets a null imageurl from the server, and its row hides the
		// main image view.
		row = row(show("sample-clip/2"));
		assertEquals("5.00 MB", text(row, R.id.fileSize));
		assertEquals(View.GONE, row.findViewById(R.id.imgMain).getVisibility());
	}

	@Test
	public void unknownItemShowsError() throws Exception {
		// The server answers an unknown slug with 404, which reaches the error listener, so no row
		// is added.
		assertNull(row(show("no-such-song/0")));
		assertEquals("اشکال در دریافت اطلاعات", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadQueuesTheFileIntoMusic() throws Exception {
		DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.DOWNLOAD_SERVICE);
		row(show("sample-song/0")).findViewById(R.id.btn_download).performClick();
		row(show("sample-clip/2")).findViewById(R.id.btn_download).performClick();
		ShadowDownloadManager.ShadowRequest song = shadowOf(shadowOf(manager).getRequest(0));
		assertEquals("http://api-host.example/media/song.mp3", song.getUri().toString());
		assertEquals("Sample Song", song.getTitle());
		assertEquals("Sample Artist", song.getDescription());
		// The file name joins artist and song with hyphens in place of spaces, and the extension
		// follows the kind: .mp3 for the song, .mp4 for the clip.
		assertEquals(Uri.fromFile(musicFile("Sample-Artist-Sample-Song.mp3")), song.getDestination());
		assertEquals(Uri.fromFile(musicFile("Sample-Singer-Sample-Clip.mp4")),
				shadowOf(shadowOf(manager).getRequest(1)).getDestination());
		assertEquals("در حال دانلود", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadedFileIsNotQueuedAgain() throws Exception {
		// An empty file under the expected name is enough for the row to treat the item as already
		// downloaded.
		musicFile("Sample-Artist-Sample-Song.mp3").createNewFile();
		View row = row(show("sample-song/0"));
		assertEquals("Exist", text(row, R.id.btn_download));
		assertTrue(row.findViewById(R.id.btn_play).isEnabled());
		row.findViewById(R.id.btn_download).performClick();
		DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(0, shadowOf(manager).getRequestCount());
		assertEquals("فایل قبلا دانلود شده است", ShadowToast.getTextOfLatestToast());
	}

	/** Clicks the button on the item's row and returns the intent that the click started. */
	private static Intent click(String item, int button) throws InterruptedException {
		Activity activity = show(item);
		row(activity).findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void playOpensTheMusicFile() throws Exception {
		Intent view = click("sample-song/0", R.id.btn_play);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(musicFile("Sample-Artist-Sample-Song.mp3")), view.getData());
		assertEquals("audio/*", view.getType());
		// The MIME type follows the item kind: audio for the song, video for the clip.
		assertEquals("video/*", click("sample-clip/2", R.id.btn_play).getType());
	}

	@Test
	public void shareSendsTheSongAndItsLink() throws Exception {
		Intent chooser = click("sample-song/0", R.id.btn_share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Sample Song - Sample Artist\n\nhttp://api-host.example/media/song.mp3",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void downloadManagerIsAvailableWhereItsListResolves() {
		Context context = RuntimeEnvironment.getApplication();
		// Availability is false while nothing resolves; registering the downloads list component
		// with a launcher filter turns it true.
		assertFalse(FeedListAdapter.isDownloadManagerAvailable(context));
		ComponentName list = new ComponentName("com.android.providers.downloads.ui",
				"com.android.providers.downloads.ui.DownloadList");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(list);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(list, filter);
		assertTrue(FeedListAdapter.isDownloadManagerAvailable(context));
	}
}
