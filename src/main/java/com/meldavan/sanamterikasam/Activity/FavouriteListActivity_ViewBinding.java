/*
 * Connects FavouriteListActivity's bound fields to views in a source tree and sends clicks on five
 * views to its handlers; unbind detaches them again. Construction comes first and fills the
 * activity fields. unbind then clears those fields and the kept click views, and throws
 * IllegalStateException if it is called a second time.
 */
package com.meldavan.sanamterikasam.Activity;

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

public class FavouriteListActivity_ViewBinding implements Unbinder {
  private FavouriteListActivity target;

  private View searchView;

  private View searchCancelView;

  private View searchBackView;

  private View backButtonView;

  private View backHomeView;

  /**
   * Each required lookup throws IllegalStateException when the id is absent or the view has
   * another class, and the message names the field or method. Clicks pass through
   * DebouncingOnClickListener, so a quick second tap right after the first is dropped.
   */
  public FavouriteListActivity_ViewBinding(final FavouriteListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    // iv_search is both a field and a click source. It is found once and then cast, and the same
    // view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'setSerchLayout'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSerchLayout();
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_song_activity, "field 'listView'", ListView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    // The cancel icon, search back arrow, btn_back and iv_back_home only handle clicks and set no
    // activity field. btn_back and iv_back_home both end in onBackPressed, through okay_press and
    // setivback.
    view = Utils.findRequiredView(source, R.id.iv_search_canclce, "method 'setSerchCancle'");
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSerchCancle();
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
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'okay_press'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okay_press();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'setivback'");
    backHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setivback();
      }
    });
  }

  @Override
  public void unbind() {
    FavouriteListActivity target = this.target;
    // The target field acts as the bound flag. Clearing it first makes any repeat call fail before
    // a view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_header_name = null;
    target.iv_search = null;
    target.et_search = null;
    target.ll_main = null;
    target.ll_search = null;
    target.listView = null;
    target.ll_nodata = null;

    // Removing each listener ends that listener's hold on the activity through the target it
    // captured.
    searchView.setOnClickListener(null);
    searchView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
  }
}
