/*
 * Connects the fields of MovieListCustomAdapter.MyViewHolder to views inside one row: the
 * constructor finds four views by id under the given root and stores them in the holder, and
 * unbind later sets them back to null. Each holder is bound once and unbound at most once.
 */
package com.meldavan.sanamterikasam.Adapter.RecyclerAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class MovieListCustomAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MovieListCustomAdapter.MyViewHolder target;

  public MovieListCustomAdapter$MyViewHolder_ViewBinding(MovieListCustomAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The name field is filled from the tv_single_raw id. A missing view, or a view of another
    // type, makes the lookup throw with the field named in the message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_single_raw, "field 'tv_name'", TextView.class);
    target.tv_artist_year = Utils.findRequiredViewAsType(source, R.id.tv_artist_year, "field 'tv_artist_year'", TextView.class);
    target.iv_information = Utils.findRequiredViewAsType(source, R.id.iv_information, "field 'iv_information'", ImageView.class);
    target.tv_line_number = Utils.findRequiredViewAsType(source, R.id.tv_line_number, "field 'tv_line_number'", TextView.class);
  }

  @Override
  public void unbind() {
    MovieListCustomAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_artist_year = null;
    target.iv_information = null;
    target.tv_line_number = null;
  }
}
