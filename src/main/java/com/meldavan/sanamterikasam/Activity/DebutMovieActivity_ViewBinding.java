/*
 * Connects DebutMovieActivity's view fields and click handlers to the views under a given root,
 * and undoes the link on unbind. The constructor looks up each required view by id through
 * ButterKnife's Utils, which fails when the id is missing or the type is wrong. The quoted strings
 * name the field or method for that error message. The four clickable views are kept so that
 * unbind can detach their listeners.
 */
package com.meldavan.sanamterikasam.Activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class DebutMovieActivity_ViewBinding implements Unbinder {
    private DebutMovieActivity target;

    /**
     * Kept only so that unbind can remove the listener from this view.
     */
    private View viewBackHome;

    private View viewOkay;

    private View viewRetryInternet;

    private View viewRetry;

    /**
     * Fills the target's fields before attaching listeners. Every id must exist under source, or
     * construction fails on the first one that is missing.
     */
    public DebutMovieActivity_ViewBinding(final DebutMovieActivity target, View source) {
        this.target = target;

        View view;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_movie_list, "field 'listView'", ListView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearLayout'", LinearLayout.class);
        target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
        target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
        target.ll_no_internet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'll_no_internet'", LinearLayout.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
        // The back icon and the okay button both call setBackHome. Neither one is stored in an
        // activity field, only in this binding.
        view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'setBackHome'");
        viewBackHome = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so one burst of taps triggers
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setBackHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_okay, "method 'setBackHome'");
        viewOkay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setBackHome();
            }
        });
        // Both retry buttons call setRefresh, which reloads the movie list.
        view = Utils.findRequiredView(source, R.id.btn_retry_internet, "method 'setRefresh'");
        viewRetryInternet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setRefresh();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_retry, "method 'setRefresh'");
        viewRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setRefresh();
            }
        });
    }

    /**
     * Can be called once per binding; a second call throws because target has already been
     * cleared.
     */
    @Override
    public void unbind() {
        DebutMovieActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so a repeated unbind is caught by the check
        // above.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.listView = null;
        target.linearLayout = null;
        target.iv_search = null;
        target.tv_header_name = null;
        target.ll_no_internet = null;
        target.ll_no_data = null;
        target.ll_no_record = null;

        // Removing each listener drops its reference to the activity before the view field is
        // released.
        viewBackHome.setOnClickListener(null);
        viewBackHome = null;
        viewOkay.setOnClickListener(null);
        viewOkay = null;
        viewRetryInternet.setOnClickListener(null);
        viewRetryInternet = null;
        viewRetry.setOnClickListener(null);
        viewRetry = null;
    }
}
