// Stand-in for com.jsibbold:zoomage's ZoomageView (only 1.3.1 is served, built on androidx, a second
// UI framework beside the support library this app uses): an ImageView that zooms with a pinch.
// The zoom (1x..8x) is applied with setScaleX/setScaleY, so it leaves setScaleType alone.
package com.jsibbold.zoomage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ZoomageView extends ImageView {
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 8f;

    private ScaleGestureDetector scaleDetector;
    private float zoom = MIN_ZOOM;

    public ZoomageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                setScaleX(zoom);
                setScaleY(zoom);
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
