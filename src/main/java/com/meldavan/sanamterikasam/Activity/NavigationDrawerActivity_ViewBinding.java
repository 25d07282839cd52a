/*
 * Looks up the drawer screen's views by id in a source view, stores them in the activity's fields,
 * and sends clicks on six views to the activity's handlers. The binding keeps those six views so
 * that unbind can detach their listeners. unbind nulls every bound field and listener and may run
 * only once; a second call throws. Each click listener is debounced, so a click that comes too
 * soon after another is dropped.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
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

public class NavigationDrawerActivity_ViewBinding implements Unbinder {
  private NavigationDrawerActivity target;

  /**
   * Views with a click listener are kept here, apart from the activity's fields, so unbind can
   * still reach them after those fields are nulled.
   */
  private View ivBackHomeView;

  private View ivSearchView;

  private View ivBackView;

  private View retryView;

  private View ivRetryView;

  private View searchCancelView;

  public NavigationDrawerActivity_ViewBinding(final NavigationDrawerActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View with no cast check; like every lookup here, it fails if the id is
    // missing, and the description string names the field in the error.
    target.dummy_swipe_view = Utils.findRequiredView(source, R.id.dummy_swipe_view, "field 'dummy_swipe_view'");
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // One lookup serves both the iv_back_home field and its click handler, so the description
    // string names both.
    view = Utils.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setMenuOpen'");
    target.iv_back_home = Utils.castView(view, R.id.iv_back_home, "field 'iv_back_home'", ImageView.class);
    ivBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMenuOpen();
      }
    });
    // The same pattern applies to iv_search: the field and the setSerchLayout handler share one
    // lookup.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'setSerchLayout'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSerchLayout();
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.llMovieListActivity, "field 'linearLayout'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_movie_list, "field 'listView'", ListView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.ll_nointernet = Utils.findRequiredViewAsType(source, R.id.ll_nointernet, "field 'll_nointernet'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    // iv_back has a handler but no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'SetSearchBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetSearchBack();
      }
    });
    // btn_retry and iv_retry both call setRetry, so either retry control does the same thing.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_retry, "method 'setRetry'");
    ivRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRetry();
      }
    });
    // The search-cancel view, like iv_back, is reached only through its listener.
    view = Utils.findRequiredView(source, R.id.iv_serch_cancle, "method 'setSerchCancle'");
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSerchCancle();
      }
    });
  }

  @Override
  public void unbind() {
    NavigationDrawerActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops all fourteen view references the binding put into the activity.
    target.dummy_swipe_view = null;
    target.drawerLayout = null;
    target.et_search = null;
    target.iv_back_home = null;
    target.iv_search = null;
    target.linearLayout = null;
    target.listView = null;
    target.ll_main = null;
    target.ll_no_data = null;
    target.ll_nointernet = null;
    target.ll_search = null;
    target.navigationView = null;
    target.swipeRefreshLayout = null;
    target.tv_header_name = null;

    // Each listener captures target, so removing it stops the view from referencing the activity.
    ivBackHomeView.setOnClickListener(null);
    ivBackHomeView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    ivRetryView.setOnClickListener(null);
    ivRetryView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
