/*
 * Zoom and pan both live in one Matrix, shown through the MATRIX scale type. fitImage resets it
 * whenever the drawable or the view size changes. A pinch in onScale and a drag in onTouchEvent
 * post their changes onto the matrix, and applyMatrix then corrects the translation. zoom tracks
 * the scale relative to the fitted size so that pinching stays within 1x to 4x.
 */
package com.meldavan.sanamterikasam.CustomClass;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView whose picture starts centred inside the view and can be zoomed by pinching (1x to 4x
 * of that fit) and moved by dragging, without leaving a gap at a side the picture could cover.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * 1 means fitted. The value is kept between 1 and MAX_ZOOM.
     */
    private float zoom = 1f;
    private float lastX, lastY;
    /**
     * -1 means no finger is down.
     */
    private int activePointerId = -1;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so that zoom stays in range. For example, at zoom 3.5 a
                // factor of 1.5 is cut to 4 / 3.5 ≈ 1.14, and zoom ends at 4. Scaling about the
                // focus keeps the point between the fingers in place.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Before the first layout the size is 0, so fitImage returns and onSizeChanged fits the
        // image later.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Centres the picture inside the view at the largest size that fits. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Drawables with no intrinsic size, which report -1, cannot be fitted and keep the current
        // matrix.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        imageMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // zoom is reset because the new fit is the 1x reference.
        zoom = 1f;
        setImageMatrix(imageMatrix);
    }

    /** Keeps the picture covering the view where it is large enough, else centred, then shows it. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The drawable's rectangle is mapped through the matrix to find where the picture
        // currently sits in the view.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(bounds);
        float dx = 0, dy = 0;
        // For example, in a 1000px wide view a 600px picture at left 100 gets dx 200 - 100 = 100,
        // so it ends up centred at 200. A wider picture has an edge that moved inward pulled back
        // out to the border.
        if (bounds.width() <= getWidth()) {
            dx = (getWidth() - bounds.width()) / 2 - bounds.left;
        } else if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < getWidth()) {
            dx = getWidth() - bounds.right;
        }
        if (bounds.height() <= getHeight()) {
            dy = (getHeight() - bounds.height()) / 2 - bounds.top;
        } else if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, and its isInProgress blocks panning during a
        // pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(activePointerId);
                // index is -1 when the tracked pointer is missing from this event. The last
                // position is still updated during a pinch, so a pan after the pinch does not
                // jump.
                if (index >= 0 && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX(index) - lastX, event.getY(index) - lastY);
                    applyMatrix();
                }
                if (index >= 0) {
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int upIndex = event.getActionIndex();
                if (event.getPointerId(upIndex) == activePointerId) {
                    // When the tracked finger lifts, tracking moves to the other pointer: index 0,
                    // or 1 if pointer 0 was the one lifted.
                    int newIndex = upIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
        }
        // Always true, so the view keeps receiving the rest of every gesture.
        return true;
    }
}
