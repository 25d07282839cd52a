/*
 * Lists upcoming singer birthdays grouped into month sections, using the same layout as the actor
 * list but with singer rows and HeaderItem sections. onCreateView inflates and binds the layout
 * once and then calls initialize, which creates the database and date helpers before loading.
 * loadBirthdays fetches rows from the current month onward, splits them into sections and either
 * installs a SingerHeaderAdapter or shows the no-record panel. The OK button goes back through the
 * activity.
 */
package com.meldavan.sanamterikasam.Fragment.UpcomingBirthday;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.RecyclerAdapter.SingerHeaderAdapter;
import com.meldavan.sanamterikasam.CustomClass.section.HeaderItem;
import com.meldavan.sanamterikasam.GetterSetter.SingerModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SingerBirthdayListFragment extends Fragment {

    @BindView(R.id.rv_upcoming_birthday)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    ArrayList<SingerModel> singers;
    CommonUtils dateHelper;
    DatabaseHelper database;
    SingerHeaderAdapter adapter;
    public static String category = "Singer";
    LayoutInflater inflater;
    View rootView;
    List<HeaderItem> sections;

    public static SingerBirthdayListFragment newInstance() {
        return new SingerBirthdayListFragment();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView survives on the fragment instance, so repeated calls reuse the bound view and
        // skip the query.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_birthday_list,
                    container, false);
            ButterKnife.bind(this,rootView);
            initialize();
        }
        return rootView;
    }

    /**
     * initFields must run first because loadBirthdays reads the database and dateHelper fields it
     * creates.
     */
    private void initialize() {
        initFields();
        loadBirthdays();
    }

    private void initFields() {
        database = new DatabaseHelper(getActivity());
        dateHelper = new CommonUtils(getActivity());
        singers = new ArrayList<>();
        inflater = getLayoutInflater();
    }

    private void loadBirthdays() {
        // The argument is CommonUtils' month value plus "/01/0000"; which rows return and their
        // order is up to DatabaseHelper.
        singers = database.getSingerBirthdays(dateHelper.getTodayMonth()+"/01/0000");
        sections = new ArrayList<>();
        List<SingerModel> temp = new ArrayList<>();
        // Group the birthdays by month (first two characters of the date)
        for (int i = 0; i < singers.size(); i++) {
            try {
                if (i == 0) {
                    temp.add(singers.get(i));
                } else if (singers.get(i).getBirthDate().substring(0, 2).equals(temp.get(0).getBirthDate().substring(0, 2))) {
                    temp.add(singers.get(i));
                } else {
                    // String order within one month: for dates shaped like "05/09/1970",
                    // "05/09/1970" sorts before "05/21/1965" because the day is compared before
                    // the year.
                    Collections.sort(temp, new Comparator<SingerModel>() {
                        @Override
                        public int compare(SingerModel actor1, SingerModel actor2) {
                            return actor1.getBirthDate().compareTo(actor2.getBirthDate());
                        }
                    });
                    // The month text "05" becomes 5, and 5 - 1 = 4 indexes
                    // AppConstants.monthNames.
                    HeaderItem item = new HeaderItem(AppConstants.monthNames.get(Integer.valueOf(temp.get(0).getBirthDate().substring(0, 2))-1), temp);
                    sections.add(item);
                    temp = new ArrayList<>();
                    temp.add(singers.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On the final index the open run becomes the last section. With 05, 05, 06, the run
            // [06] is added here.
            if (i == singers.size() - 1) {
                HeaderItem item = new HeaderItem(AppConstants.monthNames.get(Integer.valueOf(temp.get(0).getBirthDate().substring(0, 2))-1), temp);
                sections.add(item);
            }
        }
        // The choice between list and panel follows the raw singer count, not the number of
        // sections built.
        if (singers.size() > 0) {
            setupRecyclerView();
        } else {
            ll_no_record.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }


    }

    private void setupRecyclerView() {
        adapter = new SingerHeaderAdapter(getActivity(), sections);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // expandParent(0) opens the first month section when the list appears.
        adapter.expandParent(0);
    }

    @OnClick(R.id.btn_okay)
    public void setOkay() {
        getActivity().onBackPressed();
    }

}
