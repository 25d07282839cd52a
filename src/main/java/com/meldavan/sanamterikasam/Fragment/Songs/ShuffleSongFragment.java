/*
 * Shows a song list for the current year that is searchable and can be reloaded, fetched through
 * YearSearchTask while online and read from the DatabaseHelper cache while offline. Setup is
 * deferred: it runs only once the view exists and the tab has been made visible, whichever happens
 * last, and afterwards swipe-to-refresh, a device shake and the retry buttons all lead to
 * loadInitial. The task reports back through onSuccess or onError, which replace the list and
 * rewrite the cache or show an error panel. The loading flag stops a new request from starting
 * until the last one has reported. The fragment registers itself with SongsTabActivity so the
 * activity can open its search bar.
 */
package com.meldavan.sanamterikasam.Fragment.Songs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Activity.SongsTabActivity;
import com.meldavan.sanamterikasam.Adapter.RecyclerAdapter.SongListCustomAdapter;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.CustomClass.TourGuide.GuideView;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.shake.ShakeDetector;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.ui.tabs.SearchableTabThree;
import com.meldavan.sanamterikasam.tasks.YearSearchTask;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShuffleSongFragment extends Fragment implements SearchableTabThree, YearSearchTask.YearSearchCallback {

    public static String shuffleLabel = "Shuffle";
    GuideView guideView;
    SongsTabActivity songsTabActivity;
    CommonUtils commonUtils;
    ProgressDialog progressDialog;
    /**
     * True from the start of a network load until onSuccess or onError. Swipe and shake reloads
     * are ignored while it is set.
     */
    boolean loading = false;
    @BindView(R.id.rv_shuffle_song)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_shuffle_song)
    LinearLayout linearLayout;
    @BindView(R.id.dummy_view)
    View dummy_view;
    SongListCustomAdapter adapter;
    TextWatcher searchWatcher;
    DatabaseHelper databaseHelper;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.btn_okay)
    Button btn_okay;
    /**
     * Both hold the last parsed response after onSuccess. Nothing else reads them.
     */
    JSONArray songsArray;
    JSONObject songObject;
    /**
     * Records that this tab has been made visible at least once. If that happens before the view
     * exists, onCreateView uses this flag to run initialize.
     */
    boolean menuShown = false;
    private SensorManager sensorManager;
    private Sensor sensor;
    private ShakeDetector shakeDetector;
    /**
     * Kept across onCreateView calls so the layout is inflated and bound only once. A non-null
     * value is also the "view is ready" test in the lifecycle methods.
     */
    private View rootView;
    /**
     * Stays null until initViews runs. setMenuVisibility relies on that null to tell whether
     * initialize has already run.
     */
    ArrayList<Song> songs;


    /**
     * Builds one Song from one JSON record. optInt and optString return 0 or "" for absent keys,
     * so missing fields never throw. Html.fromHtml decodes entities and drops tags, e.g. "A &amp;
     * B" becomes "A & B". Fields receive the keys exactly as listed, e.g. movieId takes MovieId.
     */
    private Song parseSong(JSONObject obj) {
        Song newSong = new Song();
        newSong.songId = obj.optInt("SongId");
        newSong.movieId = obj.optInt("MovieId");
        newSong.songName = Html.fromHtml(obj.optString("SongName")).toString();
        newSong.lyrics = obj.optString("Lyrics");
        newSong.artist = Html.fromHtml(obj.optString("Artist")).toString();
        newSong.releaseDate = obj.optString("ReleaseDate");
        newSong.modifiedDate = obj.optString("ModifiedDate");
        newSong.updateSongDate = obj.optString("UpdateSongDate");
        // lastModifiedDate reads the same ModifiedDate key as modifiedDate, so the two always hold
        // equal strings.
        newSong.lastModifiedDate = obj.optString("ModifiedDate");
        newSong.actors = Html.fromHtml(obj.optString("Actors_Actresses")).toString();
        newSong.movieName = Html.fromHtml(obj.optString("MovieName")).toString();
        newSong.language = Html.fromHtml(obj.optString("Language")).toString();
        newSong.music = Html.fromHtml(obj.optString("Music")).toString();

        return newSong;
    }

    public ShuffleSongFragment() {
    }

    public static ShuffleSongFragment newInstance() {
        return new ShuffleSongFragment();
    }

    /**
     * initViews must come first, because setupListeners uses the progress dialog, commonUtils and
     * the adapter-free RecyclerView that initViews prepares.
     */
    private void initialize() {
        initViews();
        setupListeners();
        if (!AppPreferences.isShuffleSongActivityHelpShown(getActivity())) {
            showTourGuide();
        }
    }

    private void initViews() {
        databaseHelper = new DatabaseHelper(getActivity());
        commonUtils = new CommonUtils(getActivity());
        // The dialog is cancelable, so the user can dismiss it with back while a load is still
        // running. The loading flag stays set until the task reports.
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // From here on songs is never null, which stops setMenuVisibility from initializing a
        // second time.
        songs = new ArrayList<Song>();
        btn_okay.setVisibility(View.GONE);
    }

    private void setupListeners() {
        progressDialog.show();
        // The first load starts before the refresh and shake listeners exist, so those listeners
        // only ever trigger reloads.
        loadInitial();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // When a swipe arrives during a load, the refresh indicator keeps spinning until
                // onSuccess or onError turns it off.
                if (!loading) {
                    loadInitial();
                }
            }
        });

        // The shake detector is only created here. onResume registers it and skips that while
        // sensorManager is still null, so a tab first shown after its onResume registers it here.
        sensorManager = (SensorManager) getActivity().getSystemService(Activity.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shakeDetector = new ShakeDetector();
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake(int count) {
                if (!loading) {
                    progressDialog.show();
                    loadInitial();
                }
            }
        });
        if (isResumed()) {
            sensorManager.registerListener(shakeDetector, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Resets the result panels so only the list area is visible. While online, it starts a request
     * for the current calendar year, passed as its number in text. While offline, it shows what
     * onSuccess last cached, or the no-internet panel if the cache is empty.
     */
    private void loadInitial() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);

        if ((commonUtils.isNetworkConnected())) {
            YearSearchTask yearSearchTask = new YearSearchTask(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
            yearSearchTask.listener = ShuffleSongFragment.this;
            yearSearchTask.execute();
            loading = true;
        } else {
            // Offline means no callback will come, so the spinners are stopped here directly.
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            songs = databaseHelper.getSongs();
            if (songs.size() > 0) {
                showSongList();
            } else {
                ll_no_internet.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showSongList() {
        // A new adapter is built each time the list is shown, so the search watcher must be
        // rebound to filter this adapter.
        adapter = new SongListCustomAdapter(getActivity(), songs, false, false);

        recyclerView.setAdapter(adapter);

        // Removing the previous watcher leaves exactly one watcher, so each keystroke filters only
        // the current adapter.
        if (searchWatcher != null) et_search.removeTextChangedListener(searchWatcher);
        et_search.addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is lowercased and trimmed before filtering. For example, "  Tum "
                // becomes "tum".
                adapter.getFilter().filter(s.toString().toLowerCase().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The preference is set before the guide is shown, so the tour never repeats even if the user
     * leaves early. The next button or an outside touch moves on to the swipe step, and skip ends
     * the tour.
     */
    private void showTourGuide() {
        // here initialize tour guide view.
        guideView = GuideView.create(getActivity());
        AppPreferences.setShuffleSongActivityHelpShown(getActivity(), true);
        // Dimensions are given in dp and converted to pixels with the screen density. For example,
        // a padding of 8dp on a density-2.0 screen becomes 16px.
        guideView.setTargetView(dummy_view)
                .setOverlayColor(0xEE4D4D4D)
                .setHighlightColor(0xCC8E8E8E)
                .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))
                .setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()))
                .setContentLayout(R.layout.description_shake_device, Gravity.BOTTOM)
                .setHideOnOutsideTouch(false)
                .setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        guideView.dismiss();
                        showSwipeTour();
                        // Returning false lets the touch keep going to the views underneath.
                        return false;
                    }
                });

        guideView.setOnViewClickListener(R.id.tv_skip, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                guideView.dismiss();
            }
        });

        guideView.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                guideView.dismiss();
                showSwipeTour();
            }
        });

        guideView.show();
    }

    /**
     * Reuses the same guide with new content pointed at the same anchor view. This time an outside
     * touch simply hides it, with no further step.
     */
    private void showSwipeTour() {
        guideView.setTargetView(dummy_view)
                .setContentLayout(R.layout.description_swip_down, Gravity.BOTTOM)
                .setHideOnOutsideTouch(true)
                .setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        guideView.dismiss();
                        return false;
                    }
                });

        guideView.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                guideView.dismiss();
            }
        });

        guideView.show();
    }

    /**
     * Shows the spinner itself, because loadInitial only dismisses it on the offline path.
     */
    @OnClick({R.id.btn_retry, R.id.btn_retry_internet})
    public void SetRetry() {
        progressDialog.show();
        loadInitial();

    }

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        // The first tap clears any text. A tap on an empty field hides the search bar and the
        // keyboard.
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            CommonUtils.hideWithSlideUp(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    @Override
    public void showSearch() {
        // Acts only while the bar is hidden, so repeated search requests do not replay the slide
        // animation.
        if (ll_search.getVisibility() == View.GONE) {
            CommonUtils.showWithSlideDown(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void onSuccess(String result, SelectionState selectionState) {
        loading = false;

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);

        try {
            songs = new ArrayList<Song>();
            songs.clear();

            if (result.equals("[]") || result.equals("\"No Record Found\"")) {
                ll_no_record.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                songsArray = new JSONArray(result);
                databaseHelper.clearSongs();
                for (int i = 0; i < songsArray.length(); i++) {
                    songObject = songsArray.getJSONObject(i);

                    if (songObject != null) {
                        Song mySong = parseSong(songObject);
                        songs.add(mySong);
                        databaseHelper.insertSong(mySong.songId, mySong.movieId, mySong.songName,
                                mySong.releaseDate, mySong.artist, mySong.lyrics, " ", " ", mySong.lastModifiedDate,
                                mySong.actors, mySong.movieName, mySong.language, mySong.music);
                    }
                }
                showSongList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);

            commonUtils.sendErrorReport(e.toString(), "OnResponse", selectionState);
        }
    }

    @Override
    public void onError(String result, SelectionState selectionState) {
        loading = false;

        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);

        commonUtils.sendErrorReport(result, "OnError", selectionState);
    }

    View currentFocus;
    InputMethodManager inputMethodManager;

    /**
     * The keyboard is hidden through the focused view's window token. With nothing focused,
     * neither method does anything.
     */
    public void hideKeyboard() {
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails with a ClassCastException if the host is not a SongsTabActivity. Storing this
        // fragment as thirdTabSearch is how the activity reaches showSearch.
        songsTabActivity = (SongsTabActivity) activity;
        songsTabActivity.thirdTabSearch = ShuffleSongFragment.this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflation and binding run only on the first call. Later calls return the same view, and
        // initialize runs here only if the tab was already shown.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_shuffle_song, viewGroup, false);
            ButterKnife.bind(this, rootView);

            if (menuShown) {
                initialize();
            }
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Before setup the detector does not exist yet, so both null checks skip the sensor calls.
        if (rootView != null) {// initialized
            if (sensorManager != null) {
                sensorManager.unregisterListener(shakeDetector);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (rootView != null) {// initialized
            if (sensorManager != null) {
                sensorManager.registerListener(shakeDetector, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * The first visible call after the view exists runs initialize. Once songs is set, later calls
     * do nothing. A visible call that comes before the view exists only sets menuShown, and
     * onCreateView then runs initialize.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        if (menuVisible) {
            menuShown = true;
            if (rootView != null) {// initialized
                if (songs == null) {
                    initialize();
                }
            }
        }
    }
}
