/*
 * Shows a fixed list of movies whose ids come in the launching intent under "ID_LIST". onCreate
 * binds the views and then calls setupViews, which reads the ids and creates the database helper.
 * It then calls setupHeaderAndList, which loads those movies and hands them to populateList for
 * the adapter. That order is required, because getMoviesByIds needs both db and idList already
 * set. The header back icon and the system back key both return to NavigationDrawerActivity
 * instead of simply popping this screen.
 */
package com.meldavan.sanamterikasam.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.MovieAdapter2;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import java.util.ArrayList;

public class DirectMovieListActivity extends ThemedActivity {
    @BindView(R.id.lv_main)
    ListView lv_main;

    @BindView(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh_song;

    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.iv_search_canclce)
    ImageView iv_search_cancle;

    @BindView(R.id.iv_back_home)
    ImageView iv_back_home;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.tv_header_name)
    TextView tv_header_name;

    Filter filter;
    MovieAdapter2 adapter;
    DatabaseHelper db;
    CommonUtils helper;
    /**
     * Starts empty and is replaced in setupViews by the list taken from the intent extras.
     */
    ArrayList<Integer> idList = new ArrayList<>();
    private void setupViews() {
        Bundle data = getIntent().getExtras();
        idList = data.getIntegerArrayList("ID_LIST");
        db = new DatabaseHelper(this);
        helper = new CommonUtils(this);
        lv_main.setDivider(null);
        lv_main.setTextFilterEnabled(false);
        // A pull only stops the spinner; the list is not reloaded, since the ids are fixed for
        // this screen.
        swipe_refresh_song.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_song.setRefreshing(false);
            }
        });
    }
    private void setupHeaderAndList() {
        tv_header_name.setText(R.string.direct_movie_list_header);
        iv_back_home.setImageResource(R.drawable.btn_home);
        iv_back_home.setPadding(10, 7, 7, 7);
        // The search icon is hidden here, so the search bar views bound from the shared layout are
        // not opened from this screen.
        iv_search.setVisibility(View.GONE);
        movies = db.getMoviesByIds(idList);
        populateList();
    }
    /**
     * Builds a fresh adapter over the current movies field and derives the filter from that
     * adapter, so the two always refer to the same list.
     */
    public void populateList() {
        adapter = new MovieAdapter2(movies, this);
        filter = adapter.createSearchFilter();
        lv_main.setAdapter(adapter);
    }
    @OnClick(R.id.iv_back_home)
    public void setIv_back_home() {
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DirectMovieListActivity.this, NavigationDrawerActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing NavigationDrawerActivity in the task has the
        // activities above it finished and receives this intent instead of being recreated;
        // finish() then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Filled by setupHeaderAndList before populateList reads it.
     */
    ArrayList<Movie> movies;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        // Must run before setupViews, which uses lv_main and swipe_refresh_song.
        ButterKnife.bind(this);
        setupViews();
        setupHeaderAndList();
    }
}
