/*
 * Binds the shuffle-song screen's layout views into fields of a ShuffleSongActivity and sends taps
 * on its back-home image to setBackHome. The constructor looks up each view by id in the given
 * source view and fails if a required one is absent. unbind later clears those fields and the
 * click listener, so it can run only once per binding.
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

public class ShuffleSongActivity_ViewBinding implements Unbinder {
  private ShuffleSongActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back-home image after the
   * activity's fields have been cleared.
   */
  private View backHomeView;

  public ShuffleSongActivity_ViewBinding(final ShuffleSongActivity target, View source) {
    this.target = target;

    View view;
    target.lv_main = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lv_main'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setBackHome'");
    target.iv_back_home = Utils.castView(view, R.id.iv_back_home, "field 'iv_back_home'", ImageView.class);
    backHomeView = view;
    // The debouncing listener ignores repeat taps that come in quick succession, so a fast double
    // tap does not call setBackHome twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBackHome();
      }
    });
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'linearLayout'", LinearLayout.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_song, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.dummy_view = Utils.findRequiredView(source, R.id.dummy_view, "field 'dummy_view'");
  }

  @Override
  public void unbind() {
    ShuffleSongActivity target = this.target;
    // A null target means this binding was already cleared. A second unbind call stops here
    // instead of writing to the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_main = null;
    target.iv_back_home = null;
    target.tv_header_name = null;
    target.linearLayout = null;
    target.iv_search = null;
    target.swipe_refresh = null;
    target.dummy_view = null;

    // Removing the listener breaks the link from the view back to the activity.
    backHomeView.setOnClickListener(null);
    backHomeView = null;
  }
}
