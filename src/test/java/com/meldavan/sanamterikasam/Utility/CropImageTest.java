/*
 * Drives the crop screen twice on one PNG file, Cancel first and then Save, checking the activity
 * result and the file after each. The photo is 300x200, with 50-pixel red and blue bands at its
 * left and right edges and green between them. A centred 200x200 square starts at x = (300 - 200)
 * / 2 = 50 and so covers only green, while any off-centre crop would bring red or blue into a
 * corner. Cancel must leave the file byte-identical, so that Save starts from the same photo.
 */
package com.meldavan.sanamterikasam.Utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Utility.CropUtills.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The crop screen as PhotoActivity and BirthdayCardActivity open it: the square crop is written back over image-path. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CropImageTest {

    /** Crop saves the centred square of a wide photo over the file and answers RESULT_OK; Cancel leaves the file and answers RESULT_CANCELED. */
    @Test
    public void cropWritesTheSquareBackAndCancelKeepsThePhoto() throws Exception {
        File photo = new File(Screens.context().getCacheDir(), "photo.png");
        Bitmap wide = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.GREEN);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 50; x++) {
                wide.setPixel(x, y, Color.RED);
                wide.setPixel(250 + x, y, Color.BLUE);
            }
        }
        // PNG is lossless, so the exact band colours survive the round trip; the quality argument
        // has no effect for PNG.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The raw bytes are kept so the Cancel check can prove that the file was not rewritten at
        // all, not merely that it decodes to similar pixels.
        byte[] original = Files.readAllBytes(photo.toPath());

        CropImage cancelled = launch(photo);
        cancelled.findViewById(R.id.btn_crop_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertArrayEquals(original, Files.readAllBytes(photo.toPath()));

        CropImage crop = launch(photo);
        crop.findViewById(R.id.btn_crop_save).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The saved square is read back from the same path, since Save overwrites the source file
        // rather than writing a new one.
        Bitmap square = BitmapFactory.decodeFile(photo.getPath());
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        // Near-corner probes. A crop starting at x = 0 would make (1,1) red, and one starting at x
        // = 100 would put (198,198) on source column 298, which is blue.
        assertEquals(Color.GREEN, square.getPixel(1, 1));
        assertEquals(Color.GREEN, square.getPixel(198, 198));
    }

    private static CropImage launch(File photo) throws Exception {
        Intent intent = new Intent(Screens.context(), CropImage.class);
        // The image path is both the source and the destination of the crop. aspectX and aspectY
        // of 1 ask for a square, and scale is passed as the calling screens pass it.
        intent.putExtra("image-path", photo.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        CropImage activity = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        Screens.waitFor(() -> true);
        return activity;
    }
}
