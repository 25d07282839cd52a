/*
 * Binds the dialogues-by-movie-name screen's views into the activity's fields, and its back and
 * search-cancel icons to the activity's setSearchBack and setSearchCancel methods. The constructor
 * looks up every view from the source view, and unbind undoes it.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class DialoguesByMovieNameActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so null means the bindings were already cleared
     * and a second unbind throws.
     */
    private DialoguesByMovieNameActivity target;

    /**
     * Kept only so unbind can detach the click listener; the activity holds no field for the
     * search-cancel icon, so searchCancelView is the sole reference to that view.
     */
    private View backHomeView;

    private View searchCancelView;

    public DialoguesByMovieNameActivity_ViewBinding(final DialoguesByMovieNameActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: Butter Knife throws if the id is absent or the view is not of
        // the given class. The quoted text names the binding in that error.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.llMovieListActivity, "field 'linearLayout'", LinearLayout.class);
        target.ac_textview = Utils.findRequiredViewAsType(source, R.id.ac_textview, "field 'ac_textview'", AutoCompleteTextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_movie_list, "field 'listView'", ListView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The view is found once and then cast, because the same view both fills iv_back_home and
        // receives the click listener.
        view = Utils.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setSearchBack'");
        target.iv_back_home = Utils.castView(view, R.id.iv_back_home, "field 'iv_back_home'", ImageView.class);
        backHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSearchBack();
            }
        });
        target.ll_empty_display = Utils.findRequiredViewAsType(source, R.id.ll_empty_diaplay, "field 'll_empty_display'", LinearLayout.class);
        // Bound only for its click, so no activity field is assigned here.
        view = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'setSearchCancel'");
        searchCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSearchCancel();
            }
        });
    }

    @Override
    public void unbind() {
        DialoguesByMovieNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
        target.ac_textview = null;
        target.listView = null;
        target.swipeRefreshLayout = null;
        target.iv_back_home = null;
        target.ll_empty_display = null;

        // The listeners are anonymous classes that capture the activity, so they are cleared to
        // stop the views keeping it reachable after unbind.
        backHomeView.setOnClickListener(null);
        backHomeView = null;
        searchCancelView.setOnClickListener(null);
        searchCancelView = null;
    }
}
