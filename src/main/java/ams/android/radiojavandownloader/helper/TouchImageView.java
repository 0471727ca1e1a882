/*
 * Zooms the image by pinch. Every touch event goes to a ScaleGestureDetector, whose scale callback
 * multiplies one kept Matrix by the gesture's factor around the fingers' focus point and applies
 * it as the image matrix.
 */
package ams.android.radiojavandownloader.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image zooms with a pinch.
 */
public class TouchImageView extends ImageView {
	private Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// On the first pinch the matrix starts from the one the current scale type
						// produced, so the image does not jump on switching to MATRIX; a factor of
						// 1.1 then enlarges it by 10% around the focus.
						if (getScaleType() != ScaleType.MATRIX) {
							matrix.set(getImageMatrix());
							setScaleType(ScaleType.MATRIX);
						}
						matrix.postScale(detector.getScaleFactor(),
								detector.getScaleFactor(), detector.getFocusX(),
								detector.getFocusY());
						setImageMatrix(matrix);
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		return true;
	}
}
