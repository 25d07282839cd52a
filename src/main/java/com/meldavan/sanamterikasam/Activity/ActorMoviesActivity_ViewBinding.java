/*
 * Connects ActorMoviesActivity to its layout. The constructor finds each view the activity uses by
 * id, stores it in the matching field and hooks four buttons to the activity's click methods, and
 * unbind undoes all of it. The button views are kept in this class's own fields only so unbind can
 * later remove their listeners.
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

public class ActorMoviesActivity_ViewBinding implements Unbinder {
    private ActorMoviesActivity target;
    private View btnOkay;
    private View btnRetry;
    private View btnRetryInternet;
    private View ivBackHome;

    /**
     * findRequiredViewAsType throws, naming the quoted field, when a view is missing or has
     * another type, so every activity field is set before binding returns to onCreate.
     */
    public ActorMoviesActivity_ViewBinding(final ActorMoviesActivity target, View source) {
        this.target = target;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.lv_movie_list, "field 'listview'", ListView.class);
        target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearLayout'", LinearLayout.class);
        target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
        target.ll_no_internet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'll_no_internet'", LinearLayout.class);
        btnOkay = Utils.findRequiredView(source, R.id.btn_okay, "method 'SetOkay'");
        // DebouncingOnClickListener ignores clicks that arrive before the current one has been
        // handled, so a rapid double tap calls the method only once.
        btnOkay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SetOkay();
            }
        });
        btnRetry = Utils.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
        btnRetry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SetRetry();
            }
        });
        // Both the list retry button and the no-internet retry button route to SetRetry.
        btnRetryInternet = Utils.findRequiredView(source, R.id.btn_retry_internet, "method 'SetRetry'");
        btnRetryInternet.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SetRetry();
            }
        });
        ivBackHome = Utils.findRequiredView(source, R.id.iv_back_home, "method 'setBack'");
        ivBackHome.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
    }

    @Override
    public void unbind() {
        ActorMoviesActivity target = this.target;
        // A second unbind is an error rather than a no-op.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");

        }
        // Clearing target first makes any later unbind fail the check above. The fields and
        // listeners are then released so the activity's views are not held after teardown.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.listview = null;
        target.tv_header_name = null;
        target.linearLayout = null;
        target.iv_search = null;
        target.ll_no_data = null;
        target.ll_no_record = null;
        target.ll_no_internet = null;
        btnOkay.setOnClickListener(null);
        btnOkay = null;
        btnRetry.setOnClickListener(null);
        btnRetry = null;
        btnRetryInternet.setOnClickListener(null);
        btnRetryInternet = null;
        ivBackHome.setOnClickListener(null);
        ivBackHome = null;
    }
}
