/*
 * onCreate reads the extras, decodes a reduced-size copy of the picture and passes it to CropView
 * together with the width/height ratio. CropView fits the picture into its bounds and keeps the
 * crop frame in view coordinates, and touches change only that frame. On Crop, saveCrop asks
 * CropView to map the frame back to bitmap pixels, then writes the result over the source file.
 * The first layout happens only after the view has a size and a bitmap, whichever comes later.
 */
package com.meldavan.sanamterikasam.Utility.CropUtills;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop screen. It shows the picture at the extra image-path with a crop frame of the ratio
 * aspectX:aspectY (square by default) that the user moves by dragging inside it and resizes by
 * dragging near its lower right corner. Crop writes the framed part back over the same file and
 * returns RESULT_OK; Cancel or back returns RESULT_CANCELED and leaves the file as it was.
 */
public class CropImage extends ThemedActivity {
    /**
     * The largest side, in pixels, that decodeSampled allows in the decoded bitmap.
     */
    private static final int maxImageSide = 2048;
    private String imagePath;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        imagePath = getIntent().getStringExtra("image-path");
        // The ratio is computed in float, so aspectX=16 and aspectY=9 give about 1.78, not the
        // integer 1.
        int aspectX = getIntent().getIntExtra("aspectX", 1);
        int aspectY = getIntent().getIntExtra("aspectY", 1);
        // If the path is missing or decoding fails, finish runs without setResult, so the caller
        // gets the default RESULT_CANCELED.
        Bitmap bitmap = imagePath == null ? null : decodeSampled(imagePath);
        if (bitmap == null) {
            finish();
            return;
        }
        cropView = findViewById(R.id.crop_view);
        cropView.setImage(bitmap, (float) aspectX / aspectY);

        findViewById(R.id.btn_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_crop_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    /** Decodes the file, halving its size until neither side is over maxImageSide. */
    private Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // inSampleSize doubles until both reduced sides fit. A 5000x3000 file goes 1 → 2 (2500 is
        // still over 2048) → 4, giving about 1250x750. If the file cannot be decoded, the second
        // decode returns null, and onCreate handles that case.
        while (options.outWidth / options.inSampleSize > maxImageSide || options.outHeight / options.inSampleSize > maxImageSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void saveCrop() {
        Bitmap cropped = cropView.getCroppedBitmap();
        // Any path not ending in ".png" is written as JPEG. The quality of 90 affects JPEG only.
        Bitmap.CompressFormat format = imagePath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try {
            // Opening the stream truncates the file, so the cropped picture replaces the original
            // in place.
            FileOutputStream out = new FileOutputStream(imagePath);
            try {
                cropped.compress(format, 90, out);
            } finally {
                out.close();
            }
            // Reached only when compress and close raise no IOException. Otherwise the result
            // stays RESULT_CANCELED, but finish still runs.
            setResult(RESULT_OK);
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Shows the picture fitted inside the view, dims it outside the crop frame and lets the user
     * move and resize the frame, whose width/height ratio stays fixed.
     */
    public static class CropView extends View {
        private Bitmap bitmap;
        private float aspect = 1f;
        /**
         * Both rectangles are in view coordinates: imageRect is where the picture is drawn, and
         * cropRect must stay inside it.
         */
        private final RectF imageRect = new RectF();
        private final RectF cropRect = new RectF();
        private final Paint dimPaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * lastX and lastY hold the previous touch point for move deltas. resizing is decided at
         * ACTION_DOWN and holds for the whole gesture.
         */
        private float lastX, lastY;
        private boolean resizing;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // A translucent black (alpha 0x99 out of 0xFF, about 60%) that darkens the area
            // outside the frame.
            dimPaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            // A 3dp stroke converted to pixels through the screen density.
            framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        }

        void setImage(Bitmap bitmap, float aspect) {
            this.bitmap = bitmap;
            this.aspect = aspect;
            layoutImage();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Each size change runs layoutImage again, which resets the frame to its centred start
            // and discards the user's adjustments.
            layoutImage();
        }

        /** Fits the picture in the view and starts with the largest centred frame. */
        private void layoutImage() {
            // Needs both a bitmap and a non-zero size, so whichever of setImage and onSizeChanged
            // comes second performs the layout.
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            // Fits the picture inside the view. For a 1080x1920 view and a 2000x1000 bitmap, scale
            // = min(0.54, 1.92) = 0.54, which gives a 1080x540 picture with its top at 690. With
            // aspect 1, the frame is then min(1080, 540) = 540 square.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            float cropW = Math.min(w, h * aspect);
            float cropH = cropW / aspect;
            cropRect.set(imageRect.centerX() - cropW / 2, imageRect.centerY() - cropH / 2,
                    imageRect.centerX() + cropW / 2, imageRect.centerY() + cropH / 2);
        }

        Bitmap getCroppedBitmap() {
            // View-to-bitmap factor, taken from the width alone because fitting scales both axes
            // equally. A 2000-pixel bitmap shown 1080 wide gives about 1.85.
            float scale = bitmap.getWidth() / imageRect.width();
            // Rounding can push the rectangle past the bitmap edges, so these clamps keep it
            // inside. The final Math.max(1, ...) keeps width and height positive, which
            // createBitmap requires.
            int left = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
            int top = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
            int width = Math.min(bitmap.getWidth() - left, Math.round(cropRect.width() * scale));
            int height = Math.min(bitmap.getHeight() - top, Math.round(cropRect.height() * scale));
            return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) {
                return;
            }
            canvas.drawBitmap(bitmap, null, imageRect, null);
            // Four dim bands surround the frame. The top and bottom bands span the full picture
            // width, and the side bands cover only the frame's height, so no area is darkened
            // twice.
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint);
            canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint);
            canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
            canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint);
            canvas.drawRect(cropRect, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The resize zone is a quarter of the frame's longer side around its lower
                    // right corner. For a 400-pixel frame, a touch within 100 pixels of that
                    // corner on both axes resizes.
                    float corner = Math.max(cropRect.width(), cropRect.height()) / 4;
                    resizing = Math.abs(x - cropRect.right) < corner && Math.abs(y - cropRect.bottom) < corner;
                    lastX = x;
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (resizing) {
                        // The new width is the finger's x minus the frame's left edge, so the
                        // top-left corner stays fixed and the height follows from the ratio.
                        resize(x - cropRect.left);
                    } else {
                        move(x - lastX, y - lastY);
                    }
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
            }
            // ACTION_UP, ACTION_CANCEL and other actions are consumed with no change. resizing
            // keeps its value until the next ACTION_DOWN.
            return true;
        }

        /** Sets the frame width (the height follows the ratio), kept inside the picture. */
        private void resize(float width) {
            // The smallest width is a fifth of the largest frame the picture can hold. The largest
            // width is limited by the room to the right and by the room below times the ratio. For
            // example, with 300 pixels below the frame and aspect 1, the width cannot exceed 300.
            float minWidth = Math.min(imageRect.width(), imageRect.height() * aspect) / 5;
            float maxWidth = Math.min(imageRect.right - cropRect.left, (imageRect.bottom - cropRect.top) * aspect);
            width = Math.max(minWidth, Math.min(maxWidth, width));
            cropRect.right = cropRect.left + width;
            cropRect.bottom = cropRect.top + width / aspect;
        }

        private void move(float dx, float dy) {
            // Each delta is clamped between the room on one side (zero or less) and the room on
            // the other side (zero or more). A fast drag therefore stops exactly at the edge
            // instead of short of it: 20 pixels of room and dx = 50 moves the frame by 20.
            dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
            dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
        }
    }
}
