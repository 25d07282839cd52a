/*
 * Searches movies by name and shows the matches in a paged list. A search typed or picked in the
 * autocomplete field, whose suggestions come from saved search history, starts a SearchTask in
 * mode 1 when online or a database lookup when offline; scrolling to the end of the list starts a
 * mode 2 task for the next page. Both modes report back through onSuccess or onError, which parse
 * the JSON array into Movie objects, save each to the database and fall back to database results
 * when the first page fails. offset, loadingMore, searchText and movies are shared across these
 * steps, and onCreate must bind views before setupViews and setupSearchField run.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldavan.sanamterikasam.Adapter.MovieDialoguesAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.Category;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.SearchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This activity is used to search for dialogues by movie name and show the matching movies list.
 */

public class DialoguesByMovieNameActivity extends ThemedActivity implements SearchTask.SearchCallback {

    /**
     * Index of the first movie the next server request asks for; performSearch resets it to 0 and
     * paging sets it to movies.size(), so after a 20-movie first page the next request starts at
     * 20.
     */
    int offset = 0;
    /**
     * Guards the scroll listener against starting a second load-more request. It is true while a
     * page request is running. It is also left true after "No Record Found" or an empty page, which
     * stops paging until the next response resets it.
     */
    boolean loadingMore = false;
    /**
     * Query fixed when a search is submitted; later pages and the database fallbacks use this
     * value, not whatever the field holds by then.
     */
    String searchText = "";
    String logTag = "_dialoguesByMovie_";

    ProgressDialog progressDialog;
    LayoutInflater layoutInflater;
    CommonUtils utility;
    /**
     * jsonMovies and jsonMovie are reused as scratch holders for each parse in onSuccess and are
     * only read inside that call.
     */
    JSONArray jsonMovies;
    JSONObject jsonMovie;
    DatabaseHelper database;
    /**
     * Current results shown by the list; null until the first search fills it, either from the
     * database or from onSuccess.
     */
    ArrayList<Movie> movies;
    /**
     * savedSuggestions holds the raw history rows; suggestions holds just their names, in reverse
     * order, for the dropdown adapter.
     */
    ArrayList<Category> savedSuggestions;
    ArrayList<String> suggestions;
    InputMethodManager inputMethodManager;
    View loadingFooter;
    View currentFocus;
    private AdView adView;
    MovieDialoguesAdapter movieAdapter;

