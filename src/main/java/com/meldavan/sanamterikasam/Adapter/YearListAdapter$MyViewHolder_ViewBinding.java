/*
 * Fills a YearListAdapter.MyViewHolder with the year TextView and its clickable LinearLayout
 * container from an inflated row. Either lookup throws if its id is missing, and unbind clears
 * both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class YearListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private YearListAdapter.MyViewHolder target;

    public YearListAdapter$MyViewHolder_ViewBinding(YearListAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
        target.ll_year = Utils.findRequiredViewAsType(source, R.id.ll_year, "field 'll_year'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        YearListAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_year = null;
        target.ll_year = null;
    }
}
