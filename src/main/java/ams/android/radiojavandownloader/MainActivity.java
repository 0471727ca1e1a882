/*
 * Fetches one item's JSON array through the shared Volley queue and shows it in a ListView.
 * onCreate binds FeedListAdapter to feedItems and then queues the request. The response listener
 * appends each parsed object to that same list and then tells the adapter to redraw. A network
 * error and a missing or mistyped field both end in the same error toast.
 */
package ams.android.radiojavandownloader;

import ams.android.radiojavandownloader.adapter.FeedItem;
import ams.android.radiojavandownloader.adapter.FeedListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the item whose API URL ShareListenerActivity hands on as "Mp3Url". Started from the
 * launcher, without that extra, it opens the help pager over itself.
 */
public class MainActivity extends Activity {
	/**
	 * The adapter is built over this very list, so the parse adds rows here and then only has to
	 * notify it.
	 */
	private List<FeedItem> feedItems = new ArrayList<FeedItem>();
	private FeedListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		listAdapter = new FeedListAdapter(this, feedItems);
		((ListView) findViewById(R.id.list)).setAdapter(listAdapter);

		String url = getIntent().getStringExtra("Mp3Url");
		// Without the extra there is nothing to fetch, so the help pager is started instead and no
		// request is queued; this activity stays open beneath it.
		if (url == null) {
			startActivity(new Intent(this, FullScreenViewActivity.class));
			return;
		}
		AppController.getInstance().getRequestQueue().add(
				new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						try {
							parseJsonFeed(response);
						} catch (JSONException e) {
							showError();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showError();
					}
				}));
	}

	private void parseJsonFeed(JSONArray response) throws JSONException {
		// An empty array adds nothing but still notifies the adapter, leaving a blank list and no
		// toast.
		for (int i = 0; i < response.length(); i++) {
			JSONObject item = response.getJSONObject(i);
			// imageurl is null or absent for an item without a main image.
			feedItems.add(new FeedItem(item.getInt("id"), item
					.getString("songname"), item.getString("artistname"), item
					.isNull("imageurl") ? null : item.getString("imageurl"),
					item.getString("imageurlthumb"), item.getString("mp3url"),
					item.getString("description"), item.getString("filesize"),
					item.getString("count")));
		}
		listAdapter.notifyDataSetChanged();
	}

	private void showError() {
		Toast.makeText(this, "اشکال در دریافت اطلاعات", Toast.LENGTH_LONG).show();
	}
}
