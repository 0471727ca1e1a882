/*
 * Shows the help screens as swipeable pages: onCreate inflates the pager layout and hands
 * FullScreenImageAdapter six drawable ids, one page per id in the given order.
 */
package ams.android.radiojavandownloader;

import ams.android.radiojavandownloader.adapter.FullScreenImageAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The help pager: six full-screen images through FullScreenImageAdapter.
 */
public class FullScreenViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_view);
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		// The ids are copied into an ArrayList, a resizable list, since Arrays.asList returns a
		// fixed-size one.
		viewPager.setAdapter(new FullScreenImageAdapter(this,
				new ArrayList<Integer>(Arrays.asList(R.drawable.help1,
						R.drawable.help2, R.drawable.help3, R.drawable.help4,
						R.drawable.help5, R.drawable.help6))));
	}
}
