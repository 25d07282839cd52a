/*
 * Connects a DialoguesByCategoryActivity to the views of its inflated layout. The constructor
 * looks up each required view by id in source, stores it in the matching activity field, and
 * attaches click listeners that call the activity's handler methods. Views that carry a listener
 * are also kept in this object's own fields, because unbind needs them to detach those listeners
 * after it has nulled the activity fields. The constructor must run before any of those activity
 * fields are read, and unbind may run only once per instance.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class DialoguesByCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is also how a second unbind
   * call is detected.
   */
  private DialoguesByCategoryActivity target;

  /**
   * The view* fields keep every view given a click listener in the constructor so unbind can
   * remove those listeners; views bound only to activity fields are not kept here.
   */
  private View viewBtnOkay;

  private View viewIvSearchBack;

  private View viewIvSearchCancel;

  private View viewBtnRetry;

  private View viewIvSearch;

  private View viewBtnRetryName;

  private View viewBtnRetryInternetName;

  private View viewBtnRetryInternet;

  private View viewIvBackHome;

  public DialoguesByCategoryActivity_ViewBinding(final DialoguesByCategoryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup names the field in its description string, which appears in the failure raised
    // when the id is missing from source or the view is not of the requested class.
    target.lv_dialogues = Utils.findRequiredViewAsType(source, R.id.lv_dialogues, "field 'lv_dialogues'", ListView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header'", TextView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.ll_dialog_list = Utils.findRequiredViewAsType(source, R.id.ll_dialog_list, "field 'll_dialog_list'", LinearLayout.class);
    target.ll_hint_list = Utils.findRequiredViewAsType(source, R.id.ll_hint_list, "field 'll_hint_list'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.gv_category_list = Utils.findRequiredViewAsType(source, R.id.gv_category_list, "field 'gv_category_list'", GridView.class);
    // iv_search_back is both stored in a field and given a click listener, so it is fetched once
    // as a plain View, then cast, and the same View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'iv_search_back' and method 'setIvSearchBack'");
    target.iv_search_back = Utils.castView(view, R.id.iv_search_back, "field 'iv_search_back'", ImageView.class);
    viewIvSearchBack = view;
    // DebouncingOnClickListener drops clicks that arrive until the main thread has finished
    // handling the current one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvSearchBack();
      }
    });
    target.ll_no_data_name = Utils.findRequiredViewAsType(source, R.id.ll_no_data_name, "field 'll_no_data_name'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.ll_no_internet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'll_no_internet'", LinearLayout.class);
    target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
    target.ll_no_internet_name = Utils.findRequiredViewAsType(source, R.id.ll_no_internet_name, "field 'll_no_internet_name'", LinearLayout.class);
    // Views bound only to a method are looked up without a cast and never stored on the activity;
    // iv_search_canclce is the id as it appears in the layout resources.
    view = Utils.findRequiredView(source, R.id.iv_search_canclce, "method 'iv_search_cancel'");
    viewIvSearchCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_search_cancel();
      }
    });
    // btn_okay shares the setIvSearchBack handler with iv_search_back, and the two retry-name
    // buttons and the two retry buttons below likewise each share one handler.
    view = Utils.findRequiredView(source, R.id.btn_okay, "method 'setIvSearchBack'");
    viewBtnOkay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvSearchBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSearchLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'setIvBack'");
    viewIvBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setIvBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry_name, "method 'SetRetryName'");
    viewBtnRetryName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetRetryName();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry_internet_name, "method 'SetRetryName'");
    viewBtnRetryInternetName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetRetryName();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry_internet, "method 'setRetry'");
    viewBtnRetryInternet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRetry();
      }
    });
  }

  @Override
  public void unbind() {
    DialoguesByCategoryActivity target = this.target;
    // A second unbind on the same instance throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_dialogues = null;
    target.ll_main = null;
    target.ll_search = null;
    target.et_search = null;
    target.tv_header = null;
    target.linearlayout = null;
    target.ll_dialog_list = null;
    target.ll_hint_list = null;
    target.swipeRefreshLayout = null;
    target.gv_category_list = null;
    target.iv_search_back = null;
    target.ll_no_data_name = null;
    target.ll_no_data = null;
    target.ll_no_internet = null;
    target.ll_no_record = null;
    target.ll_no_internet_name = null;

    // Listeners are removed before the view references are dropped, since each anonymous listener
    // holds the activity through the captured target.
    viewIvSearchBack.setOnClickListener(null);
    viewIvSearchBack = null;
    viewIvSearchCancel.setOnClickListener(null);
    viewIvSearchCancel = null;
    viewBtnOkay.setOnClickListener(null);
    viewBtnOkay = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewIvBackHome.setOnClickListener(null);
    viewIvBackHome = null;
    viewBtnRetryName.setOnClickListener(null);
    viewBtnRetryName = null;
    viewBtnRetryInternetName.setOnClickListener(null);
    viewBtnRetryInternetName = null;
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
    viewBtnRetryInternet.setOnClickListener(null);
    viewBtnRetryInternet = null;
  }
}
