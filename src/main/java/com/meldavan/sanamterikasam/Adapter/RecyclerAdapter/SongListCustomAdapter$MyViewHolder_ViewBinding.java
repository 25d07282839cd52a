/*
 * Connects the five fields of SongListCustomAdapter.MyViewHolder to views found by id under a
 * row's root view, and clears them again on unbind. Each holder is bound once and unbound at most
 * once.
 */
package com.meldavan.sanamterikasam.Adapter.RecyclerAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class SongListCustomAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SongListCustomAdapter.MyViewHolder target;

  public SongListCustomAdapter$MyViewHolder_ViewBinding(SongListCustomAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ll_main_single_raw = Utils.findRequiredViewAsType(source, R.id.ll_main_single_raw, "field 'll_main_single_raw'", LinearLayout.class);
    // Field names differ from the ids in two places: tv_artist comes from tv_artist_year and
    // tv_number from tv_line_number. A missing or wrongly typed view throws with the field named.
    target.tv_single_raw = Utils.findRequiredViewAsType(source, R.id.tv_single_raw, "field 'tv_single_raw'", TextView.class);
    target.tv_artist = Utils.findRequiredViewAsType(source, R.id.tv_artist_year, "field 'tv_artist'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_line_number, "field 'tv_number'", TextView.class);
    target.iv_info = Utils.findRequiredViewAsType(source, R.id.iv_information, "field 'iv_info'", ImageView.class);
  }

  @Override
  public void unbind() {
    SongListCustomAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding clears once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_main_single_raw = null;
    target.tv_single_raw = null;
    target.tv_artist = null;
    target.tv_number = null;
    target.iv_info = null;
  }
}
