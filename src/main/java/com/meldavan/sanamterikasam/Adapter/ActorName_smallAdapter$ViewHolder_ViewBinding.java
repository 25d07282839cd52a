/*
 * Looks up the actor-name TextView in a small-layout row and stores it in an
 * ActorName_smallAdapter.ViewHolder; unbind clears the field and the target. unbind works once
 * only, because a second call finds target null and throws IllegalStateException.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class ActorName_smallAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ActorName_smallAdapter.ViewHolder target;

    public ActorName_smallAdapter$ViewHolder_ViewBinding(ActorName_smallAdapter.ViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_actor_name, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        ActorName_smallAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
