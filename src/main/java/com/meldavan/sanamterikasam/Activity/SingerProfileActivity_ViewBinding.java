/*
 * Wires a SingerProfileActivity to its layout: the constructor looks up each view by id in the
 * given source view, checks its class, stores it in the matching activity field, and attaches
 * click listeners to four of them that call back into the activity. unbind reverses this by
 * clearing every one of those fields and detaching the listeners, and it may run only once per
 * instance. The source must hold every id used here before the constructor runs, and the activity
 * must not read the bound fields after unbind.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class SingerProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null here is how unbind detects a second
   * call.
   */
  private SingerProfileActivity target;

  /**
   * The four views that got click listeners, kept only so unbind can remove those listeners; by
   * then the activity's own fields for the same views have been cleared, so these are the only
   * handles left.
   */
  private View llWikiView;
  private View llSongsView;
  private View tvWikiView;
  private View tvSongsView;

  /**
   * Every lookup is required: if source has no view with one of the ids, or the view is not of the
   * expected class, Utils throws IllegalStateException naming the field from its description
   * string, and construction stops there with the earlier fields already set on target.
   */
  public SingerProfileActivity_ViewBinding(SingerProfileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call and is used for every field
    // that needs no click listener.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    // One local is reused for each view that needs both a field and a listener: it is looked up
    // once and then cast, so the listener goes on exactly the instance stored in the field.
    View view;
    // The description names both the field and the method, so a missing ll_wiki is reported
    // against both bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.ll_wiki, "field 'll_wiki' and method 'GoTO_wikiLink'");
    target.ll_wiki = Utils.castView(view, R.id.ll_wiki, "field 'll_wiki'", LinearLayout.class);
    llWikiView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself on
    // the main thread, so a quick double tap calls the activity method once; the anonymous
    // listener keeps a reference to target until unbind removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.GoTO_wikiLink();
      }
    });
    // Same lookup, cast and listener pattern as ll_wiki, routing taps on this row to GoTO_songs.
    view = Utils.findRequiredView(source, R.id.ll_songs, "field 'll_songs' and method 'GoTO_songs'");
    target.ll_songs = Utils.castView(view, R.id.ll_songs, "field 'll_songs'", LinearLayout.class);
    llSongsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.GoTO_songs();
      }
    });
    // ll_diaogues and ll_movies are bound as plain fields with no click handler, unlike the wiki
    // and songs rows.
    target.ll_diaogues = Utils.findRequiredViewAsType(source, R.id.ll_diaogues, "field 'll_diaogues'", LinearLayout.class);
    target.ll_movies = Utils.findRequiredViewAsType(source, R.id.ll_movies, "field 'll_movies'", LinearLayout.class);
    // tv_wiki gets its own handler, GotoWikiLink, separate from GoTO_wikiLink on the ll_wiki row,
    // so a tap on either view runs a different activity method.
    view = Utils.findRequiredView(source, R.id.tv_wiki, "field 'tv_wiki' and method 'GotoWikiLink'");
    target.tv_wiki = Utils.castView(view, R.id.tv_wiki, "field 'tv_wiki'", TextView.class);
    tvWikiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.GotoWikiLink();
      }
    });
    // tv_songs likewise routes to GoToSongs, separate from GoTO_songs on the ll_songs row.
    view = Utils.findRequiredView(source, R.id.tv_songs, "field 'tv_songs' and method 'GoToSongs'");
    target.tv_songs = Utils.castView(view, R.id.tv_songs, "field 'tv_songs'", TextView.class);
    tvSongsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.GoToSongs();
      }
    });
    // From here on every binding is a field only; the order of these lines matters only for which
    // missing id is reported first.
    target.tv_movies = Utils.findRequiredViewAsType(source, R.id.tv_movies, "field 'tv_movies'", TextView.class);
    target.tv_dialogues = Utils.findRequiredViewAsType(source, R.id.tv_dialogues, "field 'tv_dialogues'", TextView.class);
    target.tv_birth_name_header = Utils.findRequiredViewAsType(source, R.id.tv_birth_name_header, "field 'tv_birth_name_header'", TextView.class);
    target.tv_birth_place_header = Utils.findRequiredViewAsType(source, R.id.tv_birth_place_header, "field 'tv_birth_place_header'", TextView.class);
    target.tv_born_header = Utils.findRequiredViewAsType(source, R.id.tv_born_header, "field 'tv_born_header'", TextView.class);
    target.tv_height_header = Utils.findRequiredViewAsType(source, R.id.tv_height_header, "field 'tv_height_header'", TextView.class);
    target.tv_weight_header = Utils.findRequiredViewAsType(source, R.id.tv_weight_header, "field 'tv_weight_header'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_biography = Utils.findRequiredViewAsType(source, R.id.tv_biography, "field 'tv_biography'", TextView.class);
    target.tv_father = Utils.findRequiredViewAsType(source, R.id.tv_father, "field 'tv_father'", TextView.class);
    target.tv_mother = Utils.findRequiredViewAsType(source, R.id.tv_mother, "field 'tv_mother'", TextView.class);
    target.tv_brother = Utils.findRequiredViewAsType(source, R.id.tv_brother, "field 'tv_brother'", TextView.class);
    target.tv_sister = Utils.findRequiredViewAsType(source, R.id.tv_sister, "field 'tv_sister'", TextView.class);
    target.tv_born = Utils.findRequiredViewAsType(source, R.id.tv_born, "field 'tv_born'", TextView.class);
    target.tv_spouse = Utils.findRequiredViewAsType(source, R.id.tv_spouse, "field 'tv_spouse'", TextView.class);
    target.tv_children = Utils.findRequiredViewAsType(source, R.id.tv_children, "field 'tv_children'", TextView.class);
    target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
    target.tv_birth_name = Utils.findRequiredViewAsType(source, R.id.tv_birth_name, "field 'tv_birth_name'", TextView.class);
    target.tv_zodiac_sign = Utils.findRequiredViewAsType(source, R.id.tv_zodiac_sign, "field 'tv_zodiac_sign'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_hair_color = Utils.findRequiredViewAsType(source, R.id.tv_hair_color, "field 'tv_hair_color'", TextView.class);
    target.tv_eye_color = Utils.findRequiredViewAsType(source, R.id.tv_eye_color, "field 'tv_eye_color'", TextView.class);
    target.tv_marital_status = Utils.findRequiredViewAsType(source, R.id.tv_marital_status, "field 'tv_marital_status'", TextView.class);
    target.tv_religion = Utils.findRequiredViewAsType(source, R.id.tv_religion, "field 'tv_religion'", TextView.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.tv_nationality = Utils.findRequiredViewAsType(source, R.id.tv_nationality, "field 'tv_nationality'", TextView.class);
    target.tv_occupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'tv_occupation'", TextView.class);
    target.tv_residence = Utils.findRequiredViewAsType(source, R.id.tv_residence, "field 'tv_residence'", TextView.class);
    target.tv_debut_movie = Utils.findRequiredViewAsType(source, R.id.tv_debut_movie, "field 'tv_debut_movie'", TextView.class);
    target.tv_death_date = Utils.findRequiredViewAsType(source, R.id.tv_death_date, "field 'tv_death_date'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    // TableRow fields bound in addition to the TextViews with matching names, so the activity
    // holds both a row and the text inside it.
    target.tr_birth_name_header = Utils.findRequiredViewAsType(source, R.id.tr_birth_name_header, "field 'tr_birth_name_header'", TableRow.class);
    target.tr_birth_place_header = Utils.findRequiredViewAsType(source, R.id.tr_birth_place_header, "field 'tr_birth_place_header'", TableRow.class);
    target.tr_born_header = Utils.findRequiredViewAsType(source, R.id.tr_born_header, "field 'tr_born_header'", TableRow.class);
    target.tr_height_header = Utils.findRequiredViewAsType(source, R.id.tr_height_header, "field 'tr_height_header'", TableRow.class);
    target.tr_weight_header = Utils.findRequiredViewAsType(source, R.id.tr_weight_header, "field 'tr_weight_header'", TableRow.class);
    target.tr_birth_name = Utils.findRequiredViewAsType(source, R.id.tr_birth_name, "field 'tr_birth_name'", TableRow.class);
    target.tr_nick_name = Utils.findRequiredViewAsType(source, R.id.tr_nick_name, "field 'tr_nick_name'", TableRow.class);
    target.tr_zodiac_sign = Utils.findRequiredViewAsType(source, R.id.tr_zodiac_sign, "field 'tr_zodiac_sign'", TableRow.class);
    target.tr_height = Utils.findRequiredViewAsType(source, R.id.tr_height, "field 'tr_height'", TableRow.class);
    target.tr_weight = Utils.findRequiredViewAsType(source, R.id.tr_weight, "field 'tr_weight'", TableRow.class);
    target.tr_hair_color = Utils.findRequiredViewAsType(source, R.id.tr_hair_color, "field 'tr_hair_color'", TableRow.class);
    target.tr_eye_color = Utils.findRequiredViewAsType(source, R.id.tr_eye_color, "field 'tr_eye_color'", TableRow.class);
    target.tr_marital_status = Utils.findRequiredViewAsType(source, R.id.tr_marital_status, "field 'tr_marital_status'", TableRow.class);
    target.tr_religion = Utils.findRequiredViewAsType(source, R.id.tr_religion, "field 'tr_religion'", TableRow.class);
    target.tr_education = Utils.findRequiredViewAsType(source, R.id.tr_education, "field 'tr_education'", TableRow.class);
    target.tr_nationality = Utils.findRequiredViewAsType(source, R.id.tr_nationality, "field 'tr_nationality'", TableRow.class);
    target.tr_occupation = Utils.findRequiredViewAsType(source, R.id.tr_occupation, "field 'tr_occupation'", TableRow.class);
    target.tr_residence = Utils.findRequiredViewAsType(source, R.id.tr_residence, "field 'tr_residence'", TableRow.class);
    target.tr_debut_movie = Utils.findRequiredViewAsType(source, R.id.tr_debut_movie, "field 'tr_debut_movie'", TableRow.class);
    target.tr_death_date = Utils.findRequiredViewAsType(source, R.id.tr_death_date, "field 'tr_death_date'", TableRow.class);
    target.tr_father = Utils.findRequiredViewAsType(source, R.id.tr_father, "field 'tr_father'", TableRow.class);
    target.tr_mother = Utils.findRequiredViewAsType(source, R.id.tr_mother, "field 'tr_mother'", TableRow.class);
    target.tr_brother = Utils.findRequiredViewAsType(source, R.id.tr_brother, "field 'tr_brother'", TableRow.class);
    target.tr_sister = Utils.findRequiredViewAsType(source, R.id.tr_sister, "field 'tr_sister'", TableRow.class);
    target.tr_spouse = Utils.findRequiredViewAsType(source, R.id.tr_spouse, "field 'tr_spouse'", TableRow.class);
    target.tr_child = Utils.findRequiredViewAsType(source, R.id.tr_child, "field 'tr_child'", TableRow.class);
    // The count TextViews and the CardView sections below are bound the same way, and each of them
    // must be present in the layout.
    target.tv_song_count = Utils.findRequiredViewAsType(source, R.id.tv_song_count, "field 'tv_song_count'", TextView.class);
    target.tv_movie_count = Utils.findRequiredViewAsType(source, R.id.tv_movie_count, "field 'tv_movie_count'", TextView.class);
    target.tv_dialogue_count = Utils.findRequiredViewAsType(source, R.id.tv_dialogue_count, "field 'tv_dialogue_count'", TextView.class);
    target.cv_other = Utils.findRequiredViewAsType(source, R.id.cv_other, "field 'cv_other'", CardView.class);
    target.cv_description = Utils.findRequiredViewAsType(source, R.id.cv_description, "field 'cv_description'", CardView.class);
    target.cv_biography = Utils.findRequiredViewAsType(source, R.id.cv_biography, "field 'cv_biography'", CardView.class);
    target.cv_personal_info = Utils.findRequiredViewAsType(source, R.id.cv_personal_info, "field 'cv_personal_info'", CardView.class);
    target.cv_body_info = Utils.findRequiredViewAsType(source, R.id.cv_body_info, "field 'cv_body_info'", CardView.class);
    target.cv_family_info = Utils.findRequiredViewAsType(source, R.id.cv_family_info, "field 'cv_family_info'", CardView.class);
  }

  /**
   * Takes target into a local, then nulls the field before any other work, so a second call finds
   * null and throws IllegalStateException instead of touching the activity again.
   */
  @Override
  public void unbind() {
    SingerProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is reset to null so the activity stops referring to views of
    // its layout; activity code that reads these fields after unbind gets null.
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.ll_info = null;
    target.ll_wiki = null;
    target.ll_songs = null;
    target.ll_diaogues = null;
    target.ll_movies = null;
    target.tv_wiki = null;
    target.tv_songs = null;
    target.tv_movies = null;
    target.tv_dialogues = null;
    target.tv_birth_name_header = null;
    target.tv_birth_place_header = null;
    target.tv_born_header = null;
    target.tv_height_header = null;
    target.tv_weight_header = null;
    target.tv_description = null;
    target.tv_nick_name = null;
    target.tv_biography = null;
    target.tv_father = null;
    target.tv_mother = null;
    target.tv_brother = null;
    target.tv_sister = null;
    target.tv_born = null;
    target.tv_spouse = null;
    target.tv_children = null;
    target.ll_no_record = null;
    target.tv_birth_name = null;
    target.tv_zodiac_sign = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.tv_hair_color = null;
    target.tv_eye_color = null;
    target.tv_marital_status = null;
    target.tv_religion = null;
    target.tv_education = null;
    target.tv_nationality = null;
    target.tv_occupation = null;
    target.tv_residence = null;
    target.tv_debut_movie = null;
    target.tv_death_date = null;
    target.tv_other = null;
    target.tr_birth_name_header = null;
    target.tr_birth_place_header = null;
    target.tr_born_header = null;
    target.tr_height_header = null;
    target.tr_weight_header = null;
    target.tr_birth_name = null;
    target.tr_nick_name = null;
    target.tr_zodiac_sign = null;
    target.tr_height = null;
    target.tr_weight = null;
    target.tr_hair_color = null;
    target.tr_eye_color = null;
    target.tr_marital_status = null;
    target.tr_religion = null;
    target.tr_education = null;
    target.tr_nationality = null;
    target.tr_occupation = null;
    target.tr_residence = null;
    target.tr_debut_movie = null;
    target.tr_death_date = null;
    target.tr_father = null;
    target.tr_mother = null;
    target.tr_brother = null;
    target.tr_sister = null;
    target.tr_spouse = null;
    target.tr_child = null;
    target.tv_song_count = null;
    target.tv_movie_count = null;
    target.tv_dialogue_count = null;
    target.cv_other = null;
    target.cv_description = null;
    target.cv_biography = null;
    target.cv_personal_info = null;
    target.cv_body_info = null;
    target.cv_family_info = null;

    // The listeners are removed through the saved view references because the activity's fields
    // for these views were nulled above; without this step the views would keep the anonymous
    // listeners, and through them the activity, reachable. Nulling the references then drops this
    // object's own hold on the views.
    llWikiView.setOnClickListener(null);
    llWikiView = null;
    llSongsView.setOnClickListener(null);
    llSongsView = null;
    tvWikiView.setOnClickListener(null);
    tvWikiView = null;
    tvSongsView.setOnClickListener(null);
    tvSongsView = null;
  }
}
