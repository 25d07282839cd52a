/*
 * A fluent builder around an AlertDialog.Builder. The title, cancelable flag and negative button
 * go straight through to it, while the initial colour, density, style and positive button wait in
 * fields until build. build makes a ColorDotsView, puts it in the dialog and wires the positive
 * button to read the view's selectedColor when it is pressed. The view turns each dot into an HSV
 * colour from its ring and its place on the ring, draws all dots with a ring around the selected
 * one, and on touch selects the dot nearest the finger.
 */
package com.meldavan.sanamterikasam.Utility.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.meldavan.sanamterikasam.Utility.colorpicker.ColorPickerConfig;

/**
 * Builds a colour picker dialog: a round field of colour dots (see ColorPickerConfig), where a tap
 * selects a dot, and two buttons. The positive button hands the selected colour to its
 * ColorPickerListener.
 */
public class ColorPickerBuilder {
    /**
     * Ten rings hold 1 + 6 * (1 + 2 + ... + 9) = 1 + 270 = 271 dots.
     */
    private static final int defaultDensity = 10;
    private static final ColorPickerConfig.ColorPickerStyle defaultStyle = ColorPickerConfig.ColorPickerStyle.FLOWER;

    private final Context context;
    private final AlertDialog.Builder dialogBuilder;
    private int initialColor = Color.WHITE;
    private int density = defaultDensity;
    private ColorPickerConfig.ColorPickerStyle pickerStyle = defaultStyle;
    private String positiveText;
    private ColorPickerListener positiveListener;

