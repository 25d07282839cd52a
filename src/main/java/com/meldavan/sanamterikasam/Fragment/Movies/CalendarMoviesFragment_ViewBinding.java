/*
 * Connects a CalendarMoviesFragment to its inflated layout. The constructor assigns the recycler,
 * refresh layout, frame, search bar, search field and no-data fields. It also wires the
 * search-cancel image to SetSearchClear and the retry button to setRetry through debouncing click
 * listeners. unbind nulls those fields and removes both listeners. It may run only once: the
 * target reference is cleared first, so a second call throws.
 */
package com.meldavan.sanamterikasam.Fragment.Movies;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class CalendarMoviesFragment_ViewBinding implements Unbinder {
  private CalendarMoviesFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View searchCancelView;

  private View retryView;

  public CalendarMoviesFragment_ViewBinding(final CalendarMoviesFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the layout lacks the id or the view has another
    // type, and the message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_calendar_movie, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_calendar_movies, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
    searchCancelView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetSearchClear();
      }
    });
    // The same local variable is reused for the retry button after the cancel image has been
    // stored in its own field.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRetry();
      }
    });
  }

  @Override
  public void unbind() {
    CalendarMoviesFragment target = this.target;
    // The check runs before any field is touched, so a repeated unbind fails without changing the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.frameLayout = null;
    target.ll_search = null;
    target.et_search = null;
    target.ll_no_data = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
