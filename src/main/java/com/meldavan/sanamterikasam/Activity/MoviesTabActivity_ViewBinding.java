/*
 * Finds the pager, toolbar and tab strip of MoviesTabActivity in its layout and assigns them to
 * its fields. unbind nulls those fields and refuses a second call.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class MoviesTabActivity_ViewBinding implements Unbinder {
  private MoviesTabActivity target;

  public MoviesTabActivity_ViewBinding(MoviesTabActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.movie_view_pager, "field 'viewPager'", ViewPager.class);
    target.tool_bar_tab = Utils.findRequiredViewAsType(source, R.id.tool_bar_tab, "field 'tool_bar_tab'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MoviesTabActivity target = this.target;
    // target is null after the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tool_bar_tab = null;
    target.tabLayout = null;
  }
}
