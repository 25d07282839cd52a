/*
 * Collects a question from the user, with an optional topic from a radio group, an email address
 * and an optional name, and turns them into a text body that SubmitTask delivers. A press of the
 * send button runs SetSend. It rebuilds the body, then checks the network, a per-day send count
 * kept in AppPreferences, the question length and the email before sendRequest shows a blocking
 * progress dialog and starts the task. SubmitTask answers through onResult, which dismisses the
 * dialog and, only on the success message, raises the stored count and clears the form. initialize
 * must run in onCreateView before any click, because SetSend and onResult depend on helper,
 * progressDialog and requestUrl.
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
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.tasks.SubmitTask;

public class AskQuestionFragment extends Fragment implements SubmitTask.SubmitCallback{
    @BindView(R.id.et_question)
    EditText et_question;
    @BindView(R.id.et_your_email_id)
    EditText et_email_id;
    @BindView(R.id.et_your_name)
    EditText et_name;
    @BindView(R.id.linearlayout)
    LinearLayout linearLayout;
    @BindView(R.id.radio_group_question)
    RadioGroup radioGroup;
    /**
     * Reused across clicks; SetSend empties it first, so text from an earlier attempt never
     * carries into the next body.
     */
    StringBuilder requestBody = new StringBuilder();
    View focusedView;
    InputMethodManager inputMethodManager;
    CommonUtils helper;
    ProgressDialog progressDialog;
    /**
     * Day of the month (1 to 31) read once in initialize and compared with the stored date to
     * decide when the daily count restarts.
     */
    int sessionId;
    String requestUrl;

    public AskQuestionFragment() {
    }

    private void initialize(){
        helper = new CommonUtils(getActivity());
        sessionId = helper.getDayOfMonth();
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        // Not cancelable, so the dialog stays up until onResult dismisses it.
        progressDialog.setCancelable(false);
        requestUrl = AppConstants.songRequestTitle+"9 | "+getActivity().getPackageName();
        // requestUrl is the question subject constant followed by "9 | " and the package name, and
        // SubmitTask receives it as its second argument.
        requestUrl = AppConstants.questionRequestSubject+"9 | "+getActivity().getPackageName();
    }

    private void buildRequestBody(){
        // getCheckedRadioButtonId returns -1 when nothing is selected, which matches no case, so
        // the body then has no topic line.
        switch (radioGroup.getCheckedRadioButtonId()){
            case R.id.rd_song:
                requestBody.append(getResources().getString(R.string.question_about)).append(" ").append(getString(R.string.qt_song)).append("\n");
                break;
            case R.id.rd_movie:
                requestBody.append(getResources().getString(R.string.question_about)).append(" ").append(getString(R.string.qt_movie)).append("\n");
                break;
            case R.id.rd_actor:
                requestBody.append(getResources().getString(R.string.question_about)).append(" ").append(getString(R.string.qt_actor)).append("\n");
                break;
            case R.id.rd_singer:
                requestBody.append(getResources().getString(R.string.question_about)).append(" ").append(getString(R.string.qt_singer)).append("\n");
                break;
        }
        // An empty question adds no line but marks the field with an error; the send itself is
        // stopped later by the length check in SetSend, not here.
        if(et_question.getText().toString().trim().length()>0)
            requestBody.append(getResources().getString(R.string.your_question)).append(": ").append(et_question.getText().toString().trim()).append("\n");
        else {
            et_question.setError(getText(R.string.question_hint));
            et_question.setFocusable(true);
            et_question.requestFocus();
        }
        if (et_email_id.getText().toString().trim().length() > 0)
            requestBody.append(getResources().getString(R.string.your_email_id)).append(": ").append(et_email_id.getText().toString().trim()).append("\n");
        else {
            // If both question and email are blank, this focus request runs last, so the email
            // field ends up focused.
            et_email_id.setError(getText(R.string.email_hint));
            et_email_id.setFocusable(true);
            et_email_id.requestFocus();
        }
        // The name is optional: a blank name sets no error and simply adds no line.
        if (et_name.getText().toString().trim().length() > 0)
            requestBody.append(getString(R.string.your_name)).append(": ").append(et_name.getText().toString().trim()).append("\n");
    }

    private void clearFields(){
        et_email_id.setText("");
        et_question.setText("");
        et_name.setText("");
    }

    private void sendRequest(){
        // The dialog is shown before SubmitTask starts, and onResult is the only place that
        // dismisses it.
        progressDialog.show();
        new SubmitTask(this, requestUrl, requestBody).execute();
    }

    @OnClick(R.id.btn_send)
    public void SetSend(){
        // Every press starts from an empty body, and buildRequestBody also flags a blank question
        // or email before the checks below.
        requestBody.setLength(0);
        buildRequestBody();
        if(helper.isNetworkConnected()){
            // Reset the daily request counter when the day has changed
            if(AppPreferences.getReqSongDate(getActivity()) != sessionId){
                AppPreferences.setReqSongDate(getActivity(), sessionId);
                AppPreferences.setReqSongCount(getActivity(), 0);
            }
            // The count is read and written through the same AppPreferences keys as the other
            // request fragments, and only successful sends in onResult raise it.
            if(AppPreferences.getReqSongCount(getActivity()) < AppConstants.maxRetryCount){
                // The trimmed question needs at least 17 characters. For example, "What is this
                // song" is exactly 17 and passes, while a 16-character question shows
                // question_length.
                if(et_question.getText().toString().trim().length()>16) {
                    if (helper.isValidEmail(et_email_id.getText().toString().trim())) {
                        hideKeyboard();
                        sendRequest();
                    } else {
                        et_email_id.setFocusable(true);
                        et_email_id.requestFocus();
                        et_email_id.setError(getText(R.string.email_invalid));
                        // A rejected attempt leaves nothing in the shared builder.
                        requestBody.setLength(0);
                        helper.showSnackbar(linearLayout, getResources().getString(R.string.email_required));
                    }
                } else {
                    requestBody.setLength(0);
                    et_question.setError(getText(R.string.question_hint));
                    et_question.requestFocus();
                    helper.showSnackbar(linearLayout, getResources().getString(R.string.question_length));
                }
            }
            else
                helper.showSnackbar(linearLayout, getResources().getString(R.string.max_req_limit));
        }
        else
            helper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
    }

    public void hideKeyboard(){
        focusedView = getActivity().getCurrentFocus();
        if(focusedView!=null){
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void onResult(String result) {
        // The task can finish after the fragment is detached, when getActivity() would be null;
        // the result is then dropped, and the dialog is not dismissed.
        if (!isAdded())
            return;
        progressDialog.dismiss();
        // Only an exact match with sendSuccessMessage counts as success; any other string shows
        // the generic error and leaves the count and the fields as they are.
        if(result.equals(AppConstants.sendSuccessMessage)){
            helper.showSnackbar(linearLayout, result);
            // For example, a stored count of 2 becomes 3; once the count reaches maxRetryCount,
            // SetSend shows max_req_limit for the rest of that day.
            AppPreferences.setReqSongCount(getActivity(), (AppPreferences.getReqSongCount(getActivity()) + 1));
            clearFields();
        }
        else
            helper.showSnackbar(linearLayout, AppConstants.sendErrorMessage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask_question, container, false);
        // Binding comes before initialize so that the views SetSend and clearFields read are
        // assigned.
        ButterKnife.bind(this, view);
        initialize();
        return view;
    }

}
