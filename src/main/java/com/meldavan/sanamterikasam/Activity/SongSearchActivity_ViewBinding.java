/*
 * Binds SongSearchActivity's list, search field, empty view and containers into its fields and
 * wires two click targets: iv_back_home to setSearchBack and iv_search_cancel to setSearchCancel.
 * Each lookup throws when a required id is missing or has another view type. unbind nulls the six
 * fields, detaches both listeners so they no longer hold the activity, and throws if called a
 * second time.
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

public class SongSearchActivity_ViewBinding implements Unbinder {
  private SongSearchActivity target;

  private View ivBackHomeView;

  private View searchCancelView;

  public SongSearchActivity_ViewBinding(SongSearchActivity target, View source) {
    this.target = target;

    View view;
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.llMovieListActivity, "field 'linearLayout'", LinearLayout.class);
    target.ac_textview = Utils.findRequiredViewAsType(source, R.id.ac_textview, "field 'ac_textview'", AutoCompleteTextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_movie_list, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // iv_back_home is both a field and a click target, so one untyped lookup is cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setSearchBack'");
    target.iv_back_home = Utils.castView(view, R.id.iv_back_home, "field 'iv_back_home'", ImageView.class);
    ivBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchBack();
      }
    });
    target.ll_empty_display = Utils.findRequiredViewAsType(source, R.id.ll_empty_diaplay, "field 'll_empty_display'", LinearLayout.class);
    // Method-only binding: the cancel icon gets a handler but is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'setSearchCancel'");
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because the first set target to null.
    SongSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.ac_textview = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.iv_back_home = null;
    target.ll_empty_display = null;

    ivBackHomeView.setOnClickListener(null);
    ivBackHomeView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
