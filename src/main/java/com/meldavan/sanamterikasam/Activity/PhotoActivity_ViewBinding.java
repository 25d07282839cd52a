/*
 * Looks up the photo editor's views by id in a source view, stores thirty of them in the
 * activity's fields, and sends clicks on seventeen views to its handlers. Each clicked view is
 * kept in a binding field of its own so unbind can detach it. Two of those views, iv_search and
 * llBlurChange, are also activity fields; the rest are reached only through the lookup here.
 * unbind throws if called twice, then nulls the thirty activity fields and clears and drops each
 * kept view. Every listener is debounced, so a click that comes too soon after another is dropped.
 */
package com.meldavan.sanamterikasam.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.CustomClass.HorizontalListView;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.MultiTouchController.PhotoSorterView;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  /**
   * Kept views, one for each click registration; unbind uses them to remove listeners after the
   * activity's fields are nulled.
   */
  private View cancelFontView;

  private View cancelFrameView;

  private View cancelFrame1View;

  private View cancelColorView;

  private View cancelColor1View;

  private View cancelEffectView;

  private View llBlurChangeView;

  private View changeImageView;

  private View backView;

  private View changeColorView;

  private View changeTextView;

  private View customTextView;

  private View changeFrameView;

  private View changeTintView;

  private View blurView;

  private View cancelBlurView;

  private View ivSearchView;

  /**
   * Every lookup is required: a missing id fails here, and the description string names the field
   * or method it was for.
   */
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    // Views bound only to a field get a typed lookup, and the cast to the given class is checked.
    target.tv_extra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'tv_extra'", TextView.class);
    target.llColorSelect = Utils.findRequiredViewAsType(source, R.id.llColorSelect, "field 'llColorSelect'", LinearLayout.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.ll_font_select = Utils.findRequiredViewAsType(source, R.id.ll_font_select, "field 'll_font_select'", LinearLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.gvFontList = Utils.findRequiredViewAsType(source, R.id.gvFontList, "field 'gvFontList'", GridView.class);
    target.hlv_color_list = Utils.findRequiredViewAsType(source, R.id.hlv_color_list, "field 'hlv_color_list'", HorizontalListView.class);
    target.hlv_frame_list = Utils.findRequiredViewAsType(source, R.id.hlv_frame_list, "field 'hlv_frame_list'", HorizontalListView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // PhotoSorterView and the HorizontalListView fields are app view classes, checked the same way
    // as platform ones.
    target.photoSorterView = Utils.findRequiredViewAsType(source, R.id.photoSorterView, "field 'photoSorterView'", PhotoSorterView.class);
    // The iv_search id is both a field and the SaveImagePress trigger, so the single lookup result
    // is cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'SaveImagePress'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SaveImagePress();
      }
    });
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    target.radio_center = Utils.findRequiredViewAsType(source, R.id.radio_center, "field 'radio_center'", RadioButton.class);
    target.radio_left = Utils.findRequiredViewAsType(source, R.id.radio_left, "field 'radio_left'", RadioButton.class);
    target.radio_right = Utils.findRequiredViewAsType(source, R.id.radio_right, "field 'radio_right'", RadioButton.class);
    target.radio_normal = Utils.findRequiredViewAsType(source, R.id.radio_normal, "field 'radio_normal'", RadioButton.class);
    target.radio_bold = Utils.findRequiredViewAsType(source, R.id.radio_bold, "field 'radio_bold'", RadioButton.class);
    target.radio_italic = Utils.findRequiredViewAsType(source, R.id.radio_italic, "field 'radio_italic'", RadioButton.class);
    target.radioGroupStyle = Utils.findRequiredViewAsType(source, R.id.radioGroupStyle, "field 'radioGroupStyle'", RadioGroup.class);
    target.radioGroupGravity = Utils.findRequiredViewAsType(source, R.id.radioGroupGravity, "field 'radioGroupGravity'", RadioGroup.class);
    target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
    target.seekbar_line_spacing = Utils.findRequiredViewAsType(source, R.id.seekbar_line_spacing, "field 'seekbar_line_spacing'", SeekBar.class);
    target.iv_display_image = Utils.findRequiredViewAsType(source, R.id.iv_display_image, "field 'iv_display_image'", ImageView.class);
    target.iv_frame = Utils.findRequiredViewAsType(source, R.id.iv_frame, "field 'iv_frame'", ImageView.class);
    target.hlv_tint_effect = Utils.findRequiredViewAsType(source, R.id.hlv_tint_effect, "field 'hlv_tint_effect'", HorizontalListView.class);
    target.llFrameSelect = Utils.findRequiredViewAsType(source, R.id.llFrameSelect, "field 'llFrameSelect'", LinearLayout.class);
    // Tapping the llBlurChange layout itself runs CancelBlurLayout; this is a different view from
    // llBlur below, which runs OpenBlurLayout.
    view = Utils.findRequiredView(source, R.id.llBlurChange, "field 'llBlurChange' and method 'CancelBlurLayout'");
    target.llBlurChange = Utils.castView(view, R.id.llBlurChange, "field 'llBlurChange'", LinearLayout.class);
    llBlurChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CancelBlurLayout();
      }
    });
    target.llEffect = Utils.findRequiredViewAsType(source, R.id.llEffect, "field 'llEffect'", LinearLayout.class);
    target.tvBlur = Utils.findRequiredViewAsType(source, R.id.tvBlur, "field 'tvBlur'", TextView.class);
    target.sbBlur = Utils.findRequiredViewAsType(source, R.id.sbBlur, "field 'sbBlur'", SeekBar.class);
    // From here on, the cancel and open controls have no activity field; only their listener
    // reaches the activity.
    view = Utils.findRequiredView(source, R.id.tv_cancel_font, "method 'CancelFontLayout'");
    cancelFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CancelFontLayout();
      }
    });
    // tv_cancel_frame and tv_cancel_frame1 both call CancelFrameLayout, so both close controls act
    // the same.
    view = Utils.findRequiredView(source, R.id.tv_cancel_frame, "method 'CancelFrameLayout'");
    cancelFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CancelFrameLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_frame1, "method 'CancelFrameLayout'");
    cancelFrame1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CancelFrameLayout();
      }
    });
    // Unlike the frame pair, tv_cancel_color and tv_cancel_color1 call different handlers,
    // CancelColorLayout and CancelColor1Layout.
    view = Utils.findRequiredView(source, R.id.tv_cancel_color, "method 'CancelColorLayout'");
    cancelColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CancelColorLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_color1, "method 'CancelColor1Layout'");
    cancelColor1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CancelColor1Layout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_effect, "method 'CancelEffectLayout'");
    cancelEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CancelEffectLayout();
      }
    });
    // The change-image control calls ChangeImage.
    view = Utils.findRequiredView(source, R.id.tvChangeImagePress, "method 'ChangeImage'");
    changeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangeImage();
      }
    });
    // The view with id Back calls setBack.
    view = Utils.findRequiredView(source, R.id.Back, "method 'setBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // The color, font, frame and tint controls each call their own Open handler; btn_custom_text
    // sits among them and calls OpenCustomText.
    view = Utils.findRequiredView(source, R.id.tvChangeColor, "method 'OpenChangeColorLayout'");
    changeColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OpenChangeColorLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeText, "method 'OpenChangeFontLayout'");
    changeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OpenChangeFontLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_custom_text, "method 'OpenCustomText'");
    customTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OpenCustomText();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeFrame, "method 'OpenFrameLayout'");
    changeFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OpenFrameLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeTint, "method 'OpenTintLayout'");
    changeTintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OpenTintLayout();
      }
    });
    // llBlur opens the blur panel, while btnCancelBlur below calls CancelBlur, which is separate
    // from CancelBlurLayout on llBlurChange.
    view = Utils.findRequiredView(source, R.id.llBlur, "method 'OpenBlurLayout'");
    blurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OpenBlurLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelBlur, "method 'CancelBlur'");
    cancelBlurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CancelBlur();
      }
    });
  }

  /**
   * Expects the constructor to have finished, since it calls setOnClickListener on every kept view
   * without a null check.
   */
  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    // Nulling target first makes a repeated call throw with this message rather than touch fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // iv_search and llBlurChange lose their activity field here, while their listeners are still
    // removed below through the binding's own references.
    target.tv_extra = null;
    target.llColorSelect = null;
    target.linearlayout = null;
    target.ll_font_select = null;
    target.horizontalScrollView = null;
    target.gvFontList = null;
    target.hlv_color_list = null;
    target.hlv_frame_list = null;
    target.frameLayout = null;
    target.photoSorterView = null;
    target.iv_search = null;
    target.tv_header_name = null;
    target.radio_center = null;
    target.radio_left = null;
    target.radio_right = null;
    target.radio_normal = null;
    target.radio_bold = null;
    target.radio_italic = null;
    target.radioGroupStyle = null;
    target.radioGroupGravity = null;
    target.ll_menu = null;
    target.seekbar_line_spacing = null;
    target.iv_display_image = null;
    target.iv_frame = null;
    target.hlv_tint_effect = null;
    target.llFrameSelect = null;
    target.llBlurChange = null;
    target.llEffect = null;
    target.tvBlur = null;
    target.sbBlur = null;

    // Each listener holds target, so it is set to null before its view reference is dropped,
    // leaving the view with no path back to the activity.
    cancelFontView.setOnClickListener(null);
    cancelFontView = null;
    cancelFrameView.setOnClickListener(null);
    cancelFrameView = null;
    cancelFrame1View.setOnClickListener(null);
    cancelFrame1View = null;
    cancelColorView.setOnClickListener(null);
    cancelColorView = null;
    cancelColor1View.setOnClickListener(null);
    cancelColor1View = null;
    cancelEffectView.setOnClickListener(null);
    cancelEffectView = null;
    llBlurChangeView.setOnClickListener(null);
    llBlurChangeView = null;
    changeImageView.setOnClickListener(null);
    changeImageView = null;
    backView.setOnClickListener(null);
    backView = null;
    changeColorView.setOnClickListener(null);
    changeColorView = null;
    changeTextView.setOnClickListener(null);
    changeTextView = null;
    customTextView.setOnClickListener(null);
    customTextView = null;
    changeFrameView.setOnClickListener(null);
    changeFrameView = null;
    changeTintView.setOnClickListener(null);
    changeTintView = null;
    blurView.setOnClickListener(null);
    blurView = null;
    cancelBlurView.setOnClickListener(null);
    cancelBlurView = null;
    // Each pair is independent, so clearing ivSearchView last, out of binding order, changes
    // nothing.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
