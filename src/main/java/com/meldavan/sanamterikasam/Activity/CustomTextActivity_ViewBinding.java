/*
 * Wires CustomTextActivity to its layout: the constructor stores seventeen looked-up views in the
 * activity's fields and gives six views debounced click listeners that call the activity's
 * handlers. The text field, clear-all, done, font, text-colour and back views each lead to one
 * handler. unbind nulls the activity's fields, detaches each listener, and throws if it is called
 * a second time.
 */
package com.meldavan.sanamterikasam.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class CustomTextActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind checks it to detect that the bindings were
   * already cleared.
   */
  private CustomTextActivity target;

  /**
   * These hold the six clickable views so their listeners can be removed in unbind. Four of them
   * (clear all, done, font and text colour) have no activity field and are reachable only from
   * here.
   */
  private View viewEtCustomText;

  private View viewTvClearAll;

  private View viewIvDone;

  private View viewIvFont;

  private View viewIvTextColor;

  private View viewIvBackHome;

  public CustomTextActivity_ViewBinding(CustomTextActivity target, View source) {
    this.target = target;

    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    View view;
    // The edit field is both stored and clickable. A click calls SetFontlistClose, which hides the
    // font list when it is visible. findRequiredView throws if the id is missing, and castView
    // throws if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.et_custom_text, "field 'et_custom_text' and method 'SetFontlistClose'");
    target.et_custom_text = Utils.castView(view, R.id.et_custom_text, "field 'et_custom_text'", EditText.class);
    viewEtCustomText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetFontlistClose();
      }
    });
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.radioGroup_style = Utils.findRequiredViewAsType(source, R.id.radioGroup_style, "field 'radioGroup_style'", RadioGroup.class);
    target.radioGroup_gravity = Utils.findRequiredViewAsType(source, R.id.radioGroup_gravity, "field 'radioGroup_gravity'", RadioGroup.class);
    target.radioBold = Utils.findRequiredViewAsType(source, R.id.radioBold, "field 'radioBold'", RadioButton.class);
    target.radioItalic = Utils.findRequiredViewAsType(source, R.id.radioItalic, "field 'radioItalic'", RadioButton.class);
    target.radioNormal = Utils.findRequiredViewAsType(source, R.id.radioNormal, "field 'radioNormal'", RadioButton.class);
    target.radio_left = Utils.findRequiredViewAsType(source, R.id.radio_left, "field 'radio_left'", RadioButton.class);
    target.radio_center = Utils.findRequiredViewAsType(source, R.id.radio_center, "field 'radio_center'", RadioButton.class);
    target.radio_right = Utils.findRequiredViewAsType(source, R.id.radio_right, "field 'radio_right'", RadioButton.class);
    target.sb_line_space = Utils.findRequiredViewAsType(source, R.id.sb_line_space, "field 'sb_line_space'", SeekBar.class);
    target.ll_font_list = Utils.findRequiredViewAsType(source, R.id.ll_font_list, "field 'll_font_list'", LinearLayout.class);
    // The field name does not match the id: gridView is bound to gv_fontList.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_fontList, "field 'gridView'", GridView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    // These views only get click handlers, and no activity field, so this object's references are
    // the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.tv_clear_all, "method 'ClearAllText'");
    viewTvClearAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClearAllText();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_done, "method 'SetDone'");
    viewIvDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_font, "method 'SetFontPress'");
    viewIvFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetFontPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text_color, "method 'SetColorPress'");
    viewIvTextColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetColorPress();
      }
    });
    // The click goes to SetBack, which calls the activity's own onBackPressed, so an open font
    // list is closed before the screen is left.
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    viewIvBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetBack();
      }
    });
  }

  @Override
  public void unbind() {
    CustomTextActivity target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_search = null;
    target.tv_header_name = null;
    target.et_custom_text = null;
    target.linearlayout = null;
    target.radioGroup_style = null;
    target.radioGroup_gravity = null;
    target.radioBold = null;
    target.radioItalic = null;
    target.radioNormal = null;
    target.radio_left = null;
    target.radio_center = null;
    target.radio_right = null;
    target.sb_line_space = null;
    target.ll_font_list = null;
    target.gridView = null;
    target.scrollview = null;
    target.iv_background = null;

    // Each anonymous listener holds the target. Removing the listeners stops clicks from reaching
    // an activity whose fields have just been nulled.
    viewEtCustomText.setOnClickListener(null);
    viewEtCustomText = null;
    viewTvClearAll.setOnClickListener(null);
    viewTvClearAll = null;
    viewIvDone.setOnClickListener(null);
    viewIvDone = null;
    viewIvFont.setOnClickListener(null);
    viewIvFont = null;
    viewIvTextColor.setOnClickListener(null);
    viewIvTextColor = null;
    viewIvBackHome.setOnClickListener(null);
    viewIvBackHome = null;
  }
}
