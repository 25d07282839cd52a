/*
 * Binds the view fields of MovieSearchActivity from its layout and connects the back and clear
 * icons to setSerchBack and setSerchCancle. unbind undoes this by nulling the fields and removing
 * the click listeners, and a second call throws.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class MovieSearchActivity_ViewBinding implements Unbinder {
  private MovieSearchActivity target;

  private View viewBackHome;

  private View viewSearchCancel;

  /**
   * Each lookup throws if the id is missing from the layout or the view has another type. The
   * description string names the field or method in that error.
   */
  public MovieSearchActivity_ViewBinding(final MovieSearchActivity target, View source) {
    this.target = target;

    View view;
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.llMovieListActivity, "field 'linearLayout'", LinearLayout.class);
    target.ac_textview = Utils.findRequiredViewAsType(source, R.id.ac_textview, "field 'ac_textview'", AutoCompleteTextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_movie_list, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // A single lookup serves both the field and the click method of the back icon.
    view = Utils.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setSerchBack'");
    target.iv_back_home = Utils.castView(view, R.id.iv_back_home, "field 'iv_back_home'", ImageView.class);
    // The views are kept so unbind can remove their listeners.
    viewBackHome = view;
    // The debouncing listener ignores extra clicks that come before the first one is handled, so a
    // quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSerchBack();
      }
    });
    target.ll_empty_display = Utils.findRequiredViewAsType(source, R.id.ll_empty_diaplay, "field 'll_empty_display'", LinearLayout.class);
    // The clear icon has a click method but no field.
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'setSerchCancle'");
    viewSearchCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSerchCancle();
      }
    });
  }

  @Override
  public void unbind() {
    MovieSearchActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.ac_textview = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.iv_back_home = null;
    target.ll_empty_display = null;

    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
  }
}
