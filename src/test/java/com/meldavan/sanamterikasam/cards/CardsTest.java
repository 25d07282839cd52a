/*
 * Robolectric tests that drive the card and image screens end to end: the upcoming-birthday list,
 * the birthday card's photo pick and save, the dialogue photo card rendered to a JPEG, the
 * custom-text editor whose choices pass through the TextStyle singleton, the saved-image viewer
 * with long-press delete, and the album grouped by day. Helpers write solid-colour JPEGs into
 * AppConstants.movieCacheDir, list what is there, and fake touches on a RecyclerView. setUp
 * empties that directory before each test, so every file count starts from zero. TextStyle and the
 * database prepared through Screens.tables() are state shared across the app.
 */
package com.meldavan.sanamterikasam.cards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.meldavan.sanamterikasam.Activity.*;
import com.meldavan.sanamterikasam.GetterSetter.ActorModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.TextStyle;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Jobs 45-50: upcoming birthdays, the birthday card, the dialogue photo card, custom text and its colour, saved images and the album by day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CardsTest {
    /**
     * One day in milliseconds (86,400,000). The L suffix keeps the product, and multiples such as
     * 5 * DAY, in long arithmetic when files are back-dated.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = Screens.context();

    @Before
    public void setUp() {
        // Granted before every test so the screens find external-storage writes permitted when
        // they save images.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears files left by earlier tests, which assertions such as exactly one saved file
        // after a save depend on. Only entries directly in the directory are removed, and a
        // non-empty subdirectory would stay because File.delete fails on it.
        for (File f : savedImages()) f.delete();
    }

    /**
     * Creates the parent directories, then writes a 120 x 120 bitmap filled with one colour as a
     * quality-90 JPEG. The File is returned so callers can keep it for later checks or pass it on.
     */
    private static File jpeg(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // try-with-resources closes the stream before returning, so the whole file is on disk when
        // an activity or BitmapFactory reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static File[] savedImages() {
        // listFiles gives null when the directory does not exist yet, as before the first save.
        File[] files = new File(AppConstants.movieCacheDir).listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Fakes a press at the centre of child: holding 1000 ms lets a long press fire, and holding 0
     * ms makes a tap. The list is measured and laid out first so child has real bounds. The main
     * looper is idled during the hold and for 600 ms after release, so posted click and long-press
     * work runs before the caller asserts.
     */
    private static void touch(RecyclerView list, View child, long holdMillis) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        // Centre in the list's coordinates; a child laid out at left 0 with width 360 gives x =
        // 180.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        // The release reuses down time t so it ends the same gesture. Its event time is read after
        // idleFor has advanced the clock by holdMillis.
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void upcomingBirthdaysListThisMonthsActorsAndOpenProfileAndCard() throws Exception {
        Screens.tables();
        ActorModel actor = new ActorModel();
        actor.actorId = 7;
        actor.actorName = "Sameer Khanna";
        // Today's month and day with a fixed year, in the MM/dd/yyyy form the birthday queries
        // read, so the actor falls in the current month's group.
        actor.dateOfBirth = new SimpleDateFormat("MM/dd").format(new Date()) + "/1971";
        new DatabaseHelper(app).insertActor(actor);

        BirthdayTabActivity tabs = Robolectric.buildActivity(BirthdayTabActivity.class).setup().get();
        RecyclerView list = tabs.findViewById(R.id.rv_upcoming_birthday);
        // Lets the adapter's posted work run so the list children exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        String month = new SimpleDateFormat("MMMM").format(new Date());
        // Child 0 is the month header with the full month name; child 1 is the first actor row
        // under it.
        assertEquals(month, ((TextView) list.getChildAt(0).findViewById(R.id.tv_header)).getText().toString());
        View row = list.getChildAt(1);
        assertEquals("Sameer Khanna", ((TextView) row.findViewById(R.id.tv_single_raw)).getText().toString());

        // getNextStartedActivity removes the intent it returns, so the row click and then the
        // photo click are each checked against their own intent, in this order.
        row.performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ActorProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Sameer Khanna", profile.getStringExtra("Actor_name"));
        row.findViewById(R.id.iv_actor).performClick();
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals(BirthdayCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("Sameer Khanna", card.getStringExtra("name"));
    }

    @Test
    public void birthdayCardTakesAGalleryPhotoAndSavesAJpeg() throws Exception {
        Intent intent = new Intent(app, BirthdayCardActivity.class).putExtra("name", "Ritu Saxena");
        BirthdayCardActivity card = Robolectric.buildActivity(BirthdayCardActivity.class, intent).setup().get();
        assertEquals("Ritu Saxena", Screens.text(card, R.id.tv_birthday_name));

        // A save before any photo is chosen writes no file.
        Screens.click(card.findViewById(R.id.iv_search));
        assertEquals(0, savedImages().length);

        Screens.click(card.findViewById(R.id.ll_add_photo));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the chooser is the gallery, which starts an ACTION_GET_CONTENT request for a
        // result.
        picker.getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A real image is written so the Uri handed back in the result points at a readable file.
        File photo = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/me.jpg"), 0xff3366cc);
        shadowOf(card).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Receiving the gallery result makes the screen start a crop request with aspectX 1. Its
        // OK result, with an empty intent, then makes the photo view visible.
        Intent crop = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        shadowOf(card).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_photo).getVisibility());

        // Now the save writes exactly one file, a .jpg that BitmapFactory can decode.
        Screens.click(card.findViewById(R.id.iv_search));
        File[] saved = savedImages();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
    }

    /** Whether two colours differ by little, as JPEG keeps them. */
    private static boolean near(int a, int b) {
        // Sums the absolute red, green and blue differences and accepts totals below 24, ignoring
        // alpha. For example, (10, 20, 30) against (18, 25, 40) gives 8 + 5 + 10 = 23, which
        // passes, while one more step in any channel fails.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 24;
    }

    /** The saved card is its accent colour with the dialogue over it in white (the overlay made from tv_extra). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dialoguePhotoCardIsSavedInItsColourAndShownOnTheSavedImageScreen() throws Exception {
        // The NATIVE graphics mode above makes drawing produce real pixels, which the pixel checks
        // on the saved JPEG rely on. position_for_color 3 selects accentColors entry 3 as the card
        // colour.
        Intent intent = new Intent(app, PhotoActivity.class)
                .putExtra("selected_dialogue", "The law is slow, but not blind.").putExtra("position_for_color", 3);
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        // Two seconds of main-looper time let the screen's delayed setup finish before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("The law is slow, but not blind.", Screens.text(photo, R.id.tv_extra));

        Screens.click(photo.findViewById(R.id.iv_search));
        File[] saved = savedImages();
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // A pixel near the corner must match the card colour within near's tolerance.
        assertTrue(near(app.getColor(AppConstants.accentColors.get(3)), jpeg.getPixel(2, 2)));
        int text = 0; // the white text's pixels: the card (cyan) has no red
        // Scans every pixel. More than 100 with red above 128 shows the text was drawn into the
        // saved image, not only shown on screen.
        for (int x = 0; x < jpeg.getWidth(); x++) for (int y = 0; y < jpeg.getHeight(); y++) if (Color.red(jpeg.getPixel(x, y)) > 128) text++;
        assertTrue(text > 100);
        // Saving then opens the viewer, with the saved file's path under SavePath.
        Intent next = Screens.started(photo, SaveImageActivity.class);
        assertEquals(saved[0].getPath(), next.getStringExtra("SavePath"));

        SaveImageActivity view = Robolectric.buildActivity(SaveImageActivity.class, next).setup().get();
        assertNotNull(((ImageView) view.findViewById(R.id.iv_display_image)).getDrawable());
        // The viewer lists the directory's images; after the setUp clear, that is the single file
        // just saved.
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** The colour picker's dot view in a dialog's window. */
    private static View dotsView(View view) {
        // Depth-first search that matches on the simple class name string and returns the first
        // match in pre-order, or null when the tree holds no such view.
        if (view.getClass().getSimpleName().equals("ColorDotsView")) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dotsView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void customTextWithThePickedColourWritesTheTextStyleThatThePhotoUses() throws Exception {
        Intent intent = new Intent(app, PhotoActivity.class)
                .putExtra("selected_dialogue", "Files get closed, cases do not.").putExtra("position_for_color", 1);
        // The controller is kept so the photo screen can be paused and resumed at the end.
        ActivityController<PhotoActivity> shown = Robolectric.buildActivity(PhotoActivity.class, intent).setup();
        PhotoActivity photo = shown.get();
        Screens.click(photo.findViewById(R.id.btn_custom_text));
        Intent next = Screens.started(photo, CustomTextActivity.class);
        // The default of -5 makes a missing extra fail the check; the colour position is passed on
        // unchanged.
        assertEquals(1, next.getIntExtra("position_for_color", -5));

        CustomTextActivity custom = Robolectric.buildActivity(CustomTextActivity.class, next).setup().get();
        EditText text = custom.findViewById(R.id.et_custom_text);
        // The editor opens with the dialogue as its starting text.
        assertEquals("Files get closed, cases do not.", text.getText().toString());
        // the colour picker: the tapped dot (the flower's white centre) colours the text and is kept in TextStyle
        custom.findViewById(R.id.iv_text_color).performClick();
        // waitFor polls until the picker dialog exists.
        final AlertDialog picker = (AlertDialog) Screens.waitFor(ShadowDialog::getLatestDialog);
        View dots = dotsView(picker.getWindow().getDecorView());
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN at the centre of the dots view is sent. The assertions below show
        // this is enough for the picker to take the colour once the positive button is pressed.
        dots.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, dots.getWidth() / 2f, dots.getHeight() / 2f, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> !picker.isShowing());
        // The picked colour lands both on the edit box and in the singleton that the photo screen
        // reads.
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertEquals(Color.WHITE, TextStyle.getInstance().getTextColor());
        text.setText("Case closed");
        // Done finishes the editor and stores three things in TextStyle: the edited text, the
        // colour position (1, the value passed in, not a colour int) and a background drawable.
        Screens.click(custom.findViewById(R.id.iv_done));
        assertTrue(custom.isFinishing());
        assertEquals("Case closed", TextStyle.getInstance().getText().toString());
        assertEquals(1, TextStyle.getInstance().getBackgroundColor());
        assertNotNull(TextStyle.getInstance().getBackground());
        // back on the photo the custom text is its overlay, and the dialogue's own text does not show beside it
        shown.pause().resume();
        assertNull(TextStyle.getInstance().getBackground());
        assertEquals(new ArrayList<String>(), Screens.texts(photo.findViewById(R.id.frameLayout)));
    }

    /** The 11th dialogue of a list (position 10) wraps round the card colours, as on the photo card. */
    @Test
    public void customTextOpensWithTheCardColourFromTheEleventhDialogueOn() throws Exception {
        // Only the colour position is passed, with no dialogue text.
        Intent intent = new Intent(app, CustomTextActivity.class).putExtra("position_for_color", 10);
        CustomTextActivity custom = Robolectric.buildActivity(CustomTextActivity.class, intent).setup().get();
        ColorDrawable background = (ColorDrawable) custom.findViewById(R.id.iv_background).getBackground();
        // Position 10 maps to accentColors entry 0, the same colour as position 0.
        assertEquals(app.getColor(AppConstants.accentColors.get(0)), background.getColor());
    }

    @Test
    public void savedImagesCanBeDeletedAfterALongPress() throws Exception {
        // The older image is back-dated by a minute, so it is listed after the newer one. Strip
        // child 1 is therefore the older file, which the delete removes.
        File older = jpeg(new File(AppConstants.movieCacheDir, "MBTL_1.jpg"), 0xffff0000);
        older.setLastModified(System.currentTimeMillis() - 60000);
        File newer = jpeg(new File(AppConstants.movieCacheDir, "MBTL_2.jpg"), 0xff00ff00);
        // The viewer opens on the newer file, while the strip lists both.
        Intent intent = new Intent(app, SaveImageActivity.class).putExtra("SavePath", newer.getPath());
        SaveImageActivity view = Robolectric.buildActivity(SaveImageActivity.class, intent).setup().get();
        RecyclerView strip = view.findViewById(R.id.recycler_view);
        assertEquals(2, strip.getAdapter().getItemCount());

        // A one-second hold long-presses child 1 and selects it.
        touch(strip, strip.getChildAt(1), 1000);
        // The delete action is invoked directly with a null ActionMode. The positive button of its
        // confirmation dialog then deletes the selection.
        view.onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete));
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(older.exists());
        assertTrue(newer.exists());
        // The strip is looked up again and now holds one item.
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /**
     * Writes a solid-colour JPEG and sets its modification time, which the album groups images by.
     */
    private static File saved(String name, long time, int color) throws Exception {
        File file = jpeg(new File(AppConstants.movieCacheDir, name), color);
        file.setLastModified(time);
        return file;
    }

    /** Each day is a full-width header (Today, Yesterday, then the date) above that day's images; a tapped image opens. */
    @Test
    public void myAlbumGroupsTheImagesByDayAndOpensOne() throws Exception {
        // Two images from today, one from a day ago and one from five days ago give three day
        // headers and four images: seven children.
        long now = System.currentTimeMillis();
        saved("MBTL_3.jpg", now, 0xff0000ff);
        saved("MBTL_4.jpg", now, 0xff00ff00);
        File yesterday = saved("MBTL_5.jpg", now - DAY, 0xffff0000);
        saved("MBTL_6.jpg", now - 5 * DAY, 0xff000000);
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_my_album);
        assertEquals(View.GONE, album.findViewById(R.id.tv_no_image).getVisibility());
        Screens.waitFor(() -> grid.getChildCount() == 7);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) types.add(grid.getAdapter().getItemViewType(i));
        // View type 0 is a header and 1 an image. Each header sits directly before its day's
        // images, newest day first.
        assertEquals(Arrays.asList(0, 1, 1, 0, 1, 0, 1), types);
        // Days older than yesterday are labelled in dd MMM yyyy form. Screens.texts collects only
        // the header texts, since images carry none.
        String older = new SimpleDateFormat("dd MMM yyyy").format(new Date(now - 5 * DAY));
        assertEquals(Arrays.asList("Today", "Yesterday", older), Screens.texts(grid));
        View header = grid.getChildAt(3);
        // Child 3 is the Yesterday header. It spans the grid's full width, and child 4,
        // yesterday's image, starts right at its bottom edge.
        assertEquals(grid.getWidth(), header.getWidth());
        assertEquals(header.getBottom(), grid.getChildAt(4).getTop());

        // The Today header is tapped first, then child 4. The intent checked carries the yesterday
        // file's path.
        touch(grid, grid.getChildAt(0), 0);
        touch(grid, grid.getChildAt(4), 0);
        Intent next = Screens.started(album, SaveImageActivity.class);
        assertEquals(yesterday.getPath(), next.getStringExtra("SavePath"));
    }
}
