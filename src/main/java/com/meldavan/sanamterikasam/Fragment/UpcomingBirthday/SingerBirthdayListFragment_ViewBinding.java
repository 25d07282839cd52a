/*
 * Binds SingerBirthdayListFragment's RecyclerView, no-record panel and OK button to views found in
 * the given root, and undoes it in unbind. The constructor resolves each id and wires a click
 * listener that calls setOkay. unbind clears the fields and listener, and a second call throws
 * IllegalStateException.
 */
package com.meldavan.sanamterikasam.Fragment.UpcomingBirthday;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class SingerBirthdayListFragment_ViewBinding implements Unbinder {
  private SingerBirthdayListFragment target;

  private View okayButton;

  public SingerBirthdayListFragment_ViewBinding(final SingerBirthdayListFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws, and the quoted description names the field in the
    // error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_upcoming_birthday, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_okay, "method 'setOkay'");
    okayButton = view;
    // The debouncing listener drops further clicks until the current click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOkay();
      }
    });
  }

  @Override
  public void unbind() {
    SingerBirthdayListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_no_record = null;

    okayButton.setOnClickListener(null);
    okayButton = null;
  }
}
