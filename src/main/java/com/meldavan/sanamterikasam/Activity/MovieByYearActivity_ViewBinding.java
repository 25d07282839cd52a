/*
 * Connects a MovieByYearActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor fills nine view fields on the activity and attaches six debounced click listeners.
 * These listeners forward taps to the activity's search, back, cancel, okay and retry handlers.
 * unbind must be called at most once: it clears target, nulls every bound field and detaches every
 * listener it added.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class MovieByYearActivity_ViewBinding implements Unbinder {
  private MovieByYearActivity target;

  /**
   * Each clickable view is kept in its own field so that unbind can remove its listener later.
   */
  private View viewSearchCancel;

  private View viewSearchBack;

  private View viewSearch;

  private View viewBackHome;

  private View viewOkay;

  private View viewRetry;

  public MovieByYearActivity_ViewBinding(final MovieByYearActivity target, View source) {
    this.target = target;

    View view;
    // Every required lookup fails fast with the quoted description if the id is absent from source
    // or the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_year, "field 'recyclerView'", RecyclerView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_year_movie_list, "field 'listView'", ListView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header'", TextView.class);
    target.ll_movie_list = Utils.findRequiredViewAsType(source, R.id.ll_movie_list, "field 'll_movie_list'", LinearLayout.class);
    target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    // The id is used as spelled in the layout; its tap clears the search text through
    // iv_search_cancel.
    view = Utils.findRequiredView(source, R.id.iv_search_canclce, "method 'iv_search_cancel'");
    viewSearchCancel = view;
    // The anonymous listeners capture target, so the view holds a reference to the activity until
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_search_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'setIvSearchBack'");
    viewSearchBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvSearchBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSearchLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'setIvBack'");
    viewBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_okay, "method 'okay_press'");
    viewOkay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okay_press();
      }
    });
    // Retry reloads the last selected year in the activity.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRetry();
      }
    });
  }

  @Override
  public void unbind() {
    MovieByYearActivity target = this.target;
    // Reached on a second call, because the first call set this.target to null before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.listView = null;
    target.ll_main = null;
    target.ll_search = null;
    target.et_search = null;
    target.tv_header = null;
    target.ll_movie_list = null;
    target.ll_no_record = null;
    target.ll_no_data = null;

    // Listeners are detached before the view references are dropped, so no view keeps calling into
    // the unbound activity.
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
    viewOkay.setOnClickListener(null);
    viewOkay = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
  }
}
