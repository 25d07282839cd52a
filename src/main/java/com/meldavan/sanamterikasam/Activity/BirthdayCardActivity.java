/*
 * Builds a birthday card in which a colored frame with a shape cut out of it lies over a user
 * photo, with an editable name on top. A photo comes from the camera or gallery, is copied into
 * tempPhotoFile, and goes through the crop screen. onActivityResult then decodes it into iv_photo
 * and sets photoAdded, which gates saving and sharing. maskBitmap builds the frame and records
 * maskWidth and maskHeight, which setupLayoutListener later reads to size the photo view. Saving
 * and sharing capture the drawing cache of fl_main_image as a JPEG. When an interstitial ad is
 * loaded, the save runs from the ad's close callback instead of directly.
 */
package com.meldavan.sanamterikasam.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meldavan.sanamterikasam.Adapter.ColorCircleAdapter;
import com.meldavan.sanamterikasam.CustomClass.HorizontalListView;
import com.meldavan.sanamterikasam.CustomClass.TextColorEditText;
import com.meldavan.sanamterikasam.CustomClass.TouchImageView;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CropUtills.CropImage;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.colorpicker.builder.ColorPickerBuilder;
import com.meldavan.sanamterikasam.Utility.colorpicker.builder.ColorPickerListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BirthdayCardActivity extends AppCompatActivity {

    /**
     * Loaded once in initData and applied to both the name and the wish text.
     */
    Typeface font;
    /**
     * Bitmap decoded from the cropped file; it is set only when decoding returns non-null.
     */
    Bitmap photoBitmap;
    /**
     * Scratch file shared by all photo steps: the camera writes into it, a gallery pick is copied
     * into it, and both the crop input and the decoded crop result come from this same path.
     */
    File tempPhotoFile;
    CommonUtils helper;
    ProgressDialog progressDialog;
    InterstitialAd interstitialAd;

    /**
     * Start at 800, but maskBitmap overwrites both with the helper's screen width, so the frame it
     * builds is always square.
     */
    int screenWidth = 800, screenHeight = 800;
    /**
     * Written by maskBitmap as the final scaled mask size; setupLayoutListener reads maskHeight to
     * size iv_photo, so maskBitmap must run before the pre-draw pass.
     */
    int maskWidth, maskHeight;
    /**
     * Set only after a crop result decodes successfully; save and every share action refuse to run
     * while it is false.
     */
    boolean photoAdded = false ;
    /**
     * Index into AppConstants.textColors. It persists across text dialogs so a reopened dialog and
     * the Done button use the last color tapped.
     */
    int selectedColorIndex = 0;
    /**
     * Stays empty when the launching intent has no "name" extra, and setupFrame then leaves the
     * layout's own text.
     */
    String name = "";


    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.ll_add_photo)
    LinearLayout ll_add_photo;
    @BindView(R.id.iv_photo)
    TouchImageView iv_photo;
    @BindView(R.id.fl_main_image)
    FrameLayout fl_main_image;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.tv_birthday_name)
    TextView tv_name;
    @BindView(R.id.tv_birthday_wish)
    TextView tv_message;
    @BindView(R.id.iv_frame)
    ImageView iv_frame;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;

    /**
     * Distinct codes let onActivityResult and onRequestPermissionsResult route each returning
     * result to the right branch.
     */
    final int requestCodeStorage = 23, requestCodeCamera = 26, requestCodeGallery = 29, requestCodeCrop = 49;
    /**
     * The four social codes are never passed to startActivityForResult; they only select a branch
     * in shareToApp.
     */
    final int requestCodeSave = 59, requestCodeInstagram = 61, requestCodeFacebook = 31, requestCodeTwitter = 41, requestCodeWhatsapp = 51;

    @BindView(R.id.tv_header_name)
    TextView tv_header;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_card);
        ButterKnife.bind(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Closing the ad loads the next one and then performs the same save as SetSaveImage's
        // no-ad branch, so when an ad was shown the save happens only after the user dismisses it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
                // The literal 59 equals requestCodeSave, so a permission prompt raised here
                // returns through the save branch of onRequestPermissionsResult.
                if (CommonUtils.requestStoragePermission(BirthdayCardActivity.this, 59)) {
                    progressDialog.show();
                    File image = saveImageToGallery();
                    progressDialog.dismiss();
                    if (image.exists()) {
                        helper.showLongToast("Image Saved");
                    } else {
                        helper.showLongToast("Image not Saved");
                    }
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads the first ad; SetSaveImage shows it only once isLoaded reports true.
        interstitialAd.loadAd(adRequest);

        // initData must run first, because setupFrame calls maskBitmap, which uses helper.
        initData();
        setupFrame();
    }


    private void initData() {
        if (getIntent().getStringExtra("name") != null) {
            name = getIntent().getStringExtra("name");
        }

        font = Typeface.createFromAsset(getAssets(), "fonts/Lobster.ttf");

        tv_message.setTypeface(font);
        tv_name.setTypeface(font);

        helper = new CommonUtils(this);
        // Hidden file in the external storage root, reused and overwritten by every photo pick.
        tempPhotoFile = new File(Environment.getExternalStorageDirectory(), ".temp_photo.jpg");
        iv_search.setImageDrawable(getResources().getDrawable(R.drawable.vac_download));
        tv_header.setText(getResources().getString(R.string.birthday_card_header));

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        // Non-cancelable, so the user cannot dismiss it while a save is writing.
        progressDialog.setCancelable(false);
    }

    //PERMISSION
    private void showPermissionDialog(final int requestCode) {
        // Runs only when no rationale should be shown, typically after a permanent denial. It then
        // sends the user to the app's settings screen, and the return lands in onActivityResult
        // under the same request code, where the permission is checked again.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setTitle(getString(R.string.permission)).
                    setMessage(getString(R.string.storage_permission)).
                    setCancelable(true).
                    setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(intent, requestCode);
                            Toast.makeText(BirthdayCardActivity.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void setupFrame() {

        if (!name.isEmpty()) {
            tv_name.setText(name);
        }

        // A solid 1200x1200 square of the frame color; maskBitmap crops it square, scales it and
        // cuts the mask shape out, so the photo underneath shows through the hole.
        Bitmap rectangle_mask = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
        rectangle_mask.eraseColor(getResources().getColor(R.color.frame_color));

        iv_frame.setImageBitmap(maskBitmap(rectangle_mask));

        // Registered after the frame image is set, so the pre-draw pass measures the new frame.
        setupLayoutListener();


        // Tapping the name opens the editor prefilled with the current text and color.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextEditDialog(true);
            }
        });
    }

    private void cropImage(Uri imageUri) {
        try {
            Intent intent = new Intent(this, CropImage.class);
            // Passes a filesystem path, so only file Uris (as built in onActivityResult) work
            // here; aspectX and aspectY of 1 request a square crop.
            intent.putExtra("image-path", imageUri.getPath());
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            startActivityForResult(intent, requestCodeCrop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPhotoPicker() {
        // Returns false when permission still has to be requested; the grant then comes back under
        // requestCodeStorage, and onRequestPermissionsResult calls this method again.
        if (CommonUtils.requestStoragePermission(this, requestCodeStorage)) {
            final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {

                    // Each option rechecks permission under its own request code, and nothing
                    // opens when that check returns false.
                    if (item == 0 && helper.ensureStoragePermission(BirthdayCardActivity.this, requestCodeCamera)) {
                        openCamera();
                    }

                    if (item == 1 && helper.ensureStoragePermission(BirthdayCardActivity.this, requestCodeGallery)) {
                        openGallery();
                    }

                    if (item == 2) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }
    }

    private void openGallery() {
        // Any image type is accepted; the requestCodeGallery branch copies the picked content into
        // tempPhotoFile before cropping.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCodeGallery);
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // Runs only while external storage is mounted; otherwise the tap does nothing.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                // The camera receives a content Uri for tempPhotoFile. getUriForFile throws if the
                // authority or path is not configured for the provider, and that exception is
                // caught below.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.meldavan.sanamterikasam.provider", tempPhotoFile));
                intent.putExtra("image-path", tempPhotoFile.getPath());
                intent.putExtra("return-data", true);
                startActivityForResult(intent, requestCodeCamera);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupLayoutListener() {
        iv_frame.getViewTreeObserver().
                addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {

                                // Removed first so the adjustment runs once per registration;
                                // onActivityResult registers it again after each crop.
                                iv_frame.getViewTreeObserver().removeOnPreDrawListener(this);
                                int frameHalf = iv_frame.getMeasuredHeight() / 2;

                                FrameLayout.LayoutParams layoutParamsName = (FrameLayout.LayoutParams) ll_name.getLayoutParams();
                                // The name row's top margin is 80% of half the frame height, e.g.
                                // a 1000 px frame gives frameHalf 500 and a margin of 500 - 100 =
                                // 400.
                                layoutParamsName.setMargins(0, frameHalf - frameHalf * 2 / 10, 0, 0);
                                ll_name.setLayoutParams(layoutParamsName);

                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iv_frame.getMeasuredHeight());

                                // Matches the container's height to the frame so the drawing-cache
                                // capture covers the whole card.
                                fl_main_image.setLayoutParams(layoutParams);
                                // The photo is 10% taller than the scaled mask, e.g. maskHeight
                                // 750 gives 825, so it fills the hole with some overlap.
                                iv_photo.getLayoutParams().height = maskHeight + (maskHeight / 10);
                                // Returning true lets the current draw continue with the new
                                // sizes.
                                return true;
                            }
                        }
                );
        // Made visible immediately; only its margin waits for the pre-draw pass.
        ll_name.setVisibility(View.VISIBLE);
    }


    /**
     * Writes the current card to a fixed hidden file that each share replaces, and returns its
     * path even if writing failed.
     */
    private String saveShareImage() {
        File dir = new File(AppConstants.tempDir);
        Bitmap bitmap;


        // The cache must be enabled before getDrawingCache returns a rendering; the finally block
        // disables it again.
        fl_main_image.setDrawingCacheEnabled(true);
        bitmap = fl_main_image.getDrawingCache();

        File photo;
        if (!dir.exists()) {
            dir.mkdirs();
        }

        photo = new File(dir, ".share.jpg");
        if (photo.exists()) {
            photo.delete();
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(photo);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            fl_main_image.setDrawingCacheEnabled(false);
        }

        return photo.getAbsolutePath();
    }

    private File saveImageToGallery() {

        // Names the file by date and time to the second, so two saves within the same second map
        // to the same file and the earlier one is deleted first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        File dir = new File(AppConstants.movieCacheDir);
        Bitmap bitmap;


        fl_main_image.setDrawingCacheEnabled(true);
        // Captures the container exactly as it is currently drawn, including the frame, the photo
        // and the name.
        bitmap = Bitmap.createBitmap(fl_main_image.getDrawingCache());

        File photo;
        if (!dir.exists()) {
            dir.mkdirs();
        }

        photo = new File(dir, "MBTL_" + timeStamp + ".jpg");
        if (photo.exists()) {
            photo.delete();
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(photo);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            // The media scanner adds the file so the image appears in the gallery.
            MediaScannerConnection.scanFile(this, new String[]{photo.getPath()}, new String[]{"image/jpeg"}, null);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException ignored) {
            }
            photo.delete();
        } finally {
            // Dismisses the progress dialog here as well as in the callers, so it closes whichever
            // path ends the write.
            progressDialog.dismiss();
            fl_main_image.setDrawingCacheEnabled(false);
        }

        // The File is returned even if writing failed, but a partly written file is deleted, so
        // callers can check exists() to choose the toast.
        return photo;
    }


    /****************************************************************************************************
     * FUNCTIONS
     *************************************/

    @OnClick({R.id.iv_photo, R.id.ll_add_photo})
    public void selectImage() {
        // Both the placeholder and an existing photo open the picker, so tapping the photo
        // replaces it.
        showPhotoPicker();
    }

    @OnClick(R.id.layout_back)
    public void setBack() {
        onBackPressed();
    }

    @OnClick(R.id.ll_change_text)
    public void ChangeText() {
        // Passing false opens the editor empty rather than prefilled.
        showTextEditDialog(false);
    }

    private void showTextEditDialog(boolean defaultText) {

        // Shown full screen with a transparent background; the try only guards the window
        // background call.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setContentView(R.layout.dialog_edit_text);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        final TextColorEditText editText = dialog.findViewById(R.id.et_custom_text);
        TextView tv_done = dialog.findViewById(R.id.tv_done);
        final ImageView iv_pen = dialog.findViewById(R.id.iv_pen);
        ImageView iv_cross = dialog.findViewById(R.id.iv_back_home);
        TextView tv_header = dialog.findViewById(R.id.tv_header_name);

        HorizontalListView horizontalListView = dialog.findViewById(R.id.horizontal_list_view);

        // The list holds color resource ids, which is why each use goes through
        // ContextCompat.getColor.
        final ArrayList<Integer> colors = AppConstants.textColors;
        ColorCircleAdapter colorCircleAdapter = new ColorCircleAdapter(this, colors);
        horizontalListView.setAdapter(colorCircleAdapter);

        // Keeps the soft keyboard up while the dialog is shown.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        tv_header.setText("Text here");

        editText.setFocusable(true);
        editText.requestFocus();

        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                editText.setTextColor(ContextCompat.getColor(dialog.getContext(), colors.get(position)));
                iv_pen.setColorFilter(ContextCompat.getColor(dialog.getContext(), colors.get(position)));
                // Stored at once, so the choice persists even when the dialog is closed with the
                // cross instead of Done.
                selectedColorIndex = position;
            }
        });

        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              dialog.dismiss();
            }
        });

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input leaves the name and its color unchanged, but the
                // dialog still closes.
                if (!editText.getText().toString().trim().isEmpty()) {
                    tv_name.setText(editText.getText().toString().trim());
                    tv_name.setTextColor(ContextCompat.getColor(dialog.getContext(), colors.get(selectedColorIndex)));
                }
                dialog.dismiss();
            }
        });

        dialog.show();

        // Dismisses the dialog when the edit field reports the back key; other keys are ignored.
        editText.setKeyImeChangeListener(new TextColorEditText.KeyImeChangeListener() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
            }
        });

        // Prefilled after show, with the stored color index applied to both the text and the pen
        // icon.
        if (defaultText) {
            editText.setText(tv_name.getText());
            editText.setTextColor(ContextCompat.getColor(dialog.getContext(), colors.get(selectedColorIndex)));
            iv_pen.setColorFilter(ContextCompat.getColor(dialog.getContext(), colors.get(selectedColorIndex)));
        }
    }

    @OnClick(R.id.layoutSave)
    public void SetSaveImage() {
        if (photoAdded) {
            // With an ad ready, the save is deferred to onAdClosed; otherwise it runs at once
            // below.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                // 59 is requestCodeSave, so a granted prompt calls this method again from
                // onRequestPermissionsResult.
                if (CommonUtils.requestStoragePermission(this, 59)) {
                    progressDialog.show();
                    File image = saveImageToGallery();
                    progressDialog.dismiss();
                    if (image.exists()) {
                        helper.showLongToast("Image Saved");
                    } else {
                        helper.showLongToast("Image not Saved");
                    }
                }
            }
        } else {
            helper.showSnackbar(linearLayout, getResources().getString(R.string.add_photo_first_save));
        }
    }

    /**
     * Crops the source to a square, scales it to the screen size and cuts the heart mask out of it.
     */
    public Bitmap maskBitmap(Bitmap imgSrc) {

        Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mask_heart);
        Bitmap bitmap = null;

        int squareDim;
        // Center-crops the source to a square along its longer side, e.g. 1200x800 gives squareDim
        // 800 and startingWidth 600 - 400 = 200.
        if (imgSrc.getWidth() >= imgSrc.getHeight()) {
            squareDim = imgSrc.getHeight();
            int startingWidth = imgSrc.getWidth() / 2 - squareDim / 2;

            bitmap = Bitmap.createBitmap(imgSrc, startingWidth, 0, squareDim, squareDim);
        } else {
            squareDim = imgSrc.getWidth();
            int startingHeight = imgSrc.getHeight() / 2 - squareDim / 2;

            bitmap = Bitmap.createBitmap(imgSrc, 0, startingHeight, squareDim, squareDim);
        }

        // Starts from the mask drawable's natural size; the steps below scale it in place.
        maskWidth = maskBitmap.getWidth();
        maskHeight = maskBitmap.getHeight();

        if (helper.getScreenWidth() > screenWidth) {
            screenHeight = 1920;
            screenWidth = 1920;
        }
        // Both use the screen width, so the output and the frame are square.
        screenHeight = helper.getScreenWidth();
        screenWidth = helper.getScreenWidth();

        // scale the mask so it fits the screen with some margin
        if (maskBitmap.getWidth() <= (screenWidth - 150) && maskBitmap.getHeight() <= screenHeight - 100) {
            maskWidth = maskWidth * 15 / 12;
            maskHeight = maskHeight * 15 / 12;

            if (maskWidth > (screenWidth - 150) || maskHeight > screenHeight - 100) {
                maskWidth = maskWidth * 9 / 10;
                maskHeight = maskHeight * 9 / 10;

                if (maskWidth > (screenWidth - 150) || maskHeight > screenHeight - 100) {
                    maskWidth = maskWidth * 8 / 10;
                    maskHeight = maskHeight * 8 / 10;
                }
            }
        } else {
            // A mask that does not fit is always cut to 90%, then by 0.9, 0.8 and 0.7 while it
            // still overflows.
            maskWidth = maskWidth * 9 / 10;
            maskHeight = maskHeight * 9 / 10;

            if (maskWidth > (screenWidth - 150) || maskHeight > screenHeight - 100) {
                maskWidth = maskWidth * 9 / 10;
                maskHeight = maskHeight * 9 / 10;

                if (maskWidth > (screenWidth - 150) || maskHeight > screenHeight - 100) {
                    maskWidth = maskWidth * 8 / 10;
                    maskHeight = maskHeight * 8 / 10;

                    if (maskWidth > (screenWidth - 150) || maskHeight > screenHeight - 100) {
                        maskWidth = maskWidth * 7 / 10;
                        maskHeight = maskHeight * 7 / 10;
                    }
                }
            }
        }

        // Centers horizontally and places the mask a quarter of the free height down, e.g. 1080
        // and 750 give left 165 and top 82.
        int left = (screenWidth - maskWidth) / 2;
        int top = (screenHeight - maskHeight) / 4;

        // If the mask still overflows, it shrinks by up to three more steps and top changes to a
        // third of the free height.
        if (left < 0 || top < 0) {
            maskWidth = maskWidth * 9 / 10;
            maskHeight = maskHeight * 9 / 10;

            left = (screenWidth - maskWidth) / 2;
            top = (screenHeight - maskHeight) / 3;

            if (left < 0 || top < 0) {
                maskWidth = maskWidth * 8 / 10;
                maskHeight = maskHeight * 8 / 10;

                left = (screenWidth - maskWidth) / 2;
                top = (screenHeight - maskHeight) / 3;
            }
            if (left < 0 || top < 0) {
                maskWidth = maskWidth * 7 / 10;
                maskHeight = maskHeight * 7 / 10;

                left = (screenWidth - maskWidth) / 2;
                top = (screenHeight - maskHeight) / 3;
            }

        }

        Bitmap bitmapMask = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmapMask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // With DST_OUT, opaque mask pixels clear the destination's alpha, leaving a transparent
        // hole in the shape of the mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // Stretches the square crop to the output size without filtering; the original imgSrc
        // reference is replaced.
        imgSrc = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, false);

        canvas.drawBitmap(imgSrc, 0, 0, null);
        // The mask is drawn last so the hole is cut into the already drawn color layer.
        canvas.drawBitmap(Bitmap.createScaledBitmap(maskBitmap, maskWidth, maskHeight, false), left, top, paint);

        // Clears the mode; the paint is local, so this only matters if more drawing were added
        // after it.
        paint.setXfermode(null);

        return bitmapMask;
    }

    @OnClick(R.id.ll_change_color)
    public void changeColor() {
        // Rebuilds the frame with the picked color, using the same 1200 square and maskBitmap
        // pipeline as setupFrame; Cancel does nothing.
        ColorPickerBuilder builder = ColorPickerBuilder.with(this);
        builder.setTitle("Select Background").applyDefaults().
                setInitialColor(Color.RED).setPositiveButton("Ok", new ColorPickerListener() {
            @Override
            public void onColorSelected(DialogInterface dialogInterface, int i, Integer[] integers) {
                Bitmap rectangle_mask = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
                rectangle_mask.eraseColor(i);
                iv_frame.setImageBitmap(maskBitmap(rectangle_mask));
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).build().show();
    }

    @OnClick(R.id.ll_share_img)
    public void shareImage() {
        if (photoAdded) {
            // Disabling and then enabling discards any old cache, so the capture reflects the
            // current edits.
            fl_main_image.setDrawingCacheEnabled(false);
            fl_main_image.setDrawingCacheEnabled(true);
            Bitmap bitmap = fl_main_image.getDrawingCache();
            helper.shareBitmap(bitmap, linearLayout);
        } else {
            helper.showSnackbar(linearLayout, getResources().getString(R.string.add_photo_first));
        }
    }

    @OnClick(R.id.ll_share_insta)
    public void shareInstagram() {
        if (photoAdded) {
            // Each share button checks that its target app is installed before writing any file.
            if (helper.isPackageInstalled("com.instagram.android", this)) {
                shareToApp(requestCodeInstagram);
            } else {
                helper.showSnackbar(linearLayout, "Please Install Instagram first");
            }
        } else {
            helper.showSnackbar(linearLayout, getResources().getString(R.string.add_photo_first));
        }
    }

    @OnClick(R.id.ll_share_facebook)
    public void shareFacebook() {
        if (photoAdded) {
            if (helper.isPackageInstalled("com.facebook.katana", this)) {
                shareToApp(requestCodeFacebook);
            } else {
                helper.showSnackbar(linearLayout, "Please Install Facebook first");
            }
        } else {
            helper.showSnackbar(linearLayout, getResources().getString(R.string.add_photo_first));
        }
    }

    @OnClick(R.id.ll_share_twitter)
    public void shareTwitter() {
        if (photoAdded) {
            if (helper.isPackageInstalled("com.twitter.android", this)) {
                shareToApp(requestCodeTwitter);
            } else {
                helper.showSnackbar(linearLayout, "Please Install Twitter first");
            }
        } else {
            helper.showSnackbar(linearLayout, getResources().getString(R.string.add_photo_first));
        }
    }

    @OnClick(R.id.ll_share_whatsapp)
    public void shareWhatsapp() {
        if (photoAdded) {
            if (helper.isPackageInstalled("com.whatsapp", this)) {
                shareToApp(requestCodeWhatsapp);
            } else {
                helper.showSnackbar(linearLayout, "Please Install Whatsapp first");
            }
        } else {
            helper.showSnackbar(linearLayout, getResources().getString(R.string.add_photo_first));
        }
    }

    private void shareToApp(int which) {
        // Writes a fresh capture before building the Uri, so every share sends the current card.
        String path = saveShareImage();

        // Content Uri from the app's FileProvider, so the receiving app can open a file that lives
        // in this app's storage.
        Uri uri = FileProvider.getUriForFile(this, "com.meldavan.sanamterikasam.provider", new File(path));
        Intent intent = null;
        String shareTitle = "";


        // The switch key is a request code only as a label; each branch builds an ACTION_SEND
        // intent limited to one package by setPackage.
        switch (which) {
            case requestCodeInstagram:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.instagram.android");

                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareTitle = "Share image File";
                break;
            case requestCodeFacebook:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setPackage("com.facebook.katana");
                shareTitle = "Share Image";
                break;
            case requestCodeTwitter:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setPackage("com.twitter.android");
                shareTitle = "Share Image";
                break;
            case requestCodeWhatsapp:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.whatsapp");

                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareTitle = "Share image File";
                break;
            default:
                // Unknown codes return without starting anything.
                return;
        }
        // The chooser shows only the app named by setPackage.
        startActivity(Intent.createChooser(intent, shareTitle));
    }

    /**
     * Called after each ad closes so another ad is ready for the next save.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /****************************************************************************************************
     * INTENT RESULTS
     *************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Uri imageUri;

        try {
            // Cancelled or failed results skip the media steps, but the permission checks below
            // run whatever the result code.
            if (resultCode == RESULT_OK) {


                switch (requestCode) {
                    case requestCodeCamera:
                        // The camera wrote into tempPhotoFile through EXTRA_OUTPUT, so the same
                        // file is handed to the crop screen.
                        imageUri = Uri.fromFile(tempPhotoFile);
                        cropImage(imageUri);
                        break;

                    case requestCodeGallery:
                        // A null data Uri or an unreadable stream throws here and is swallowed by
                        // the outer catch, so nothing is cropped.
                        InputStream is = getContentResolver().openInputStream(data.getData());
                        try {
                            // Copies the picked content into tempPhotoFile so the crop screen gets
                            // a real file path; the nested finally blocks close both streams even
                            // if the copy fails.
                            FileOutputStream fos = new FileOutputStream(tempPhotoFile);
                            try {
                                helper.copyStream(is, fos);
                            } finally {
                                fos.close();
                            }
                        } finally {
                            is.close();
                        }

                        imageUri = Uri.fromFile(tempPhotoFile);
                        cropImage(imageUri);
                        break;


                    case requestCodeCrop:

                        InputStream stream = getContentResolver().openInputStream(
                                Uri.fromFile(tempPhotoFile));

                        // A null result, such as a missing or unreadable file, leaves the UI
                        // unchanged and photoAdded false.
                        photoBitmap = BitmapFactory.decodeStream(stream);
                        stream.close();

                        if (photoBitmap != null) {
                            iv_photo.setImageBitmap(photoBitmap);
                            ll_add_photo.setVisibility(View.GONE);
                            iv_photo.setVisibility(View.VISIBLE);
                            // Registered again so the photo height and frame container are
                            // recalculated now that the photo is visible.
                            setupLayoutListener();
                            photoAdded = true ;
                            ll_edit.setVisibility(View.VISIBLE);
                        }
                        break;

                }
            }

            // Handles the return from the settings screen: if storage permission is now granted,
            // the interrupted action resumes.
            if (requestCode == requestCodeStorage && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                showPhotoPicker();
            }

            if (requestCode == requestCodeSave && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                SetSaveImage();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == requestCodeStorage) {
            // Needs exactly one result and a grant; anything else shows the dialog that offers the
            // settings screen.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhotoPicker();
            } else {
                showPermissionDialog(requestCodeStorage);
            }
        }

        if (requestCode == requestCodeSave) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SetSaveImage();
            } else {
                showPermissionDialog(requestCodeSave);
            }
        }
    }
}
