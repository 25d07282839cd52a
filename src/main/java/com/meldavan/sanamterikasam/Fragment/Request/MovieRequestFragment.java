/*
 * Gathers a movie request from movie, song, actor, year, email and description fields and turns
 * each non-empty one into a labelled line of a text body that SubmitTask delivers. On the send
 * button, SetSend empties and refills that body. It then checks connectivity, the shared daily
 * count against maxRetryCount, the email and a non-empty description, and only then hides the
 * keyboard and starts the task behind a progress dialog. The outcome arrives in onResult, which
 * removes the dialog and, for the success message alone, raises the count and clears every field.
 * The date and count preferences are the same ones the other request fragments use.
 */
package com.meldavan.sanamterikasam.Fragment.Request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.tasks.SubmitTask;

public class MovieRequestFragment extends Fragment implements SubmitTask.SubmitCallback {

    @BindView(R.id.et_movie_name)
    EditText et_movie_name;
    @BindView(R.id.et_song_name)
    EditText et_song_name;
    @BindView(R.id.et_actor_name)
    EditText et_actor_name;
    @BindView(R.id.et_year)
    EditText et_year;
    @BindView(R.id.et_email_id)
    EditText et_email_id;
    @BindView(R.id.et_other_desc)
    EditText et_other_desc;
    @BindView(R.id.linearlayout)
    LinearLayout linearLayout;
    /**
     * buildRequestBody fills this builder and sendRequest hands it to SubmitTask.
     */
    StringBuilder requestBody = new StringBuilder();
    View focusedView;
    InputMethodManager inputMethodManager;
    CommonUtils helper;
    ProgressDialog progressDialog;
    /**
     * Day of the month from CommonUtils; a stored date that differs from this value restarts the
     * count at 0. For example, stored 14 and today 15 resets the count.
     */
    int sessionId;
    String requestUrl;

    public MovieRequestFragment() {
    }

    private void initialize(){
        helper = new CommonUtils(getActivity());
        sessionId = helper.getDayOfMonth();
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        requestUrl = AppConstants.songRequestTitle+"9 | "+getActivity().getPackageName();
        // requestUrl here is movieRequestSubject, then "9 | ", then the package name.
        requestUrl = AppConstants.movieRequestSubject+"9 | "+getActivity().getPackageName();
    }

    /**
     * Blank fields are skipped, so the body can be as short as the email and description lines
     * that SetSend requires.
     */
    private void buildRequestBody(){
        if(et_movie_name.getText().toString().trim().length()>0)
            requestBody.append(getResources().getString(R.string.movie_name)).append(": ").append(et_movie_name.getText().toString().trim()).append("\n");
        if (et_song_name.getText().toString().trim().length() > 0)
            requestBody.append(getResources().getString(R.string.song_name)).append(": ").append(et_song_name.getText().toString().trim()).append("\n");
        if (et_actor_name.getText().toString().trim().length() > 0)
            requestBody.append(getResources().getString(R.string.actor_name)).append(": ").append(et_actor_name.getText().toString().trim()).append("\n");
        if (et_year.getText().toString().trim().length() > 0)
            requestBody.append(getResources().getString(R.string.year)).append(": ").append(et_year.getText().toString().trim()).append("\n");
        if (et_email_id.getText().toString().trim().length() > 0)
            requestBody.append(getResources().getString(R.string.email_id)).append(": ").append(et_email_id.getText().toString().trim()).append("\n");
        // Uses a fixed English label instead of a string resource.
        if (et_other_desc.getText().toString().trim().length() > 0)
            requestBody.append("Other Description: ").append(et_other_desc.getText().toString().trim()).append("\n");

    }

    private void clearFields(){
        et_movie_name.setText("");
        et_song_name.setText("");
        et_year.setText("");
        et_actor_name.setText("");
        et_email_id.setText("");
        et_other_desc.setText("");
    }

    private void sendRequest(){
        progressDialog.show();
        new SubmitTask(this, requestUrl, requestBody).execute();
    }

    @OnClick(R.id.btn_send)
    public void SetSend(){
        requestBody.setLength(0);
        buildRequestBody();
        if(helper.isNetworkConnected()){
            // Reset the daily request counter when the day has changed
            if(AppPreferences.getReqSongDate(getActivity()) != sessionId){
                AppPreferences.setReqSongDate(getActivity(), sessionId);
                AppPreferences.setReqSongCount(getActivity(), 0);
            }
            // The limit applies to one count shared by all three request screens.
            if(AppPreferences.getReqSongCount(getActivity()) < AppConstants.maxRetryCount){
                if (helper.isValidEmail(et_email_id.getText().toString().trim())) {
                    // The description must contain some non-whitespace text; the movie, song,
                    // actor and year fields may stay empty.
                    if (et_other_desc.getText().toString().trim().length() > 0) {
                        hideKeyboard();
                        sendRequest();
                    } else {
                        et_other_desc.setFocusable(true);
                        et_other_desc.requestFocus();
                        et_other_desc.setError(getText(R.string.other_desc_hint));
                        requestBody.setLength(0);
                        helper.showSnackbar(linearLayout, getResources().getString(R.string.other_desc_required));
                    }
                } else {
                    et_email_id.setFocusable(true);
                    et_email_id.requestFocus();
                    et_email_id.setError(getText(R.string.email_invalid));
                    helper.showSnackbar(linearLayout, getResources().getString(R.string.email_required));
                }
            }
            else
                helper.showSnackbar(linearLayout, getResources().getString(R.string.max_req_limit));
        }
        else
            helper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
    }

    /**
     * Does nothing when no view has focus; otherwise it hides the keyboard using that view's
     * window token.
     */
    public void hideKeyboard(){
        focusedView = getActivity().getCurrentFocus();
        if(focusedView!=null){
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void onResult(String result) {
        // Skips the whole result, dialog dismissal included, once the fragment is no longer
        // attached.
        if (!isAdded())
            return;
        progressDialog.dismiss();
        if(result.equals(AppConstants.sendSuccessMessage)){
            helper.showSnackbar(linearLayout, result);
            // For example, if the count is one below maxRetryCount, this success brings it to the
            // limit, and the next SetSend that day shows max_req_limit.
            AppPreferences.setReqSongCount(getActivity(), AppPreferences.getReqSongCount(getActivity()) + 1);
            clearFields();
        }
        else
            helper.showSnackbar(linearLayout, AppConstants.sendErrorMessage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_request, container, false);
        // Binding must come before initialize, and both must finish before the view is returned
        // and can receive clicks.
        ButterKnife.bind(this, view);
        initialize();
        return view;
    }

}
