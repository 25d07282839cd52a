/*
 * Runs new EmailSender(filePath, songName) off the UI thread and discards the object, so whatever
 * that constructor does happens in the background; any exception is printed and nothing is
 * reported back.
 */
package com.meldavan.sanamterikasam.tasks;

import android.os.AsyncTask;

import com.meldavan.sanamterikasam.CustomClass.EmailSender;

public class SaveTask extends AsyncTask<Void, Void, Void> {
    String url;
    String name;

    public SaveTask(String filePath, String songName) {
        this.url = filePath;
        this.name = songName;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            new EmailSender(url, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void data) {
        super.onPostExecute(data);
    }
}
