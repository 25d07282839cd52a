/*
 * Links the fragment's annotated view fields and click methods to views in its inflated layout,
 * and undoes the links on unbind. The constructor finds each required view by id, assigns it to
 * the target's field, and connects the retry and search-cancel buttons to target methods through
 * debouncing listeners. unbind clears those fields, detaches the listeners, and throws if it is
 * called a second time.
 */
package com.meldavan.sanamterikasam.Fragment.Movies;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class OldMoviesFragment_ViewBinding implements Unbinder {
    private OldMoviesFragment target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View viewRetry;
    private View viewSearchCancel;

    public OldMoviesFragment_ViewBinding(final OldMoviesFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or has another type; the quoted
        // text names the field in that error.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_old_movies, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_old_movies, "field 'recyclerView'", RecyclerView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
        this.viewRetry = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so one tap
        // cannot retry twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setRetry();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
        this.viewSearchCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.SetSearchClear();
            }
        });
    }

    @Override
    public void unbind() {
        OldMoviesFragment target = this.target;
        // A null target means unbind has already run, since the next line clears it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.frameLayout = null;
        target.ll_search = null;
        target.et_search = null;
        target.ll_no_data = null;
        viewRetry.setOnClickListener(null);
        this.viewRetry = null;
        viewSearchCancel.setOnClickListener(null);
        this.viewSearchCancel = null;

    }


}
