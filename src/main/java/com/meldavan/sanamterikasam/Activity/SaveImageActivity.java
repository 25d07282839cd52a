/*
 * Shows one saved image full size above a horizontal strip of thumbnails built from the files in
 * AppConstants.movieCacheDir, newest first. Tapping a thumbnail changes the shown image, and
 * long-pressing one starts a contextual action mode for selecting and deleting several files. The
 * fields savePath, imageUri and selectedIndex always describe the shown image, and the share,
 * wallpaper and delete actions all read them. onCreate must run initViews before loadImage and
 * loadAlbum, because those two rely on the intent path, utilHelper and the RecyclerView layout
 * manager it sets up.
 */
package com.meldavan.sanamterikasam.Activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.RecyclerAdapter.ImageSelectionAdapter;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.meldavan.sanamterikasam.Utility.RecyclerItemClickListener;
import com.meldavan.sanamterikasam.Utility.TextStyle;
import com.meldavan.sanamterikasam.Listener.ActorClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SaveImageActivity extends AppCompatActivity implements RecyclerView.OnItemTouchListener, ActionMode.Callback, View.OnClickListener, ActorClickListener {
    @BindView(R.id.toolbar_lyric_activity)
    LinearLayout toolbar_lyric_activity;
    @BindView(R.id.iv_display_image)
    ImageView iv_display_image;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.linearlayout)
     LinearLayout linearlayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_my_album)
    LinearLayout ll_my_album;

    /**
     * Rebuilt by every loadAlbum call; it holds the thumbnail selection state that the action mode
     * reads and clears.
     */
    ImageSelectionAdapter adapter;
    CommonUtils utilHelper;
    /**
     * Non-null only while the contextual delete bar is open; tap and long-press handling branch on
     * it.
     */
    ActionMode actionMode;
    Bitmap currentBitmap;
    Uri imageUri;
    RecyclerView.LayoutManager layoutManager;
    GestureDetectorCompat gestureDetector;
    RecyclerItemClickListener itemClickListener;
    /**
     * -1 means no thumbnail has been chosen yet; loadAlbum scrolls to Math.max(selectedIndex, 0),
     * so -1 scrolls to the first item.
     */
    int selectedIndex = -1;
    /**
     * Plain file path of the shown image; every share and wallpaper action decodes or wraps this
     * path, so it must change together with imageUri.
     */
    String savePath;

    /**
     * Adapter positions index straight into this list, so the adapter is recreated whenever the
     * list is rebuilt.
     */
    ArrayList<Uri> images;

    /**
     * Callers must have started actionMode first, because the title is rewritten from the count
     * after each toggle.
     */
    private void selectItem(int position) {
        adapter.toggleSelection(position);
        actionMode.setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + adapter.getSelectedItemCount() + " Selected" + "</font>"));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Every touch goes through the detector, but the method returns false so the RecyclerView
        // still scrolls; long-press and single-tap handling come from GestureListener.
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Passed to getColumnWidth to size the thumbnails, the strip's height and the album button.
     */
    private int thumbSize = 4;


    /**
     * With isCreate true, as after a delete, the shown image resets to the newest file; with
     * false, the image set by loadImage is kept.
     */
    public void loadAlbum(boolean isCreate) {

        try {
            File sdCard = new File(AppConstants.movieCacheDir);
            File[] listFile = sdCard.listFiles();
            images = new ArrayList<>();
            // Sorting is skipped for zero or one file, since the order cannot change.
            if (listFile != null && listFile.length > 1) {
                // newest files first
                Arrays.sort(listFile, new Comparator() {
                    // Orders newest first: a file modified at 200 gets -1 against one modified at
                    // 100, so it sorts ahead.
                    public int compareModified(File o1, File o2) {
                        if (o1.lastModified() > o2.lastModified()) {
                            return -1;
                        } else if (o1.lastModified() < o2.lastModified()) {
                            return +1;
                        } else {
                            return 0;
                        }
                    }

                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareModified((File) o1, (File) o2);
                    }
                });
            }
            if (listFile != null) {
                for (File aListFile : listFile) {
                    // Parsing the raw path gives a Uri whose toString() is that same path, which
                    // is later used as savePath, and whose getPath() gives the file to delete.
                    Uri path = Uri.parse("" + aListFile);
                    images.add(path);
                }
            }
            // An empty directory sets the close request and leaves the screen through
            // setHomePress.
            if (images == null || images.size() == 0) {
                setHomePress();
            }
            if (isCreate) {
                // Index 0 is the newest file because of the sort above.
                imageUri = images.get(0);
                savePath = imageUri.toString();
                selectedIndex = 0;
            }
            try {

                iv_display_image.setImageURI(imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter = new ImageSelectionAdapter(images, SaveImageActivity.this,
                    R.layout.singel_raw_alubum_list, utilHelper.getColumnWidth(thumbSize));
            adapter.listener = SaveImageActivity.this;

            recyclerView.setAdapter(adapter);

            // The album shortcut appears only when there are more than three images, sized as a
            // square the width of one thumbnail.
            if (images.size() > 3) {
                ll_my_album.setVisibility(View.VISIBLE);
                ll_my_album.getLayoutParams().height = utilHelper.getColumnWidth(thumbSize);
                ll_my_album.getLayoutParams().width = utilHelper.getColumnWidth(thumbSize);
            } else {
                ll_my_album.setVisibility(View.GONE);
            }
            recyclerView.getLayoutParams().height = utilHelper.getColumnWidth(thumbSize);
            // Removes the previous listener so that repeated reloads do not stack listeners that
            // would each handle the same tap.
            if (itemClickListener != null) {
                recyclerView.removeOnItemTouchListener(itemClickListener);
            }
            itemClickListener = new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Updates imageUri, savePath and selectedIndex together so that later share or
                    // wallpaper actions use the image now on screen.
                    imageUri = images.get(position);
                    savePath = imageUri.toString();
                    try {
                        iv_display_image.setImageURI(imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    selectedIndex = position;
                }
            });
            recyclerView.addOnItemTouchListener(itemClickListener);
            recyclerView.smoothScrollToPosition(Math.max(selectedIndex, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View view) {

        // Reached from onSingleTapConfirmed, where view is null if the tap missed every thumbnail.
        // Only while the action mode is open does a tap toggle selection; clearing the last
        // selection finishes the mode, which triggers onDestroyActionMode.
        if (view != null && view.getId() == R.id.ll_single_raw_album_list) {
            int idx = recyclerView.getChildAdapterPosition(view);
            if (actionMode != null) {
                selectItem(idx);
                int count = adapter.getSelectedItemCount();
                if (count == 0) {
                    actionMode.finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        ButterKnife.bind(this);
        initViews();
        loadImage();
        loadAlbum(false);
    }

    private void initViews() {
        // May be null, in which case loadImage shows nothing until a thumbnail is tapped.
        savePath = getIntent().getStringExtra("SavePath");
        iv_search.setImageResource(R.drawable.btn_home);
        iv_search.setPadding(6, 6, 6, 6);
        tv_header_name.setText(getResources().getString(R.string.app_name));
        utilHelper = new CommonUtils(SaveImageActivity.this);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(SaveImageActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new DividerItemDecoration(SaveImageActivity.this, 1);
        recyclerView.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(SaveImageActivity.this, new GestureListener());

    }

    private void loadImage() {
        if (savePath != null) {
            // Decodes the whole file into a bitmap; if the file cannot be read, the result is null
            // and the view is cleared.
            currentBitmap = BitmapFactory.decodeFile(savePath);
            iv_display_image.setImageBitmap(currentBitmap);
            imageUri = Uri.parse(savePath);

        }
    }

    /**
     * Bound to iv_search, which shows a home icon. It sets TextStyle closeRequested before leaving.
     */
    @OnClick(R.id.iv_search)
    public void setHomePress() {
        // Also reached from loadAlbum when the directory holds no images.
        TextStyle.getInstance().setCloseRequested(true);
        onBackPressed();
    }

    @OnClick(R.id.iv_back_home)
    public void setBackPress() {
        onBackPressed();
    }

    @OnClick(R.id.ivWhatsapp)
    public void ShareWhatsapp() {
        // Each share button follows this pattern: check that the target package is installed, wrap
        // the file at savePath in a content Uri through the app's FileProvider authority, and send
        // it with ACTION_SEND through a chooser; otherwise show a snackbar.
        if (utilHelper.isPackageInstalled("com.whatsapp", SaveImageActivity.this)) {
            Uri pic = FileProvider.getUriForFile(SaveImageActivity.this, "com.meldavan.sanamterikasam.provider", new File(savePath));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_STREAM, pic);
            shareIntent.setType("image/*");
            // Gives the receiving app read access to the content Uri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share image File"));
        } else {
            utilHelper.showSnackbar(linearlayout, "Please Install Whatsapp first");
        }

    }
    @OnClick(R.id.ivInsta)
    public void ShareInsta() {


            if (utilHelper.isPackageInstalled("com.instagram.android", SaveImageActivity.this)) {

                Uri pic = FileProvider.getUriForFile(SaveImageActivity.this, "com.meldavan.sanamterikasam.provider", new File(savePath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setPackage("com.instagram.android");
                share.putExtra(android.content.Intent.EXTRA_STREAM, pic);
                share.setType("image/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share image File"));

        } else {
            utilHelper.showSnackbar(linearlayout, "Please Install Instagram first");
        }

    }
    @OnClick(R.id.ivTwitter)
    public void ShareTwiter() {
        if (utilHelper.isPackageInstalled("com.twitter.android", SaveImageActivity.this)) {
            // Same flow as the other share buttons, with the type set to image/jpeg.
            Uri pic = FileProvider.getUriForFile(SaveImageActivity.this, "com.meldavan.sanamterikasam.provider", new File(savePath));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, pic);
            intent.setPackage("com.twitter.android");
            startActivity(Intent.createChooser(intent, "Share Image"));
        } else {
            utilHelper.showSnackbar(linearlayout, "Please Install Twitter first");
        }


    }
    @OnClick(R.id.iv_facebook)
    public void ShareFacebook() {
        if (utilHelper.isPackageInstalled("com.facebook.katana", SaveImageActivity.this)) {
            // Same flow as the other share buttons, with the type set to image/jpeg.
            Uri pic = FileProvider.getUriForFile(SaveImageActivity.this, "com.meldavan.sanamterikasam.provider", new File(savePath));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, pic);
            intent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(intent, "Share Image"));
        } else {
            utilHelper.showSnackbar(linearlayout, "Please Install Facebook first");
        }


    }


    @OnClick(R.id.ivShare)
    public void ShareImage() {
        // Decodes again from savePath because the shown image may have changed since loadImage.
        currentBitmap = BitmapFactory.decodeFile(savePath);
        utilHelper.shareBitmap(currentBitmap, linearlayout);
    }
    @OnClick(R.id.iv_set_wallpaper)
    public void SetWallPaper() {
        // Decoded before the dialog appears; a null result from an unreadable file leads to the
        // error snackbar when the user confirms.
        currentBitmap = BitmapFactory.decodeFile(savePath);
       AlertDialog.Builder builder = new AlertDialog.Builder(SaveImageActivity.this);
        builder.setTitle("Wallpaper Confirmation").setMessage("Are you sure to set this picture as a wallpaper?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
               if (currentBitmap!=null){
                   utilHelper.setWallpaper(SaveImageActivity.this, currentBitmap,linearlayout);
               }else {
                   utilHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
               }

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }
    @OnClick(R.id.ll_my_album)
    public void setMyAlbum() {

        // Finishing first keeps this screen off the back stack beneath the album.
        finish();
        Intent i = new Intent(SaveImageActivity.this, MyAlbumActivity.class);
        startActivity(i);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // Long-presses on empty space are ignored, and so is a second long-press while the
            // mode is already open.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                if (actionMode != null) {
                    return;
                }
                // Start the CAB with this activity as the ActionMode.Callback
                actionMode = startActionMode(SaveImageActivity.this);
                int idx = recyclerView.getChildAdapterPosition(child);
                selectItem(idx);
            }
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // Passes the view under the tap, which may be null, to onClick, which applies it only
            // during selection mode.
            SaveImageActivity.this.onClick(child);
            return super.onSingleTapConfirmed(e);
        }


    }

    /**
     * Hides the custom toolbar while the contextual bar shows. selectionMode stays true until
     * onDestroyActionMode resets it.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.recycler_item_delete, menu);
        // Sets the shared AppConstants.selectionMode flag; onDestroyActionMode clears it.
        AppConstants.selectionMode = true;
        toolbar_lyric_activity.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            showDeleteDialog();
        }

        return false;
    }

    private void showDeleteDialog() {
        // Deletes the file behind each selected position and scans its path so the media store
        // drops it. b becomes false if any existing file fails to delete, and that suppresses the
        // success toast.
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.delete_confirmation)).setPositiveButton("delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                boolean b = true;
                List<Integer> selectedPositions = adapter.getSelectedItems();
                for (int item : selectedPositions) {
                    File file = new File(images.get(item).getPath());
                    if (file.exists()) {
                        if (!file.delete()) {
                            b = false;
                        }
                        try {
                            MediaScannerConnection.scanFile(SaveImageActivity.this, new String[]{file.getAbsolutePath()}, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                // Reloading with isCreate true rebuilds the list and adapter, because the old
                // positions no longer match the files, and shows the newest image in case the
                // shown one was deleted.
                loadAlbum(true);

                // Finishing triggers onDestroyActionMode, which clears selections on the newly
                // built adapter.
                actionMode.finish();
                if (b) {
                    utilHelper.showLongToast("delete successfully");
                }
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing actionMode lets the next long-press start a new mode and makes taps stop
        // toggling selection.
        actionMode = null;
        adapter.clearSelections();
        AppConstants.selectionMode = false;
        toolbar_lyric_activity.setVisibility(View.VISIBLE);
    }
}
