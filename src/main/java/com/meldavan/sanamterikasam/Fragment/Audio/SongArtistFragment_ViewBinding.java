/*
 * Connects a SongArtistFragment to views in an inflated layout. The constructor assigns the grid,
 * list, list container and header text fields, and routes clicks on the back image to setBack
 * through a debouncing listener. unbind clears those fields and removes the listener. It may run
 * only once: the target reference is cleared first, so a second call throws.
 */
package com.meldavan.sanamterikasam.Fragment.Audio;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class SongArtistFragment_ViewBinding implements Unbinder {
  private SongArtistFragment target;

  /**
   * Kept so that unbind can remove the click listener from the back image.
   */
  private View backView;

  public SongArtistFragment_ViewBinding(final SongArtistFragment target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_song_artist, "field 'gridView'", GridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_song_list, "field 'listView'", ListView.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.tv_song_header = Utils.findRequiredViewAsType(source, R.id.tv_song_header, "field 'tv_song_header'", TextView.class);
    // A required lookup fails at bind time if the layout has no view with this id, and the message
    // names the setBack method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'setBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    SongArtistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.listView = null;
    target.ll_list = null;
    target.tv_song_header = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
