package ams.android.radiojavandownloader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ShareListenerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_listener);

		Intent intent = getIntent();
		try {
			// Any failure here goes to the catch below and shows the error toast: no clip data, an
			// empty clip, or first-item text that is not a String.
			String data = (String) intent.getClipData().getItemAt(0).getText();
			// Keeps the part after the first blank line. If the text has no blank line, index 1 is
			// out of range and the catch handles it.
			data = data.split("\n\n")[1];
			// A secure link is read as its plain http form, so both schemes map the same way.
			data = data.replace("https://www.radiojavan.com/", "http://www.radiojavan.com/");
			// The appended suffix marks the kind: 0 mp3, 1 podcast, 2 video. Text matching none of
			// these is passed on with no suffix.
			if (data.contains("podcasts/podcast")) {
				data = data
						.replace("http://www.radiojavan.com/podcasts/podcast",
								"http://api-host.example/api/RadioJavan");
				data = data + "/1";
			} else if (data.contains("mp3s/mp3")){
				data = data.replace("http://www.radiojavan.com/mp3s/mp3",
						"http://api-host.example/api/RadioJavan");
				data = data + "/0";
			} else if (data.contains("videos/video")){
				data = data.replace("http://www.radiojavan.com/videos/video",
						"http://api-host.example/api/RadioJavan");
				data = data + "/2";
			}
			Intent sintent = new Intent(getApplicationContext(),
					MainActivity.class);
			sintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			sintent.putExtra("Mp3Url", data);
			startActivity(sintent);
			finish();
		} catch (Exception ex) {
			Toast.makeText(this, "اشکال در دریافت اطلاعات", Toast.LENGTH_LONG)
					.show();
			finish();
		}
	}
}
