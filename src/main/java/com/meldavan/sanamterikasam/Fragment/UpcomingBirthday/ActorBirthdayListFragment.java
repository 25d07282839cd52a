/*
 * Shows upcoming actor birthdays as collapsible month sections in a RecyclerView, or a no-record
 * panel when nothing comes back. onCreateView inflates and binds the layout once, then initFields
 * creates the helpers that loadBirthdays needs. loadBirthdays queries the database starting from
 * the current month, cuts the rows into month sections and passes them to setupRecyclerView, which
 * installs the adapter. The OK button leaves through the activity's back handling.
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

import com.meldavan.sanamterikasam.Adapter.RecyclerAdapter.ActorListAdapter;
import com.meldavan.sanamterikasam.CustomClass.section.ActorSection;
import com.meldavan.sanamterikasam.GetterSetter.ActorModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActorBirthdayListFragment extends Fragment {
    @BindView(R.id.rv_upcoming_birthday)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    ArrayList<ActorModel> actors;
    CommonUtils dateHelper;
    DatabaseHelper database;
    public static String category = "Actor";
    ActorListAdapter adapter;
    public static ActorBirthdayListFragment newInstance() {
        return new ActorBirthdayListFragment();
    }
    LayoutInflater inflater;
    List<ActorSection> sections;

    View rootView;


    private void initFields() {
        actors = new ArrayList<>();
        inflater = getLayoutInflater();
        dateHelper = new CommonUtils(getActivity());
        database = new DatabaseHelper(getActivity());
    }

    private void loadBirthdays() {
        // The query date is the month value from CommonUtils followed by "/01/0000".
        // DatabaseHelper decides which rows come back and in what order.
        this.actors = database.getActorBirthdays(dateHelper.getTodayMonth()+"/01/0000");
        sections = new ArrayList<>();
        List<ActorModel> temp = new ArrayList<>();
        // Group the birthdays by month (first two characters of the date)
        for (int i = 0; i < actors.size(); i++) {
            try {
                if (i == 0) {
                    temp.add(actors.get(i));
                } else if (actors.get(i).getBirthDate().substring(0, 2).equals(temp.get(0).getBirthDate().substring(0, 2))) {
                    temp.add(actors.get(i));
                } else {
                    // A run is sorted as plain strings, so for dates written like "03/05/1990" the
                    // day characters decide before the year: "03/05/1990" comes before
                    // "03/12/1985".
                    Collections.sort(temp, new Comparator<ActorModel>() {
                        @Override
                        public int compare(ActorModel actor1, ActorModel actor2) {
                            return actor1.getBirthDate().compareTo(actor2.getBirthDate());
                        }
                    });
                    // "03" parses to 3, and minus 1 gives index 2, so months 01 to 12 map to
                    // indices 0 to 11 of AppConstants.monthNames.
                    ActorSection item = new ActorSection(AppConstants.monthNames.get(Integer.valueOf(temp.get(0).getBirthDate().substring(0, 2))-1), temp);
                    sections.add(item);
                    temp = new ArrayList<>();
                    temp.add(actors.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The last entry closes the open run. With months 03, 03, 04, index 2 starts the run
            // [04] in the else branch and this check adds it as a section.
            if (i == actors.size() - 1) {
                ActorSection item = new ActorSection(AppConstants.monthNames.get(Integer.valueOf(temp.get(0).getBirthDate().substring(0, 2))-1), temp);
                sections.add(item);
            }
        }
        // An empty result never enters the loop, so sections stays empty and the panel replaces
        // the list.
        if (sections.size() > 0) {
            setupRecyclerView();
        } else {
            ll_no_record.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    private void setupRecyclerView() {
        adapter = new ActorListAdapter(getActivity(), sections);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Section 0 exists here because this method runs only when sections is non-empty.
        adapter.expandParent(0);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is kept on the fragment, so a later call on the same instance returns it
        // without binding or querying again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_birthday_list,
                    container, false);
            ButterKnife.bind(this,rootView);
            initFields();
            loadBirthdays();
        }
        return rootView;
    }

    @OnClick(R.id.btn_okay)
    public void setOkay() {
        getActivity().onBackPressed();
    }
}
