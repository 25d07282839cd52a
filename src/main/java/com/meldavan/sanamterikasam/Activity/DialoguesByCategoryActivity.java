/*
 * Shows a searchable grid of dialogue categories and, after one is tapped, a paged list of that
 * category's dialogues. Category names are read from the local database; loadCategories fetches
 * them from the server only when none are stored yet and the device is online. onCategoriesLoaded
 * then saves the names and re-enters loadCategories, which now displays them. A tap resets
 * recordOffset and calls loadDialogues, whose results arrive in onSuccess or onFailure; onSuccess
 * parses and caches each row and advances recordOffset. Scrolling to the end of the list requests
 * the next page through loadMoreDialogues, gated by isLoading.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldavan.sanamterikasam.Adapter.CategoryAdapter;
import com.meldavan.sanamterikasam.Adapter.DialogueListAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.Category;
import com.meldavan.sanamterikasam.GetterSetter.DialogModel;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.CategoryListTask;
import com.meldavan.sanamterikasam.tasks.MovieListTask2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialoguesByCategoryActivity extends ThemedActivity implements MovieListTask2.MovieResultCallback, CategoryListTask.CategoryListListener {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.gv_category_list)
    GridView gv_category_list;
    @BindView(R.id.iv_search_back)
    ImageView iv_search_back;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.ll_dialog_list)
    LinearLayout ll_dialog_list;
    @BindView(R.id.ll_hint_list)
    LinearLayout ll_hint_list;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_data_name)
    LinearLayout ll_no_data_name;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.ll_no_internet_name)
    LinearLayout ll_no_internet_name;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.lv_dialogues)
    ListView lv_dialogues;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_header_name)
    TextView tv_header;
    /**
     * Built in showCategories. Its filter and list back both the grid and the tap handling.
     */
    CategoryAdapter categoryAdapter;
    ArrayList<Category> categories;
    DatabaseHelper database;
    /**
     * showDialogues replaces this adapter, and onSuccess reuses it when appending a page.
     * dialogues is passed to it and grows as pages arrive.
     */
    DialogueListAdapter dialogueAdapter;
    ArrayList<DialogModel> dialogues;
    Filter filter;
    InputMethodManager inputMethodManager;
    /**
     * Scratch values that each parse loop overwrites.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;

    ProgressDialog progressDialog;
    boolean isCategoryView = true;
    LayoutInflater layoutInflater;
    View focusedView;
    CommonUtils networkUtil;
    /**
     * Trimmed name of the last tapped category. It is the query for every page request, the
     * offline database key, and part of the list title.
     */
    String currentCategory = "";
    View footerView;
    /**
     * Number of dialogues already held, sent as the offset of the next page request. It is reset
     * to 0 on each category tap, incremented once per parsed row, and set to the cached row count
     * when offline.
     */
    int recordOffset = 0;
    /**
     * True while a page request is outstanding or after an empty page. The scroll listener
     * requests more only while this is false.
     */
    boolean isLoading = false;
    private AdView adView;

    /**
     * Maps one server JSON row to a DialogModel. optInt and optString return default values for
     * absent keys instead of throwing. Html.fromHtml turns entity-encoded text into plain
     * characters; for example, &amp; becomes &.
     */
    private DialogModel parseDialog(JSONObject json) {
        DialogModel dialog = new DialogModel();
        dialog.diaId = json.optInt("Dia_Id");
        dialog.movieId = json.optInt("MovieId");
        dialog.movieName = Html.fromHtml(json.optString("MovieName")).toString();
        dialog.movieType = json.optString("MovieType");
        dialog.dialoguesHindi = Html.fromHtml(json.optString("Dialogues_Hindi")).toString();
        dialog.dialoguesEnglish = Html.fromHtml(json.optString("Dialogues_English")).toString();
        dialog.star = Html.fromHtml(json.optString("Star")).toString();
        dialog.category = Html.fromHtml(json.optString("Category")).toString();
        dialog.releaseDate = Html.fromHtml(json.optString("Release_Date")).toString();
        dialog.modifiedDate = Html.fromHtml(json.optString("ModifiedDate")).toString();
        dialog.releaseDate = json.optString("Release_Date");
        return dialog;
    }

    /**
     * Must run before loadCategories. It creates the database, network helper, progress dialog and
     * footer, and every later method uses these without null checks.
     */
    private void setupViews() {
        this.database = new DatabaseHelper(this);
        this.ll_main.setVisibility(View.GONE);
        this.ll_search.setVisibility(View.VISIBLE);
        this.et_search.setHint(getResources().getString(R.string.category_hint));
        this.et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        this.networkUtil = new CommonUtils(this);
        this.lv_dialogues.setDivider(null);
        this.progressDialog = new ProgressDialog(this, R.style.MyTheme);
        this.progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(true);
        this.layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Loading row shown while a next page is being fetched. The count check stops a repeated
        // setup from adding a second footer.
        this.footerView = this.layoutInflater.inflate(R.layout.listview_loading_layout, null);
        if (this.lv_dialogues.getFooterViewsCount() <= 0) {
            this.lv_dialogues.addFooterView(this.footerView);
        }
        // Pull to refresh requests categories again only when online, and onCategoriesLoaded or
        // onError then clears the indicator. Offline, the indicator is cleared at once.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (DialoguesByCategoryActivity.this.networkUtil.isNetworkConnected()) {
                    MovieListTask2 movieListTask = new MovieListTask2();
                    movieListTask.listener = DialoguesByCategoryActivity.this;
                    movieListTask.execute();
                    return;
                }
                DialoguesByCategoryActivity.this.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Chooses between the cache and the network. Stored names or no connection both lead to
     * showCategories reading the database; otherwise a fetch starts behind the progress dialog.
     * Example on a first launch while online: the flag is false and the device is connected, so a
     * fetch starts. onCategoriesLoaded stores the names, sets the flag and calls this method
     * again, which now takes the showCategories branch.
     */
    private void loadCategories() {
        this.swipeRefreshLayout.setVisibility(View.VISIBLE);
        this.ll_no_data_name.setVisibility(View.GONE);
        this.ll_no_internet_name.setVisibility(View.GONE);
        if (AppPreferences.isCategoryHintNameStored(this) || !this.networkUtil.isNetworkConnected()) {
            showCategories();
            return;
        }
        this.progressDialog.show();
        MovieListTask2 movieListTask = new MovieListTask2();
        movieListTask.listener = this;
        movieListTask.execute();
    }

    /**
     * Fills the grid with category names from the database and wires the search box as a live
     * filter over them.
     */
    private void showCategories() {
        this.progressDialog.dismiss();
        this.categories = this.database.getCategories();
        if (this.categories.size() > 0) {
            this.categoryAdapter = new CategoryAdapter(this, this.categories);
            this.gv_category_list.setAdapter(this.categoryAdapter);
            this.filter = this.categoryAdapter.getFilter();
            this.gv_category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    DialoguesByCategoryActivity.this.isCategoryView = false;
                    DialoguesByCategoryActivity.this.ll_main.setVisibility(View.VISIBLE);
                    DialoguesByCategoryActivity.this.ll_search.setVisibility(View.GONE);
                    // The header reads as the category name, a space, then the s_dialogues string.
                    DialoguesByCategoryActivity.this.tv_header.setText(new StringBuilder(String.valueOf(DialoguesByCategoryActivity.this.categoryAdapter.categories.get(i).getName())).append(" ").append(DialoguesByCategoryActivity.this.getResources().getString(R.string.s_dialogues)).toString());
                    DialoguesByCategoryActivity.this.et_search.setText("");
                    DialoguesByCategoryActivity.this.hideKeyboard();
                    // The name is read from the adapter's list at the clicked position and trimmed
                    // before it becomes the query key.
                    DialoguesByCategoryActivity.this.currentCategory = DialoguesByCategoryActivity.this.categoryAdapter.categories.get(i).getName().trim();
                    // The offset returns to 0 so the new category starts from its first page, not
                    // where the previous category stopped.
                    DialoguesByCategoryActivity.this.recordOffset = 0;
                    DialoguesByCategoryActivity.this.progressDialog.show();
                    DialoguesByCategoryActivity.this.loadDialogues(DialoguesByCategoryActivity.this.currentCategory);
                    DialoguesByCategoryActivity.this.showDialogList();
                }
            });
            this.et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // The filter receives lowercase, trimmed text, so matching ignores case and
                    // surrounding spaces. The grid's filter text gets the raw input.
                    DialoguesByCategoryActivity.this.filter.filter(charSequence.toString().toLowerCase().trim());
                    DialoguesByCategoryActivity.this.gv_category_list.setFilterText(charSequence.toString());
                }
            });
            return;
        }
        // With no names in the database, the stored flag is cleared so the next loadCategories
        // call fetches again. The no-internet panel appears only when offline; online, the grid
        // just stays empty.
        AppPreferences.setCategoryHintNameStored(this, false);
        if (!this.networkUtil.isNetworkConnected()) {
            this.ll_no_internet_name.setVisibility(View.VISIBLE);
            this.swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the page after recordOffset for currentCategory, passing 2 as the last argument
     * where loadDialogues passes 1. Offline it only hides the footer and leaves isLoading false,
     * so the next scroll to the end tries again.
     */
    private void loadMoreDialogues() {
        if (this.networkUtil.isNetworkConnected()) {
            this.isLoading = true;
            this.footerView.setVisibility(View.VISIBLE);
            // For example, if pageSize is 20 and three full pages have arrived, recordOffset is 60
            // and the request asks for rows starting at 60.
            CategoryListTask categoryListTask = new CategoryListTask(this.currentCategory, Integer.toString(AppConstants.pageSize), Integer.toString(this.recordOffset), 2);
            categoryListTask.listener = this;
            categoryListTask.execute();
            return;
        }
        this.footerView.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_retry_name, R.id.btn_retry_internet_name})
    public void SetRetryName() {
        loadCategories();
    }

    /**
     * Loads the first page of a category. Online, it clears the list, starts the request and
     * leaves the display to onSuccess. Offline, it shows the cached rows for currentCategory and
     * sets recordOffset to their count. With no cached rows, the no-internet panel replaces the
     * list.
     */
    public void loadDialogues(String category) {
        this.lv_dialogues.setVisibility(View.VISIBLE);
        this.ll_no_internet.setVisibility(View.GONE);
        this.ll_no_data.setVisibility(View.GONE);
        this.footerView.setVisibility(View.GONE);
        if (this.networkUtil.isNetworkConnected()) {
            CategoryListTask categoryListTask = new CategoryListTask(category, Integer.toString(AppConstants.pageSize), Integer.toString(this.recordOffset), 1);
            categoryListTask.listener = this;
            categoryListTask.execute();
            // Setting isLoading keeps the scroll listener from firing a second request for the
            // same page before this one returns.
            this.isLoading = true;
            this.progressDialog.show();
            this.lv_dialogues.setAdapter(null);
            return;
        }
        this.progressDialog.dismiss();
        this.lv_dialogues.setAdapter(null);
        try {
            this.dialogues = this.database.getDialogues(this.currentCategory);
            if (this.dialogues.size() > 0) {
                this.recordOffset = this.dialogues.size();
                showDialogues();
                return;
            }
            this.ll_no_internet.setVisibility(View.VISIBLE);
            this.lv_dialogues.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result, int method_name, SelectionState selectionState) {
        this.progressDialog.dismiss();
        this.lv_dialogues.setVisibility(View.VISIBLE);
        this.ll_no_data.setVisibility(View.GONE);
        this.ll_no_internet.setVisibility(View.GONE);
        this.ll_no_record.setVisibility(View.GONE);
        this.isLoading = false;
        switch (method_name) {
            case 1:
                // An empty first page hides the list and sets isLoading to true. This stops the
                // scroll listener from asking for more pages of an empty category.
                if (result.contains("No Record Found")) {
                    this.ll_no_record.setVisibility(View.VISIBLE);
                    this.lv_dialogues.setVisibility(View.GONE);
                    this.footerView.setVisibility(View.GONE);
                    this.isLoading = true;
                    this.lv_dialogues.setAdapter(null);
                    return;
                }
                try {
                    this.jsonArray = new JSONArray(result);
                    // A new list is created, so rows from an earlier category do not carry over.
                    // The tap has already reset recordOffset.
                    this.dialogues = new ArrayList<>();
                    this.dialogues.clear();
                    for (int i = 0; i < this.jsonArray.length(); i++) {
                        this.jsonObject = this.jsonArray.getJSONObject(i);
                        if (this.jsonObject != null) {
                            DialogModel dialog = parseDialog(this.jsonObject);
                            this.dialogues.add(dialog);
                            this.database.insertDialogue(dialog.diaId, dialog.movieId, dialog.movieName, dialog.dialoguesHindi, dialog.getEnglishDialogue(), dialog.star, dialog.category, dialog.modifiedDate, dialog.releaseDate);
                            // Counted once per row, so after a page of 20 from offset 0 the next
                            // request starts at 20.
                            this.recordOffset++;
                        }
                    }
                    this.isLoading = false;

                    showDialogues();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.ll_no_data.setVisibility(View.VISIBLE);
                    this.lv_dialogues.setVisibility(View.GONE);
                    // A parse failure shows the no-data panel and is reported along with the stage
                    // that failed.
                    this.networkUtil.sendErrorReport(e.toString(), "OnResult -> Constant.LOAD_FROM_SERVER_METHOD", selectionState);
                    return;
                }
            case 2:
                // This is the end of the data. Hiding the footer and keeping isLoading true ends
                // paging for this category.
                if (result.contains("No Record Found")) {
                    this.footerView.setVisibility(View.GONE);
                    this.isLoading = true;
                    return;
                }
                try {
                    this.jsonArray = new JSONArray(result);
                    for (int i = 0; i < this.jsonArray.length(); i++) {
                        this.jsonObject = this.jsonArray.getJSONObject(i);
                        if (this.jsonObject != null) {
                            DialogModel dialog = parseDialog(this.jsonObject);
                            this.dialogues.add(dialog);
                            this.database.insertDialogue(dialog.diaId, dialog.movieId, dialog.movieName, dialog.dialoguesHindi, dialog.getEnglishDialogue(), dialog.star, dialog.category, dialog.modifiedDate, dialog.releaseDate);
                            this.recordOffset++;
                        }
                    }
                    // Keep the scroll position while the adapter is reattached
                    int index = this.lv_dialogues.getFirstVisiblePosition();
                    View v = this.lv_dialogues.getChildAt(0);
                    // When no row is laid out yet, the pixel offset defaults to 0.
                    int top = v == null ? 0 : v.getTop();
                    // Setting the adapter again resets the scroll position. setSelectionFromTop
                    // below puts the saved row back at its saved pixel offset.
                    this.lv_dialogues.setAdapter(this.dialogueAdapter);
                    this.dialogueAdapter.notifyDataSetChanged();
                    this.lv_dialogues.setSelectionFromTop(index, top);
                    this.isLoading = false;
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // A failed append only hides the footer. isLoading was cleared at the top of
                    // this method, so scrolling to the end retries.
                    this.footerView.setVisibility(View.GONE);
                    this.networkUtil.sendErrorReport(e2.toString(), "OnResult -> Constant.LOAD_MORE_DATA_METHOD", selectionState);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onFailure(String result, int method_name, SelectionState selectionState) {
        this.progressDialog.dismiss();
        this.isLoading = false;
        this.networkUtil.sendErrorReport(result, "OnErrorOccur", selectionState);
        if (method_name == 1) {
            this.ll_no_data.setVisibility(View.VISIBLE);
            this.lv_dialogues.setVisibility(View.GONE);
        } else if (method_name == 2) {
            this.footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCategoriesLoaded(String result, int method_name, SelectionState selectionState) {
        this.progressDialog.dismiss();
        this.swipeRefreshLayout.setRefreshing(false);
        this.swipeRefreshLayout.setVisibility(View.VISIBLE);
        this.ll_no_data_name.setVisibility(View.GONE);
        this.ll_no_internet_name.setVisibility(View.GONE);
        if (!result.contains("No Record Found")) {
            this.categories = new ArrayList<>();
            this.categories.clear();
            try {
                this.jsonArray = new JSONArray(result);
                // The flag is set here so that the loadCategories call below reads from the
                // database instead of fetching again.
                AppPreferences.setCategoryHintNameStored(this, true);
                this.database.deleteNamesByType("Category");
                for (int i = 0; i < this.jsonArray.length(); i++) {
                    this.jsonObject = this.jsonArray.getJSONObject(i);
                    if (this.jsonObject != null) {
                        Category category = new Category();
                        category.name = Html.fromHtml(this.jsonObject.optString("CategoryName")).toString();
                        category.description = this.jsonObject.optString("Category");
                        this.categories.add(category);
                        this.database.addSearchHistory(category.name, "Category");
                    }
                }
                // Re-entering loadCategories with the flag set takes its showCategories branch.
                loadCategories();
            } catch (Exception e) {
                e.printStackTrace();
                this.swipeRefreshLayout.setVisibility(View.GONE);
                this.ll_no_data_name.setVisibility(View.VISIBLE);
                this.networkUtil.sendErrorReport(e.toString(), "OnResultOk", selectionState);
            }
        }
    }

    @Override
    public void onError(String error, int method_name, SelectionState selectionState) {
        this.progressDialog.dismiss();
        this.swipeRefreshLayout.setRefreshing(false);
        this.swipeRefreshLayout.setVisibility(View.GONE);
        this.ll_no_data_name.setVisibility(View.VISIBLE);
        this.networkUtil.sendErrorReport(error, "OnError", selectionState);
    }

    /**
     * Shows the dialogue panel and attaches a new adapter over dialogues, titled with the category
     * name and the s_dialogues string. It then installs the paging scroll listener.
     */
    public void showDialogues() {
        showDialogList();
        // A new adapter is built on every call. Case 2 in onSuccess later reuses this one when
        // appending rows.
        this.dialogueAdapter = new DialogueListAdapter(this, this.dialogues, currentCategory+" "+getResources().getString(R.string.s_dialogues));
        this.lv_dialogues.setAdapter(null);
        this.lv_dialogues.setAdapter(this.dialogueAdapter);
        this.lv_dialogues.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Load the next page once the end of the list is visible
                if (firstVisibleItem + visibleItemCount == totalItemCount && !DialoguesByCategoryActivity.this.isLoading) {
                    DialoguesByCategoryActivity.this.loadMoreDialogues();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }
        });
    }

    /**
     * The hint panel and the dialogue panel are exclusive; this method and showDialogList each
     * show one and hide the other.
     */
    public void showHintList() {
        this.ll_hint_list.setVisibility(View.VISIBLE);
        this.ll_dialog_list.setVisibility(View.GONE);
    }

    public void showDialogList() {
        this.ll_hint_list.setVisibility(View.GONE);
        this.ll_dialog_list.setVisibility(View.VISIBLE);
    }

    /**
     * Needs a focused view for its window token; with nothing focused, it does nothing.
     */
    public void hideKeyboard() {
        this.focusedView = getCurrentFocus();
        if (this.focusedView != null) {
            this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            this.inputMethodManager.hideSoftInputFromWindow(this.focusedView.getWindowToken(), 0);
        }
    }

    @OnClick({R.id.iv_search_canclce})
    public void iv_search_cancel() {
        this.et_search.setText("");
    }

    /**
     * Acts only when some view has focus, so setSearchLayout calls it after requesting focus on
     * the search box.
     */
    public void showKeyboard() {
        this.focusedView = getCurrentFocus();
        if (this.focusedView != null) {
            this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            this.inputMethodManager.toggleSoftInput(2, 0);
        }
    }

    /**
     * While the dialogue screen is shown, back returns to the category search instead of closing
     * the activity. Only from the search screen does it fall through to the default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (this.ll_main.getVisibility() != View.GONE) {
            this.ll_main.setVisibility(View.GONE);
            this.ll_search.setVisibility(View.VISIBLE);
            showHintList();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues_by_category_new);
        ButterKnife.bind(this);

        this.adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        this.adView.loadAd(request);

        setupViews();
        loadCategories();
    }

    @OnClick({R.id.iv_back_home})
    public void setIvBack() {
        this.ll_main.setVisibility(View.GONE);
        this.ll_search.setVisibility(View.VISIBLE);
        showHintList();
    }

    @OnClick({R.id.iv_search_back, R.id.btn_okay})
    public void setIvSearchBack() {
        onBackPressed();
    }

    @OnClick({R.id.btn_retry, R.id.btn_retry_internet})
    public void setRetry() {
        loadDialogues(this.currentCategory);
    }

    @OnClick({R.id.iv_search})
    public void setSearchLayout() {
        this.ll_main.setVisibility(View.GONE);
        this.ll_search.setVisibility(View.VISIBLE);
        showHintList();
        this.et_search.requestFocus();
        showKeyboard();
    }
}
