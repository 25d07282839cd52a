/*
 * Shows the dialogue lines of one movie, identified by the integer extra "DialoguesList". It reads
 * the local database first and goes to the network only when no rows are stored. A fetched result
 * replaces that movie's stored dialogues, and then loadDialogs runs again, so the shown list comes
 * from the database. A search bar takes the place of the main header and filters the adapter as
 * text changes, and swipe-to-refresh runs the fetch again. ItemDetailTask reports back through
 * onSuccess or onFailure, which hide the progress dialog and choose which panel to show.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.DialogueListAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.GetterSetter.DialogModel;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.ItemDetailTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialoguesActivity extends ThemedActivity implements ItemDetailTask.ItemDetailListener {
    DialogueListAdapter dialogAdapter;
    @BindView(R.id.lv_dialog)
    ListView listView;
    @BindView(R.id.linearlayout)
    LinearLayout linearLayout;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.swipe_refresh_dialogues)
    SwipeRefreshLayout swipRefresh;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    CommonUtils connectionDetector;
    /**
     * Taken from the latest adapter in showDialogs. Every search watcher reads this field, so all
     * of them filter the current adapter.
     */
    Filter filter;
    InputMethodManager inputMethodManager;
    DatabaseHelper databaseHelper;
    JSONArray jsonArray;
    JSONObject jsonObject;
    View focusedView;
    ArrayList<DialogModel> dialogs;
    /**
     * Holds the movie id used both for database lookups and as the task argument. It stays 0 when
     * the extra is absent.
     */
    int dialogListId = 0;
    ProgressDialog progressDialog;
    /**
     * May be null or empty; in that case the header is set later from the first stored dialogue.
     */
    String movieName = "";

    /**
     * setupViews shows the progress dialog before loadDialogs runs. loadDialogs then dismisses it
     * at once when stored rows exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues);
        ButterKnife.bind(this);
        setupViews();
        loadDialogs();
    }

    private void setupViews() {
        connectionDetector = new CommonUtils(this);
        databaseHelper = new DatabaseHelper(this);
        dialogListId = getIntent().getIntExtra("DialoguesList", 0);
        movieName = getIntent().getStringExtra("Movie_name");
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The null check comes first so an absent extra does not throw on length().
        if (null != movieName && movieName.length() > 0) {
            tv_header_name.setText(movieName + " " + getResources().getString(R.string.s_movie_dialogues));
        }
        // A refresh while offline only stops the spinner and shows a snackbar, and the current
        // list stays on screen. An online refresh goes through the same onSuccess path as the
        // first fetch.
        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (connectionDetector.isNetworkConnected()) {
                    ItemDetailTask itemDetailTask = new ItemDetailTask(Integer.toString(dialogListId));
                    itemDetailTask.listener = DialoguesActivity.this;
                    itemDetailTask.execute();
                } else {
                    swipRefresh.setRefreshing(false);
                    connectionDetector.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                }
            }
        });
    }

    /**
     * The header is set after showDialogs, so the text with the dialogues suffix replaces the bare
     * movie name that showDialogs wrote.
     */
    private void loadDialogs() {
        dialogs = databaseHelper.getDialoguesByMovieId(dialogListId);
        if (dialogs.size() > 0) {
            progressDialog.dismiss();
            showDialogs();
            tv_header_name.setText(dialogs.get(0).getMovieName() + " " + getResources().getString(R.string.s_movie_dialogues));
        } else {
            // No stored rows, so the progress dialog stays up until fetchDialogs or the task
            // callback dismisses it.
            fetchDialogs();
        }
    }

    /**
     * Resets the panels to the list state before choosing between the task and the no-internet
     * panel.
     */
    private void fetchDialogs() {
        swipRefresh.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        if (connectionDetector.isNetworkConnected()) {
            ItemDetailTask itemDetailTask = new ItemDetailTask(Integer.toString(dialogListId));
            itemDetailTask.listener = this;
            itemDetailTask.execute();
        } else {
            progressDialog.dismiss();
            swipRefresh.setRefreshing(false);
            ll_no_internet.setVisibility(View.VISIBLE);
            swipRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a non-empty dialogs list because it reads the first entry. Each call adds one more
     * TextWatcher to et_search.
     */
    private void showDialogs() {
        tv_header_name.setText(dialogs.get(0).getMovieName());
        dialogAdapter = new DialogueListAdapter(this, dialogs, dialogs.get(0).getMovieName() + " " + getResources().getString(R.string.s_movie_dialogues));
        listView.setAdapter(dialogAdapter);
        listView.setDivider(null);

        filter = dialogAdapter.getFilter();
        et_search.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter gets the lowercased, trimmed text, for example " Abc " becomes "abc".
                // setFilterText gets the raw text.
                filter.filter(s.toString().toLowerCase().trim());
                listView.setFilterText(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows the dialog before fetching; fetchDialogs dismisses it again when offline.
     */
    @OnClick({R.id.btn_retry, R.id.btn_retry_internet})
    public void SetRetry() {
        progressDialog.show();
        fetchDialogs();
    }

    /**
     * Hides the keyboard while the search field still has focus. Clearing the text then fires the
     * watchers with an empty query.
     */
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
    }

    @Override
    public void onSuccess(String result, SelectionState selectionState) {

        swipRefresh.setRefreshing(false);
        progressDialog.dismiss();
        swipRefresh.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        ll_no_internet.setVisibility(View.GONE);
        try {
            // This is a substring check, so the phrase matches whether or not the reply wraps it
            // in quotes.
            if (result.contains("No Record Found")) {
                ll_no_record.setVisibility(View.VISIBLE);
                swipRefresh.setVisibility(View.GONE);
                return;
            }
            jsonArray = new JSONArray(result);
            dialogs = new ArrayList<>();
            dialogs.clear();
            // Stored dialogues for this movie are deleted only after the reply has parsed as a
            // JSON array. A reply that fails to parse leaves the stored rows intact, and the fresh
            // rows then replace them rather than adding to them.
            databaseHelper.deleteDialogues(dialogListId);
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    DialogModel dialogModel = new DialogModel();
                    // The opt methods give 0 or an empty string for missing keys, and most text
                    // fields are turned from HTML into plain text. Release_Date and MovieType are
                    // kept raw.
                    dialogModel.diaId = jsonObject.optInt("Dia_Id");
                    dialogModel.movieId = jsonObject.optInt("MovieId");
                    dialogModel.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                    dialogModel.movieType = jsonObject.optString("MovieType");
                    dialogModel.dialoguesHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                    dialogModel.dialoguesEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                    dialogModel.star = Html.fromHtml(jsonObject.optString("Star")).toString();
                    dialogModel.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                    dialogModel.modifiedDate = Html.fromHtml(jsonObject.optString("ModifiedDate")).toString();
                    dialogModel.releaseDate = jsonObject.optString("Release_Date");
                    dialogs.add(dialogModel);
                    databaseHelper.insertDialogue(dialogModel.diaId, dialogModel.movieId, dialogModel.movieName, dialogModel.dialoguesHindi, dialogModel.getEnglishDialogue(), dialogModel.star,
                            dialogModel.category, dialogModel.modifiedDate, dialogModel.releaseDate);
                }
            }
            // An empty array shows the no-record panel, after the stored rows for this movie have
            // already been deleted.
            if (dialogs.isEmpty()) {
                ll_no_record.setVisibility(View.VISIBLE);
                swipRefresh.setVisibility(View.GONE);
                return;
            }
            // Re-reads the rows just inserted, so the list and header come from the database
            // rather than from the parsed list.
            loadDialogs();
        } catch (Exception e) {
            e.printStackTrace();
            connectionDetector.sendErrorReport(e.toString(), "OnResultOk DialoguesService", selectionState);
            ll_no_data.setVisibility(View.VISIBLE);
            swipRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the refresh path, a failed task hides the list and shows the no-data panel.
     */
    @Override
    public void onFailure(String result, SelectionState selectionState) {
        progressDialog.dismiss();
        swipRefresh.setRefreshing(false);
        ll_no_data.setVisibility(View.VISIBLE);
        swipRefresh.setVisibility(View.GONE);
        connectionDetector.sendErrorReport(result, "OnErrorResult", selectionState);
    }

    /* Hide or View KeyBoard */
    public void hideKeyboard() {
        // Check if a view has focus:
        focusedView = this.getCurrentFocus();
        // The window token comes from the focused view, so nothing is hidden when no view holds
        // focus.
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        // Check if a view has focus:
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focus check only decides whether to act. The forced toggle itself does not use
            // the focused view.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @OnClick({R.id.iv_back_home, R.id.btn_okay})
    public void ok_press() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search)
    public void setSerchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        // Focus is requested first so that showKeyboard finds a focused view and opens the
        // keyboard.
        et_search.requestFocus();
        showKeyboard();
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        // With an empty field, the cancel icon closes search. Otherwise the first tap clears the
        // text and a second tap closes it.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }
}
