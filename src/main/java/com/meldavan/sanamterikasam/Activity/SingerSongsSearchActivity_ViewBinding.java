/*
 * Connects SingerSongsSearchActivity to its layout. The constructor looks up each required view in
 * the source tree, stores it in the activity's fields and attaches click handlers that forward to
 * the activity's methods. The nine clickable views are also kept in this object's own fields so
 * that unbind can later remove their listeners. Construction fails if the layout lacks any of
 * these ids. unbind may run only once, and afterwards the activity's bound fields are null again.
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

import lb.library.PinnedHeaderListView;

public class SingerSongsSearchActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private SingerSongsSearchActivity target;

    /**
     * These clickable views are held only so unbind can clear their listeners; of them, only the
     * search back arrow is also stored in a field of target.
     */
    private View searchBackView;
    private View searchCancelView;
    private View okayNameView;
    private View searchView;
    private View retryNameView;
    private View retryInternetNameView;
    private View retryInternetView;
    private View retryView;
    private View backHomeView;

    public SingerSongsSearchActivity_ViewBinding(SingerSongsSearchActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws an exception naming the quoted field if the id
        // is absent from source or the view has another type, so a layout change that drops or
        // retypes one of these ids breaks construction rather than leaving a null field.
        target.lv_dialogues = Utils.findRequiredViewAsType(source, R.id.lv_dialogues, "field 'lv_dialogues'", ListView.class);
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header_name, "field 'tv_header'", TextView.class);
        target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
        target.ll_dialog_list = Utils.findRequiredViewAsType(source, R.id.ll_dialog_list, "field 'll_dialog_list'", LinearLayout.class);
        target.ll_hint_list = Utils.findRequiredViewAsType(source, R.id.ll_hint_list, "field 'll_hint_list'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The back arrow is looked up once and used twice: it is cast into the activity's
        // iv_search_back field and given a click handler, and the description string names both
        // uses for the error message.
        view = Utils.findRequiredView(source, R.id.iv_search_back, "field 'iv_search_back' and method 'setIvSearchBack'");
        target.iv_search_back = Utils.castView(view, R.id.iv_search_back, "field 'iv_search_back'", ImageView.class);
        searchBackView = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the main thread has
        // moved past the first one, so a fast double tap calls setIvSearchBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvSearchBack();
            }
        });
        target.pinnedHeaderListView = Utils.findRequiredViewAsType(source, R.id.pin_listview, "field 'pinnedHeaderListView'", PinnedHeaderListView.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.ll_no_data_name = Utils.findRequiredViewAsType(source, R.id.ll_no_data_name, "field 'll_no_data_name'", LinearLayout.class);
        target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
        target.ll_no_record_name = Utils.findRequiredViewAsType(source, R.id.ll_no_record_name, "field 'll_no_record_name'", LinearLayout.class);
        target.ll_no_internet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'll_no_internet'", LinearLayout.class);
        target.ll_no_internet_name = Utils.findRequiredViewAsType(source, R.id.ll_no_internet_name, "field 'll_no_internet_name'", LinearLayout.class);
        // Views bound only by method get no activity field; the click handler is their sole
        // binding.
        view = Utils.findRequiredView(source, R.id.iv_search_canclce, "method 'iv_search_cancel'");
        searchCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_search_cancel();
            }
        });
        // The okay button runs the same setIvSearchBack handler as the back arrow, so changing
        // that method changes both.
        view = Utils.findRequiredView(source, R.id.btn_okay_name, "method 'setIvSearchBack'");
        okayNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvSearchBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSearchLayout();
            }
        });
        // Each of the four retry buttons maps to a different activity method, and each method must
        // exist with exactly this name and no parameters.
        view = Utils.findRequiredView(source, R.id.btn_retry_name, "method 'SetRetryName'");
        retryNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SetRetryName();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_retry_internet_name, "method 'SetRetryInternetName'");
        retryInternetNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SetRetryInternetName();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_retry_internet, "method 'SetRetriInternet'");
        retryInternetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SetRetriInternet();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_retry, "method 'setRetry'");
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRetry();
            }
        });
        // The home arrow calls setIvBack, a different method from setIvSearchBack, which the
        // search back arrow uses.
        view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'setIvBack'");
        backHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvBack();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local lets the method null this.target before clearing fields, so
        // a second call finds null and throws without touching the activity.
        SingerSongsSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the view fields drops the activity's references to the layout's views.
        target.lv_dialogues = null;
        target.ll_main = null;
        target.ll_search = null;
        target.et_search = null;
        target.tv_header = null;
        target.linearlayout = null;
        target.ll_dialog_list = null;
        target.ll_hint_list = null;
        target.swipeRefreshLayout = null;
        target.iv_search_back = null;
        target.pinnedHeaderListView = null;
        target.ll_no_data = null;
        target.ll_no_data_name = null;
        target.ll_no_record = null;
        target.ll_no_record_name = null;
        target.ll_no_internet = null;
        target.ll_no_internet_name = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // captures target, and leaving them attached would keep the activity reachable from its
        // views.
        searchBackView.setOnClickListener(null);
        searchBackView = null;
        searchCancelView.setOnClickListener(null);
        searchCancelView = null;
        okayNameView.setOnClickListener(null);
        okayNameView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        retryNameView.setOnClickListener(null);
        retryNameView = null;
        retryInternetNameView.setOnClickListener(null);
        retryInternetNameView = null;
        retryInternetView.setOnClickListener(null);
        retryInternetView = null;
        retryView.setOnClickListener(null);
        retryView = null;
        backHomeView.setOnClickListener(null);
        backHomeView = null;
    }
}
