/*
 * Fills list rows from a list of FeedItem objects and wires each row's download, play and share
 * buttons. getView binds text and images through the shared Volley ImageLoader. It derives a file
 * name from artist and song and looks for that name in the public Music folder to decide which
 * buttons are enabled. Download queues the link with the system DownloadManager into that same
 * folder, so a later redraw finds the name and marks the row as existing. An interstitial ad,
 * loaded once in the constructor, is shown before each new download if it is ready by then.
 */
package ams.android.radiojavandownloader.adapter;

import ams.android.radiojavandownloader.AppController;
import ams.android.radiojavandownloader.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.List;

@SuppressLint("InflateParams")
public class FeedListAdapter extends BaseAdapter {
	/**
	 * Taken from the app-wide controller when the adapter is built; getView fetches it again if it
	 * is still null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private Activity activity;
	private InterstitialAd interstitial;
	private LayoutInflater inflater;
	private List<FeedItem> feedItems;
	private AdRequest adRequest;
	/**
	 * Scratch fields shared by getView and every click listener. Each handler overwrites them
	 * before use, so they only hold the most recently touched row.
	 */
	private String mp3url;
	private String songName;
	private String artistName;
	private String imageUrl;

	/**
	 * The ad starts loading at construction so it may be ready by the first download click.
	 */
	public FeedListAdapter(Activity activity, List<FeedItem> feedItems) {
		this.activity = activity;
		this.feedItems = feedItems;
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(AD_UNIT_ID);
		adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	@Override
	public int getCount() {
		return feedItems.size();
	}

	@Override
	public Object getItem(int location) {
		return feedItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Row id is the list position itself, not FeedItem's id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		mp3url = "";
		songName = "";
		artistName = "";
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row view is reused as it is. Every text, image visibility, listener and
		// button state below is set again, so nothing from its earlier row remains.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.feed_item, null);
		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		// getting variables
		TextView txt_songName = (TextView) convertView
				.findViewById(R.id.songName);
		TextView txt_artistName = (TextView) convertView
				.findViewById(R.id.artistName);
		TextView txt_count = (TextView) convertView
				.findViewById(R.id.downloadCount);
		TextView txt_fileSize = (TextView) convertView
				.findViewById(R.id.fileSize);

		NetworkImageView imgThumb = (NetworkImageView) convertView
				.findViewById(R.id.imgThumb);
		FeedImageView imgMain = (FeedImageView) convertView
				.findViewById(R.id.imgMain);
		final Button btnDownload = (Button) convertView
				.findViewById(R.id.btn_download);
		final Button btnPlay = (Button) convertView.findViewById(R.id.btn_play);
		final Button btnShare = (Button) convertView
				.findViewById(R.id.btn_share);

		FeedItem item = feedItems.get(position);
		// main items
		txt_songName.setText(item.getSongName());
		txt_artistName.setText(item.getArtistName());
		txt_count.setText(item.getCount() + " Download");
		// The size text holds bytes. For example, "5242880" gives 5242880 / 1024 / 1024 = 5.00 MB.
		// A non-numeric value throws NumberFormatException out of getView.
		String fileSize = String.format(
				"%.2f MB",
				Float.parseFloat(item.getFileSize()) / 1024 / 1024);
		txt_fileSize.setText(fileSize);
		// image thumb
		imgThumb.setImageUrl(item.getImageURLThumb(), imageLoader);
		// image main
		if (item.getImageURL() != null) {
			imgMain.setImageUrl(item.getImageURL(), imageLoader);
			imgMain.setVisibility(View.VISIBLE);
			// Both callbacks are empty, so load success or failure changes nothing in the row.
			imgMain.setResponseObserver(new FeedImageView.ResponseObserver() {
				@Override
				public void onError() {
				}

				@Override
				public void onSuccess() {
				}
			});
		} else {
			imgMain.setVisibility(View.GONE);
		}
		// btn download click
		btnDownload.setTag(position);
		btnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String filename = "";
				int pos = (Integer) v.getTag();
				String type = "M";
				mp3url = feedItems.get(pos).getMp3URL();
				// A link ending in mp4 marks a video; anything else counts as audio. The name
				// joins artist and song with spaces turned into hyphens. For example, artist "A B"
				// and song "C D" give A-B-C-D.mp3.
				if (mp3url.endsWith("mp4"))
					type = "V";
				songName = feedItems.get(pos).getSongName();
				artistName = feedItems.get(pos).getArtistName();
				if (type == "M")
					filename = artistName.replace(' ', '-') + "-"
							+ songName.replace(' ', '-') + ".mp3";
				else
					filename = artistName.replace(' ', '-') + "-"
							+ songName.replace(' ', '-') + ".mp4";
				// A download starts only for a name not yet in the Music folder. The ad is shown
				// first if ready, then the request is queued.
				if (!checkFileExist(filename)) {
					displayInterstitial();
					downloadFile(mp3url, songName, artistName, filename);
					Toast.makeText(activity, "در حال دانلود",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity, "فایل قبلا دانلود شده است",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		// btn play click
		btnPlay.setTag(position);
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String filename = "";
				int pos = (Integer) v.getTag();
				String type = "M";
				mp3url = feedItems.get(pos).getMp3URL();
				if (mp3url.endsWith("mp4"))
					type = "V";
				songName = feedItems.get(pos).getSongName();
				artistName = feedItems.get(pos).getArtistName();
				if (type == "M")
					filename = artistName.replace(' ', '-') + "-"
							+ songName.replace(' ', '-') + ".mp3";
				else
					filename = artistName.replace(' ', '-') + "-"
							+ songName.replace(' ', '-') + ".mp4";
				// Opens the file at the same Music-folder path that downloadFile writes to, typed
				// as audio or video from the link ending. getView enables this button only when
				// that file existed at draw time.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				String pathMusic = Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_MUSIC).getAbsolutePath();
				File file = new File(pathMusic + "/" + filename);
				if (type == "M")
					intent.setDataAndType(Uri.fromFile(file), "audio/*");
				else
					intent.setDataAndType(Uri.fromFile(file), "video/*");
				activity.startActivity(intent);
			}
		});
		// btn share click
		btnShare.setTag(position);
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();
				mp3url = feedItems.get(pos).getMp3URL();
				songName = feedItems.get(pos).getSongName();
				artistName = feedItems.get(pos).getArtistName();
				imageUrl = feedItems.get(pos).getImageURL();
				// The text takes the form ShareListenerActivity reads: words, a blank line, the link.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				// For example, song "C D", artist "A B" and link L give "C D - A B", a blank line,
				// then L.
				intent.putExtra(Intent.EXTRA_TEXT, songName + " - " + artistName
						+ "\n\n" + mp3url);
				activity.startActivity(Intent.createChooser(intent, "Share"));
			}
		});
		// Repeats the click handlers' naming rule for this row, so the button states match whether
		// the file is already on disk.
		String type = "M";
		mp3url = feedItems.get(position).getMp3URL();
		if (mp3url.endsWith("mp4"))
			type = "V";
		songName = feedItems.get(position).getSongName();
		artistName = feedItems.get(position).getArtistName();
		String filename = "";
		if (type == "M")
			filename = artistName.replace(' ', '-') + "-"
					+ songName.replace(' ', '-') + ".mp3";
		else
			filename = artistName.replace(' ', '-') + "-"
					+ songName.replace(' ', '-') + ".mp4";
		// If the file is missing, only Download works. If it is present, only Play works and
		// Download reads Exist. The check runs each time the row is drawn, so a finished download
		// shows only after the list redraws.
		if (!checkFileExist(filename)) {
			btnDownload.setEnabled(true);
			btnPlay.setEnabled(false);
			btnPlay.setText("Play");
			btnDownload.setText("Download");
		} else {
			btnDownload.setEnabled(false);
			btnPlay.setEnabled(true);
			btnPlay.setText("Play");
			btnDownload.setText("Exist");
		}

		return convertView;
	}

	/**
	 * Shows the ad only if loading has finished. Otherwise the click goes on without an ad, and
	 * nothing in this class loads another one.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded())
			interstitial.show();
	}

	/**
	 * The title shows the song and the description shows the artist. The file lands in the public
	 * Music folder under the given name, the same place checkFileExist and the play button look.
	 */
	private void downloadFile(String url, String title, String info,
			String filename) {
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(url));
		request.setDescription(info);
		request.setTitle(title);
		request.setVisibleInDownloadsUi(true);
		// Media scanning and a visible progress notification are requested only from Honeycomb on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		}
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC,
				filename);
		DownloadManager manager = (DownloadManager) activity
				.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
	}

	/**
	 * Only the existence of a file with that name counts; its size and content are not checked.
	 */
	private boolean checkFileExist(String filename) {
		String pathMusic = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_MUSIC).getAbsolutePath();
		File file = new File(pathMusic + "/" + filename);
		return file.exists();
	}

	/**
	 * Returns true only on API 9 or later when the system downloads list activity resolves. Any
	 * exception during the lookup gives false.
	 */
	public static boolean isDownloadManagerAvailable(Context context) {
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				return false;
			}
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setClassName("com.android.providers.downloads.ui",
					"com.android.providers.downloads.ui.DownloadList");
			List<ResolveInfo> list = context.getPackageManager()
					.queryIntentActivities(intent,
							PackageManager.MATCH_DEFAULT_ONLY);
			return list.size() > 0;
		} catch (Exception e) {
			return false;
		}
	}
}
