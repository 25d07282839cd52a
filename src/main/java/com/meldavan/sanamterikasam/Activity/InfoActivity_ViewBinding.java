/*
 * Connects an InfoActivity to the views of its layout and later releases them. The constructor
 * looks up each required view inside the given source view and stores it into the matching field
 * of the target. It also attaches debounced click listeners that call the target's setSongActivity
 * and setback methods. unbind reverses all of this and may run only once, because the target
 * reference it clears is also what marks the binding as live.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class InfoActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fields it filled; the first unbind sets it to null, which is how
   * a second call is detected.
   */
  private InfoActivity target;

  /**
   * This view and the one below are kept only so unbind can remove the click listeners placed on
   * them.
   */
  private View songListView;

  private View closeInfoView;

  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws right away, naming the quoted field, if the id is missing from source or
    // the view is not of the requested class, so the activity never gets a null or mis-typed
    // field.
    target.tv_movie_name = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tv_movie_name'", TextView.class);
    target.tv_relese_date = Utils.findRequiredViewAsType(source, R.id.tv_relese_date, "field 'tv_relese_date'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_director = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tv_director'", TextView.class);
    target.tv_actors = Utils.findRequiredViewAsType(source, R.id.tv_actors, "field 'tv_actors'", TextView.class);
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.tv_awards = Utils.findRequiredViewAsType(source, R.id.tv_awards, "field 'tv_awards'", TextView.class);
    target.tv_writer = Utils.findRequiredViewAsType(source, R.id.tv_writer, "field 'tv_writer'", TextView.class);
    target.tv_rated = Utils.findRequiredViewAsType(source, R.id.tv_rated, "field 'tv_rated'", TextView.class);
    target.tv_runtime = Utils.findRequiredViewAsType(source, R.id.tv_runtime, "field 'tv_runtime'", TextView.class);
    target.tv_genre = Utils.findRequiredViewAsType(source, R.id.tv_genre, "field 'tv_genre'", TextView.class);
    target.tv_metascore = Utils.findRequiredViewAsType(source, R.id.tv_metascore, "field 'tv_metascore'", TextView.class);
    target.tv_imdb_rating = Utils.findRequiredViewAsType(source, R.id.tv_imdb_rating, "field 'tv_imdb_rating'", TextView.class);
    target.tv_imdb_votes = Utils.findRequiredViewAsType(source, R.id.tv_imdb_votes, "field 'tv_imdb_votes'", TextView.class);
    target.ll_imdb_rating = Utils.findRequiredViewAsType(source, R.id.ll_imdb_rating, "field 'll_imdb_rating'", LinearLayout.class);
    target.ll_imdb_votes = Utils.findRequiredViewAsType(source, R.id.ll_imdb_votes, "field 'll_imdb_votes'", LinearLayout.class);
    target.ll_fab_dialogues = Utils.findRequiredViewAsType(source, R.id.ll_fab_dialogues, "field 'll_fab_dialogues'", LinearLayout.class);
    target.fab_dialogues = Utils.findRequiredViewAsType(source, R.id.fab_dialogues, "field 'fab_dialogues'", FloatingActionButton.class);
    // The plain lookup is enough here because this view is used only for its click listener and is
    // not stored on the target.
    view = Utils.findRequiredView(source, R.id.fab_song_list, "method 'setSongActivity'");
    songListView = view;
    // The debouncing listener ignores rapid repeated clicks, so a double tap starts the song
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSongActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_info, "method 'setback'");
    closeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setback();
      }
    });
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // Checked before anything else so that a repeat call fails loudly instead of working on a null
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbind.
    target.tv_movie_name = null;
    target.tv_relese_date = null;
    target.tv_description = null;
    target.tv_director = null;
    target.tv_actors = null;
    target.tv_language = null;
    target.tv_country = null;
    target.tv_awards = null;
    target.tv_writer = null;
    target.tv_rated = null;
    target.tv_runtime = null;
    target.tv_genre = null;
    target.tv_metascore = null;
    target.tv_imdb_rating = null;
    target.tv_imdb_votes = null;
    target.ll_imdb_rating = null;
    target.ll_imdb_votes = null;
    target.ll_fab_dialogues = null;
    target.fab_dialogues = null;

    // Each anonymous listener captures target, so leaving the listeners attached would keep the
    // activity reachable from its views.
    songListView.setOnClickListener(null);
    songListView = null;
    closeInfoView.setOnClickListener(null);
    closeInfoView = null;
  }
}
