/*
 * Connects MovieRequestFragment's form fields to the views of its layout and routes the send
 * button to SetSend. The constructor looks up each view by id and assigns it to the fragment;
 * unbind reverses this once, clearing the fields and the click listener.
 */
package com.meldavan.sanamterikasam.Fragment.Request;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class MovieRequestFragment_ViewBinding implements Unbinder {
  private MovieRequestFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View sendButton;

  public MovieRequestFragment_ViewBinding(final MovieRequestFragment target, View source) {
    this.target = target;

    View view;
    target.et_movie_name = Utils.findRequiredViewAsType(source, R.id.et_movie_name, "field 'et_movie_name'", EditText.class);
    target.et_song_name = Utils.findRequiredViewAsType(source, R.id.et_song_name, "field 'et_song_name'", EditText.class);
    target.et_actor_name = Utils.findRequiredViewAsType(source, R.id.et_actor_name, "field 'et_actor_name'", EditText.class);
    target.et_year = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'et_year'", EditText.class);
    target.et_email_id = Utils.findRequiredViewAsType(source, R.id.et_email_id, "field 'et_email_id'", EditText.class);
    target.et_other_desc = Utils.findRequiredViewAsType(source, R.id.et_other_desc, "field 'et_other_desc'", EditText.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearLayout'", LinearLayout.class);
    // Required lookups fail with an exception naming the field or method when the id is not found
    // in source.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'SetSend'");
    sendButton = view;
    // The debouncing listener drops taps that come before the previous click has been handled, so
    // a quick double tap runs SetSend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.SetSend();
      }
    });
  }

  @Override
  public void unbind() {
    MovieRequestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw the exception above.
    this.target = null;

    target.et_movie_name = null;
    target.et_song_name = null;
    target.et_actor_name = null;
    target.et_year = null;
    target.et_email_id = null;
    target.et_other_desc = null;
    target.linearLayout = null;

    sendButton.setOnClickListener(null);
    sendButton = null;
  }
}
