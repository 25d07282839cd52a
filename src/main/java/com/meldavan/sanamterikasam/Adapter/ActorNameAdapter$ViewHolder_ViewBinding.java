/*
 * Looks up the actor-name TextView in a row view and stores it in an ActorNameAdapter.ViewHolder,
 * then clears that reference on unbind. The constructor does the binding, and unbind may run only
 * once: a second call finds target already null and throws IllegalStateException.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class ActorNameAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ActorNameAdapter.ViewHolder target;

    public ActorNameAdapter$ViewHolder_ViewBinding(ActorNameAdapter.ViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_actor_name, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        ActorNameAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
