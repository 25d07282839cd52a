/*
 * Connects SwipeStackActivity's annotated fields and its back-home click to the inflated layout,
 * and undoes that in unbind. The constructor fills the three view fields and routes clicks on
 * iv_back_home to SetBack through a debouncing listener. unbind nulls the fields, detaches the
 * listener and throws IllegalStateException if called a second time.
 */
package com.meldavan.sanamterikasam.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.CustomClass.SwipeStack.SwipeStack;
import com.meldavan.sanamterikasam.R;

public class SwipeStackActivity_ViewBinding implements Unbinder {
  private SwipeStackActivity target;

  private View backHomeView;

  public SwipeStackActivity_ViewBinding(final SwipeStackActivity target, View source) {
    this.target = target;

    View view;
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
    target.swipeStack = Utils.findRequiredViewAsType(source, R.id.swipeStack, "field 'swipeStack'", SwipeStack.class);
    // The required lookups throw when the id is absent, and the description string names the field
    // or method in that error.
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
    SwipeStackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_search = null;
    target.tv_header_name = null;
    target.swipeStack = null;

    backHomeView.setOnClickListener(null);
    backHomeView = null;
  }
}
