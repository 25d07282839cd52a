/*
 * Shows an alphabetical, indexed list of singer names that is cached in the local database and
 * extended page by page from the server. Setup either shows the cached rows, fetches the first
 * page, or shows the no-internet panel with a snackbar. After that, scroll-to-end, pull-to-refresh
 * and the retry buttons can each start an ActorListTask. Its result comes back to onSuccess or
 * onActorFilmsFailed, where code 33 rebuilds the whole table and 44 appends a page. The loading
 * flag and the offset are shared by all these paths and decide whether another page is requested.
 */
package com.meldavan.sanamterikasam.Fragment.Profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Activity.SingerProfileActivity;
import com.meldavan.sanamterikasam.Adapter.RecyclerAdapter.LetterHeaderAdapter;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.GetterSetter.SingerModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.PinHeader.IndexLayoutManager;
import com.meldavan.sanamterikasam.Listener.ActorSelectListener;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.ActorListTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingerNameListFragment extends Fragment implements ActorSelectListener, ActorListTask.ActorListener {
    public static String SINGER_TYPE = "Singer";

    View rootView;
    CommonUtils connectionChecker;
    DatabaseHelper dbHelper;
    JSONObject jsonItem;
    JSONArray jsonArray;
    ProgressDialog progressDialog;
    @BindView(R.id.frameLayout_name_list_fragment)
    FrameLayout frameLayout;
    LetterHeaderAdapter adapter;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.index_layout)
    IndexLayoutManager indexLayoutManager;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;

    /**
     * Blocks new page requests while one is pending. It is also left true after an empty page or
     * an error, until a later successful response resets it.
     */
    boolean loading = false;
    /**
     * Count of singers held so far, used as the server offset for the next page; for example, 40
     * cached rows make the next request start at 40.
     */
    int offset = 0;
    ArrayList<SingerModel> singers;
    LinearLayoutManager layoutManager;


    public static SingerNameListFragment newInstance() {
        SingerNameListFragment fragment = new SingerNameListFragment();

        return fragment;
    }

    private void setup() {
        initViews();
        loadInitialData();
    }


    private void initViews() {

        connectionChecker = new CommonUtils(getActivity());
        dbHelper = new DatabaseHelper(getActivity());
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setCancelable(true);
        // Shown immediately and closed by the offline and cached branches of loadInitialData, or
        // otherwise by the task callbacks.
        progressDialog.show();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (connectionChecker.isNetworkConnected()) {

                    // A refresh restarts at offset 0 with code 33, so a successful reply replaces
                    // the table. The stored flag is cleared here, so an interrupted refresh leads
                    // to a fetch on the next start.
                    offset = 0;
                    loading = true;
                    new ActorListTask(AppConstants.allSingerNamesUrl, Integer.toString(offset), 33, SingerNameListFragment.this).execute();
                    AppPreferences.setSingerProfileNameStored(getActivity(), false);
                } else {
                    // When offline, only the refresh spinner stops and the current list is kept.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void loadInitialData() {
        // The cached table is shown only when the stored flag is set and at least one singer row
        // exists.
        if (AppPreferences.isSingerProfileNameStored(getActivity()) && dbHelper.getSingers().size() > 0) {
            progressDialog.dismiss();
            offset = dbHelper.getSingers().size();
            setupRecyclerView();
        } else if (connectionChecker.isNetworkConnected()) {
            // A new fragment has offset 0 here, so this first fetch is a full load.
            new ActorListTask(AppConstants.allSingerNamesUrl, Integer.toString(offset), 33, SingerNameListFragment.this).execute();
            loading = true;
        } else {
            progressDialog.dismiss();
            ll_no_internet.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            // Unlike the retry path, the offline start also shows a snackbar over the frame
            // layout.
            connectionChecker.showSnackbar(frameLayout, getResources().getString(R.string.no_internet));

        }
    }


    /**
     * Asks for the page after the current offset with code 44. When offline it clears loading, so
     * a later scroll tries again.
     */
    private void loadMoreData() {
        if (connectionChecker.isNetworkConnected()) {
            loading = true;
            new ActorListTask(AppConstants.allSingerNamesUrl, Integer.toString(offset), 44, this).execute();
        } else {
            loading = false;
        }
    }

    /**
     * Reads the singers from the database and installs a fresh layout manager and adapter. The
     * list therefore always mirrors the table, and the single scroll listener is replaced on each
     * call.
     */
    private void setupRecyclerView() {
        singers = dbHelper.getSingers();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LetterHeaderAdapter(getActivity(), singers);
        recyclerView.setAdapter(adapter);
        adapter.listener = this;

        indexLayoutManager.attachTo(recyclerView);

        //  on scroll listener
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The names are swapped against their values: the first holds the item count and
                // the second the last visible position. The load fires when the last row shows;
                // with 12 items, last position 11 gives 12 <= 12.
                int firstVisibleItem = layoutManager.getItemCount();
                int visibleItemCount = layoutManager.findLastVisibleItemPosition();
                if ((!loading && (firstVisibleItem <= visibleItemCount + 1))) {
                    // Set before the call so further scroll events cannot queue a second request.
                    loading = true;
                    loadMoreData();
                }
            }
        });

    }

    /**
     * Both retry buttons hide every error panel and request a first page from offset 0.
     */
    @OnClick({R.id.btn_retry, R.id.btn_retry_internet})
    public void SetRetry() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        ll_no_internet.setVisibility(View.GONE);
        if (connectionChecker.isNetworkConnected()) {
            progressDialog.show();
            offset = 0;
            // Retry reloads from offset 0 with code 33, so a success rebuilds the whole table.
            new ActorListTask(AppConstants.allSingerNamesUrl, Integer.toString(offset), 33, this).execute();
            loading = true;
        } else {
            ll_no_internet.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onActorSelected(String actor) {
        Intent intent = new Intent(getContext(), SingerProfileActivity.class);
        intent.putExtra("Singer_name", actor);
        startActivity(intent);

    }

    @Override
    public void onSuccess(String result, int calledBy, SelectionState selectionState) {
        // Each reply restores the list, hides every error panel, closes the dialog and clears
        // loading before the branch for its code runs.
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        ll_no_internet.setVisibility(View.GONE);
        loading = false;
        // 33: load from server, 44: load more data
        if (calledBy == 33) {
            try {
                // Only an exact "[]\n" body is treated as empty. The table is then kept and
                // loading stays true. A null or malformed result throws into the catch.
                if (result.equals("[]\n")) {
                    loading = true;
                    return;
                } else {
                    jsonArray = new JSONArray(result);
                }

                // The rows are deleted only once the body has parsed as an array, so bad JSON
                // leaves the old table in place. The offset started at 0 for this code, so it ends
                // equal to the number of rows inserted.
                dbHelper.deleteAllSingers();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonItem = jsonArray.getJSONObject(i);
                    if (jsonItem != null) {
                        SingerModel singerModel = new SingerModel();
                        // Html.fromHtml decodes markup or entities in names to plain text; a
                        // missing key gives "" or 0.
                        singerModel.singerName = Html.fromHtml(jsonItem.optString("SingerName")).toString();
                        singerModel.dateOfBirth = jsonItem.optString("DateOfBirth");
                        singerModel.singerId = jsonItem.optInt("SingerID");

                        dbHelper.insertSinger(singerModel);
                        offset++;
                    }
                }

                setupRecyclerView();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed full load shows the no-data panel in place of the list and reports the
                // error with the selection state.
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                connectionChecker.sendErrorReport(e.toString(), "OnSingerProfileResultCome -> Constant.LOAD_FROM_SERVER_SINGER", selectionState);
            }
        }

        if (calledBy == 44) {
            try {
                if (result.equals("[]\n")) {
                    // An empty further page ends paging. The flag is set so later starts read the
                    // cache, and loading stays true so scrolling requests nothing more.
                    AppPreferences.setSingerProfileNameStored(getActivity(), true);
                    loading = true;
                    return;
                } else {
                    jsonArray = new JSONArray(result);
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonItem = jsonArray.getJSONObject(i);
                    if (jsonItem != null) {
                        SingerModel singerModel = new SingerModel();
                        singerModel.singerName = Html.fromHtml(jsonItem.optString("SingerName")).toString();
                        singerModel.dateOfBirth = jsonItem.optString("DateOfBirth");
                        singerModel.singerId = jsonItem.optInt("SingerID");

                        dbHelper.insertSinger(singerModel);
                        // The model is also appended to singers, but the rebuild below reloads
                        // that list from the database anyway.
                        singers.add(singerModel);
                        offset++;
                    }
                }

                // The first visible position is kept across the rebuild, because the new layout
                // manager would otherwise reset the list to the top.
                int index = layoutManager.findFirstVisibleItemPosition();
                setupRecyclerView();
                recyclerView.scrollToPosition(index);
            } catch (Exception e) {
                e.printStackTrace();
                // The error is only reported; loading is false, so reaching the end again retries
                // from the current offset.
                connectionChecker.sendErrorReport(e.toString(), "OnSingerProfileResultCome -> Constant.LOAD_MORE_DATA_SINGER", selectionState);

            }
        }
    }


    @Override
    public void onActorFilmsFailed(String result, int calledBy, SelectionState selectionState) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        // Leaving loading true stops paging, and with the list hidden, the retry button on the
        // no-data panel is the way to reload.
        loading = true;
        connectionChecker.sendErrorReport(result, "OnErrorThrow", selectionState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated, bound and set up once per instance; later calls return the
        // cached view, so no second dialog or request starts.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_name_list, container, false);
            ButterKnife.bind(this, rootView);
            setup();
        }
        return rootView;
    }
}