    private ColorPickerBuilder(Context context) {
        this.context = context;
        dialogBuilder = new AlertDialog.Builder(context);
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder setTitle(String title) {
        dialogBuilder.setTitle(title);
        return this;
    }

    public ColorPickerBuilder setInitialColor(int color) {
        initialColor = color;
        return this;
    }

    /** Sets the style and the density back to their defaults. */
    public ColorPickerBuilder applyDefaults() {
        pickerStyle = defaultStyle;
        density = defaultDensity;
        return this;
    }

    public ColorPickerBuilder setPickerStyle(ColorPickerConfig.ColorPickerStyle style) {
        pickerStyle = style;
        return this;
    }

    /** Number of rings of colour dots, counting the centre dot. */
    public ColorPickerBuilder setDensity(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerBuilder setCancelable(boolean cancelable) {
        dialogBuilder.setCancelable(cancelable);
        return this;
    }

    public ColorPickerBuilder setPositiveButton(String text, ColorPickerListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        dialogBuilder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        // A density below 2 is raised to 2 because colorOf divides by rings - 1. Two rings give
        // the white centre and a single ring of six fully saturated hues.
        final ColorDotsView dotsView = new ColorDotsView(context, Math.max(2, density), initialColor);
        dialogBuilder.setView(dotsView);
        // Without positive text no positive button is added, and any stored listener is left
        // unused.
        if (positiveText != null) {
            dialogBuilder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        // The colour is read from the view at press time, so it is the last one
                        // tapped; the array holds just that colour.
                        positiveListener.onColorSelected(dialog, dotsView.selectedColor, new Integer[]{dotsView.selectedColor});
                    }
                }
            });
        }
        return dialogBuilder.create();
    }

    /**
     * The FLOWER field: ring i holds 6 * i dots (the centre ring one), the hue going round the
     * ring and the saturation rising from 0 at the centre to 1 at the outer ring.
     */
    private static class ColorDotsView extends View {
        private final int rings;
        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;
        /**
         * Package-private so the click listener in build can read it.
         */
        int selectedColor;
        private int selectedRing, selectedDot;

        ColorDotsView(Context context, int rings, int initialColor) {
            super(context);
            this.rings = rings;
            // 280 dp in pixels for this screen; at a density of 2 that is 560 px.
            size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, context.getResources().getDisplayMetrics());
            markPaint.setStyle(Paint.Style.STROKE);
            markPaint.setStrokeWidth(size / 100f);
            markPaint.setColor(Color.DKGRAY);
            // Start on the dot closest to the initial colour's hue and saturation.
            float[] hsv = new float[3];
            Color.colorToHSV(initialColor, hsv);
            // Saturation picks the ring and hue picks the dot. With 10 rings a saturation of 0.5
            // gives round(4.5) = 5, so ring 5 with 30 dots; a hue of 90 then gives round(7.5) = 8.
            // The modulo folds a hue near 360 back to dot 0: hue 355 gives round(29.58) = 30, and
            // 30 % 30 = 0. The initial colour's brightness is dropped, since every dot has value
            // 1.
            selectedRing = Math.round(hsv[1] * (rings - 1));
            selectedDot = selectedRing == 0 ? 0 : Math.round(hsv[0] / 360f * dotCount(selectedRing)) % dotCount(selectedRing);
            selectedColor = colorOf(selectedRing, selectedDot);
        }

        private int dotCount(int ring) {
            return ring == 0 ? 1 : 6 * ring;
        }

        private int colorOf(int ring, int dot) {
            // Hue comes from the dot's share of its ring, saturation from the ring's share of the
            // outermost one, and value is always 1. With 10 rings, dot 9 of ring 3's 18 dots gets
            // hue 180 and saturation 1/3; ring 0 is white.
            return Color.HSVToColor(new float[]{360f * dot / dotCount(ring), (float) ring / (rings - 1), 1f});
        }

        /**
         * Rings share half the width; width serves for both axes because onMeasure makes the view
         * square.
         */
        private float ringSpacing() {
            return getWidth() / 2f / rings;
        }

        private float dotX(int ring, int dot) {
            // Angle 0 lies to the right of centre; subtracting the sine in dotY makes the angle
            // grow counterclockwise on screen, where y grows downwards.
            return getWidth() / 2f + ring * ringSpacing() * (float) Math.cos(2 * Math.PI * dot / dotCount(ring));
        }

        private float dotY(int ring, int dot) {
            return getHeight() / 2f - ring * ringSpacing() * (float) Math.sin(2 * Math.PI * dot / dotCount(ring));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // resolveSize keeps the 280 dp side unless the width spec forces a smaller or exact
            // size. The height spec is ignored, so the view stays square.
            int side = resolveSize(size, widthMeasureSpec);
            setMeasuredDimension(side, side);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A radius of 0.45 spacing leaves a gap of 0.1 spacing between neighbouring rings; the
            // selection mark is 1.2 times that radius.
            float radius = ringSpacing() * 0.45f;
            for (int ring = 0; ring < rings; ring++) {
                for (int dot = 0; dot < dotCount(ring); dot++) {
                    dotPaint.setColor(colorOf(ring, dot));
                    canvas.drawCircle(dotX(ring, dot), dotY(ring, dot), radius, dotPaint);
                }
            }
            canvas.drawCircle(dotX(selectedRing, selectedDot), dotY(selectedRing, selectedDot), radius * 1.2f, markPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                // Nearest dot by squared distance, which needs no square root because it keeps the
                // same order. A touch anywhere, even outside the field, selects some dot.
                float best = Float.MAX_VALUE;
                for (int ring = 0; ring < rings; ring++) {
                    for (int dot = 0; dot < dotCount(ring); dot++) {
                        float dx = event.getX() - dotX(ring, dot);
                        float dy = event.getY() - dotY(ring, dot);
                        if (dx * dx + dy * dy < best) {
                            best = dx * dx + dy * dy;
                            selectedRing = ring;
                            selectedDot = dot;
                        }
                    }
                }
                selectedColor = colorOf(selectedRing, selectedDot);
                invalidate();
            }
            // Returning true for ACTION_DOWN keeps the following MOVE events coming, so dragging
            // keeps changing the selection.
            return true;
        }
    }
}
