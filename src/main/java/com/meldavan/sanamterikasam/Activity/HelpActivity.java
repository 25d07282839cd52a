/*
 * Shows the help screen with a fixed "Help" header and the search icon hidden, and calls
 * AppPreferences.clearShowHelp each time the screen is created. ButterKnife.bind has to run before
 * setupView, because setupView uses the bound header and icon.
 */
package com.meldavan.sanamterikasam.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.R;

public class HelpActivity extends ThemedActivity {
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    private void setupView () {
        tv_header_name.setText("Help");
        iv_search.setVisibility(View.GONE);
        AppPreferences.clearShowHelp(this);
    }

    @OnClick(R.id.iv_back_home)
    public void SetBack(){
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        setupView();
    }
}
