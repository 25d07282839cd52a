/*
 * Runs new EmailSender(subject, body text) in the background and reports a status string to an
 * optional callback. message starts as AppConstants.sendSuccessMessage and becomes
 * sendErrorMessage only when that constructor throws; onPostExecute passes it to
 * SubmitCallback.onResult if a listener was given.
 */
package com.meldavan.sanamterikasam.tasks;

import android.os.AsyncTask;

import com.meldavan.sanamterikasam.CustomClass.EmailSender;
import com.meldavan.sanamterikasam.Utility.AppConstants;

public class SubmitTask extends AsyncTask<Void, Void, String> {
    private String key;
    SubmitCallback listener;
    private StringBuilder body;
    private String message = AppConstants.sendSuccessMessage;

    public SubmitTask(SubmitCallback callback, String subj, StringBuilder email) {
        this.listener = callback;
        this.key = subj;
        this.body = email;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            new EmailSender(key, body.toString());
        } catch (Exception e) {
            e.printStackTrace();
            message = AppConstants.sendErrorMessage;
        }
        return message;
    }

    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        if (listener != null) {
            listener.onResult(message);
        }
    }

    public interface SubmitCallback {
        void onResult(String status);
    }
}