    @BindView(R.id.iv_back_home) ImageView iv_back_home;
    @BindView(R.id.llMovieListActivity) LinearLayout linearLayout;
    @BindView(R.id.ll_empty_diaplay) LinearLayout ll_empty_display;
    @BindView(R.id.swipe_refresh_movie_list)SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lv_movie_list) ListView listView;
    @BindView(R.id.ac_textview) AutoCompleteTextView ac_textview;



    /**
     * <h1>setupViews()</h1>
     * <p>
     * This method is used to setup the views, getting instance of {@link CommonUtils},
     * the database helper, the progress dialog and the list loading footer.
     *
     */
    private void setupViews() {
        // The pull-to-refresh gesture is turned off; the layout only wraps the list, and
        // showMovieList makes it visible once results exist.
        swipeRefreshLayout.setEnabled(false);
        utility = new CommonUtils(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        database = new DatabaseHelper(this);
        layoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated without a parent because addFooterView attaches it; it stays in
        // the list for the activity's life and only its visibility changes.
        loadingFooter = layoutInflater.inflate(R.layout.listview_loading_layout, null);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        listView.setDivider(null);
        // Guard keeps a single footer even if this setup runs again on the same list.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(loadingFooter);
        }
    }

    /**
     * <h1>setupSearchField()</h1>
     * <p>
     * This method is used to setup search components and setting listeners on them
     * to perform proper action.
     *
     */
    private void setupSearchField() {
        //Load saved suggestions
        loadSuggestions();

        //Configure AutoCompleteTextView and its listeners
        ac_textview.setHint(getResources().getString(R.string.movie_hint));
        ac_textview.setSingleLine(true);
        ac_textview.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Gaining focus opens the dropdown at once, so saved searches appear before anything is
        // typed.
        ac_textview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    ac_textview.showDropDown();
            }
        });
        // Picking a suggestion puts it in the field and searches straight away, without a search
        // key press.
        ac_textview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                performSearch();
            }
        });
        ac_textview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // for the action still runs after the search starts.
                return false;
            }
        });

    }

    /**
     * <h1>loadSuggestions()</h1>
     * <p>
     * This method is used to load searched movies from database and set to textview suggestions.
     *
     */
    private void loadSuggestions() {
        // A fresh list each call means the suggestions mirror the history as it is now, which is
        // why the clear and back actions call this again.
        suggestions = new ArrayList<>();
        //Newest saved entries first
        try {
            // Each history entry is inserted at index 0, so the order is reversed: rows A, B, C
            // become suggestions C, B, A. Any exception is printed and leaves whatever names were
            // added before it.
            if (database.getSearchHistory().size() > 0) {
                savedSuggestions = database.getSearchHistory();
                for (int i = 0; i < savedSuggestions.size(); i++) {
                    suggestions.add(0, savedSuggestions.get(i).getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.single_raw_suggestion, suggestions);
        ac_textview.setAdapter(adapter);
        // A threshold of 1 starts filtering after the first typed character.
        ac_textview.setThreshold(1);
    }

    /**
     * <h1>performSearch()</h1>
     * <p>
     * This method is used to get value from text view and search for movies on the server.
     * Without network the searched string is looked up in the database and the appropriate
     * data or message is shown.
     *
     */
    private void performSearch(){
        // Only space characters are removed before counting, so the field must hold at least two
        // other characters: "  a " counts 1 and gets the character-limit message, while "a b"
        // counts 2 and searches. The stored searchText keeps the spaces.
        if (ac_textview.getText().toString().replace(" ", "").length() == 0) {
            utility.showSnackbar(linearLayout, getResources().getString(R.string.movie_name_error));
        } else if (ac_textview.getText().toString().replace(" ", "").length() < 2) {
            utility.showSnackbar(linearLayout, getResources().getString(R.string.movie_character_limit));
        } else{
            hideKeyboard();
            searchText = ac_textview.getText().toString();
            // Online searches start again from the first page; offline the database result
            // replaces the list, and an empty result or any exception shows the no-internet
            // message instead.
            if (this.utility.isNetworkConnected()) {
                offset = 0;
                loadMoviesFromServer();
            } else {
                try {
                    movies = database.getMoviesByName(searchText);
                    if(movies.size() > 0){
                        showMovieList();
                    } else {
                        utility.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                    }
                } catch (Exception e) {
                    utility.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                }
            }
        }
    }

    /**
     * <h1>loadMoviesFromServer()</h1>
     * <p>
     * This method is used to call API for loading movies with given string from server and get data.
     *
     */
    private void loadMoviesFromServer() {
        // The blocking progress dialog is only used for the first page; the callbacks cancel or
        // dismiss it. Mode 1 tells onSuccess and onError to replace the list rather than append to
        // it.
        progressDialog.show();
        CommonUtils.logDebug(logTag, "ServiceCallTask offset: " + offset);
        SearchTask task = new SearchTask(searchText, Integer.toString(AppConstants.pageSize), Integer.toString(offset), 1);
        task.listener = this;
        task.execute();
    }

    /**
     * <h1>loadMoreMovies()</h1>
     * <p>
     * This method is used to call API for loading more movies with given string from server and get data.
     *
     */
    private void loadMoreMovies(){

        // loadingMore is set before the task starts so further onScroll calls cannot launch
        // another page request while this one runs. Offline, no request is made and the footer is
        // hidden; loadingMore stays false, so the next scroll event at the end tries again.
        CommonUtils.logDebug(logTag, "Offset :" + offset);
        if (utility.isNetworkConnected()) {
            loadingMore = true;
            SearchTask task = new SearchTask(searchText, Integer.toString(AppConstants.pageSize), Integer.toString(offset), 2);
            task.listener = this;
            task.execute();
        }else {
            loadingFooter.setVisibility(View.GONE);
        }
    }

    /**
     * <h1>showMovieList()</h1>
     * <p>
     * This method is used to set movie results to the list view.
     *
     */
    private void showMovieList() {
        // A new adapter is set over the current movies list each time, so a new search or fallback
        // shows its results from the top of the list.
        ll_empty_display.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        movieAdapter = new MovieDialoguesAdapter(movies, this);
        listView.setAdapter(movieAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row, counting the footer, is visible: firstVisibleItem 2,
                // visibleItemCount 8, totalItemCount 10 (9 movies plus footer) loads the page
                // starting at offset 9. ListView also calls onScroll when the listener is set and
                // on layout, so a list that fits on screen requests the next page without any
                // scrolling.
                if((firstVisibleItem + visibleItemCount == totalItemCount) && !loadingMore){
                    offset = movies.size();
                    loadMoreMovies();
                }
            }
        });

    }

    /**
     * <h1>hideKeyboard()</h1>
     * <p>
     * This method is used to hide soft keyboard from the screen when user done with the entering text.
     *
     */
    private void hideKeyboard() {
        CommonUtils.logDebug(logTag, "method call close keyboard");
        // Only a focused view supplies a window token to pass to the input manager; when nothing
        // has focus the keyboard is left as it is.
        currentFocus = DialoguesByMovieNameActivity.this.getCurrentFocus();
        if (currentFocus != null) {
            CommonUtils.logDebug(logTag, "close keyboard");
            inputMethodManager = (InputMethodManager) DialoguesByMovieNameActivity.this.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * <h1>onSuccess()</h1>
     * <p>
     * This method is used as call back method for {@link SearchTask.SearchCallback} and used to get response data from
     * server after calling API.
     * Response is string and according to response set the view and set data to the view when data loaded successfully.
     *
     * @param response {@link String} Get the response of server call back.
     * @param mode {@link Integer} Get the mode of calling.
     * @param state {@link SelectionState} Passed on with error reports.
     *
     */
    @Override
    public void onSuccess(String response, int mode, SelectionState state) {
        CommonUtils.logDebug(logTag, "OnProcessFinish");
        // Each response clears the loading guard and shows the footer first; the mode branches
        // then hide it again and set loadingMore back to true where there is nothing more to page.
        loadingMore = false;
        progressDialog.cancel();
        loadingFooter.setVisibility(View.VISIBLE);
        switch (mode) {
            case 1:
                // The server signals no matches with a JSON string literal, quotes included,
                // rather than an empty array. On the first page the old list stays shown and
                // paging stays blocked.
                if (response.equals("\"No Record Found\"")) {
                    loadingFooter.setVisibility(View.GONE);
                    utility.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
                    loadingMore = true;
                    break;
                }

                // movies is null before any results exist, so clear() throws and a new list is
                // created instead.
                try {
                    movies.clear();
                } catch (Exception e) {
                    movies = new ArrayList<>();
                }
                try {
                    jsonMovies = new JSONArray(response);

                    for (int i = 0; i < jsonMovies.length(); i++) {

                        jsonMovie = jsonMovies.getJSONObject(i);
                        if (jsonMovie != null) {
                            Movie movie = new Movie();
                            movie.movieId = jsonMovie.optInt("MovieId");
                            // Several text fields pass through Html.fromHtml to turn markup and
                            // entities into plain text, the others are stored as received; optInt
                            // and optString give 0 and an empty string for missing keys.
                            movie.movieName = Html.fromHtml(jsonMovie.optString("MovieName")).toString();
                            movie.releaseDate = jsonMovie.optString("ReleaseDate");
                            movie.actors = Html.fromHtml(jsonMovie.optString("Actors_Actresses")).toString();
                            movie.updateSongDate = jsonMovie.optString("UpdateSongDate");
                            movie.modifiedDate = jsonMovie.optString("ModifiedDate");
                            movie.plot = Html.fromHtml(jsonMovie.optString("Plot")).toString();
                            movie.director = Html.fromHtml(jsonMovie.optString("Director")).toString();
                            movie.language = Html.fromHtml(jsonMovie.optString("Language")).toString();
                            movie.country = Html.fromHtml(jsonMovie.optString("Country")).toString();
                            movie.awards = jsonMovie.optString("Awards");
                            movie.writer = Html.fromHtml(jsonMovie.optString("Writer")).toString();
                            movie.rated = jsonMovie.optString("Rated");
                            movie.runtime = jsonMovie.optString("Runtime");
                            movie.genre = Html.fromHtml(jsonMovie.optString("Genre")).toString();
                            movie.metascore = jsonMovie.optString("Metascore");
                            movie.imdbRating = jsonMovie.optString("ImdbRating");
                            movie.imdbVotes = jsonMovie.optString("ImdbVotes");
                            movie.wikiLink = jsonMovie.optString("Wiki_Link");
                            movie.updateDialoguesDate = jsonMovie.optString("UpdateDialoguesDate");

                            movies.add(movie);

                            // The movie joins the list before it is saved, so a database exception
                            // here jumps to the catch below, which reports it and replaces the
                            // whole list from the database.
                            int k = database.updateMovie(
                                    movie.movieId,
                                    movie.releaseDate,
                                    movie.movieName,
                                    movie.actors,
                                    movie.updateSongDate,
                                    movie.modifiedDate,
                                    movie.plot,
                                    movie.director,
                                    movie.language,
                                    movie.country,
                                    movie.awards,
                                    movie.writer,
                                    movie.rated,
                                    movie.runtime,
                                    movie.genre,
                                    movie.metascore,
                                    movie.imdbRating,
                                    movie.imdbVotes,
                                    movie.wikiLink,
                                    movie.updateDialoguesDate
                            );

                            // Nothing updated: the movie is new
                            if (k == 0) {
                                database.insertMovie(
                                        movie.movieId,
                                        movie.releaseDate,
                                        movie.movieName,
                                        movie.actors,
                                        movie.updateSongDate,
                                        movie.modifiedDate,
                                        movie.plot,
                                        movie.director,
                                        movie.language,
                                        movie.country,
                                        movie.awards,
                                        movie.writer,
                                        movie.rated,
                                        movie.runtime,
                                        movie.genre,
                                        movie.metascore,
                                        movie.imdbRating,
                                        movie.imdbVotes,
                                        movie.wikiLink,
                                        movie.updateDialoguesDate
                                );
                            }

                            // Only first-page results are added to search history, once per name
                            // with the type "Movie"; they show up as suggestions when
                            // loadSuggestions next runs.
                            if(!database.hasSearchHistory(movie.getName(), "Movie")){
                                database.addSearchHistory(movie.getName(), "Movie");
                            }

                        }
                    }
                    // The list is shown only after every item parsed and saved; an empty array
                    // gives an empty list with the footer still visible.
                    showMovieList();
                } catch (Exception e) {
                    // Any failure while parsing or saving discards the partly built page and falls
                    // back to a database lookup of searchText, with a generic error when that
                    // finds nothing or throws.
                    utility.sendErrorReport(e.toString(), "OnProcessFinish -> case:LOAD_FROM_SERVER_METHOD", state);
                    e.printStackTrace();
                    try {
                        movies = database.getMoviesByName(searchText);
                        if(movies.size() > 0){
                            showMovieList();
                        } else {
                            utility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                        }
                    } catch (Exception ex) {
                        utility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                    }
                }
                break;
            case 2:
                if (response.equals("\"No Record Found\"")) {
                    loadingFooter.setVisibility(View.GONE);
                    loadingMore = true;
                    break;
                }

                // A response that is not a JSON array is reported and treated as an empty page.
                try {
                    jsonMovies = new JSONArray(response);
                } catch (Exception e) {
                    jsonMovies = new JSONArray();
                    e.printStackTrace();
                    utility.sendErrorReport(e.toString(), "OnProcessFinish -> case:LOAD_MORE_DATA_METHOD", state);
                }

                // An empty page ends paging: the footer is hidden and loadingMore stays true, so
                // scrolling starts no further requests until a later response resets it.
                if (jsonMovies.length() == 0) {
                    loadingFooter.setVisibility(View.GONE);
                    loadingMore = true;
                    break;
                }

                for (int i = 0; i < jsonMovies.length(); i++) {

                    // Each item has its own try, so unlike the first page one bad entry is
                    // reported and skipped while the rest are kept.
                    try {

                        jsonMovie = jsonMovies.getJSONObject(i);
                        if (jsonMovie != null) {
                            Movie movie = new Movie();
                            movie.movieId = jsonMovie.optInt("MovieId");
                            movie.movieName = Html.fromHtml(jsonMovie.optString("MovieName")).toString();
                            movie.releaseDate = jsonMovie.optString("ReleaseDate");
                            movie.actors = Html.fromHtml(jsonMovie.optString("Actors_Actresses")).toString();
                            movie.updateSongDate = jsonMovie.optString("UpdateSongDate");
                            movie.modifiedDate = jsonMovie.optString("ModifiedDate");
                            movie.plot = Html.fromHtml(jsonMovie.optString("Plot")).toString();
                            movie.director = Html.fromHtml(jsonMovie.optString("Director")).toString();
                            movie.language = Html.fromHtml(jsonMovie.optString("Language")).toString();
                            movie.country = Html.fromHtml(jsonMovie.optString("Country")).toString();
                            movie.awards = jsonMovie.optString("Awards");
                            movie.writer = Html.fromHtml(jsonMovie.optString("Writer")).toString();
                            movie.rated = jsonMovie.optString("Rated");
                            movie.runtime = jsonMovie.optString("Runtime");
                            movie.genre = Html.fromHtml(jsonMovie.optString("Genre")).toString();
                            movie.metascore = jsonMovie.optString("Metascore");
                            movie.imdbRating = jsonMovie.optString("ImdbRating");
                            movie.imdbVotes = jsonMovie.optString("ImdbVotes");
                            movie.wikiLink = jsonMovie.optString("Wiki_Link");
                            movie.updateDialoguesDate = jsonMovie.optString("UpdateDialoguesDate");

                            movies.add(movie);

                            int k = database.updateMovie(
                                    movie.movieId,
                                    movie.releaseDate,
                                    movie.movieName,
                                    movie.actors,
                                    movie.updateSongDate,
                                    movie.modifiedDate,
                                    movie.plot,
                                    movie.director,
                                    movie.language,
                                    movie.country,
                                    movie.awards,
                                    movie.writer,
                                    movie.rated,
                                    movie.runtime,
                                    movie.genre,
                                    movie.metascore,
                                    movie.imdbRating,
                                    movie.imdbVotes,
                                    movie.wikiLink,
                                    movie.updateDialoguesDate
                            );

                            if (k == 0) {
                                database.insertMovie(
                                        movie.movieId,
                                        movie.releaseDate,
                                        movie.movieName,
                                        movie.actors,
                                        movie.updateSongDate,
                                        movie.modifiedDate,
                                        movie.plot,
                                        movie.director,
                                        movie.language,
                                        movie.country,
                                        movie.awards,
                                        movie.writer,
                                        movie.rated,
                                        movie.runtime,
                                        movie.genre,
                                        movie.metascore,
                                        movie.imdbRating,
                                        movie.imdbVotes,
                                        movie.wikiLink,
                                        movie.updateDialoguesDate
                                );
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        utility.sendErrorReport(e.toString(), "OnProcessFinish -> case:LOAD_MORE_DATA_METHOD", state);
                    }

                }

                // The first visible position and its pixel offset are read before the adapter
                // refresh and reapplied after it, so appending rows does not move the list:
                // position 12 at top -40 stays at 12 and -40.
                int index = listView.getFirstVisiblePosition();
                View v = listView.getChildAt(0);
                int top = (v == null) ? 0 : v.getTop();

                // notify adapter that data changed
                movieAdapter.notifyDataSetChanged();

                // restore previous scroll position
                listView.setSelectionFromTop(index, top);

                // The next page starts right after the last movie now held, matching what onScroll
                // computes.
                offset = movies.size();
                CommonUtils.logDebug(logTag , "movieList.size" + movies.size());
                break;
            default:
                break;
        }

    }

    /**
     * <h1>onError()</h1>
     * <p>
     * This method is used as error call back method for {@link SearchTask.SearchCallback} and used when
     * some error generated while getting data from server and this method is used to show proper error message.
     *
     * @param text {@link String} Get the acquired error string from server API.
     * @param mode {@link Integer} Get the mode of calling.
     * @param state {@link SelectionState} Passed on with error reports.
     *
     */
    @Override
    public void onError(String text, int mode, SelectionState state) {
        // loadingMore is cleared so a failed page can be requested again by the next scroll to the
        // end; the error text is reported before the mode is handled.
        loadingMore = false;
        progressDialog.dismiss();
        utility.sendErrorReport(text, "OnError", state);
        switch (mode) {
            case 1:
                // A failed first page falls back to movies saved by earlier searches; a failed
                // later page keeps the current list and only shows a message.
                try {
                    movies = database.getMoviesByName(searchText);
                    if(movies.size() > 0){
                        showMovieList();
                    } else {
                        utility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                    }
                } catch (Exception e) {
                    utility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                }
                break;
            case 2:
                utility.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                break;
            default:
                break;
        }
    }

    /**
     * <h1>onBackPressed()</h1>
     * <p>
     *  If the auto complete text view has entered text, just clear it and reload the suggestions,
     *  otherwise execute the default back press action using super.
     */
    @Override
    public void onBackPressed() {
        // A back press with text clears the field and rebuilds suggestions, which picks up names
        // saved since the last load; only a back press on an empty field leaves the activity.
        if (ac_textview.getText().length() > 0) {
            ac_textview.setText("");
            loadSuggestions();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * <h1>onCreate()</h1>
     * <p>
     * This method is called when the activity is created and used to bind the views, load the ad
     * and initialise the controls.
     *
     * @param savedInstanceState {@link Bundle} the saved instance state, if any.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);
        // Binding must come before setupViews, which uses the bound list and swipe layout, and
        // setupViews must precede setupSearchField because loadSuggestions reads the database it
        // creates.
        ButterKnife.bind(this);

        //setup ads
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        adView.loadAd(adRequest);

        setupViews();
        setupSearchField();
    }

    //OnClick for close button in hidden search view
    @OnClick(R.id.iv_search_back)
    public void setSearchBack() {
        // Same effect as the back key: clears typed text, or leaves the activity when the field is
        // empty.
        onBackPressed();
    }

    //OnClick for search cancel icon in the edit text search field
    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {
        // Clears the query and rebuilds suggestions but, unlike setSearchBack, never leaves the
        // activity; the shown results stay in place.
        ac_textview.setText("");
        loadSuggestions();
    }
}
