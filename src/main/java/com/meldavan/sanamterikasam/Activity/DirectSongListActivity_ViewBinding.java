/*
 * Wires DirectSongListActivity's view fields to views looked up in a source view tree, routes
 * clicks on seven views to the activity's handler methods, and undoes all of it in unbind. The
 * constructor must run first. It fills the activity's fields and keeps each clicked view in a
 * private field so that unbind can later detach that view's listener. The target field also serves
 * as the "still bound" flag, so unbind works once and a second call throws IllegalStateException.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object releases the activity's views by
 * calling unbind.
 */
public class DirectSongListActivity_ViewBinding implements Unbinder {
  private DirectSongListActivity target;

  private View searchCancelView;

  private View backHomeView;

  private View searchView;

  private View searchBackView;

  private View retryInternetView;

  private View retryView;

  private View okayView;

  /**
   * Every lookup here is required. A missing id, or a view of the wrong class, makes ButterKnife
   * throw IllegalStateException, and the quoted description names the field or method that failed.
   * The listeners are DebouncingOnClickListener, which drops a click arriving right after another
   * debounced click, so a quick double tap runs a handler once.
   */
  public DirectSongListActivity_ViewBinding(final DirectSongListActivity target, View source) {
    this.target = target;

    View view;
    target.lv_main = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lv_main'", ListView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    // This view is both stored in an activity field and given a click handler. It is therefore
    // found once with findRequiredView and then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_search_canclce, "field 'iv_search_cancle' and method 'setSearchCancel'");
    target.iv_search_cancle = Utils.castView(view, R.id.iv_search_canclce, "field 'iv_search_cancle'", ImageView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSearchCancel();
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setBackHome'");
    target.iv_back_home = Utils.castView(view, R.id.iv_back_home, "field 'iv_back_home'", ImageView.class);
    backHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBackHome();
      }
    });
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", LinearLayout.class);
    target.swipe_refresh_song = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_song, "field 'swipe_refresh_song'", SwipeRefreshLayout.class);
    target.ll_no_internet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'll_no_internet'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
    // The search icon, search back arrow, both retry buttons and the okay button only take clicks,
    // so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSearchLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    searchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetSearchBack();
      }
    });
    // Both retry buttons lead to setRetry. Further down, the okay button leads to setBackHome just
    // as iv_back_home does, so each of these handlers has two views.
    view = Utils.findRequiredView(source, R.id.btn_retry_internet, "method 'setRetry'");
    retryInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_okay, "method 'setBackHome'");
    okayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBackHome();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before any view is touched, which
    // marks the binding as released.
    DirectSongListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the view tree be freed even while the activity object is
    // still alive.
    target.lv_main = null;
    target.ll_main = null;
    target.ll_search = null;
    target.iv_search_cancle = null;
    target.et_search = null;
    target.iv_back_home = null;
    target.tv_header_name = null;
    target.scrollView = null;
    target.swipe_refresh_song = null;
    target.ll_no_internet = null;
    target.ll_no_data = null;
    target.ll_no_record = null;

    // Each anonymous listener holds the activity through the captured target. A view that outlives
    // the binding would otherwise keep the activity reachable.
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    retryInternetView.setOnClickListener(null);
    retryInternetView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    okayView.setOnClickListener(null);
    okayView = null;
  }
}
