/*
 * Wires BirthdayCardActivity to its layout: the constructor looks up eleven views by id, stores
 * them in the activity's fields, and attaches debounced click listeners to eleven views that call
 * activity methods such as SetSaveImage, selectImage, changeColor, the share methods and setBack.
 * Views that carry a listener are also kept in this object's own fields, so unbind can detach
 * every listener later. The activity's fields are usable only between the constructor and unbind.
 * After unbind, both the activity fields and the listener references are null, and a second unbind
 * throws.
 */
package com.meldavan.sanamterikasam.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.CustomClass.TouchImageView;
import com.meldavan.sanamterikasam.R;

public class BirthdayCardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null here means the bindings are already gone,
   * and that is the check unbind uses to reject a second call.
   */
  private BirthdayCardActivity target;

  /**
   * The views that got listeners are kept here as well as in the activity, because several of them
   * (change text, change color, the share buttons, back) have no activity field. Without these
   * references unbind could not detach their listeners.
   */
  private View viewIvSearch;

  private View viewLlAddPhoto;

  private View viewIvChangeText;

  private View viewIvChangeImage;

  private View viewIvChangeColor;

  private View viewIvFacebook;

  private View viewIvWhatsapp;

  private View viewIvInsta;

  private View viewIvTwitter;

  private View viewIvShare;

  private View viewIvBackHome;

  public BirthdayCardActivity_ViewBinding(BirthdayCardActivity target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted description
    // goes into that error message. castView then checks that the view is an ImageView before it
    // is stored.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'SetSaveImage'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetSaveImage();
      }
    });
    // Both ll_add_photo and iv_change_image call selectImage, so the two views lead into the same
    // activity method.
    view = Utils.findRequiredView(source, R.id.ll_add_photo, "field 'll_add_photo' and method 'selectImage'");
    target.ll_add_photo = Utils.castView(view, R.id.ll_add_photo, "field 'll_add_photo'", LinearLayout.class);
    viewLlAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", TouchImageView.class);
    target.iv_frame = Utils.findRequiredViewAsType(source, R.id.iv_frame, "field 'iv_frame'", ImageView.class);
    // Here the field name and the view id differ: tv_message is bound to tv_birthday_wish, tv_name
    // to tv_birthday_name and tv_header to tv_header_name.
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_birthday_wish, "field 'tv_message'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_birthday_name, "field 'tv_name'", TextView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header'", TextView.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.fl_main_image = Utils.findRequiredViewAsType(source, R.id.fl_main_image, "field 'fl_main_image'", FrameLayout.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    // From here on the views are only clickable and get no activity field, so each one is
    // reachable only through its viewIv... field.
    view = Utils.findRequiredView(source, R.id.iv_change_text, "method 'ChangeText'");
    viewIvChangeText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeText();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_image, "method 'selectImage'");
    viewIvChangeImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_color, "method 'changeColor'");
    viewIvChangeColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_facebook, "method 'shareFacebook'");
    viewIvFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWhatsapp, "method 'shareWhatsapp'");
    viewIvWhatsapp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWhatsapp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInsta, "method 'shareInstagram'");
    viewIvInsta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareInstagram();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTwitter, "method 'shareTwitter'");
    viewIvTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareTwitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'shareImage'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'setBack'");
    viewIvBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    BirthdayCardActivity target = this.target;
    // Read the target into a local first, then null the field, so a repeated call reaches this
    // throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.iv_search = null;
    target.ll_add_photo = null;
    target.iv_photo = null;
    target.iv_frame = null;
    target.tv_message = null;
    target.tv_name = null;
    target.tv_header = null;
    target.ll_name = null;
    target.fl_main_image = null;
    target.ll_edit = null;

    // Each listener is an anonymous class holding a reference to the target. Removing it keeps the
    // views from calling into, or holding on to, an activity whose fields are now null.
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewLlAddPhoto.setOnClickListener(null);
    viewLlAddPhoto = null;
    viewIvChangeText.setOnClickListener(null);
    viewIvChangeText = null;
    viewIvChangeImage.setOnClickListener(null);
    viewIvChangeImage = null;
    viewIvChangeColor.setOnClickListener(null);
    viewIvChangeColor = null;
    viewIvFacebook.setOnClickListener(null);
    viewIvFacebook = null;
    viewIvWhatsapp.setOnClickListener(null);
    viewIvWhatsapp = null;
    viewIvInsta.setOnClickListener(null);
    viewIvInsta = null;
    viewIvTwitter.setOnClickListener(null);
    viewIvTwitter = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvBackHome.setOnClickListener(null);
    viewIvBackHome = null;
  }
}
