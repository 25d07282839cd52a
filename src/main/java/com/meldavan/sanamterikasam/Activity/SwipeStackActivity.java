/*
 * Shows a swipeable stack of dialogue cards. onCreate binds the views with ButterKnife,
 * readIntentExtras takes the card list, position and category from the launching intent, and
 * setupSwipeStack hands the list to a DialogueCardAdapter. Swiping the last card resets the stack,
 * so the cards cycle without end.
 */
package com.meldavan.sanamterikasam.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.DialogueCardAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.CustomClass.SwipeStack.SwipeStack;
import com.meldavan.sanamterikasam.GetterSetter.DialogModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import java.util.ArrayList;

public class SwipeStackActivity extends ThemedActivity implements SwipeStack.SwipeListener {


    @BindView(R.id.swipeStack)
    SwipeStack swipeStack;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.tv_header_name)
    TextView tv_header_name;


    DialogueCardAdapter adapter;

    ArrayList<DialogModel> dialogs;

    String selectedCategory = "";
    int selectedPosition = 0;
    DatabaseHelper dbHelper;

    private void readIntentExtras() {
        try {

            // A failed cast here is caught and leaves dialogs null. The reads below sit outside
            // the try and need the intent to carry extras.
            dialogs = (ArrayList<DialogModel>) getIntent().getExtras().get("Parcel_key_of_intent");
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectedPosition = getIntent().getExtras().getInt("Selected_position");
        selectedCategory = getIntent().getExtras().getString("Selected_category");
        dbHelper = new DatabaseHelper(SwipeStackActivity.this);

        iv_search.setVisibility(View.GONE);
        tv_header_name.setText(selectedCategory);


    }

    private void setupSwipeStack() {
        adapter = new DialogueCardAdapter(this, dialogs);
        swipeStack.setAdapter(adapter);
        swipeStack.setListener(this);
    }


    @OnClick(R.id.iv_back_home)
    public void SetBack() {
        onBackPressed();
    }

    @Override
    public void onCardSwipedLeft(int position) {

    }

    @Override
    public void onCardSwipedRight(int position) {

    }

    @Override
    public void onSwipeStackEmpty() {
        swipeStack.resetStack();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_swipe_stack);

        ButterKnife.bind(this);

        // readIntentExtras touches iv_search and tv_header_name, so it must follow
        // ButterKnife.bind. setupSwipeStack needs dialogs already read.
        readIntentExtras();
        setupSwipeStack();
    }
}
