/*
 * Pages through a list of drawable resource ids in a ViewPager. Each page inflates one full-screen
 * layout showing the decoded image and a progress bar set to the page number. The page at position
 * 5 also reveals two buttons with images: one launches another installed app by package name and
 * closes this activity, the other only closes it. Pages are added to and removed from the
 * container by the pager's instantiate and destroy calls.
 */
package ams.android.radiojavandownloader.adapter;

import ams.android.radiojavandownloader.R;
import ams.android.radiojavandownloader.helper.TouchImageView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

    private Activity _activity;
    private LayoutInflater inflater;
    /**
     * Drawable resource ids, read by page position.
     */
    private ArrayList<Integer> _imageList;

    // constructor
    public FullScreenImageAdapter(Activity activity,
            ArrayList<Integer> imageList) {
        this._activity = activity;
        this._imageList = imageList;
    }

    @Override
    public int getCount() {
        return this._imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the inflated root view, which this cast requires to be a
        // RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again for every page.
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false and adding the view to the container at the end leaves
        // the pager in charge of attaching it.
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
                container, false);

        TouchImageView imgDisplay = (TouchImageView) viewLayout
                .findViewById(R.id.imgDisplay);
        ProgressBar prgState = (ProgressBar) viewLayout
                .findViewById(R.id.prgState);
        Button btnRDJDownloader = (Button) viewLayout
                .findViewById(R.id.btn_RDJDownloader);
        Button btnRDJ = (Button) viewLayout.findViewById(R.id.btn_RDJ);
        ImageView imgRDJDownloader = (ImageView) viewLayout
                .findViewById(R.id.img_RDJDownloader);
        ImageView imgRDJ = (ImageView) viewLayout.findViewById(R.id.img_RDJ);

        // Decodes at full size with ARGB_8888, four bytes per pixel. For example, a 1080x1920
        // image takes about 8.3 MB per page.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeResource(_activity.getResources(),
                _imageList.get(position), options);
        imgDisplay.setImageBitmap(bitmap);
        
        // The maximum is fixed at 6 whatever the list size, so position 0 shows 1 of 6 and
        // position 5 fills the bar.
        prgState.setMax(6);
        prgState.setProgress(position + 1);
        // The extra buttons appear only on the page at index 5. With fewer than six images they
        // never appear.
        if (position == 5) {
            btnRDJ.setVisibility(View.VISIBLE);
            btnRDJDownloader.setVisibility(View.VISIBLE); // Buttons
            imgRDJ.setVisibility(View.VISIBLE);
            imgRDJDownloader.setVisibility(View.VISIBLE); // Images
            btnRDJ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PackageManager packageManager = _activity
                            .getPackageManager();
                    Intent i;
                    try {
                        // A null launch intent means the package is not installed. Throwing
                        // NameNotFoundException sends that case to the same toast.
                        i = packageManager
                                .getLaunchIntentForPackage("com.radiojavan.androidradio");
                        if (i == null)
                            throw new PackageManager.NameNotFoundException();
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                        // The flags start the other app in a fresh task, and finish then closes
                        // this screen.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        _activity.startActivity(i);
                        _activity.finish();
                    } catch (PackageManager.NameNotFoundException e) {
                        Toast.makeText(_activity,
                                "برنامه رادیو جوان نصب نیست", Toast.LENGTH_SHORT)
                                .show();
                    }
                  }
            });
            btnRDJDownloader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only finishes this activity.
                    _activity.finish();
                }
            });
        }
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for that page.
        container.removeView((RelativeLayout) object);
    }
}
