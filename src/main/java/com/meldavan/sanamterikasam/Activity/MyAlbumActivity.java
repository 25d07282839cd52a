/*
 * Reads the image files in AppConstants.movieCacheDir and shows them in a three-column grid split
 * into day sections. The list is rebuilt on every resume unless a selection is open. loadAlbum
 * sorts the files newest first, groups them by formatted day into groups, and gives them to a new
 * DateGridAdapter. locate maps an adapter position back to a group and item, assuming one header
 * row before each group's items. A gesture detector routes touches to onItemTap, and the
 * ActionMode callbacks keep the shared AppConstants.selectionMode flag and the adapter's selection
 * in step with actionMode.
 */
package com.meldavan.sanamterikasam.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meldavan.sanamterikasam.Adapter.RecyclerAdapter.DateGridAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.GetterSetter.DownloadItem;
import com.meldavan.sanamterikasam.Listener.ActorClickListener;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

/**
 * The images saved in AppConstants.movieCacheDir, newest first, grouped by the day they were saved
 * (Today, Yesterday, then the date). A tap opens the image in SaveImageActivity; a long press starts
 * a selection for deleting images.
 */
public class MyAlbumActivity extends ThemedActivity implements ActorClickListener, ActionMode.Callback {
    /**
     * Grid span, also given to helper.getColumnWidth so the cell size matches the column count.
     */
    private static final int COLUMNS = 3;

    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView tv_no_image;
    DateGridAdapter adapter;
    /**
     * One list per day, newest day first; no inner list is ever empty, because a list is added
     * only just before an item goes into it, which the get(0) date check in loadAlbum relies on.
     */
    ArrayList<ArrayList<DownloadItem>> groups;
    CommonUtils helper;
    /**
     * Non-null only while a selection is open; onItemTap, onLongPress and onResume branch on it,
     * and onDestroyActionMode resets it.
     */
    ActionMode actionMode;
    GestureDetectorCompat gestureDetector;

    /**
     * Replaces both groups and the adapter on each call, so any selection held by the old adapter
     * is lost.
     */
    private void loadAlbum() {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
        groups = new ArrayList<>();
        File[] files = new File(AppConstants.movieCacheDir).listFiles();
        // listFiles returns null when the folder is missing or unreadable; groups then stays empty
        // and the empty-state text is shown.
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // Arguments are swapped so newer timestamps sort first, which keeps each day's
                    // files next to each other for the grouping below.
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            for (File file : files) {
                DownloadItem item = new DownloadItem();
                item.setDate(format.format(new Date(file.lastModified())));
                item.setLocalPath(file.getPath());
                // A new group starts whenever the day differs from the last group's first item;
                // files dated 5, 5 and 4 of one month, newest first, give groups of sizes 2 and 1.
                if (groups.isEmpty() || !groups.get(groups.size() - 1).get(0).getDate().equals(item.getDate())) {
                    groups.add(new ArrayList<DownloadItem>());
                }
                groups.get(groups.size() - 1).add(item);
            }
        }
        // Today and yesterday use the items' own format so they can be matched as strings; adding
        // -1 to DAY_OF_MONTH rolls back across month and year ends.
        Calendar calendar = Calendar.getInstance();
        String today = format.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = format.format(calendar.getTime());

        // The same width goes into both of the adapter's size arguments.
        int size = helper.getColumnWidth(COLUMNS);
        adapter = new DateGridAdapter(this, groups, size, size, today, yesterday);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        tv_no_image.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * @return {section, item} of an adapter position, item -1 for a section header
     */
    private int[] locate(int position) {
        // Each section takes its header plus its items; with group sizes 2 and 3, position 4 fails
        // 4 <= 2, drops to 4 - 3 = 1, then 1 <= 3 gives {1, 0}, while position 3 gives {1, -1},
        // the second header.
        for (int section = 0; section < groups.size(); section++) {
            if (position <= groups.get(section).size()) {
                return new int[]{section, position - 1};
            }
            position -= groups.get(section).size() + 1;
        }
        // Reached only for positions past the last item.
        return new int[]{-1, -1};
    }

    private void onItemTap(View child, boolean longPress) {
        // Can be RecyclerView.NO_POSITION (-1) for a child being removed; locate then yields item
        // -2 when any group exists, and the check below ignores it.
        int position = recyclerView.getChildAdapterPosition(child);
        int[] location = locate(position);
        if (location[1] < 0) {
            return;
        }
        // A plain tap outside a selection opens the image, passing its path as the SavePath extra.
        if (actionMode == null && !longPress) {
            Intent intent = new Intent(this, SaveImageActivity.class);
            intent.putExtra("SavePath", groups.get(location[0]).get(location[1]).getLocalPath());
            startActivity(intent);
            return;
        }
        if (actionMode == null) {
            // startActionMode runs onCreateActionMode before it returns, so selection mode is
            // already on when the toggle below runs.
            actionMode = startActionMode(this);
        }
        adapter.toggleSelection(location[0], location[1], position);
        actionMode.setTitle(adapter.getSelectedItemCount() + " Selected");
        // Deselecting the last item ends the mode, and onDestroyActionMode then clears the
        // selection.
        if (adapter.getSelectedItemCount() == 0) {
            actionMode.finish();
        }
    }

    private void showDeleteDialog() {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.delete_confirmation))
                .setPositiveButton("delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deleting runs before actionMode.finish, because finishing calls
                        // clearSelections and would empty getSelectedItems.
                        for (DownloadItem item : adapter.getSelectedItems()) {
                            File file = new File(item.getLocalPath());
                            // Only files that were removed are rescanned, so the media index drops
                            // them; a file that fails to delete stays and appears again after the
                            // reload.
                            if (file.delete()) {
                                MediaScannerConnection.scanFile(MyAlbumActivity.this, new String[]{file.getAbsolutePath()}, null, null);
                            }
                        }
                        actionMode.finish();
                        loadAlbum();
                    }
                }).setNegativeButton("cancel", null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        toolbar = findViewById(R.id.toolbar_my_album);
        recyclerView = findViewById(R.id.rv_my_album);
        tv_no_image = findViewById(R.id.tv_no_image);
        toolbar.setTitle("My Album");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        helper = new CommonUtils(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));

        gestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemTap(child, false);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // Long presses are ignored during a selection; single taps alone toggle items
                // then.
                if (child != null && actionMode == null) {
                    onItemTap(child, true);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                // Returning false leaves scrolling to the RecyclerView; the detector only watches
                // the touch stream.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded each time outside a selection, so images saved or deleted on other screens show up.
        if (actionMode == null) {
            loadAlbum();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, and the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.recycler_item_delete, menu);
        // The flag is set before notifyDataSetChanged so any row rebound here already sees it as
        // true.
        AppConstants.selectionMode = true;
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False, because the menu needs no change after it is inflated.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            showDeleteDialog();
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Reset first so the next tap opens an image and the next long press starts a new mode.
        actionMode = null;
        AppConstants.selectionMode = false;
        adapter.clearSelections();
    }
}
