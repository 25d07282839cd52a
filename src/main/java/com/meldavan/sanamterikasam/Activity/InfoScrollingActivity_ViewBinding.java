/*
 * Fills InfoScrollingActivity's view fields from a source view by id, using ButterKnife's Utils
 * lookups, and clears them again in unbind. Each lookup is required: a missing id or a view of the
 * wrong type throws, with the quoted field description in the message. The song-list button gets
 * both a field and a debouncing click listener that calls setSongActivity, and its view is kept so
 * unbind can detach that listener. Make one binding per source view and unbind it at most once.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.CustomClass.ExpandableHeightListView;
import com.meldavan.sanamterikasam.R;

public class InfoScrollingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private InfoScrollingActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View fabSongListView;

  public InfoScrollingActivity_ViewBinding(final InfoScrollingActivity target, View source) {
    this.target = target;

    // Shared local for the one view that needs both a field and a listener.
    View view;
    target.tv_header_year = Utils.findRequiredViewAsType(source, R.id.tv_header_year, "field 'tv_header_year'", TextView.class);
    target.tv_header_date = Utils.findRequiredViewAsType(source, R.id.tv_header_date, "field 'tv_header_date'", TextView.class);
    // The field name and the layout id differ; the description names the field.
    target.collaps_toolbar = Utils.findRequiredViewAsType(source, R.id.collaps_toolbar_layout, "field 'collaps_toolbar'", CollapsingToolbarLayout.class);
    // Bound as a plain View, so no type check is made.
    target.dummy_swipe_view = Utils.findRequiredView(source, R.id.dummy_swipe_view, "field 'dummy_swipe_view'");
    target.tv_overview = Utils.findRequiredViewAsType(source, R.id.tv_overview, "field 'tv_overview'", TextView.class);
    target.tv_runtime = Utils.findRequiredViewAsType(source, R.id.tv_runtime, "field 'tv_runtime'", TextView.class);
    target.tv_genre = Utils.findRequiredViewAsType(source, R.id.tv_genre, "field 'tv_genre'", TextView.class);
    target.tv_director = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tv_director'", TextView.class);
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.tv_awards = Utils.findRequiredViewAsType(source, R.id.tv_awards, "field 'tv_awards'", TextView.class);
    target.tv_writer = Utils.findRequiredViewAsType(source, R.id.tv_writer, "field 'tv_writer'", TextView.class);
    target.tv_metascore = Utils.findRequiredViewAsType(source, R.id.tv_metascore, "field 'tv_metascore'", TextView.class);
    target.tv_release_date = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'tv_release_date'", TextView.class);
    target.tv_imdb_rating = Utils.findRequiredViewAsType(source, R.id.tv_imdb_rating, "field 'tv_imdb_rating'", TextView.class);
    target.tv_imdb_votes = Utils.findRequiredViewAsType(source, R.id.tv_imdb_votes, "field 'tv_imdb_votes'", TextView.class);
    target.tv_sub_header_text = Utils.findRequiredViewAsType(source, R.id.tv_sub_header_text, "field 'tv_sub_header_text'", TextView.class);
    target.tv_no_rating = Utils.findRequiredViewAsType(source, R.id.tv_no_rating, "field 'tv_no_rating'", TextView.class);
    target.ll_rating = Utils.findRequiredViewAsType(source, R.id.ll_rating, "field 'll_rating'", LinearLayout.class);
    target.tv_no_actors = Utils.findRequiredViewAsType(source, R.id.tv_no_actors, "field 'tv_no_actors'", TextView.class);
    target.lv_actors = Utils.findRequiredViewAsType(source, R.id.lv_actors, "field 'lv_actors'", ExpandableHeightListView.class);
    // Looked up and cast in two steps. The lookup's description names both the field and the
    // method, so an error points at both.
    view = Utils.findRequiredView(source, R.id.fab_song_list, "field 'fab_song_list' and method 'setSongActivity'");
    target.fab_song_list = Utils.castView(view, R.id.fab_song_list, "field 'fab_song_list'", FloatingActionButton.class);
    fabSongListView = view;
    // The debouncing listener collapses rapid repeat taps into a single call to setSongActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSongActivity();
      }
    });
    // This button is bound to a field only; no listener is attached here.
    target.fab_dialogues = Utils.findRequiredViewAsType(source, R.id.fab_dialogues, "field 'fab_dialogues'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_scroll_activity, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_info_scrolling, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The list keeps first to fifth order, so index 0 is the first star and index 4 the fifth.
    target.ratingStars = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.firstStar, "field 'ratingStars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.secondStar, "field 'ratingStars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.thirdStar, "field 'ratingStars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.fourthStar, "field 'ratingStars'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.fifthStar, "field 'ratingStars'", ImageView.class));
    // Same order as ratingStars, so the same index picks the matching red star.
    target.rating_red_star = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.firstStarRed, "field 'rating_red_star'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.secondStarRed, "field 'rating_red_star'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.thirdStarRed, "field 'rating_red_star'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.fourthStarRed, "field 'rating_red_star'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.fifthStarRed, "field 'rating_red_star'", ImageView.class));
  }

  @Override
  public void unbind() {
    InfoScrollingActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call fails at the check above.
    this.target = null;

    // Nulling every field lets the activity drop its references to views after teardown.
    target.tv_header_year = null;
    target.tv_header_date = null;
    target.collaps_toolbar = null;
    target.dummy_swipe_view = null;
    target.tv_overview = null;
    target.tv_runtime = null;
    target.tv_genre = null;
    target.tv_director = null;
    target.tv_language = null;
    target.tv_country = null;
    target.tv_awards = null;
    target.tv_writer = null;
    target.tv_metascore = null;
    target.tv_release_date = null;
    target.tv_imdb_rating = null;
    target.tv_imdb_votes = null;
    target.tv_sub_header_text = null;
    target.tv_no_rating = null;
    target.ll_rating = null;
    target.tv_no_actors = null;
    target.lv_actors = null;
    target.fab_song_list = null;
    target.fab_dialogues = null;
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.ratingStars = null;
    target.rating_red_star = null;

    // The listener holds target, so it is detached from the kept view before that view is
    // released.
    fabSongListView.setOnClickListener(null);
    fabSongListView = null;
  }
}
