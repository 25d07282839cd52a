/*
 * Connects a NewReleaseSongFragment to the views inside an inflated layout. The constructor copies
 * eight views into the fragment's fields and sends clicks on three views to the fragment's
 * SetSearchClear and SetRetry methods. unbind reverses both steps, and a second call to it throws.
 * So the fragment's view fields are usable only between construction and unbind.
 */
package com.meldavan.sanamterikasam.Fragment.Songs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavan.sanamterikasam.R;

public class NewReleaseSongFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields. Setting it to null in unbind is how a
     * repeated unbind is detected.
     */
    private NewReleaseSongFragment target;

    /**
     * The three clickable views are kept so unbind can detach their listeners. The fragment has no
     * fields for them.
     */
    private View viewSearchCancel;
    private View viewRetry;
    private View viewRetryInternet;

    public NewReleaseSongFragment_ViewBinding(final NewReleaseSongFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field when the id is missing from the
        // layout, so a layout change that drops a view shows up here, not as a later null.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_new_release_song, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_new_release, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.ll_no_internet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'll_no_internet'", LinearLayout.class);
        target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
        target.btn_okay = Utils.findRequiredViewAsType(source, R.id.btn_okay, "field 'btn_okay'", Button.class);
        viewSearchCancel = Utils.findRequiredView(source, R.id.iv_search_cancel, "method 'SetSearchClear'");
        // ButterKnife's debouncing listener ignores further clicks that arrive in quick
        // succession, so one fast double tap clears the search only once.
        viewSearchCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.SetSearchClear();
            }
        });
        // Both retry buttons, on the no-data panel and on the no-internet panel, run the same
        // reload in SetRetry.
        viewRetry = Utils.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
        viewRetry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.SetRetry();
            }
        });
        viewRetryInternet = Utils.findRequiredView(source, R.id.btn_retry_internet, "method 'SetRetry'");
        viewRetryInternet.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.SetRetry();
            }
        });
    }

    @Override
    public void unbind() {
        NewReleaseSongFragment target = this.target;
        // The local copy lets this.target be cleared first while the fields are still reached
        // through the old reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.ll_search = null;
        target.et_search = null;
        target.ll_no_data = null;
        target.ll_no_internet = null;
        target.ll_no_record = null;
        target.btn_okay = null;

        // Listeners are removed before the references are dropped, so a late click cannot call
        // back into a fragment whose fields are now null.
        viewSearchCancel.setOnClickListener(null);
        viewSearchCancel = null;
        viewRetry.setOnClickListener(null);
        viewRetry = null;
        viewRetryInternet.setOnClickListener(null);
        viewRetryInternet = null;
    }
}
