/*
 * Binds a movie-calendar row holder's layout, title and line-number fields by looking up each id
 * in the row view, and nulls all three on unbind. The holder reference is cleared first, so a
 * second unbind call throws IllegalStateException instead of repeating the work.
 */
package com.meldavan.sanamterikasam.Adapter.RecyclerAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class MovieCalendarCustomAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MovieCalendarCustomAdapter.MyViewHolder target;

  public MovieCalendarCustomAdapter$MyViewHolder_ViewBinding(MovieCalendarCustomAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_single_raw, "field 'linearLayout'", LinearLayout.class);
    target.tv_single_raw = Utils.findRequiredViewAsType(source, R.id.tv_name_movie_cal, "field 'tv_single_raw'", TextView.class);
    target.tv_line_number = Utils.findRequiredViewAsType(source, R.id.tv_line_number, "field 'tv_line_number'", TextView.class);
  }

  @Override
  public void unbind() {
    MovieCalendarCustomAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.tv_single_raw = null;
    target.tv_line_number = null;
  }
}
