package ams.android.radiojavandownloader.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * An ImageView that loads its bitmap from a URL through the ImageLoader and tells the observer
 * whether it came.
 */
public class FeedImageView extends ImageView {

	public interface ResponseObserver {
		public void onError();

		public void onSuccess();
	}

	private ResponseObserver mObserver;

	public FeedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setResponseObserver(ResponseObserver observer) {
		mObserver = observer;
	}

	public void setImageUrl(String url, ImageLoader imageLoader) {
		imageLoader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response,
					boolean isImmediate) {
				// An immediate answer without a bitmap means the request is still on its way.
				if (response.getBitmap() == null)
					return;
				setImageBitmap(response.getBitmap());
				if (mObserver != null)
					mObserver.onSuccess();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (mObserver != null)
					mObserver.onError();
			}
		});
	}
}
