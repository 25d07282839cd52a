/*
 * Binds the views of SongListActivity's layout into the activity's fields and wires nine click
 * targets to its handler methods; unbind undoes both. Each lookup goes through
 * Utils.findRequiredView or findRequiredViewAsType, which throw when an id is absent or has
 * another view type, so a layout change that drops or retypes one of these ids fails as soon as
 * binding runs. Each clickable view is kept in a private field only so unbind can later detach its
 * listener. Two pairs share a handler: iv_back_home and btn_okay both call setBackHome, and
 * btn_retry and btn_retry_internet both call setRetry.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.design.widget.FloatingActionButton;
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

public class SongListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private SongListActivity target;

  /**
   * Click targets kept only so unbind can remove their listeners; of these, only iv_back_home is
   * also stored on the activity.
   */
  private View ivBackHomeView;

  private View searchCancelView;

  private View searchOpenView;

  private View searchBackView;

  private View okayView;

  private View floatingView;

  private View wikiLinkView;

  private View retryView;

  private View retryInternetView;

  public SongListActivity_ViewBinding(SongListActivity target, View source) {
    this.target = target;

    View view;
    target.lv_main = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lv_main'", ListView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // This view is both a field and a click target, so one untyped lookup is cast for the field
    // and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setBackHome'");
    target.iv_back_home = Utils.castView(view, R.id.iv_back_home, "field 'iv_back_home'", ImageView.class);
    ivBackHomeView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackHome();
      }
    });
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", LinearLayout.class);
    target.swipe_refresh_song = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_song, "field 'swipe_refresh_song'", SwipeRefreshLayout.class);
    target.ll_floating = Utils.findRequiredViewAsType(source, R.id.ll_floating, "field 'll_floating'", LinearLayout.class);
    target.ll_dialogues = Utils.findRequiredViewAsType(source, R.id.ll_dialogues, "field 'll_dialogues'", LinearLayout.class);
    target.ll_wiki_link = Utils.findRequiredViewAsType(source, R.id.ll_wiki_link, "field 'll_wiki_link'", LinearLayout.class);
    target.btn_dialogues = Utils.findRequiredViewAsType(source, R.id.btn_dialogues, "field 'btn_dialogues'", FloatingActionButton.class);
    target.ll_no_internet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'll_no_internet'", LinearLayout.class);
    target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    // Method-only binding: the view gets a handler but is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_search_canclce, "method 'setSearchCancel'");
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
    searchOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    searchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetSearchBack();
      }
    });
    // The okay button shares setBackHome with iv_back_home, so both leave the screen the same way.
    view = Utils.findRequiredView(source, R.id.btn_okay, "method 'setBackHome'");
    okayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_floating, "method 'SetInfoActivity'");
    floatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetInfoActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wiki_link, "method 'SetWiki_link'");
    wikiLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetWiki_link();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRetry();
      }
    });
    // Both retry buttons route to the same setRetry handler.
    view = Utils.findRequiredView(source, R.id.btn_retry_internet, "method 'setRetry'");
    retryInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRetry();
      }
    });
  }

  @Override
  public void unbind() {
    SongListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat unbind detectable.
    this.target = null;

    target.lv_main = null;
    target.ll_main = null;
    target.ll_search = null;
    target.et_search = null;
    target.iv_back_home = null;
    target.tv_header_name = null;
    target.scrollView = null;
    target.swipe_refresh_song = null;
    target.ll_floating = null;
    target.ll_dialogues = null;
    target.ll_wiki_link = null;
    target.btn_dialogues = null;
    target.ll_no_internet = null;
    target.ll_no_record = null;
    target.ll_no_data = null;

    ivBackHomeView.setOnClickListener(null);
    ivBackHomeView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    searchOpenView.setOnClickListener(null);
    searchOpenView = null;
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    okayView.setOnClickListener(null);
    okayView = null;
    floatingView.setOnClickListener(null);
    floatingView = null;
    wikiLinkView.setOnClickListener(null);
    wikiLinkView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    retryInternetView.setOnClickListener(null);
    retryInternetView = null;
  }
}
