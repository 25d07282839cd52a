/*
 * Shows and edits the app's stored settings: the update interval, autoplay, three notification
 * switches, night mode, and a from/to pair chosen by spinners. It also shows the size of the
 * SERVICE_DB database and offers a control to wipe it. onCreate binds the views, loads a banner
 * ad, then calls updateHeaderAndSize and setupSettings; both read bound views, so binding must
 * come first. setupSettings copies each value from AppPreferences into its widget, then attaches a
 * listener that writes later changes straight back, so there is no separate save step. ClearData
 * reuses the same two methods to refresh the screen after the database and preferences are erased.
 */
package com.meldavan.sanamterikasam.Activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.TextStyle;

import java.io.File;

public class SettingActivity extends ThemedActivity {
    /**
     * Values stored as the update preference for each radio choice: 1 for daily, 7 weekly, 30
     * monthly and 0 for every time. setupSettings maps stored values back to buttons using the
     * same numbers, and updateInterval holds the value it last read.
     */
    int updateInterval, dayInterval = 1, weekInterval = 7, monthInterval = 30, timeInterval = 0;
    CommonUtils networkHelper;
    private com.google.android.gms.ads.AdView adView;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.radio_every_day)
    RadioButton radio_every_day;
    @BindView(R.id.radio_every_week)
    RadioButton radio_every_week;
    @BindView(R.id.radio_every_month)
    RadioButton radio_every_month;
    @BindView(R.id.radio_every_time)
    RadioButton radio_every_time;
    @BindView(R.id.radio_group_update_time)
    RadioGroup radioGroup;
    @BindView(R.id.switch_auto_play)
    SwitchCompat switch_autoplay;
    @BindView(R.id.switch_notification)
    SwitchCompat switch_notification;
    @BindView(R.id.switch_release_notification)
    SwitchCompat switch_release_notification;
    @BindView(R.id.switch_birthday_notification)
    SwitchCompat switch_birthday_notification;
    @BindView(R.id.switch_change_mode)
    SwitchCompat switch_change_mode;
    @BindView(R.id.spinner_from)
    Spinner spinner_from;
    @BindView(R.id.spinner_to)
    Spinner spinner_to;
    @BindView(R.id.ll_notification)
    LinearLayout ll_notification;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;

    /**
     * Sets the header, hides the search icon and shows the database file size in kilobytes with
     * two decimals; for example, 5120 bytes gives 5.00KB. File.length returns 0 for a missing
     * file, so after ClearData deletes the database this shows 0.00KB. If anything throws, the
     * label falls back to a fixed text instead.
     */
    private void updateHeaderAndSize() {

        tv_header_name.setText(getResources().getString(R.string.setting_header));
        networkHelper = new CommonUtils(this);
        iv_search.setVisibility(View.GONE);

        try {
            File databasePath = getDatabasePath("SERVICE_DB");
            long size = databasePath.length();
            Double sizeKb = (double) size / 1024;
            String readableFileSize = String.format("%.2f", sizeKb) + "KB";
            tv_size.setText(readableFileSize);

        } catch (Exception e) {
            e.printStackTrace();
            tv_size.setText("calculating..");
        }
        // On Android 8.0 (API 26) and above the whole notification block is hidden, so its three
        // switches cannot be reached there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ll_notification.setVisibility(View.GONE);
        }
    }

    /**
     * Populates every control from AppPreferences and attaches listeners that persist each change
     * immediately. Each control's value is applied before its own listener is set, so on the first
     * call from onCreate, restoring the saved state does not write it back.
     */
    private void setupSettings() {

        updateInterval = AppPreferences.getUpdate(this);

        RadioButton radioButton;

        // Stored 7, 30 and 0 select week, month and every time. Any other value, including 1 or an
        // unexpected 15, falls to the daily button without changing what is stored.
        switch (updateInterval) {

            case 7:
                radioButton = radio_every_week;
                break;
            case 30:
                radioButton = radio_every_month;
                break;
            case 0:
                radioButton = radio_every_time;
                break;
            default:
                radioButton = radio_every_day;
                break;
        }
        radioButton.setChecked(true);

        // Auto play
        switch_autoplay.setChecked(AppPreferences.isAutoPlay(this));
        switch_autoplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.setAutoPlay(SettingActivity.this, isChecked);
            }
        });

        // Notification
        switch_notification.setChecked(AppPreferences.isPushNotification(this));
        switch_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.setPushNotification(SettingActivity.this, isChecked);
            }
        });
        switch_release_notification.setChecked(AppPreferences.isMovieReleaseNotification(this));
        switch_release_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.setMovieReleaseNotification(SettingActivity.this, isChecked);
            }
        });
        switch_birthday_notification.setChecked(AppPreferences.isBirthdayNotification(this));
        switch_birthday_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.setBirthdayNotification(SettingActivity.this, isChecked);
            }
        });

        // Separate ifs test the checked id; a RadioGroup reports one id per change, so at most one
        // matches and its interval field is saved.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.radio_every_day)
                    AppPreferences.setUpdate(SettingActivity.this, dayInterval);
                if (checkedId == R.id.radio_every_week)
                    AppPreferences.setUpdate(SettingActivity.this, weekInterval);
                if (checkedId == R.id.radio_every_month)
                    AppPreferences.setUpdate(SettingActivity.this, monthInterval);
                if (checkedId == R.id.radio_every_time)
                    AppPreferences.setUpdate(SettingActivity.this, timeInterval);
            }
        });

        // Night mode
        if (AppPreferences.getCurrentMode(this) == 1) {
            switch_change_mode.setChecked(true);
        }
        // Mode is stored as 1 for night and 0 otherwise; only 1 checks the switch, and any other
        // value leaves it at its layout default. Toggling saves the new mode and calls recreate,
        // so the activity is rebuilt and onCreate runs again under the new value.
        switch_change_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.setCurrentMode(SettingActivity.this, isChecked ? 1 : 0);
                recreate();
            }
        });

        // From spinner
        ArrayAdapter<String> fromSpinnerDataAdapter;
        // Both spinners list fixed string-array resources. The saved from and to values are
        // positions in these arrays, not times, so reordering an array changes what a saved
        // position means.
        fromSpinnerDataAdapter = new ArrayAdapter<String>(this, R.layout.singel_raw_spinner_item, getResources().getStringArray(R.array.from_time_value));
        fromSpinnerDataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner_from.setAdapter(fromSpinnerDataAdapter);

        // To spinner
        ArrayAdapter<String> ToSpinnerDataAdapter;
        ToSpinnerDataAdapter = new ArrayAdapter<String>(this, R.layout.singel_raw_spinner_item, getResources().getStringArray(R.array.to_time_value));
        ToSpinnerDataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner_to.setAdapter(ToSpinnerDataAdapter);

        // Restores the saved positions before the selection listeners below are attached.
        spinner_from.setSelection(AppPreferences.getFromTime(this));
        spinner_to.setSelection(AppPreferences.getToTime(this));

        spinner_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppPreferences.setFromTime(SettingActivity.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppPreferences.setToTime(SettingActivity.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding fills the @BindView fields; everything after it reads them, so it must stay
        // ahead of the helper calls.
        ButterKnife.bind(this);
        // The ad view is looked up directly rather than bound, and a default request is loaded
        // each time the activity is created, including after a night-mode recreate.
        adView = findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        updateHeaderAndSize();
        setupSettings();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks for confirmation before erasing; the Cancel button does nothing.
     */
    @OnClick(R.id.rl_clear_data)
    public void ClearData() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.confirm_delete)).setMessage(getResources().getString(R.string.delete_message))
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        // On Ok the database is deleted and preferences cleared, then the size
                        // label and every control are refreshed from the emptied state.
                        // setUserInfo is written after clearAll, so it is present whatever
                        // clearAll removed, and the TextStyle reload flag is raised. Any exception
                        // is only printed, and steps that already ran stay in effect.
                        try {
                            // clearing app data
                            deleteDatabase("SERVICE_DB");
                            AppPreferences.clearAll(SettingActivity.this);
                            updateHeaderAndSize();
                            setupSettings();
                            AppPreferences.setUserInfo(SettingActivity.this, true);
                            TextStyle.getInstance().setReloadRequested(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The background override is applied after show, once the dialog window exists, and only
        // when the stored mode is 1; a failure keeps the default dialog look.
        try {
            if (AppPreferences.getCurrentMode(this) == 1)
                dialog.getWindow().setBackgroundDrawableResource(R.color.night_background);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_back_home)
    public void set_back() {
        // Treats the back icon like the system back button.
        onBackPressed();
    }
}
