package com.meldavan.sanamterikasam.Utility.MultiTouchController;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Transparent view holding pictures (such as the rendered text sticker) that the user moves with
 * one finger and resizes by pinching with two. Later pictures are drawn over earlier ones; a
 * touched picture becomes the current one and comes to the front.
 */
public class PhotoSorterView extends View {
    private static final float MIN_SCALE = 0.2f;
    private static final float MAX_SCALE = 5f;

    private final ArrayList<Img> images = new ArrayList<>();
    /** The selected picture, which touches move and scale. */
    public Img currentImage;
    /** The picture that was selected before currentImage. */
    public Img previousImage;
    /** The picture under the finger while a gesture is in progress, else null. */
    public Img draggedImage;

    private float lastX, lastY, lastSpan;

    public PhotoSorterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A picture drawn centred on its point at its own size times its pinch scale. */
    public static class Img {
        private final Drawable drawable;
        private float centerX, centerY;
        private float scale = 1f;

        Img(Drawable drawable, float centerX, float centerY) {
            this.drawable = drawable;
            this.centerX = centerX;
            this.centerY = centerY;
        }

        private float halfWidth() {
            return drawable.getIntrinsicWidth() * scale / 2;
        }

        private float halfHeight() {
            return drawable.getIntrinsicHeight() * scale / 2;
        }

        boolean contains(float x, float y) {
            return Math.abs(x - centerX) <= halfWidth() && Math.abs(y - centerY) <= halfHeight();
        }

        void draw(Canvas canvas) {
            drawable.setBounds((int) (centerX - halfWidth()), (int) (centerY - halfHeight()),
                    (int) (centerX + halfWidth()), (int) (centerY + halfHeight()));
            drawable.draw(canvas);
        }
    }

    /** Adds the picture centred on (x, y) and makes it the current one. */
    public void addImage(Context context, Drawable drawable, int x, int y) {
        Img img = new Img(drawable, x, y);
        images.add(img);
        previousImage = currentImage;
        currentImage = img;
        invalidate();
    }

    public void removeAllImages() {
        images.clear();
        currentImage = null;
        previousImage = null;
        draggedImage = null;
        invalidate();
    }

    /** Makes img the current picture and draws it over the others; null clears the selection. */
    public void selectImage(Img img) {
        if (img != currentImage) {
            previousImage = currentImage;
            currentImage = img;
        }
        if (img != null && images.remove(img)) {
            images.add(img);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Img img : images) {
            img.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedImage = null;
                for (int i = images.size() - 1; i >= 0; i--) {
                    if (images.get(i).contains(event.getX(), event.getY())) {
                        draggedImage = images.get(i);
                        selectImage(draggedImage);
                        break;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return draggedImage != null;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The focus point and spread start again whenever a finger is added or lifted.
                lastX = focusX(event);
                lastY = focusY(event);
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedImage == null) {
                    return false;
                }
                float x = focusX(event);
                float y = focusY(event);
                draggedImage.centerX += x - lastX;
                draggedImage.centerY += y - lastY;
                if (event.getPointerCount() > 1 && lastSpan > 0) {
                    float newSpan = span(event);
                    draggedImage.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, draggedImage.scale * newSpan / lastSpan));
                    lastSpan = newSpan;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggedImage = null;
                return true;
        }
        return false;
    }

    /** Mean position of the fingers that stay down (a lifting finger is left out). */
    private static float focusX(MotionEvent event) {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (!(event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex())) {
                sum += event.getX(i);
                count++;
            }
        }
        return sum / count;
    }

    private static float focusY(MotionEvent event) {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (!(event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex())) {
                sum += event.getY(i);
                count++;
            }
        }
        return sum / count;
    }

    /** Distance between the first two fingers that stay down, or 0 with fewer than two. */
    private static float span(MotionEvent event) {
        float[] xs = new float[2];
        float[] ys = new float[2];
        int count = 0;
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (!(event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex())) {
                xs[count] = event.getX(i);
                ys[count] = event.getY(i);
                count++;
            }
        }
        return count < 2 ? 0 : (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]);
    }
}
