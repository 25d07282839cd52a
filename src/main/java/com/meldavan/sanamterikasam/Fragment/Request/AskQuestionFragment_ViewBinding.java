/*
 * Connects AskQuestionFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields and routes clicks on the send button to SetSend.
 * unbind reverses all of this exactly once.
 */
package com.meldavan.sanamterikasam.Fragment.Request;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class AskQuestionFragment_ViewBinding implements Unbinder {
  private AskQuestionFragment target;

  private View sendButton;

  public AskQuestionFragment_ViewBinding(final AskQuestionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is of another
    // class, and puts the quoted text in the message.
    target.et_question = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'et_question'", EditText.class);
    target.et_email_id = Utils.findRequiredViewAsType(source, R.id.et_your_email_id, "field 'et_email_id'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_your_name, "field 'et_name'", EditText.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearLayout'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_question, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'SetSend'");
    sendButton = view;
    // DebouncingOnClickListener ignores taps that follow one another too quickly, so a burst of
    // taps runs SetSend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.SetSend();
      }
    });
  }

  @Override
  public void unbind() {
    AskQuestionFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_question = null;
    target.et_email_id = null;
    target.et_name = null;
    target.linearLayout = null;
    target.radioGroup = null;

    // Detaching the listener drops the click handler's reference back to the fragment.
    sendButton.setOnClickListener(null);
    sendButton = null;
  }
}
