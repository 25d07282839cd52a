/*
 * Connects DialoguesActivity's eleven view fields and its click handlers to the views under a
 * given root, and removes them again on unbind. Each lookup goes through ButterKnife's Utils and
 * fails when the id is missing or the view has the wrong type. The search icon is both a field and
 * a click target, so it is found once and then cast. The seven clickable views are stored so that
 * unbind can detach their listeners.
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

public class DialoguesActivity_ViewBinding implements Unbinder {
    private DialoguesActivity target;

    private View viewSearch;

    private View viewSearchCancel;

    private View viewRetry;

    private View viewRetryInternet;

    private View viewSearchBack;

    private View viewOkay;

    private View viewBackHome;

    /**
     * The order of lookups follows no dependency; any missing id stops construction at that point.
     */
    public DialoguesActivity_ViewBinding(final DialoguesActivity target, View source) {
        this.target = target;

        View view;
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearLayout'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_dialog, "field 'listView'", ListView.class);
        target.tv_header_name = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header_name'", TextView.class);
        // The search icon is found once as a plain View, so the same instance can receive the
        // listener and be stored in viewSearch.
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'setSerchLayout'");
        // castView checks that the view found above is an ImageView before assigning it to the
        // field.
        target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
        viewSearch = view;
        // A tap on the search icon swaps the main header for the search bar and opens the
        // keyboard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setSerchLayout();
            }
        });
        target.swipRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_dialogues, "field 'swipRefresh'", SwipeRefreshLayout.class);
        target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.ll_no_internet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'll_no_internet'", LinearLayout.class);
        // The cancel icon either clears the search text or closes the search bar, depending on
        // whether text is present.
        view = Utils.findRequiredView(source, R.id.iv_search_canclce, "method 'setSerchCancle'");
        viewSearchCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setSerchCancle();
            }
        });
        // The retry and retry-internet buttons both call SetRetry, which shows the progress dialog
        // and fetches again.
        view = Utils.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
        viewRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.SetRetry();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_retry_internet, "method 'SetRetry'");
        viewRetryInternet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.SetRetry();
            }
        });
        // The search back arrow hides the keyboard, restores the main header and empties the
        // field.
        view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
        viewSearchBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.SetSearchBack();
            }
        });
        // The okay button and the back icon both call ok_press, which leaves the screen.
        view = Utils.findRequiredView(source, R.id.btn_okay, "method 'ok_press'");
        viewOkay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ok_press();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'ok_press'");
        viewBackHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ok_press();
            }
        });
    }

    /**
     * Works once only; a second call finds target null and throws.
     */
    @Override
    public void unbind() {
        DialoguesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a repeated unbind fail at the check above rather than
        // partway through.
        this.target = null;

        target.linearLayout = null;
        target.listView = null;
        target.tv_header_name = null;
        target.iv_search = null;
        target.swipRefresh = null;
        target.ll_no_record = null;
        target.ll_search = null;
        target.ll_main = null;
        target.et_search = null;
        target.ll_no_data = null;
        target.ll_no_internet = null;

        // Each listener is removed before its view is released, so no view keeps a reference to
        // the activity through this binding.
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewSearchCancel.setOnClickListener(null);
        viewSearchCancel = null;
        viewRetry.setOnClickListener(null);
        viewRetry = null;
        viewRetryInternet.setOnClickListener(null);
        viewRetryInternet = null;
        viewSearchBack.setOnClickListener(null);
        viewSearchBack = null;
        viewOkay.setOnClickListener(null);
        viewOkay = null;
        viewBackHome.setOnClickListener(null);
        viewBackHome = null;
    }
}
