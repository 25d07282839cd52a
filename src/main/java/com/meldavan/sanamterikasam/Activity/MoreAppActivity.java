/*
 * Shows a list of other apps, stored in a local database and filled from AppListTask, either as a
 * paged grid or as one to five fixed cards. onCreate runs initViews and then loadApps, which shows
 * the stored list or, when it is empty, requests the first page; answers come back through
 * onAppListLoaded or onAppListFailed. A type 1 result replaces the stored list and saved icons, a
 * type 2 result appends a page, and both end in showApps, which picks the grid for more than five
 * apps and a ViewStub card layout otherwise. The fields apps, appCount (the request offset),
 * loadingMore (the paging gate) and localImages (whether saved icon files may be used) are shared
 * by all these steps. The storage permission answer, from the dialog or the settings screen, turns
 * on saved icons and redraws.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Adapter.RecyclerAdapter.MoreAppRvAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.GetterSetter.MoreAppItem;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.display.GridColumnCalculator;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.AppListTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppActivity extends ThemedActivity implements AppListTask.AppListListener {


    /**
     * Number of apps held, sent as the offset of the next request. It is set from the stored list
     * size, reset to 0 before a refresh and raised by one for each parsed item; for example, 12
     * stored apps make the next page start at "12".
     */
    int appCount = 0;
    /**
     * Paging gate read by the scroll listener. loadNextPage sets it, the start of each result or
     * failure clears it, and an empty page sets it again so scrolling stops asking until another
     * result arrives.
     */
    boolean loadingMore = false;
    /**
     * Whether a saved icon file may be shown instead of the URL. It starts from the current
     * storage grant and becomes true once the grant is seen later.
     */
    Boolean localImages = false;
    /**
     * Shared by the runtime permission request and the settings screen launch, so both
     * onRequestPermissionsResult and onActivityResult match on it.
     */
    private int storageRequestCode = 123;
    /**
     * Positions in apps read by the five fixed cards; bindFirstCard through bindFifthCard each use
     * one of them.
     */
    int firstIndex = 0;
    int secondIndex = 1;
    int thirdIndex = 2;
    int fourthIndex = 3;
    int fifthIndex = 4;
    @BindView(R.id.ll_more_app)
    LinearLayout linearLayout;
    @BindView(R.id.rv_more_app)
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    CommonUtils utils;
    /**
     * Refresh layout inside the card layouts, found by bindFirstCard. It stays null until a card
     * layout has been bound, which is why the result callbacks check it before stopping its
     * spinner.
     */
    SwipeRefreshLayout moreAppSwipeRefresh;
    JSONArray jsonArray;
    JSONObject currentApp;
    DatabaseHelper database;
    /**
     * The list on screen. loadApps and type 1 results replace it, type 2 results append to it, and
     * the grid adapter is built over it.
     */
    ArrayList<MoreAppItem> apps;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.view_stub)
    ViewStub viewStub;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    MoreAppRvAdapter adapter;
    /**
     * Layout the ViewStub inflated, captured by the inflate listener. It is null before the first
     * inflate and again after showApps puts the stub back in its place.
     */
    View inflatedCards;

    /**
     * Needs the views bound by ButterKnife, and must run before loadApps, which uses utils,
     * database and progressDialog created here.
     */
    private void initViews() {
        tv_header_name.setText(getResources().getString(R.string.more_app));
        iv_search.setVisibility(View.GONE);
        // Registered before any inflate, so every layout the stub inflates is recorded in
        // inflatedCards.
        viewStub.setOnInflateListener((stub, inflated) -> inflatedCards = inflated);
        utils = new CommonUtils(this);
        progressDialog = new ProgressDialog(this,
                R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        database = new DatabaseHelper(this);
        // Read before the request, so icons come from saved files only if storage is already
        // granted; a later grant arrives through onRequestPermissionsResult with the same request
        // code.
        localImages = utils.hasStoragePermission(this);
        CommonUtils.requestStoragePermission(this, storageRequestCode);
    }

    /**
     * Shows the stored list when it has any rows and goes to the network only when it is empty;
     * the refresh listener is registered in both cases.
     */
    private void loadApps() {
        apps = database.getMoreApps();
        if (apps.size() > 0) {
            // Starting the offset at the stored count makes a later next-page request skip the
            // rows already held.
            appCount = apps.size();
            showApps();

        } else {
            if (utils.isNetworkConnected()) {
                progressDialog.show();
                // Type 1 makes onAppListLoaded treat the answer as a full list that replaces the
                // stored one.
                AppListTask task = new AppListTask(getPackageName(), AppConstants.pageCount,
                        String.valueOf(appCount),
                        1);
                task.listener = this;
                task.execute();
            } else {
                // Offline with nothing stored, only a toast is shown and no request is made.
                utils.showShortToast(getResources().getString(R.string.no_internet));
            }
        }
        // A refresh starts again from offset 0 and, as type 1, replaces the cached list. It uses
        // the swipe indicator instead of the progress dialog, which onAppListLoaded stops.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (utils.isNetworkConnected()) {
                appCount = 0;
                AppListTask task = new AppListTask(getPackageName(), AppConstants.pageCount,
                        String.valueOf(appCount),
                        1);
                task.listener = this;
                task.execute();
            } else {
                // No request is sent while offline, so no callback would stop the spinner; it is
                // stopped here.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Requests the page after the apps held as type 2, which onAppListLoaded appends. When offline
     * it does nothing and leaves loadingMore clear, so the next scroll tries again.
     */
    private void loadNextPage() {
        if (utils.isNetworkConnected()) {
            progressDialog.show();
            // Set before the request starts, so further scroll events during the download do not
            // start a second one.
            loadingMore = true;
            AppListTask task = new AppListTask(getPackageName(), AppConstants.pageCount,
                    String.valueOf(appCount),
                    2);
            task.listener = this;
            task.execute();
        }
    }

    /**
     * Chooses the view by list size: six or more apps use the grid, one to five use the matching
     * card layout, and an empty list matches no case and only hides the grid.
     */
    private void showApps() {

        if (apps.size() > 5) {
            // Hides cards inflated earlier, as when a page appended to three stored apps pushes
            // the count past five.
            if (inflatedCards != null) {
                inflatedCards.setVisibility(View.GONE);
            }
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            GridColumnCalculator calculator = new GridColumnCalculator();
            calculator.setDisplayMetrics(dm);
            // Column count comes from GridColumnCalculator using the screen's display metrics.
            int noOfColumns = calculator.getColumnCount();
            RecyclerView.LayoutManager oldManager = recyclerView.getLayoutManager();
            // The old scroll position is saved before the manager and adapter are replaced and
            // restored afterwards, so showing an appended page does not jump back to the top.
            Parcelable scrollState = oldManager != null ? oldManager.onSaveInstanceState() : null;
            GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), noOfColumns);
            recyclerView.setLayoutManager(layoutManager);
            // A new adapter is built on each call with the current localImages, so a grant that
            // sets the flag takes effect on redraw.
            adapter = new MoreAppRvAdapter(this, apps, localImages);
            recyclerView.setAdapter(adapter);
            if (scrollState != null) {
                layoutManager.onRestoreInstanceState(scrollState);
            }
            // Each grid-mode call adds another listener; since loadNextPage sets loadingMore at
            // once when online, only the first listener that sees the end starts a request.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // load the next page once the end of the list is reached
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                    int childCount = layoutManager.getChildCount();
                    // True when the last visible row reaches the end; for example, first visible
                    // 12 with 8 children and 20 items gives 20 >= 20 and asks for the next page.
                    if (firstVisibleItemPosition + childCount >= itemCount && childCount >= 0) {
                        if (!loadingMore)
                            loadNextPage();
                    }
                }
            });
        } else {
            // A ViewStub inflates only once and then has no parent, so a later call first puts the
            // stub back in place of the layout inflated earlier, and the layout for the current
            // count is inflated again.
            swipeRefreshLayout.setVisibility(View.GONE);
            // Any failure while swapping or binding cards is only logged, leaving whatever views
            // were already on screen.
            try {
                // The swap is done only when there are apps to show and an earlier layout is still
                // attached to a parent.
                if (!apps.isEmpty() && inflatedCards != null && inflatedCards.getParent() instanceof ViewGroup) {
                    ViewGroup cardsParent = (ViewGroup) inflatedCards.getParent();
                    int cardsIndex = cardsParent.indexOfChild(inflatedCards);
                    cardsParent.removeView(inflatedCards);
                    // The stub goes back at the same index with the old layout's params, so the
                    // new card layout takes the same place.
                    cardsParent.addView(viewStub, cardsIndex, inflatedCards.getLayoutParams());
                    inflatedCards = null;
                }
                // The size picks the layout, and the bind method for that size fills cards one up
                // to that number.
                switch (apps.size()) {
                    case 1:
                        viewStub.setLayoutResource(R.layout.more_app_one);
                        // ViewStub.inflate throws when the stub has no parent, so it is called
                        // only while the stub is attached; otherwise binding uses the layout
                        // already on screen.
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindFirstCard();
                        break;
                    case 2:
                        viewStub.setLayoutResource(R.layout.more_app_two);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindSecondCard();
                        break;
                    case 3:
                        viewStub.setLayoutResource(R.layout.more_app_three);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindThirdCard();
                        break;
                    case 4:
                        viewStub.setLayoutResource(R.layout.more_app_four);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindFourthCard();
                        break;
                    case 5:
                        viewStub.setLayoutResource(R.layout.more_app_five);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindFifthCard();
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fills card 1 from apps[0]. Views are looked up in the whole activity, so the inflated layout
     * must contain these ids; if not, findViewById returns null and the call throws into showApps'
     * catch.
     */
    private void bindFirstCard() {
        ImageView moreAppImage;
        TextView moreAppName, moreAppDescription;
        moreAppImage = findViewById(R.id.iv_app_image_1);
        moreAppName = findViewById(R.id.tv_app_name_1);
        moreAppDescription = findViewById(R.id.tv_app_description_1);
        // This refresh does the same as the one in loadApps, a type 1 request from offset 0, for
        // the refresh layout inside the cards.
        moreAppSwipeRefresh = findViewById(R.id.swipe_more_app);
        moreAppSwipeRefresh.setOnRefreshListener(() -> {
            if (utils.isNetworkConnected()) {
                appCount = 0;
                AppListTask task = new AppListTask(getPackageName(), AppConstants.pageCount,
                        String.valueOf(appCount),
                        1);
                task.listener = this;
                task.execute();
            } else {
                moreAppSwipeRefresh.setRefreshing(false);
            }
        });
        moreAppName.setText(apps.get(firstIndex).getAppName());
        moreAppDescription.setText(apps.get(firstIndex).getDescription());
        // A saved icon is the app directory joined with the icon value, the same name used when
        // the downloaded bitmap is written.
        File appImageFile = new File(utils.getAppDirectory(), apps.get(firstIndex).getAppIcon());
        // With a saved file, it is used only when localImages is set; without the grant the URL is
        // loaded even though the file exists.
        if (appImageFile.exists()) {
            (localImages ? Glide.with(this).load(appImageFile)
                    : Glide.with(this).load(AppConstants.appIconBaseUrl + apps.get(firstIndex).getAppIcon())).into(moreAppImage);
        } else {
            // With no saved file, one request shows the icon from the URL and a second fetches it
            // as a bitmap to save.
            Glide.with(this).load(AppConstants.appIconBaseUrl + apps.get(firstIndex).getAppIcon()).into(moreAppImage);
            // cache the icon on storage for later use
            Glide.with(this).asBitmap().load(AppConstants.appIconBaseUrl + apps.get(firstIndex).getAppIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // The path is worked out again from apps when the bitmap arrives, so it
                    // follows the list held at that moment.
                    File appImageFile = new File(utils.getAppDirectory(), apps.get(firstIndex).getAppIcon());
                    try {
                        // Any earlier file is removed and a new empty one created before writing.
                        if (appImageFile.exists()) {
                            appImageFile.delete();
                        }
                        if (!appImageFile.exists()) {
                            appImageFile.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(appImageFile);
                        // PNG is lossless, so Bitmap.compress ignores the quality value 10.
                        boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
                        fileOutputStream.close();
                        // A failed write removes the file, so a later bind does not find a broken
                        // icon through the exists check.
                        if (!written) {
                            appImageFile.delete();
                        }
                    } catch (Exception ex) {
                        // On any error the file is removed for the same reason.
                        appImageFile.delete();
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Calls bindFirstCard first, so the two-card layout gets cards 1 and 2; each later bind calls
     * the one before it, so bindFifthCard fills all five.
     */
    private void bindSecondCard() {
        bindFirstCard();
        ImageView moreAppImage;
        TextView moreAppName, moreAppDescription;
        moreAppImage = findViewById(R.id.iv_app_image_2);
        moreAppName = findViewById(R.id.tv_app_name_2);
        moreAppDescription = findViewById(R.id.tv_app_description_2);

        moreAppName.setText(apps.get(secondIndex).getAppName());
        moreAppDescription.setText(apps.get(secondIndex).getDescription());
        // Icon handling matches bindFirstCard: saved file when present and allowed, otherwise the
        // URL plus a bitmap saved to the app directory.
        File appImageFile = new File(utils.getAppDirectory(), apps.get(secondIndex).getAppIcon());
        if (appImageFile.exists()) {
            (localImages ? Glide.with(this).load(appImageFile)
                    : Glide.with(this).load(AppConstants.appIconBaseUrl + apps.get(secondIndex).getAppIcon())).into(moreAppImage);
        } else {
            Glide.with(this).load(AppConstants.appIconBaseUrl + apps.get(secondIndex).getAppIcon()).into(moreAppImage);
            Glide.with(this).asBitmap().load(AppConstants.appIconBaseUrl + apps.get(secondIndex).getAppIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    File appImageFile = new File(utils.getAppDirectory(), apps.get(secondIndex).getAppIcon());
                    try {
                        if (appImageFile.exists()) {
                            appImageFile.delete();
                        }
                        if (!appImageFile.exists()) {
                            appImageFile.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(appImageFile);
                        boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
                        fileOutputStream.close();
                        if (!written) {
                            appImageFile.delete();
                        }
                    } catch (Exception ex) {
                        appImageFile.delete();
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills cards 1 and 2 through bindSecondCard, then card 3 from apps[2] with the same icon
     * rules.
     */
    private void bindThirdCard() {
        bindSecondCard();
        ImageView moreAppImage;
        TextView moreAppName, moreAppDescription;
        moreAppImage = findViewById(R.id.iv_app_image_3);
        moreAppName = findViewById(R.id.tv_app_name_3);
        moreAppDescription = findViewById(R.id.tv_app_description_3);
        moreAppName.setText(apps.get(thirdIndex).getAppName());
        moreAppDescription.setText(apps.get(thirdIndex).getDescription());
        File appImageFile = new File(utils.getAppDirectory(), apps.get(thirdIndex).getAppIcon());
        if (appImageFile.exists()) {
            (localImages ? Glide.with(this).load(appImageFile)
                    : Glide.with(this).load(AppConstants.appIconBaseUrl + apps.get(thirdIndex).getAppIcon())).into(moreAppImage);
        } else {
            Glide.with(this).load(AppConstants.appIconBaseUrl + apps.get(thirdIndex).getAppIcon()).into(moreAppImage);
            Glide.with(this).asBitmap().load(AppConstants.appIconBaseUrl + apps.get(thirdIndex).getAppIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    File appImageFile = new File(utils.getAppDirectory(), apps.get(thirdIndex).getAppIcon());
                    try {
                        if (appImageFile.exists()) {
                            appImageFile.delete();
                        }
                        if (!appImageFile.exists()) {
                            appImageFile.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(appImageFile);
                        boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
                        fileOutputStream.close();
                        if (!written) {
                            appImageFile.delete();
                        }
                    } catch (Exception ex) {
                        appImageFile.delete();
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills cards 1 to 3 through bindThirdCard, then card 4 from apps[3].
     */
    private void bindFourthCard() {
        bindThirdCard();
        ImageView moreAppImage;
        TextView moreAppName, moreAppDescription;
        moreAppImage = findViewById(R.id.iv_app_image_4);
        moreAppName = findViewById(R.id.tv_app_name_4);
        moreAppDescription = findViewById(R.id.tv_app_description_4);

        moreAppName.setText(apps.get(fourthIndex).getAppName());
        moreAppDescription.setText(apps.get(fourthIndex).getDescription());
        File appImageFile = new File(utils.getAppDirectory(), apps.get(fourthIndex).getAppIcon());
        if (appImageFile.exists()) {
            (localImages ? Glide.with(this).load(appImageFile)
                    : Glide.with(this).load(AppConstants.appIconBaseUrl + apps.get(fourthIndex).getAppIcon())).into(moreAppImage);
        } else {
            Glide.with(this).load(AppConstants.appIconBaseUrl + apps.get(fourthIndex).getAppIcon()).into(moreAppImage);
            Glide.with(this).asBitmap().load(AppConstants.appIconBaseUrl + apps.get(fourthIndex).getAppIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    File appImageFile = new File(utils.getAppDirectory(), apps.get(fourthIndex).getAppIcon());
                    try {
                        if (appImageFile.exists()) {
                            appImageFile.delete();
                        }
                        if (!appImageFile.exists()) {
                            appImageFile.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(appImageFile);
                        boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
                        fileOutputStream.close();
                        if (!written) {
                            appImageFile.delete();
                        }
                    } catch (Exception ex) {
                        appImageFile.delete();
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills cards 1 to 4 through bindFourthCard, then card 5 from apps[4].
     */
    private void bindFifthCard() {
        bindFourthCard();
        ImageView moreAppImage;
        TextView moreAppName, moreAppDescription;
        moreAppImage = findViewById(R.id.iv_app_image_5);
        moreAppName = findViewById(R.id.tv_app_name_5);
        moreAppDescription = findViewById(R.id.tv_app_description_5);

        moreAppName.setText(apps.get(fifthIndex).getAppName());
        moreAppDescription.setText(apps.get(fifthIndex).getDescription());
        File appImageFile = new File(utils.getAppDirectory(), apps.get(fifthIndex).getAppIcon());
        if (appImageFile.exists()) {
            (localImages ? Glide.with(this).load(appImageFile)
                    : Glide.with(this).load(AppConstants.appIconBaseUrl + apps.get(fifthIndex).getAppIcon())).into(moreAppImage);
        } else {
            Glide.with(this).load(AppConstants.appIconBaseUrl + apps.get(fifthIndex).getAppIcon()).into(moreAppImage);
            Glide.with(this).asBitmap().load(AppConstants.appIconBaseUrl + apps.get(fifthIndex).getAppIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    File appImageFile = new File(utils.getAppDirectory(), apps.get(fifthIndex).getAppIcon());
                    try {
                        if (appImageFile.exists()) {
                            appImageFile.delete();
                        }
                        if (!appImageFile.exists()) {
                            appImageFile.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(appImageFile);
                        boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);
                        fileOutputStream.close();
                        if (!written) {
                            appImageFile.delete();
                        }
                    } catch (Exception ex) {
                        appImageFile.delete();
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Maps the tapped card to its position, as card_3 to apps[2], and opens the rate_us_link
     * string followed by that app's package. An unknown id returns without opening anything; any
     * error from the list or from startActivity is logged.
     */
    public void OnCardClick(View view) {
        try {
            String link;
            Intent viewIntent;
            switch (view.getId()) {
                case R.id.card_1:
                    link = getString(R.string.rate_us_link) + apps.get(0).getAppPackage();
                    viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    break;
                case R.id.card_2:
                    link = getString(R.string.rate_us_link) + apps.get(1).getAppPackage();
                    viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    break;
                case R.id.card_3:
                    link = getString(R.string.rate_us_link) + apps.get(2).getAppPackage();
                    viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    break;
                case R.id.card_4:
                    link = getString(R.string.rate_us_link) + apps.get(3).getAppPackage();
                    viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    break;
                case R.id.card_5:
                    link = getString(R.string.rate_us_link) + apps.get(4).getAppPackage();
                    viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    break;
                default:
                    return;
            }
            startActivity(viewIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAppListLoaded(String result, int type, SelectionState selectionState) {
        // The busy state is reset before parsing so every result, even a failed or empty one, ends
        // the dialog, the refresh spinners and the paging gate.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
        if (moreAppSwipeRefresh != null) {
            moreAppSwipeRefresh.setRefreshing(false);
        }
        // Type 1 replaces the stored list and type 2 appends to it; any other type only gets the
        // reset above.
        switch (type) {
            case 1:
                try {
                    // an empty list means there are no more apps to load
                    if (result.equals("[]\n")) {
                        // Keeping the gate set stops the scroll listener from asking again until
                        // another result clears it, and for type 1 the stored list stays as it
                        // was. Only this exact text with a trailing newline counts; a bare "[]" is
                        // parsed, and for type 1 then clears the stored list.
                        loadingMore = true;
                        return;
                    }
                    jsonArray = new JSONArray(result);
                    MoreAppItem appItem;
                    // A new list is made, so the adapter built over the old one keeps its data
                    // until showApps builds a new adapter.
                    apps = new ArrayList<>();
                    apps.clear();
                    // Stored rows and saved icon files are cleared before the new rows go in, so
                    // the card binds find no file and fetch each icon again.
                    database.deleteMoreApps();
                    utils.clearAppDirectory();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        currentApp = jsonArray.getJSONObject(i);
                        if (currentApp != null) {
                            appItem = new MoreAppItem();
                            // optInt and optString give 0 and an empty string for a missing key,
                            // so a missing field is stored empty rather than failing. Text fields
                            // pass through Html.fromHtml to decode entities and drop tags; icon,
                            // priority and date are kept as sent.
                            appItem.assignAppId = currentApp.optInt("Assignapp_ID");
                            appItem.assignAppPackage = Html.fromHtml(currentApp.optString("Assignapp_Package")).toString();
                            appItem.appName = Html.fromHtml(currentApp.optString("App_Name")).toString();
                            appItem.appPackage = Html.fromHtml(currentApp.optString("App_Package")).toString();
                            appItem.appLink = Html.fromHtml(currentApp.optString("App_Link")).toString();
                            appItem.appIcon = currentApp.optString("App_Icon");
                            appItem.priorityId = currentApp.optString("PriorityID");
                            appItem.description = Html.fromHtml(currentApp.optString("Description")).toString();
                            appItem.entryDate = currentApp.optString("EntryDate");
                            // Each row is saved as soon as it is parsed, so an error partway
                            // through leaves the rows before it in the database and skips
                            // showApps.
                            database.insertMoreApp(appItem.assignAppId,
                                    appItem.assignAppPackage,
                                    appItem.appName,
                                    appItem.appPackage,
                                    appItem.appLink,
                                    appItem.appIcon,
                                    appItem.priorityId,
                                    appItem.description,
                                    appItem.entryDate);
                            apps.add(appItem);
                            // Counts on from the offset used for this request; after a refresh
                            // reset to 0, ten items make the next page start at 10.
                            appCount++;
                        }
                    }
                    if (apps != null) {
                        showApps();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Parse errors are logged and reported with this tag; the list on screen is
                    // left as it was.
                    utils.sendErrorReport(ex.toString(), "OnResultOut", selectionState);
                }
                break;
            // Appends the page to the current list and database without clearing anything, so the
            // offset keeps growing.
            case 2:
                try {
                    if (result.equals("[]\n")) {
                        loadingMore = true;
                        return;
                    }
                    jsonArray = new JSONArray(result);
                    MoreAppItem appItem;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        currentApp = jsonArray.getJSONObject(i);
                        if (currentApp != null) {
                            appItem = new MoreAppItem();
                            appItem.assignAppId = currentApp.optInt("Assignapp_ID");
                            appItem.assignAppPackage = Html.fromHtml(currentApp.optString("Assignapp_Package")).toString();
                            appItem.appName = Html.fromHtml(currentApp.optString("App_Name")).toString();
                            appItem.appPackage = Html.fromHtml(currentApp.optString("App_Package")).toString();
                            appItem.appLink = Html.fromHtml(currentApp.optString("App_Link")).toString();
                            appItem.appIcon = currentApp.optString("App_Icon");
                            appItem.priorityId = currentApp.optString("PriorityID");
                            appItem.description = Html.fromHtml(currentApp.optString("Description")).toString();
                            appItem.entryDate = currentApp.optString("EntryDate");
                            database.insertMoreApp(appItem.assignAppId,
                                    appItem.assignAppPackage,
                                    appItem.appName,
                                    appItem.appPackage,
                                    appItem.appLink,
                                    appItem.appIcon,
                                    appItem.priorityId,
                                    appItem.description,
                                    appItem.entryDate);
                            apps.add(appItem);
                            appCount++;
                        }
                    }
                    // Redraws with the longer list; in grid mode the scroll position is kept, and
                    // passing five apps switches from cards to the grid.
                    showApps();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    utils.sendErrorReport(ex.toString(), "OnResultOut", selectionState);
                }
                break;
        }
    }

    /**
     * Applies the same busy reset as a result, so the next scroll can ask for the page again, then
     * reports the error text; the list is not changed.
     */
    @Override
    public void onAppListFailed(String result, int type, SelectionState selectionState) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        loadingMore = false;
        swipeRefreshLayout.setRefreshing(false);
        if (moreAppSwipeRefresh != null) {
            moreAppSwipeRefresh.setRefreshing(false);
        }
        utils.sendErrorReport(result, "OnErrorFind", selectionState);
    }

    /**
     * The header back arrow acts like the system back button.
     */
    @OnClick(R.id.iv_home_back)
    public void setHomeBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and bind must run before initViews and
        // loadApps use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        ButterKnife.bind(this);
        initViews();
        loadApps();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storageRequestCode) {
            // Only a single granted result counts as success.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // apps is filled by loadApps in onCreate, before any answer can arrive. With no
                // apps held, the flag is left unchanged and nothing is redrawn.
                if (apps.size() > 0) {
                    localImages = true;
                    showApps();
                }
            } else {
                // After a denial with no rationale to show, a dialog offers to open the app's
                // settings screen so storage can be granted there.
                boolean showRationale = android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!showRationale) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.permission))
                            .setMessage(getString(R.string.storage_permission))
                            .setCancelable(true)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    // The same request code brings the return from the settings
                                    // screen to onActivityResult.
                                    startActivityForResult(intent, storageRequestCode);
                                    // The toast appears as the settings screen opens, telling the
                                    // user what to grant.
                                    Toast.makeText(MoreAppActivity.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            });
                    builder.show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the settings screen with storage granted switches to cached icons and
        // redraws; with no apps held the redraw changes nothing.
        if (requestCode == storageRequestCode && utils.hasStoragePermission(this)) {

            localImages = true;
            showApps();
        }
    }
}
