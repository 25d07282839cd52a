/*
 * Binds the three views of an UpcomingBirthdayAdapter.ViewHolder from a row view: the name text,
 * the birth-date text held in the count slot, and the pinned-header frame. unbind nulls all three
 * and drops the target, and calling it a second time throws IllegalStateException.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class UpcomingBirthdayAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UpcomingBirthdayAdapter.ViewHolder target;

    public UpcomingBirthdayAdapter$ViewHolder_ViewBinding(UpcomingBirthdayAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_single_raw, "field 'tv_name'", TextView.class);
        target.tv_birth_date = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_birth_date'", TextView.class);
        target.fl_pin_header = Utils.findRequiredViewAsType(source, R.id.fl_pin_header, "field 'fl_pin_header'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        UpcomingBirthdayAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_birth_date = null;
        target.fl_pin_header = null;
    }
}
