/*
 * Drives the launcher path end to end under Robolectric. MainActivity started without an extra
 * opens the help pager, and each of its six pages is checked in turn. The last page's two buttons
 * are then clicked, first with no other app installed and then with that app's launcher activity
 * registered in the shadow package manager.
 */
package ams.android.radiojavandownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullScreenViewActivityTest {

	/** The pager's page whose progress shows the given page number. */
	private static View page(ViewPager pager, int number) {
		// Pages are found by their progress value, not by child index, because the pager holds
		// only the current page and its neighbours as children. The helper returns null if the
		// wanted page is not among them.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (((ProgressBar) pager.getChildAt(i).findViewById(R.id.prgState))
					.getProgress() == number)
				return pager.getChildAt(i);
		return null;
	}

	@Test
	public void launcherOpensHelpPagerWhoseLastPageLeadsOn() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent help = shadowOf(main).getNextStartedActivity();
		assertEquals(FullScreenViewActivity.class.getName(), help.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(FullScreenViewActivity.class, help)
				.setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(6, pager.getAdapter().getCount());
		for (int number = 1; number <= 6; number++) {
			pager.setCurrentItem(number - 1, false);
			// Idling the main looper lets the pager lay out the newly current page before it is
			// searched for.
			shadowOf(Looper.getMainLooper()).idle();
			View page = page(pager, number);
			assertEquals(6, ((ProgressBar) page.findViewById(R.id.prgState)).getMax());
			assertNotNull(((ImageView) page.findViewById(R.id.imgDisplay)).getDrawable());
			assertEquals(number == 6 ? View.VISIBLE : View.GONE,
					page.findViewById(R.id.btn_RDJ).getVisibility());
		}
		View last = page(pager, 6);

		last.findViewById(R.id.btn_RDJ).performClick();
		assertEquals("برنامه رادیو جوان نصب نیست", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		last.findViewById(R.id.btn_RDJDownloader).performClick();
		// The other button finishes the pager, which returns to the MainActivity left beneath it.
		assertTrue(activity.isFinishing());

		// Registering a launcher activity under that package makes the same button start it
		// instead of showing the toast.
		ComponentName radio = new ComponentName("com.radiojavan.androidradio", "Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager packageManager = activity.getPackageManager();
		shadowOf(packageManager).addActivityIfNotPresent(radio);
		shadowOf(packageManager).addIntentFilterForActivity(radio, filter);
		last.findViewById(R.id.btn_RDJ).performClick();
		assertEquals(radio, shadowOf(activity).getNextStartedActivity().getComponent());
	}
}
