/*
 * Wires the fragment's view fields and click handlers to views found in an inflated layout, and
 * undoes that wiring later. The constructor writes eight looked-up views into the target's
 * package-private fields, then attaches debounced click listeners: both retry buttons call
 * SetRetry and the cancel icon calls SetSearchClear. unbind works only once; it nulls the fields
 * and detaches the three listeners.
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

public class NewReleaseMoviesFragment_ViewBinding implements Unbinder {
  private NewReleaseMoviesFragment target;

  /**
   * Each clickable view is kept in a field so unbind can remove the listener set on it.
   */
  private View retryView;

  private View retryInternetView;

  private View searchCancelView;

  public NewReleaseMoviesFragment_ViewBinding(final NewReleaseMoviesFragment target, View source) {
    this.target = target;

    // The same local is reused for three lookups, so each result is copied into its field before
    // the next lookup overwrites it.
    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_new_release_movies, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_new_release_movies, "field 'recyclerView'", RecyclerView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.ll_no_internet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'll_no_internet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetRetry();
      }
    });
    // This button shares SetRetry with the one above, so either button restarts the first-page
    // load.
    view = Utils.findRequiredView(source, R.id.btn_retry_internet, "method 'SetRetry'");
    retryInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetSearchClear();
      }
    });
  }

  @Override
  public void unbind() {
    NewReleaseMoviesFragment target = this.target;
    // A null target marks the bindings as already cleared, so a second call throws instead of
    // touching views that are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.frameLayout = null;
    target.ll_search = null;
    target.et_search = null;
    target.ll_no_record = null;
    target.ll_no_data = null;
    target.ll_no_internet = null;

    // Listeners are detached before the references are dropped, so these views can no longer call
    // back into the fragment.
    retryView.setOnClickListener(null);
    retryView = null;
    retryInternetView.setOnClickListener(null);
    retryInternetView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
