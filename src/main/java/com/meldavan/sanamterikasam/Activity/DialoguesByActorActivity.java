/*
 * Shows a searchable, sectioned list of actors, fetched page by page from a web service and cached
 * in the local database, and, when an actor is tapped, a paged list of that actor's dialogues.
 * onCreate binds the views, starts the banner ad, and then checkCacheAndLoad uses a stored call
 * date and a stored flag to decide whether to fetch actors again or read them from the database.
 * Actor pages arrive through onNamesLoaded, which saves each page and requests the next one until
 * the service answers "No Record Found". Dialogue pages arrive through onSuccess: the first page
 * uses key 1 and pages triggered by scrolling use key 2. The offsets, the dialogs list and
 * isLoadingMore are shared by these callbacks and the scroll listener, and ll_search and ll_main
 * are swapped to move between the actor view and the dialogue view.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldavan.sanamterikasam.Adapter.ArtistSectionAdapter;
import com.meldavan.sanamterikasam.Adapter.DialogueListAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.ActorInfo;
import com.meldavan.sanamterikasam.GetterSetter.DialogModel;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.ActorNameTask;
import com.meldavan.sanamterikasam.tasks.MovieSearchTask;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import lb.library.PinnedHeaderListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialoguesByActorActivity extends ThemedActivity implements ActorNameTask.ActorResultCallback, MovieSearchTask.SearchCallback {
    DatabaseHelper dbHelper;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    @BindView(R.id.iv_search_back)
    ImageView iv_search_back;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.ll_hint_list)
    LinearLayout ll_hint_list;

    @BindView(R.id.pin_listview)
    PinnedHeaderListView pinnedHeaderListView;

    @BindView(R.id.ll_dialog_list)
    LinearLayout ll_dialog_list;

    @BindView(R.id.swipe_refresh_hint)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ll_no_internet_name)
    LinearLayout ll_no_internet_name;

    @BindView(R.id.ll_no_data_name)
    LinearLayout ll_no_data_name;

    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    @BindView(R.id.tv_header_name)
    TextView tv_header;

    ProgressDialog progressDialog;
    /**
     * Dialogues shown for the selected actor. Page 1 replaces this list, later pages append to it,
     * and the offline path fills it from the database.
     */
    ArrayList<DialogModel> dialogs;
    DialogueListAdapter dialogueAdapter;
    ArtistSectionAdapter artistAdapter;

    /**
     * Set to false when an actor is tapped.
     */
    boolean showingHint =  true;

    LayoutInflater inflater, layoutInflater;
    View loadingFooter;
    TextWatcher actorSearchWatcher;
    InputMethodManager inputMethodManager;

    private AdView adView;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;

    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;

    @BindView(R.id.lv_dialogues)
    ListView lv_dialogues;

    String actorName;

    JSONArray dialogsArray;
    JSONObject currentJson;
    /**
     * Paging cursors sent to the services. Each one counts the rows received so far, so the next
     * request starts after them. Both are reset to 0 before a first-page request.
     */
    int dialogOffset = 0, actorOffset = 0;
    /**
     * Blocks scroll-triggered paging. It is true while a dialogue request is in flight, and it
     * stays true after the server reports no more records, so scrolling stops asking for pages.
     */
    boolean isLoadingMore = false;
    CommonUtils commonUtils;
    ArrayList<ActorInfo> actors;
    String currentDate;
    Calendar calendar;
    DateFormat dateFormat;
    /**
     * Trimmed name of the actor whose dialogues are shown. Both the load-more request and the
     * offline database lookup use it.
     */
    String searchActor = "";

    /**
     * Builds a DialogModel from one service row. Missing keys become 0 or an empty string, and
     * most text fields pass through Html.fromHtml to turn entities into plain text. releaseDate is
     * assigned twice, and the final value is the raw string from the JSON.
     */
    private DialogModel parseDialog(JSONObject json) {
        DialogModel dm = new DialogModel();
        dm.diaId = json.optInt("Dia_Id");
        dm.movieId = json.optInt("MovieId");
        dm.movieName = Html.fromHtml(json.optString("MovieName")).toString().toString();
        dm.movieType = json.optString("MovieType");
        dm.dialoguesHindi = Html.fromHtml(json.optString("Dialogues_Hindi")).toString().toString();
        dm.dialoguesEnglish = Html.fromHtml(json.optString("Dialogues_English")).toString().toString();
        dm.star = Html.fromHtml(json.optString("Star")).toString().toString();
        dm.category = Html.fromHtml(json.optString("Category")).toString().toString();
        dm.releaseDate = Html.fromHtml(json.optString("Release_Date")).toString().toString();
        dm.modifiedDate = Html.fromHtml(json.optString("ModifiedDate")).toString().toString();
        dm.releaseDate = json.optString("Release_Date");
        return dm;
    }

    /**
     * The category "ActorByDialogues" is the key that getActorsByType and deleteActorsByType use to pick this
     * screen's rows out of the shared actor table. songCount -1 and the literal "null" strings
     * fill columns this service does not return.
     */
    private ActorInfo parseActor(JSONObject json) {
        ActorInfo actor_info = new ActorInfo();
        actor_info.id = json.optInt("Dialogues_ID");
        actor_info.name = Html.fromHtml(json.optString("Name")).toString().toString();
        actor_info.dialoguesCount = json.optInt("DialougesCount");
        actor_info.songCount = -1;
        actor_info.movieCount = json.optInt("MovieCount");
        actor_info.firstMovie = "null";
        actor_info.lastMovie = "null";
        actor_info.entryDate = json.optString("Entry_Date");
        actor_info.modifiedDate = json.optString("Modified_Date");
        actor_info.type = "ActorByDialogues";
        return actor_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues_by_actor);
        // Binding must come before the ad and initViews, because both use the @BindView fields.
        ButterKnife.bind(this);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        initViews();
        // Runs after initViews, which sets dateFormat and currentDate; the cache check parses
        // both.
        checkCacheAndLoad();
    }

    private void initViews()
    {
        dbHelper = new DatabaseHelper(DialoguesByActorActivity.this);
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.setHint(getResources().getString(R.string.actor_hint));
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        calendar = Calendar.getInstance();
        // currentDate is captured once here. Every cache-age check and stored call date in this
        // activity uses this value.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDate = dateFormat.format(calendar.getTime());
        commonUtils = new CommonUtils(DialoguesByActorActivity.this);
        lv_dialogues.setDivider(null);
        progressDialog = new ProgressDialog(DialoguesByActorActivity.this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        // Cancelable, so the user can dismiss the spinner while a request is still running.
        progressDialog.setCancelable(true);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingFooter = inflater.inflate(R.layout.listview_loading_layout, null);

        // Adds the loading footer only once, and before any adapter is set. Without the guard,
        // each call would add another footer.
        if(lv_dialogues.getFooterViewsCount() <= 0)
            lv_dialogues.addFooterView(loadingFooter);

        // A pull-to-refresh clears the stored flag and fetches actor page 1 again. This shows no
        // progress dialog, and onNamesLoaded or onNamesFailed stops the refresh spinner. When
        // offline, the spinner stops at once.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(commonUtils.isNetworkConnected())
                {
                    // Clearing the flag means the list only counts as fully stored again after the
                    // page chain reaches its end.
                    AppPreferences.setActorByDialoguesStored(DialoguesByActorActivity.this, false);
                    actorOffset =0;
                    ActorNameTask actorNameTask = new ActorNameTask(AppConstants.ACTOR_NAME_SERVICE, AppConstants.buildMovieParams(AppConstants.ACTOR_DIALOGUE_TYPE, String.valueOf(actorOffset)), 1);
                    actorNameTask.listener = DialoguesByActorActivity.this;
                    actorNameTask.execute();
                }
                else
                    swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void checkCacheAndLoad() {
        // The cached actor list is marked stale once it is older than the expiry period
        try{
            // Age in whole days between now and the last actor fetch. toDays truncates, so a gap
            // of 47 hours gives 1 day. If either date fails to parse, for example when no date has
            // been stored yet, the flag is left unchanged and loading goes ahead.
            Date currentdate = dateFormat.parse(currentDate);
            Date firstDate = dateFormat.parse(AppPreferences.getActorDialogueServiceCallDate(DialoguesByActorActivity.this));
            long difference = currentdate.getTime() - firstDate.getTime();
            long days = TimeUnit.MILLISECONDS.toDays(difference);
            if(days >= AppConstants.CACHE_EXPIRY_DAYS)
                AppPreferences.setActorByDialoguesStored(DialoguesByActorActivity.this, false);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        loadData();
    }

    private void loadData()
    {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data_name.setVisibility(View.GONE);
        ll_no_internet_name.setVisibility(View.GONE);
        // Fetches from the server only when the cache is not complete and the device is online.
        // Otherwise the cached rows are shown, even if the cache is stale or incomplete.
        if(!AppPreferences.isActorByDialoguesStored(DialoguesByActorActivity.this) && commonUtils.isNetworkConnected())
        {
            progressDialog.show();
            actorOffset = 0;
            ActorNameTask actorNameTask = new ActorNameTask(AppConstants.ACTOR_NAME_SERVICE, AppConstants.buildMovieParams(AppConstants.ACTOR_DIALOGUE_TYPE, String.valueOf(actorOffset)), 1);
            actorNameTask.listener = DialoguesByActorActivity.this;
            actorNameTask.execute();
            // The call date is stored when the request starts, not when it succeeds, so a failed
            // fetch still resets the expiry clock.
            AppPreferences.setActorDialogueServiceCallDate(DialoguesByActorActivity.this, currentDate);
        }
        else
            showActorList();
    }

    /**
     * Builds the actor list from the database rows tagged "ActorByDialogues". It is called again
     * after each fetched page, so the adapter and listeners are rebuilt each time. An empty table
     * triggers a fresh fetch when online, or the no-internet view when offline.
     */
    private void showActorList()
    {
        actors = dbHelper.getActorsByType("ActorByDialogues");
        if(actors.size() > 0)
        {
            layoutInflater = LayoutInflater.from(this);
            artistAdapter = new ArtistSectionAdapter(DialoguesByActorActivity.this, actors, layoutInflater, true);
            int headerBackgroundColor;
            // Mode 0 gets black text and a header background taken from the theme's
            // colorBackground attribute. Any other mode uses the night colours.
            if(AppPreferences.getCurrentMode(DialoguesByActorActivity.this) == 0)
            {
                artistAdapter.setTextColor(ContextCompat.getColor(DialoguesByActorActivity.this, R.color.text_color_black));
                headerBackgroundColor = ActorSongSearchActivity.getThemeResourceId(DialoguesByActorActivity.this, android.R.attr.colorBackground);
            }
            else
            {
                artistAdapter.setTextColor(ContextCompat.getColor(DialoguesByActorActivity.this, R.color.night_white));
                headerBackgroundColor = R.color.night_background;
            }
            int header_background = ContextCompat.getColor(DialoguesByActorActivity.this, headerBackgroundColor);
            artistAdapter.setBackgroundColor(header_background);
            pinnedHeaderListView.setPinnedHeaderView(layoutInflater.inflate(R.layout.pinned_header_listview_side_header, pinnedHeaderListView, false));
            pinnedHeaderListView.setAdapter(artistAdapter);
            pinnedHeaderListView.setOnScrollListener(artistAdapter);
            pinnedHeaderListView.setEnableHeaderTransparencyChanges(false);

            // Tapping an actor switches to the dialogue view, records the name as both header text
            // and search key, resets the dialogue offset to 0, and requests page 1.
            pinnedHeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> view, View mView, int position, long id) {
                    showingHint = false;
                    ll_main.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                    tv_header.setText(artistAdapter.getItemAt(position).getName() + getResources().getString(R.string.s_as_dialogues));
                    actorName = artistAdapter.getItemAt(position).getName();
                    // Clearing the search box also fires the watcher below, which restores the
                    // unfiltered list and its section headers.
                    et_search.setText("");
                    hideKeyboard();
                    searchActor = artistAdapter.getItemAt(position).getName().trim();
                    dialogOffset = 0;
                    progressDialog.show();
                    loadDialogs(searchActor);
                    showListView();
                }
            });

            // Removes the previous watcher first. showActorList runs once per actor page, and
            // without this each run would stack another filter listener on the same field.
            et_search.removeTextChangedListener(actorSearchWatcher);
            et_search.addTextChangedListener(actorSearchWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The filter receives the lowercased query. Section headers and fast scrolling are
                    // enabled only while the query is empty.
                    artistAdapter.getFilter().filter(s.toString().toLowerCase());
                    artistAdapter.setSectionHeadersVisible(TextUtils.isEmpty(s));
                    boolean enable = false;
                    if(s.length() == 0)
                        enable = true;
                    pinnedHeaderListView.setFastScrollEnabled(enable);
                    pinnedHeaderListView.setFastScrollAlwaysVisible(enable);
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }
        else
        {
            // Empty cache: fetch page 1 again if online, otherwise replace the list with the
            // no-internet view.
            if(commonUtils.isNetworkConnected())
            {
                progressDialog.show();
                actorOffset = 0;
                ActorNameTask actorNameTask = new ActorNameTask(AppConstants.ACTOR_NAME_SERVICE, AppConstants.buildMovieParams(AppConstants.ACTOR_DIALOGUE_TYPE, String.valueOf(actorOffset)), 1);
                actorNameTask.listener = DialoguesByActorActivity.this;
                actorNameTask.execute();
            }
            else
            {
                ll_no_internet_name.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the next dialogue page (key 2), starting at dialogOffset. isLoadingMore is set
     * before the request so further scroll events do not start more requests. When offline, the
     * footer is hidden and a snackbar is shown instead.
     */
    private void loadMoreDialogs() {
        if (commonUtils.isNetworkConnected()) {
            isLoadingMore = true;
            loadingFooter.setVisibility(View.VISIBLE);
            MovieSearchTask movieSearchTask = new MovieSearchTask(searchActor, Integer.toString(AppConstants.pageSize), Integer.toString(dialogOffset), 2);
            movieSearchTask.listener = DialoguesByActorActivity.this;
            movieSearchTask.execute();
        } else {
            loadingFooter.setVisibility(View.GONE);
            commonUtils.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    @OnClick(R.id.iv_back_name)
    public void SetOkay()
    {
        onBackPressed();
    }

    /**
     * Retry on the actor error views reruns the whole cache decision in loadData.
     */
    @OnClick({R.id.tv_name_retry, R.id.iv_name_retry})
    public void SetRetryName()
    {
        loadData();
    }

    /**
     * Loads the first dialogue page for an actor. Online, it clears the list and requests pageSize
     * rows from dialogOffset, marking a load as in progress. Offline, it shows the dialogues
     * cached for searchActor and sets the offset to their count, so a later load-more continues
     * after them; with none cached it shows the no-internet view.
     */
    public void loadDialogs(String dialogActor) {

        lv_dialogues.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);

        if (commonUtils.isNetworkConnected()) {
            MovieSearchTask movieSearchTask = new MovieSearchTask(dialogActor, Integer.toString(AppConstants.pageSize), Integer.toString(dialogOffset), 1);
            movieSearchTask.listener = DialoguesByActorActivity.this;
            movieSearchTask.execute();
            loadingFooter.setVisibility(View.GONE);
            isLoadingMore = true;
            lv_dialogues.setAdapter(null);
            progressDialog.show();
        } else {
            progressDialog.dismiss();
            lv_dialogues.setAdapter(null);
            try {
                // This reads searchActor, not the dialogActor argument. The two match for every
                // call in this activity.
                dialogs = dbHelper.getDialogues(searchActor);
                if(dialogs.size() > 0)
                {
                    dialogOffset = dialogs.size();
                    showDialogList();
                }
                else
                {
                    lv_dialogues.setVisibility(View.GONE);
                    ll_no_internet.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                commonUtils.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Handles dialogue responses. Key 1 replaces the list and key 2 appends to it. Each parsed row
     * is written to the database and advances dialogOffset by one. For example, page 1 with 20
     * rows moves the offset from 0 to 20, and the next page is requested from 20.
     */
    @Override
    public void onSuccess(String response, int serviceType, SelectionState selection) {
        progressDialog.dismiss();
        // Reset here so paging can resume. The "No Record Found" branches set it back to true to
        // stop paging.
        isLoadingMore = false;
        lv_dialogues.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        ll_no_internet.setVisibility(View.GONE);
        switch (serviceType) {
            case 1:
                String TAG = "OnResult -> Constant.LOAD_FROM_SERVER_METHOD";
                // A plain substring check, so the marker is caught whether or not the server wraps
                // it in JSON quotes.
                if (response.contains("No Record Found")) {
                    ll_no_record.setVisibility(View.VISIBLE);
                    lv_dialogues.setVisibility(View.GONE);
                    loadingFooter.setVisibility(View.GONE);
                    isLoadingMore = true;
                    lv_dialogues.setAdapter(null);
                } else {
                    try {
                        dialogsArray = new JSONArray(response);
                        dialogs = new ArrayList<>();
                        // A parse error part way through keeps the rows already inserted into the
                        // database, but shows the no-data view instead of the partial list.
                        dialogs.clear();
                        for (int i = 0; i < dialogsArray.length(); i++) {
                            currentJson = dialogsArray.getJSONObject(i);
                            if (currentJson != null) {
                                DialogModel dm = parseDialog(currentJson);
                                dialogs.add(dm);
                                dbHelper.insertDialogue(dm.diaId, dm.movieId, dm.movieName, dm.dialoguesHindi, dm.getEnglishDialogue(), dm.star, dm.category, dm.modifiedDate, dm.releaseDate);
                                dialogOffset = dialogOffset + 1;
                            }
                        }
                        showDialogList();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ll_no_data.setVisibility(View.VISIBLE);
                        lv_dialogues.setVisibility(View.GONE);
                        commonUtils.sendErrorReport(e.toString(), TAG, selection);
                    }
                }
                break;

            // Appending page: the list is refreshed without jumping. The position of the first
            // visible row and its pixel offset from the top are saved, the adapter is set again,
            // and the same row is scrolled back to that offset.
            case 2:
                TAG = "OnResult -> Constant.LOAD_MORE_DATA_METHOD";
                if (response.contains("No Record Found")) {
                    loadingFooter.setVisibility(View.GONE);
                    // No more records: the footer is hidden and paging stays blocked until a new
                    // actor is chosen or the dialogues are reloaded.
                    isLoadingMore = true;
                } else {
                    try {
                        dialogsArray = new JSONArray(response);
                        for (int i = 0; i < dialogsArray.length(); i++) {
                            currentJson = dialogsArray.getJSONObject(i);
                            if (currentJson != null) {
                                DialogModel dm = parseDialog(currentJson);
                                // This relies on dialogs and dialogueAdapter from an earlier
                                // page-1 or offline load, since key 2 requests start from the
                                // scroll listener set up in showDialogList.
                                dialogs.add(dm);
                                dbHelper.insertDialogue(dm.diaId, dm.movieId, dm.movieName, dm.dialoguesHindi, dm.getEnglishDialogue(), dm.star, dm.category, dm.modifiedDate, dm.releaseDate);
                                dialogOffset = dialogOffset + 1;
                            }
                        }
                        int index = lv_dialogues.getFirstVisiblePosition();
                        View v = lv_dialogues.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        lv_dialogues.setAdapter(dialogueAdapter);
                        dialogueAdapter.notifyDataSetChanged();
                        lv_dialogues.setSelectionFromTop(index, top);
                    } catch (Exception e) {
                        e.printStackTrace();
                        commonUtils.sendErrorReport(e.toString(), TAG, selection);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String error, int serviceType, SelectionState selection) {
        progressDialog.dismiss();
        isLoadingMore = false;
        commonUtils.sendErrorReport(error, "OnErrorOccure", selection);
        if (serviceType == 1) {
            ll_no_data.setVisibility(View.VISIBLE);
            lv_dialogues.setVisibility(View.GONE);
        } else {
            loadingFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Handles actor pages. Key 1 clears the cached actors of this type and saves the first page.
     * Both keys then show the list and request the next page with actorOffset as the start. Only a
     * key 2 answer of "No Record Found" marks the cache as complete. For example, pages of 100 and
     * 40 followed by the marker request offsets 100 and 140.
     */
    @Override
    public void onNamesLoaded(String response, int serviceCallType, SelectionState selection) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data_name.setVisibility(View.GONE);
        ll_no_internet_name.setVisibility(View.GONE);
        String TAG = "";
        switch (serviceCallType) {
            case 1:
                TAG = "OnActorProfileResultCome: LOAD_FROM_SERVER_METHOD";
                try {
                    // The comparison includes the surrounding quotes, so it matches the marker
                    // only as a JSON string literal. On page 1 this leaves the cache and flag
                    // unchanged.
                    if (response.equals("\"No Record Found\"")) {}
                    else {
                        dialogsArray = new JSONArray(response);
                        actors = new ArrayList<>();
                        // The old rows are deleted only after the response parses as a JSON array,
                        // so a bad first page leaves the previous cache in place.
                        dbHelper.deleteActorsByType("ActorByDialogues");
                        for (int i = 0; i < dialogsArray.length(); i++) {
                            currentJson = dialogsArray.getJSONObject(i);
                            if (currentJson != null) {
                                ActorInfo actor_info = parseActor(currentJson);
                                actors.add(actor_info);
                                dbHelper.insertActor(actor_info.id, actor_info.name, actor_info.songCount, actor_info.dialoguesCount, actor_info.movieCount, actor_info.firstMovie, actor_info.lastMovie, actor_info.entryDate, actor_info.modifiedDate, actor_info.type);
                                actorOffset = actorOffset + 1;
                            }
                        }
                        showActorList();
                        // Chains the next page right away. The chain stops at the end marker, on a
                        // failure, or when the device goes offline.
                        if(commonUtils.isNetworkConnected())
                        {
                            ActorNameTask actorNameTask = new ActorNameTask(AppConstants.ACTOR_NAME_SERVICE, AppConstants.buildMovieParams(AppConstants.ACTOR_DIALOGUE_TYPE, String.valueOf(actorOffset)), 2);
                            actorNameTask.listener = DialoguesByActorActivity.this;
                            actorNameTask.execute();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_no_data_name.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    progressDialog.dismiss();
                    commonUtils.sendErrorReport(e.toString(), TAG, selection);
                }
                break;

            case 2:
                TAG = "OnActorProfileResultCome : LOAD_MORE_DATA_METHOD";
                try {
                    if (response.equals("\"No Record Found\"")) {
                        AppPreferences.setActorByDialoguesStored(DialoguesByActorActivity.this, true);
                    }
                    else
                    {
                        dialogsArray = new JSONArray(response);
                        for (int i = 0; i < dialogsArray.length(); i++) {
                            currentJson = dialogsArray.getJSONObject(i);
                            if (currentJson != null) {
                                ActorInfo actor_info = parseActor(currentJson);
                                actors.add(actor_info);
                                dbHelper.insertActor(actor_info.id, actor_info.name, actor_info.songCount, actor_info.dialoguesCount, actor_info.movieCount, actor_info.firstMovie, actor_info.lastMovie, actor_info.entryDate, actor_info.modifiedDate, actor_info.type);
                                actorOffset = actorOffset + 1;
                            }
                        }
                        // Keeps the user's scroll position while showActorList rebuilds the
                        // adapter with the page just added.
                        int index = pinnedHeaderListView.getFirstVisiblePosition();
                        showActorList();
                        pinnedHeaderListView.setSelection(index);
                        if(commonUtils.isNetworkConnected())
                        {
                            ActorNameTask actorNameTask = new ActorNameTask(AppConstants.ACTOR_NAME_SERVICE, AppConstants.buildMovieParams(AppConstants.ACTOR_DIALOGUE_TYPE, String.valueOf(actorOffset)), 2);
                            actorNameTask.listener = DialoguesByActorActivity.this;
                            actorNameTask.execute();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    commonUtils.sendErrorReport(e.toString(), TAG, selection);
                }
                break;
        }
    }

    /**
     * Only a failed first page hides the actor list behind the no-data view. A failed later page
     * leaves the list as it is, and the cache stays marked incomplete, so the next loadData can
     * fetch again.
     */
    @Override
    public void onNamesFailed(String error, int serviceCallType, SelectionState selection) {
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        commonUtils.sendErrorReport(error, "OnErrorThrow", selection);

        if (serviceCallType == 1) {
            ll_no_data_name.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the current dialogs with a fresh adapter and installs the scroll listener that drives
     * paging. The adapter is cleared first so the list rebinds completely.
     */
    public void showDialogList()
    {
        showListView();
        dialogueAdapter = new DialogueListAdapter(DialoguesByActorActivity.this, dialogs, actorName + getResources().getString(R.string.s_as_dialogues));
        lv_dialogues.setAdapter(null);
        lv_dialogues.setAdapter(dialogueAdapter);

        lv_dialogues.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row, the footer included, is on screen. For example, with 20
                // dialogues plus the footer, totalItemCount is 21, so first visible 15 plus 6
                // visible rows starts the next page, unless a load is already in progress.
                if (firstVisibleItem + visibleItemCount == totalItemCount && isLoadingMore == false) {
                    loadMoreDialogs();
                }
            }
        });
    }

    public void showHintView()
    {
        ll_hint_list.setVisibility(View.VISIBLE);
        ll_dialog_list.setVisibility(View.GONE);
    }

    public void showListView()
    {
        ll_hint_list.setVisibility(View.GONE);
        ll_dialog_list.setVisibility(View.VISIBLE);
    }

    View focusedView;
    /**
     * Hides the soft keyboard using the focused view's window token. If no view has focus, it does
     * nothing.
     */
    public void hideKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.iv_clear)
    public void iv_search_cancel()
    {
        et_search.setText("");
    }

    /**
     * toggleSoftInput flips the keyboard state, so calling this while the keyboard is already open
     * hides it.
     */
    public void toggleKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onBackPressed()
    {
        if(ll_main.getVisibility() == View.GONE)
            super.onBackPressed();
        else
        {
            ll_main.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            showHintView();
        }
    }

    @OnClick(R.id.iv_back)
    public void setIvBack()
    {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintView();
    }

    @OnClick(R.id.iv_search_back)
    public void setIvSearchBack()
    {
        onBackPressed();
    }

    /**
     * Retries the first dialogue page for the last chosen actor, starting from the current
     * dialogOffset.
     */
    @OnClick({R.id.tv_retry, R.id.iv_retry})
    public void setRetry()
    {
        loadDialogs(searchActor);
    }

    /**
     * Returns to actor search, focuses the search field and toggles the keyboard for typing.
     */
    @OnClick(R.id.ll_search)
    public void setSearchLayout()
    {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintView();
        et_search.requestFocus();
        toggleKeyboard();
    }
}
