/*
 * Binds HelpActivity's header text and search icon to views in a source tree and routes clicks on
 * the back icon to SetBack. unbind clears both fields and the back icon's listener, and throws
 * IllegalStateException if the binding was already released.
 */
package com.meldavan.sanamterikasam.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View backHomeView;

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    // The back icon only takes clicks, so it is kept in backHomeView for unbinding but sets no
    // activity field.
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    backHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetBack();
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_search = null;
    target.tv_header_name = null;

    backHomeView.setOnClickListener(null);
    backHomeView = null;
  }
}
