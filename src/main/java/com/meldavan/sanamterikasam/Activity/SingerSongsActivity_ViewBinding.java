/*
 * Stores the singer songs screen's list, empty-state, header, search icon, layout and refresh
 * views in the activity by id, and sends clicks on two views to setBack and setRetry. unbind
 * clears those fields and listeners, and throws if it is called a second time.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class SingerSongsActivity_ViewBinding implements Unbinder {
  private SingerSongsActivity target;

  /**
   * Kept so unbind can remove their listeners; the activity has no fields for these two views.
   */
  private View backView;

  private View retryView;

  public SingerSongsActivity_ViewBinding(final SingerSongsActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup fails if the id is missing or the view is not of the given class.
    target.listview = Utils.findRequiredViewAsType(source, R.id.lv_movie_list, "field 'listview'", ListView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearLayout'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The imagebutton id triggers setBack and tv_retry triggers setRetry, each through a debounced
    // listener that drops a click coming too soon after the last.
    view = Utils.findRequiredView(source, R.id.imagebutton, "method 'setBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'setRetry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRetry();
      }
    });
  }

  @Override
  public void unbind() {
    SingerSongsActivity target = this.target;
    // Clearing target first is what makes a second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.ll_no_data = null;
    target.tv_header_name = null;
    target.iv_search = null;
    target.linearLayout = null;
    target.swipeRefreshLayout = null;

    // The listeners capture target, so removing them stops the views from referencing the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
