/*
 * Binds SaveImageActivity's fields to the views in its inflated layout and connects click
 * listeners to its handler methods. The constructor looks up each view by id, writes the field
 * ones into the activity, and keeps every clicked view so unbind can detach its listener later.
 * Each instance binds once and unbinds once; a second unbind throws.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class SaveImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SaveImageActivity target;

  /**
   * Each stored view is one that has a click listener, kept so unbind can remove that listener.
   */
  private View viewSearch;

  private View viewMyAlbum;

  private View viewShare;

  private View viewSetWallpaper;

  private View viewFacebook;

  private View viewInsta;

  private View viewWhatsapp;

  private View viewTwitter;

  private View viewBackHome;

  public SaveImageActivity_ViewBinding(final SaveImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
    // text names the field in the error message.
    target.toolbar_lyric_activity = Utils.findRequiredViewAsType(source, R.id.toolbar_lyric_activity, "field 'toolbar_lyric_activity'", LinearLayout.class);
    target.iv_display_image = Utils.findRequiredViewAsType(source, R.id.iv_display_image, "field 'iv_display_image'", ImageView.class);
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    // iv_search is both a field and a click target, so it is found once, cast for the field, and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'setHomePress'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    viewSearch = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setHomePress();
      }
    });
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_album, "field 'll_my_album' and method 'setMyAlbum'");
    target.ll_my_album = Utils.castView(view, R.id.ll_my_album, "field 'll_my_album'", LinearLayout.class);
    viewMyAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMyAlbum();
      }
    });
    // Views bound only to a method are not stored in the activity; this class is the only place
    // that keeps them.
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'ShareImage'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ShareImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_wallpaper, "method 'SetWallPaper'");
    viewSetWallpaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetWallPaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWhatsapp, "method 'ShareWhatsapp'");
    viewWhatsapp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ShareWhatsapp();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_facebook, "method 'ShareFacebook'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ShareFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInsta, "method 'ShareInsta'");
    viewInsta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ShareInsta();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTwitter, "method 'ShareTwiter'");
    viewTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ShareTwiter();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'setBackPress'");
    viewBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    SaveImageActivity target = this.target;
    // A second call fails here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.toolbar_lyric_activity = null;
    target.iv_display_image = null;
    target.tv_header_name = null;
    target.iv_search = null;
    target.linearlayout = null;
    target.recyclerView = null;
    target.ll_my_album = null;

    // Removing each listener stops clicks on surviving views from calling back into the unbound
    // activity.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewMyAlbum.setOnClickListener(null);
    viewMyAlbum = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewSetWallpaper.setOnClickListener(null);
    viewSetWallpaper = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewInsta.setOnClickListener(null);
    viewInsta = null;
    viewWhatsapp.setOnClickListener(null);
    viewWhatsapp = null;
    viewTwitter.setOnClickListener(null);
    viewTwitter = null;
    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
  }
}
