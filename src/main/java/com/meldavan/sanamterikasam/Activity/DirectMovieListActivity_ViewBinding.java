/*
 * Binds DirectMovieListActivity's annotated view fields from the source view and hooks the
 * back-home icon to setIv_back_home through a debounced click listener. unbind nulls every bound
 * field and removes that listener.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class DirectMovieListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the guard in unbind relies on this.
     */
    private DirectMovieListActivity target;

    /**
     * Holds the clickable back view so its listener can be cleared later; the other views are only
     * assigned to fields.
     */
    private View backHomeView;

    public DirectMovieListActivity_ViewBinding(final DirectMovieListActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup is required, so the layout must contain each id with the right view class,
        // or binding throws with the quoted field name in the message.
        target.lv_main = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lv_main'", ListView.class);
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.iv_search_cancle = Utils.findRequiredViewAsType(source, R.id.iv_search_canclce, "field 'iv_search_cancle'", ImageView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // Found as a plain view and cast afterwards, because it serves both as the iv_back_home
        // field and as the click source.
        view = Utils.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setIv_back_home'");
        target.iv_back_home = Utils.castView(view, R.id.iv_back_home, "field 'iv_back_home'", ImageView.class);
        backHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setIv_back_home();
            }
        });
        target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
        target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
        target.swipe_refresh_song = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_song, "field 'swipe_refresh_song'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DirectMovieListActivity target = this.target;
        // A second unbind fails here instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_main = null;
        target.ll_main = null;
        target.ll_search = null;
        target.iv_search_cancle = null;
        target.et_search = null;
        target.iv_back_home = null;
        target.tv_header_name = null;
        target.iv_search = null;
        target.swipe_refresh_song = null;

        // The listener captures the activity, so detaching it keeps the view from holding the
        // activity after unbind.
        backHomeView.setOnClickListener(null);
        backHomeView = null;
    }
}
