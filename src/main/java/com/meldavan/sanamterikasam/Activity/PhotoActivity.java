/*
 * Builds an editable picture from a quote. A text view is styled from the shared TextStyle
 * singleton, snapshotted into a bitmap and placed as a movable item in PhotoSorterView. That item
 * sits over a background that is either a chosen photo or a tinted color card. onCreate wires the
 * views, reads the intent extras, then hooks up the font, color, frame, tint and blur selectors;
 * every text-style handler reapplies all TextStyle values to tv_extra and calls redrawOverlayText
 * to rebuild the overlay. Replacing the photo runs the camera or gallery into tempFile and then a
 * crop screen, with results routed through onActivityResult by request code. Saving snapshots
 * frameLayout to a JPEG and opens SaveImageActivity with its path.
 */
package com.meldavan.sanamterikasam.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.media.MediaScannerConnection;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.ColorAdapter;
import com.meldavan.sanamterikasam.Adapter.ColorListAdapter;
import com.meldavan.sanamterikasam.Adapter.FontAdapter;
import com.meldavan.sanamterikasam.Adapter.TintEffectAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.CustomClass.HorizontalListView;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.CropUtills.CropImage;
import com.meldavan.sanamterikasam.Utility.MultiTouchController.PhotoSorterView;
import com.meldavan.sanamterikasam.Utility.TextStyle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * this is the multi touch text image activity
 *
 * @see android.app.Activity
 */
public class PhotoActivity extends ThemedActivity {

    /**
     * Created in initViews and used for screen width, permission checks, stream copying and
     * toasts, so initViews must run before any handler that touches it.
     */
    CommonUtils helper;

    FontAdapter fontAdapter;
    ColorListAdapter colorAdapter;
    /**
     * Palette from CommonUtils.buildColorPalette; the color list shows it, and its click handler
     * reads the chosen color back by the same position.
     */
    ArrayList<Integer> colors;
    TintEffectAdapter tintAdapter;
    ColorAdapter frameAdapter;

    Typeface typeface;

    /**
     * Quote text from the intent; it is shown in tv_extra and stored in TextStyle, and a null
     * value makes the screen leave at startup.
     */
    String dialogueText;

    /**
     * Unfiltered background bitmap used as the blur source and for the frame and tint thumbnails;
     * in color-card mode it stays null until the frame or tint panel snapshots the displayed
     * image.
     */
    Bitmap originalBitmap;
    /**
     * Drawable currently handed to photoSorterView; onResume can swap it for TextStyle's
     * background drawable.
     */
    Drawable overlayDrawable;
    Bitmap overlayBitmap;

    /**
     * Preview size used to center the overlay. The 1000 defaults apply until the task posted by
     * updatePreviewSize reads the measured image size, so an overlay added earlier is centered at
     * 500, 500.
     */
    int viewWidth = 1000, viewHeight = 1000;

    @BindView(R.id.tv_extra)
    TextView tv_extra;

