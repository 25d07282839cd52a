/*
 * onCreate reads three extras from the launching intent: the dialogue list, a start index and a
 * category. The category is used as the toolbar title and, with the list, passed to
 * DialoguePagerAdapter. The pager then jumps to the start index. The up arrow is routed to the
 * back action.
 */
package com.meldavan.sanamterikasam.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.meldavan.sanamterikasam.Adapter.DialoguePagerAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.GetterSetter.DialogModel;
import com.meldavan.sanamterikasam.R;

import java.util.ArrayList;

/**
 * Shows the dialogues passed under "Parcel_key_of_intent" one per page, starting at
 * "Selected_position", with "Selected_category" as the title.
 */
public class ViewPagerActivity extends ThemedActivity {
    Toolbar toolbar;
    ViewPager viewPager;
    DialoguePagerAdapter adapter;
    ArrayList<DialogModel> dialogs;
    String selectedCategory = "";
    int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        toolbar = findViewById(R.id.toolbar_view_pager);
        viewPager = findViewById(R.id.dialogue_view_pager);

        // The three keys must match the ones the launching screen puts in. getInt gives 0 when
        // "Selected_position" is absent, so the pager then opens on the first dialogue.
        dialogs = getIntent().getExtras().getParcelableArrayList("Parcel_key_of_intent");
        selectedPosition = getIntent().getExtras().getInt("Selected_position");
        selectedCategory = getIntent().getExtras().getString("Selected_category");

        toolbar.setTitle(selectedCategory);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new DialoguePagerAdapter(this, dialogs, selectedCategory);
        viewPager.setAdapter(adapter);
        // Comes after setAdapter, because before that the pager has no pages to move to.
        viewPager.setCurrentItem(selectedPosition);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow. It behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