    @BindView(R.id.llColorSelect)
    LinearLayout llColorSelect;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.ll_font_select)
    LinearLayout ll_font_select;

    @BindView(R.id.horizontal_scroll)
    HorizontalScrollView horizontalScrollView;

    @BindView(R.id.gvFontList)
    GridView gvFontList;

    @BindView(R.id.hlv_color_list)
    HorizontalListView hlv_color_list;

    @BindView(R.id.hlv_frame_list)
    HorizontalListView hlv_frame_list;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.photoSorterView)
    PhotoSorterView photoSorterView;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.tv_header_name)
    TextView tv_header_name;

    @BindView(R.id.radio_center)
    RadioButton radio_center;

    @BindView(R.id.radio_left)
    RadioButton radio_left;

    @BindView(R.id.radio_right)
    RadioButton radio_right;

    @BindView(R.id.radio_normal)
    RadioButton radio_normal;

    @BindView(R.id.radio_bold)
    RadioButton radio_bold;

    @BindView(R.id.radio_italic)
    RadioButton radio_italic;

    @BindView(R.id.radioGroupStyle)
    RadioGroup radioGroupStyle;

    @BindView(R.id.radioGroupGravity)
    RadioGroup radioGroupGravity;

    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;

    @BindView(R.id.seekbar_line_spacing)
    SeekBar seekbar_line_spacing;

    @BindView(R.id.iv_display_image)
    ImageView iv_display_image;

    @BindView(R.id.iv_frame)
    ImageView iv_frame;

    @BindView(R.id.hlv_tint_effect)
    HorizontalListView hlv_tint_effect;
    @BindView(R.id.llFrameSelect)
    LinearLayout llFrameSelect;
    @BindView(R.id.llBlurChange)
    LinearLayout llBlurChange;
    @BindView(R.id.llEffect)
    LinearLayout llEffect;
    @BindView(R.id.tvBlur)
    TextView tvBlur;
    @BindView(R.id.sbBlur)
    SeekBar sbBlur;

    /**
     * Counts runs of the scroll hint posted in setupIntentData; the hint stops rescheduling once
     * the count reaches 2.
     */
    int scrollCount = 0;

    /**
     * Called after a storage request is denied. When no rationale should be shown, it offers a
     * dialog whose OK button opens this app's settings page; when a rationale is due, nothing is
     * shown at all.
     */
    private void requestStoragePermission(int reqCode) {

        // Use the convenience method {@link Activity#shouldShowRequestPermissionRationale}
        // to determine if the dialog needs to be displayed
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // Permission was permanently denied: point the user to the app settings
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getString(R.string.permission))
                    .setMessage(getString(R.string.storage_permission))
                    .setCancelable(true)
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            // Starting settings with the denied action's own code lets
                            // onActivityResult (codes 84 and 23) recheck the permission on return
                            // and resume that action.
                            startActivityForResult(intent, reqCode);
                            Toast.makeText(PhotoActivity.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // User cancelled the dialog
                        }
                    });
            // Showing Alert Message
            alertDialog.show();
        }
    }

    /**
     * Downscales to 40% before blurring, so the blur costs less and a given radius spreads further
     * relative to the image; a 1000 x 800 input yields a 400 x 320 result, which the ImageView
     * scales back up. The intrinsic reads the scaled copy and writes into a second bitmap, and
     * every RenderScript object is destroyed after each call. Below API 17 the returned bitmap is
     * only the unblurred scaled copy.
     */
    private Bitmap blurBitmap(Bitmap bitmap, int radius) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
        Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            RenderScript rs = RenderScript.create(this);
            final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, scaledBitmap);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            // The radius is the blur seek bar progress; ScriptIntrinsicBlur accepts radii above 0
            // up to 25, and a progress of 0 never reaches here because the seek bar listener shows
            // originalBitmap instead.
            theIntrinsic.setRadius(radius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
            tmpIn.destroy();
            tmpOut.destroy();
            theIntrinsic.destroy();
            rs.destroy();
        }
        return outputBitmap;
    }

    /**
     * Each output red, green and blue is a third of the sum of the input channels, so a pixel (90,
     * 120, 150) becomes about (119, 119, 119); alpha passes through unchanged. The filter is set
     * on the view, leaving the bitmap itself untouched.
     */
    private void applyGrayscale(ImageView img) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]{
                .33f, .33f, .33f, 0, 0,
                .33f, .33f, .33f, 0, 0,
                .33f, .33f, .33f, 0, 0,
                0, 0, 0, 1, 0});

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        img.setColorFilter(filter);
    }

    /**
     * this method is used to apply all the necessary styles to views
     */

    private void initViews() {

        helper = new CommonUtils(this);

        iv_search.setImageResource(R.drawable.btn_save);
        iv_search.setPadding(6, 6, 6, 6);

        // tempFile is the single hand-off file for camera capture, gallery copies and the cropped
        // result, so it must be set before openCamera or onActivityResult run.
        tempFile = new File(Environment.getExternalStorageDirectory(), ".temp_photo.jpg");

        tv_header_name.setText(getResources().getString(R.string.app_name));
        // Starts with the first bundled font; later handlers rebuild typeface from TextStyle's
        // stored font index.
        typeface = Typeface.createFromAsset(this.getAssets(), AppConstants.fontPaths[0]);

        // Publishes the screen width through the shared AppConstants field.
        AppConstants.maxImageWidth = helper.getScreenWidth();

        /* blur not working below 17 API*/
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The blur entry is hidden below API 17 because blurBitmap only blurs from that level
            // up.
            tvBlur.setVisibility(View.GONE);
        }

        seekbar_line_spacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags restyle the text; the setProgress call in OpenChangeFontLayout
                // reports fromUser as false and so causes no redraw.
                if (fromUser)
                    applyTextStyle(progress);
            }
        });
    }

    /**
     * collects all the necessary data send from previous activity
     * also sets the data to first text on screen
     */
    private void setupIntentData() {

        // Hints that the menu scrolls. One second after start the scroll view jumps fully right,
        // then 500 ms later back left; scrollCount goes from 0 to 1 to 2, and the second run does
        // not reschedule.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (scrollCount % 2 == 0) {
                    horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                } else {
                    horizontalScrollView.fullScroll(View.FOCUS_LEFT);
                }
                scrollCount++;
                if (scrollCount < 2) {
                    horizontalScrollView.postDelayed(this, 500);
                }
            }
        };
        horizontalScrollView.postDelayed(runnable, 1000);

        dialogueText = getIntent().getStringExtra("selected_dialogue");

        // position_for_color picks the card color, and the value -10 instead marks that
        // selected_image_uri carries a photo for the background. Otherwise the position, taken
        // modulo the accent color count, tints the card: with 8 colors, position 10 uses index 2.
        colorPosition = getIntent().getIntExtra("position_for_color", 0);

        if (colorPosition == -10) {

            String uri = getIntent().getStringExtra("selected_image_uri");
            try {
                // The decoded bitmap becomes the blur and thumbnail source while the view loads
                // the same URI itself; an IOException closes the screen.
                originalBitmap = MediaStore.Images.Media.getBitmap(
                        this.getContentResolver(), Uri.parse(uri));

                // Once a photo is the background, OpenCustomText sends -1 instead of the color
                // position.
                usePosition = false;

                iv_display_image.setImageURI(Uri.parse(uri));

            } catch (IOException e) {
                e.printStackTrace();
                finish();
            }
        } else {

            /*card color for background*/
            iv_display_image.setColorFilter(getResources().getColor(AppConstants.accentColors.get(colorPosition % AppConstants.accentColors.size())));
        }


        // The shared TextStyle is reset here to this dialogue with white text; a null dialogue
        // stores an empty text and then leaves the screen through onBackPressed below.
        TextStyle.getInstance().setText(new SpannableStringBuilder(dialogueText != null ? dialogueText : ""));
        TextStyle.getInstance().setTextColor(Color.WHITE);

        colors = CommonUtils.buildColorPalette();

        if (dialogueText != null) {
            tv_extra.setText(dialogueText);
            // The style argument is a Typeface style, as the style radios store it.
            tv_extra.setTypeface(typeface, TextStyle.getInstance().getTypefaceStyle());
            tv_extra.setTextColor(TextStyle.getInstance().getTextColor());
            tv_extra.setGravity(TextStyle.getInstance().getGravity());
            // The drawing cache must be on so that redrawOverlayText can snapshot tv_extra through
            // getDrawingCache.
            tv_extra.setDrawingCacheEnabled(true);
            // The 400 ms delay lets tv_extra be laid out with its new text before the first
            // snapshot; redrawOverlayText then waits a further 200 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    redrawOverlayText();
                    updatePreviewSize();
                }
            }, 400);
        } else {
            onBackPressed();
        }
        // Runs on both branches so the overlay area and frameLayout are sized to the image view
        // once it is measured.
        updatePreviewSize();

        /*text styling*/
        radioGroupStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id checks are independent. After the style is stored, every TextStyle value
                // is reapplied to tv_extra so the snapshot taken by redrawOverlayText reflects the
                // full style, not only the changed part.
                if (checkedId == R.id.radio_bold)
                    TextStyle.getInstance().setTypefaceStyle(Typeface.BOLD);
                if (checkedId == R.id.radio_italic)
                    TextStyle.getInstance().setTypefaceStyle(Typeface.ITALIC);
                if (checkedId == R.id.radio_normal)
                    TextStyle.getInstance().setTypefaceStyle(Typeface.NORMAL);

                tv_extra.setTextColor(TextStyle.getInstance().getTextColor());
                tv_extra.setText(TextStyle.getInstance().getText());
                tv_extra.setGravity(TextStyle.getInstance().getGravity());
                tv_extra.setTypeface(typeface, TextStyle.getInstance().getTypefaceStyle());

                redrawOverlayText();
            }
        });

        /*position*/
        radioGroupGravity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.radio_left)
                    TextStyle.getInstance().setGravity(Gravity.LEFT);
                if (checkedId == R.id.radio_center)
                    TextStyle.getInstance().setGravity(Gravity.CENTER);
                if (checkedId == R.id.radio_right)
                    TextStyle.getInstance().setGravity(Gravity.RIGHT);

                tv_extra.setTextColor(TextStyle.getInstance().getTextColor());
                tv_extra.setGravity(TextStyle.getInstance().getGravity());

                // Rebuilds the typeface from the stored font index so a gravity change keeps the
                // font picked in the font grid.
                typeface = Typeface.createFromAsset(getAssets(), AppConstants.fontPaths[TextStyle.getInstance().getFontIndex()]);

                tv_extra.setTypeface(typeface, TextStyle.getInstance().getTypefaceStyle());
                tv_extra.setText(TextStyle.getInstance().getText());

                redrawOverlayText();
            }
        });
    }

    /**
     * this method sets up the element selectors i.e color list, font list and selection list
     */
    private void setupSelectors() {


        /*font selector*/
        fontAdapter = new FontAdapter(this, AppConstants.fontPaths);
        gvFontList.setAdapter(fontAdapter);
        gvFontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stores the grid position as the font index; the gravity, color and size handlers
                // use it to rebuild the same typeface from AppConstants.fontPaths.
                TextStyle.getInstance().setFontIndex(position);

                // The line spacing multiplier is derived from the stored text size as 0.1 plus
                // size over 100, the same rule applyTextStyle uses.
                tv_extra.setLineSpacing(0, (float) (0.1 + (TextStyle.getInstance().getTextSize() / 100)));
                tv_extra.setText(TextStyle.getInstance().getText());

                typeface = Typeface.createFromAsset(getAssets(), AppConstants.fontPaths[position]);

                tv_extra.setTypeface(typeface, TextStyle.getInstance().getTypefaceStyle());
                tv_extra.setGravity(TextStyle.getInstance().getGravity());
                tv_extra.setTextColor(TextStyle.getInstance().getTextColor());

                redrawOverlayText();
            }
        });


        /*color selector*/
        colorAdapter = new ColorListAdapter(this, colors);
        hlv_color_list.setAdapter(colorAdapter);

        hlv_color_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                tv_extra.setLineSpacing(0, (float) (0.1 + (TextStyle.getInstance().getTextSize() / 100)));
                tv_extra.setTextColor(colors.get(position));
                tv_extra.setText(TextStyle.getInstance().getText());
                tv_extra.setGravity(TextStyle.getInstance().getGravity());

                typeface = Typeface.createFromAsset(getAssets(), AppConstants.fontPaths[TextStyle.getInstance().getFontIndex()]);

                tv_extra.setTypeface(typeface, TextStyle.getInstance().getTypefaceStyle());

                // Saving the color in TextStyle matters because the style, gravity and size
                // handlers reset tv_extra's color from TextStyle; without it the text would revert
                // to the earlier color.
                TextStyle.getInstance().setTextColor(colors.get(position));

                redrawOverlayText();
            }
        });


        /*select the frame*/
        hlv_frame_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the no-frame entry and clears the overlay; any other position n
                // shows entry n of AppConstants.borderDrawables.
                if (position == 0) {

                    iv_frame.setImageDrawable(null);
                } else {

                    iv_frame.setImageDrawable(getResources().getDrawable(AppConstants.borderDrawables.get(position)));
                }
            }
        });

        hlv_tint_effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 removes any filter, 1 applies the grayscale matrix, and 2 to 15
                // multiply each pixel by a fixed color, channel by channel scaled over 255, so a
                // white pixel under pure red becomes pure red. Each choice replaces the previous
                // filter rather than stacking on it.
                switch (position) {

                    case 0:

                        iv_display_image.clearColorFilter();
                        break;

                    case 1:
                        applyGrayscale(iv_display_image);
                        break;


                    case 2:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.colmir_purple_pressed), PorterDuff.Mode.MULTIPLY);
                        break;


                    case 3:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.collage_green), PorterDuff.Mode.MULTIPLY);
                        break;

                    case 4:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.yellow_layout_pressed), PorterDuff.Mode.MULTIPLY);
                        break;

                    case 5:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.colmir_red), PorterDuff.Mode.MULTIPLY);
                        break;

                    case 6:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.com_facebook_blue), PorterDuff.Mode.MULTIPLY);
                        break;

                    case 7:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.lime), PorterDuff.Mode.MULTIPLY);
                        break;

                    case 8:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.MULTIPLY);
                        break;

                    case 9:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.cyan), PorterDuff.Mode.MULTIPLY);
                        break;

                    case 10:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.tree), PorterDuff.Mode.MULTIPLY);
                        break;

                    case 11:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.purple), PorterDuff.Mode.MULTIPLY);
                        break;

                    case 12:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
                        break;

                    case 13:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.amber), PorterDuff.Mode.MULTIPLY);
                        break;

                    case 14:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.brown), PorterDuff.Mode.MULTIPLY);
                        break;

                    case 15:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.teal), PorterDuff.Mode.MULTIPLY);
                        break;
                }
            }
        });
    }

    /**
     * Index into AppConstants.accentColors from the intent, or -10 in photo mode; it is forwarded
     * to CustomTextActivity while usePosition is true.
     */
    int colorPosition = 0;
    /**
     * Turns false once a photo, from the intent or from the crop result, replaces the color card.
     */
    boolean usePosition = true;

    private void setupBlurSeekBar() {
        sbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 restores the unblurred bitmap; otherwise each change blurs
                // originalBitmap from scratch, so blur never accumulates. In color-card mode,
                // before the frame or tint panel has snapshotted the view, originalBitmap is null
                // and the bar does nothing.
                if (progress == 0) {
                    if (originalBitmap != null) {
                        iv_display_image.setImageBitmap(originalBitmap);
                    }
                } else {
                    if (originalBitmap != null) {
                        Bitmap blurredBitmap = blurBitmap(originalBitmap, progress);
                        iv_display_image.setImageBitmap(blurredBitmap);
                        iv_display_image.invalidate();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * @param size the text size, also used for the line spacing
     */
    private void applyTextStyle(double size) {
        // The size comes from the seek bar. The line spacing multiplier is 0.1 plus size over 100
        // in double arithmetic, so progress 150 gives 1.6 and progress 0 gives 0.1; all other
        // stored style values are reapplied before the redraw.
        TextStyle.getInstance().setTextSize((int) size);

        tv_extra.setLineSpacing(0, (float) (0.1 + (size / 100)));
        tv_extra.setTextColor(TextStyle.getInstance().getTextColor());
        tv_extra.setText(TextStyle.getInstance().getText());

        typeface = Typeface.createFromAsset(getAssets(), AppConstants.fontPaths[TextStyle.getInstance().getFontIndex()]);

        tv_extra.setTypeface(typeface, TextStyle.getInstance().getTypefaceStyle());
        tv_extra.setGravity(TextStyle.getInstance().getGravity());

        redrawOverlayText();
    }

    /**
     * Each cancel handler hides its own panel and brings back the menu strip.
     */
    @OnClick(R.id.tv_cancel_font)
    public void CancelFontLayout() {
        ll_font_select.setVisibility(View.GONE);
        ll_menu.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_cancel_frame, R.id.tv_cancel_frame1})
    public void CancelFrameLayout() {
        llFrameSelect.setVisibility(View.GONE);
        ll_menu.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_cancel_color)
    public void CancelColorLayout() {
        llColorSelect.setVisibility(View.GONE);
        ll_menu.setVisibility(View.VISIBLE);
    }

    /**
     * Same as CancelColorLayout, bound to a second close control.
     */
    @OnClick(R.id.tv_cancel_color1)
    public void CancelColor1Layout() {
        llColorSelect.setVisibility(View.GONE);
        ll_menu.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_cancel_effect)
    public void CancelEffectLayout() {
        llEffect.setVisibility(View.GONE);
        ll_menu.setVisibility(View.VISIBLE);
    }

    /**
     * Bound to the blur panel itself, so a tap on the panel that no child consumes closes it.
     */
    @OnClick(R.id.llBlurChange)
    public void CancelBlurLayout() {
        llBlurChange.setVisibility(View.GONE);
        ll_menu.setVisibility(View.VISIBLE);
    }


    /** ========================================Menu Layout ========================================*/
    /**
     * Change Image
     */
    @OnClick(R.id.tvChangeImagePress)
    public void ChangeImage() {
        // Runs only when CommonUtils.requestStoragePermission returns true. With code 84, the
        // grant path in onRequestPermissionsResult and the settings-return path in
        // onActivityResult both call this method again.
        if (CommonUtils.requestStoragePermission(this, 84)) {
            final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
            AlertDialog.Builder builder;
            // Mode 1 is the night theme: it picks the custom dialog style and, once the dialog is
            // shown, the night window background.
            if (AppPreferences.getCurrentMode(this) == 1) {
                builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("Add Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (item == 0) {

                        // The permission codes 51 and 60 equal the camera and gallery request
                        // codes used for the later activity results.
                        if (helper.ensureStoragePermission(PhotoActivity.this, 51)) {
                            openCamera();
                        }
                    }
                    if (item == 1) {

                        /*gallery permission*/
                        if (helper.ensureStoragePermission(PhotoActivity.this, 60)) {
                            pickFromGallery();
                        }
                    }

                    if (item == 2)
                        dialog.dismiss();
                }
            });
            // The dialog is created and shown before its window background is changed, inside a
            // try block that only logs failures.
            AlertDialog choiceDialog = builder.create();
            choiceDialog.show();
            try {
                if (AppPreferences.getCurrentMode(this) == 1)
                    choiceDialog.getWindow().setBackgroundDrawableResource(R.color.night_background);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @OnClick(R.id.Back)
    public void setBack() {
        onBackPressed();
    }

    @OnClick(R.id.tvChangeColor)
    public void OpenChangeColorLayout() {
        llColorSelect.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tvChangeText)
    public void OpenChangeFontLayout() {
        ll_font_select.setVisibility(View.VISIBLE);
        ll_menu.setVisibility(View.INVISIBLE);
        // Syncs the controls with TextStyle before showing them. setProgress reports fromUser as
        // false, so no restyle occurs, while checking a radio that changes state fires its group's
        // listener, which reapplies the style and redraws. START and END gravities map to the left
        // and right radios.
        seekbar_line_spacing.setProgress((int) TextStyle.getInstance().getTextSize());
        switch (TextStyle.getInstance().getGravity()) {
            case Gravity.CENTER:
                radio_center.setChecked(true);
                break;
            case Gravity.START:
            case Gravity.LEFT:
                radio_left.setChecked(true);
                break;
            case Gravity.END:
            case Gravity.RIGHT:
                radio_right.setChecked(true);
                break;
        }
        switch (TextStyle.getInstance().getTypefaceStyle()) {
            case Typeface.NORMAL:
                radio_normal.setChecked(true);
                break;
            case Typeface.BOLD:
                radio_bold.setChecked(true);
                break;
            case Typeface.ITALIC:
                radio_italic.setChecked(true);
                break;
        }
    }

    @OnClick({R.id.btn_custom_text})
    public void OpenCustomText() {
        Intent i = new Intent(PhotoActivity.this, CustomTextActivity.class);
        // Sends the card color index, or -1 once a photo background is in use.
        i.putExtra("position_for_color", usePosition ? colorPosition : -1);

        startActivity(i);
    }

    @OnClick(R.id.tvChangeFrame)
    public void OpenFrameLayout() {

        // In color-card mode there is no bitmap yet, so the tinted image view is snapshotted
        // through its drawing cache; a copy is taken before the cache is disabled, and the view
        // then shows that copy.
        if (originalBitmap == null) {
            iv_display_image.setDrawingCacheEnabled(true);
            originalBitmap = Bitmap.createBitmap(iv_display_image.getDrawingCache());
            iv_display_image.setImageBitmap(originalBitmap);
            iv_display_image.setDrawingCacheEnabled(false);
        }

        // The frame adapter previews borders over this bitmap, and the panel opens only when a
        // bitmap is available.
        if (originalBitmap != null) {
            frameAdapter = new ColorAdapter(this, originalBitmap);
            hlv_frame_list.setAdapter(frameAdapter);

            llFrameSelect.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.tvChangeTint)
    public void OpenTintLayout() {
        if (originalBitmap == null) {
            iv_display_image.setDrawingCacheEnabled(true);
            originalBitmap = Bitmap.createBitmap(iv_display_image.getDrawingCache());
            iv_display_image.setImageBitmap(originalBitmap);
            iv_display_image.setDrawingCacheEnabled(false);
        }

        // Tint thumbnails are built from the same photo or snapshotted bitmap.
        tintAdapter = new TintEffectAdapter(this, originalBitmap);
        hlv_tint_effect.setAdapter(tintAdapter);

        ll_menu.setVisibility(View.INVISIBLE);
        llEffect.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.llBlur)
    public void OpenBlurLayout() {
        llBlurChange.setVisibility(View.VISIBLE);
        ll_menu.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btnCancelBlur)
    public void CancelBlur() {
        // Restores the unblurred image and zeroes the bar; setProgress(0) also reaches the seek
        // bar listener, which sets the same bitmap again.
        if (originalBitmap != null) {
            iv_display_image.setImageBitmap(originalBitmap);
            sbBlur.setProgress(0);
            iv_display_image.invalidate();
        }
        CancelBlurLayout();
    }

    /**
     * save image
     */
    @OnClick(R.id.iv_search)
    public void SaveImagePress() {
        // Code 23 lets the permission and settings callbacks call this method again.
        // saveComposedImage deletes its file on a write failure, so exists() decides whether the
        // save screen opens.
        if (CommonUtils.requestStoragePermission(this, 23)) {
            File imageFile = saveComposedImage();
            if (imageFile.exists()) {

                helper.showLongToast("Image Saved");
                Intent in = new Intent(this, SaveImageActivity.class);
                in.putExtra("SavePath", imageFile.getPath());
                startActivity(in);
            }
            frameLayout.setDrawingCacheEnabled(false);
        }
    }
    /** ========================================Menu Layout ========================================*/


    /*Crop Image*/

    public void cropImage(Uri uri) {
        try {

            // Requests a 1:1 crop of the given file path. Its result arrives as code 123 and is
            // read back from tempFile, so callers pass tempFile's URI.
            Intent cropIntent = new Intent(this, CropImage.class);
            cropIntent.putExtra("image-path", uri.getPath());
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            startActivityForResult(cropIntent, 123);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed hidden JPEG in the external storage root, shared by capture, gallery copy and crop;
     * each new pick overwrites it.
     */
    File tempFile;

    private void openCamera() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = null;
        try {
            // The content URI is made only when external storage is mounted. Its authority must
            // match the FileProvider declared for the app, or getUriForFile throws and the catch
            // shows the error in a toast.
            uri = "mounted".equals(Environment.getExternalStorageState()) ? FileProvider.getUriForFile(this, "com.meldavan.sanamterikasam.provider", tempFile) : null;

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            cameraIntent.putExtra("image-path", tempFile.getPath());
            cameraIntent.putExtra("return-data", true);

            startActivityForResult(cameraIntent, 51);
        } catch (Exception e) {
            e.printStackTrace();
            helper.showLongToast("Error:" + e.toString());
        }
    }


    /**
     * Uses result code 60; onActivityResult copies the chosen content into tempFile before
     * cropping, since the crop screen receives a file path.
     */
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 60);
    }

    public void updatePreviewSize() {
        // Posted so it runs after layout, when the image view's measured size is known. The
        // overlay view and frameLayout are sized to match, so the saved snapshot has the image
        // view's size.
        iv_display_image.post(new Runnable() {
            @Override
            public void run() {
                viewHeight = iv_display_image.getMeasuredHeight();
                viewWidth = iv_display_image.getMeasuredWidth();

                photoSorterView.getLayoutParams().height = viewHeight;
                photoSorterView.getLayoutParams().width = viewWidth;

                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewHeight));
            }
        });
    }

    /**
     * After 200 ms, copies tv_extra's drawing cache into a new bitmap, wraps it as a drawable and
     * replaces every item in photoSorterView with it at the preview center, so a moved overlay
     * returns to the center on each restyle. Any exception, such as a null cache before layout
     * making createBitmap throw, is logged and the old overlay stays.
     */
    public void redrawOverlayText() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    overlayBitmap = Bitmap.createBitmap(tv_extra.getDrawingCache());
                    if (overlayBitmap != null) {
                        overlayDrawable = new BitmapDrawable(getResources(), overlayBitmap);

                        photoSorterView.removeAllImages();

                        photoSorterView.addImage(PhotoActivity.this, overlayDrawable, viewWidth / 2, viewHeight / 2);

                        // Reselects the newly added item whenever the view reports any current,
                        // previous or dragged item.
                        if (photoSorterView.currentImage != null || photoSorterView.previousImage != null || photoSorterView.draggedImage != null)
                            photoSorterView.selectImage(photoSorterView.currentImage);
                        overlayBitmap = null;
                        updatePreviewSize();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Names the file MBTL_ plus a yyyyMMdd_HHmmss timestamp in the movie cache directory, so two
     * saves in the same second share a name and the older file is deleted first. The frameLayout
     * drawing cache is copied, written as JPEG at quality 90 and then passed to the media scanner.
     */
    public File saveComposedImage() {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        File movieCacheDirFile = new File(AppConstants.movieCacheDir);

        // Enabling the cache right before reading it makes getDrawingCache render frameLayout as
        // it is currently shown.
        frameLayout.setDrawingCacheEnabled(true);
        Bitmap combinedBitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());

        FileOutputStream out = null;


        if (!movieCacheDirFile.exists()) {
            movieCacheDirFile.mkdirs();
        }

        File f = new File(movieCacheDirFile, "MBTL_" + timeStamp + ".jpg");
        if (f.exists()) {
            f.delete();
        }
        try {
            out = new FileOutputStream(f);

            combinedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

            out.flush();
            out.close();
            // The file is handed to the media scanner so gallery apps can list it.
            MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the stream is closed and the partial file removed, so the
            // returned File reports exists() as false.
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            f.delete();
        } finally {
            // Runs on every path, so the drawing cache is released after each save attempt.
            frameLayout.setDrawingCacheEnabled(false);
        }

        return f;

    }

    /*@======For Result======@*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results chain by request code: 51 (camera) and 60 (gallery) both end with tempFile
        // passed to cropImage, and 123 loads the cropped tempFile as the new background. Codes 84
        // and 23 are checked outside the RESULT_OK block, so a return from the settings screen is
        // handled whatever its result code, and a granted permission retries the original action.
        super.onActivityResult(requestCode, resultCode, intent);

        Uri url = null;
        if (resultCode == RESULT_OK) {
            try {

                switch (requestCode) {
                    case 51:

                        url = Uri.fromFile(tempFile);
                        cropImage(url);
                        break;

                    case 123:

                        usePosition = false;
                        // The crop screen was given tempFile's path, so its output is read back
                        // from that same file.
                        InputStream cropIn = getContentResolver().openInputStream(Uri.fromFile(tempFile));
                        try {
                            originalBitmap = BitmapFactory.decodeStream(cropIn);
                        } finally {
                            cropIn.close();
                        }

                        iv_display_image.setImageBitmap(originalBitmap);
                        // Clears the tint or color-card filter so the new photo shows its own
                        // colors; the tint and frame panels rebuild their adapters from
                        // originalBitmap when next opened.
                        iv_display_image.clearColorFilter();

                        break;

                    case 60:

                        // Gallery content may not be a file, so it is copied into tempFile first;
                        // the nested finally blocks close both streams even if copying fails.
                        url = intent.getData();
                        InputStream in = this.getContentResolver().openInputStream(url);
                        try {
                            FileOutputStream fout = new FileOutputStream(tempFile);
                            try {
                                helper.copyStream(in, fout);
                            } finally {
                                fout.close();
                            }
                        } finally {
                            in.close();
                        }

                        url = Uri.fromFile(tempFile);
                        cropImage(url);

                        break;
                }

            } catch (Exception e) {

                e.printStackTrace();
                helper.showLongToast(getResources().getString(R.string.something_went_wrong));
            }
        }

        if (requestCode == 84) {
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                ChangeImage();
            }
        }

        if (requestCode == 23) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0)
                SaveImagePress();
        }

        // Re-measures after any result, since the background may have changed size.
        updatePreviewSize();
    }

    @Override
    public void onBackPressed() {
        // Restores the menu strip, then closes the first visible panel in the order blur, color,
        // font, effect; only when none of these four is visible does the activity go back.
        ll_menu.setVisibility(View.VISIBLE);
        if (llBlurChange.getVisibility() == View.VISIBLE) {
            llBlurChange.setVisibility(View.GONE);
        } else if (llColorSelect.getVisibility() == View.VISIBLE) {
            llColorSelect.setVisibility(View.GONE);
        } else if (ll_font_select.getVisibility() == View.VISIBLE) {
            ll_font_select.setVisibility(View.GONE);
        } else if (llEffect.getVisibility() == View.VISIBLE) {
            llEffect.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);

        // Order matters: initViews creates helper, tempFile and the first typeface used by
        // setupIntentData, and setupIntentData builds the color palette that setupSelectors hands
        // to ColorListAdapter.
        initViews();
        setupIntentData();
        setupSelectors();
        setupBlurSeekBar();
    }


    @Override
    public void onRequestPermissionsResult(int reqCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(reqCode, permissions, grantResults);
        // Codes 23 and 84 mirror the save and change-image requests. A single granted result
        // retries that action; otherwise requestStoragePermission may offer the settings page.
        switch (reqCode) {
            case 23:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    SaveImagePress();
                } else {
                    // Permission Denied
                    requestStoragePermission(23);

                }
                break;

            case 84:
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    ChangeImage();
                } else {
                    // Permission Denied
                    requestStoragePermission(84);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A background color other than -1 in TextStyle signals a pending background drawable. It
        // replaces the overlay at the preview center, then both fields are reset so the swap
        // happens only once.
        if (TextStyle.getInstance().getBackgroundColor() != -1) {
            photoSorterView.removeAllImages();
            overlayDrawable = TextStyle.getInstance().getBackground();

            photoSorterView.addImage(this, overlayDrawable, viewWidth / 2, viewHeight / 2);

            if (photoSorterView.currentImage != null || photoSorterView.previousImage != null || photoSorterView.draggedImage != null)
                photoSorterView.selectImage(photoSorterView.currentImage);

            TextStyle.getInstance().setBackgroundColor(-1);
            TextStyle.getInstance().setBackground(null);
        }
        // closeRequested is a one-shot flag. It is cleared and the screen closes without
        // the panel handling in onBackPressed.
        if (TextStyle.getInstance().isCloseRequested()) {
            TextStyle.getInstance().setCloseRequested(false);
            super.onBackPressed();
        }
    }
}
