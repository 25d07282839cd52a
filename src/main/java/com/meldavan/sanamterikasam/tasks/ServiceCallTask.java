/*
 * Sends one paged search request to AppConstants.songByNameUrl on an AsyncTask worker thread and
 * reports back on the main thread. The constructor fixes the five parameters and the mode.
 * doInBackground calls executeRequest, which stores the unwrapped body in responseText, error
 * texts in errorLog, and the URL and status code in info. onPostExecute then reads those fields
 * and calls callback.onTaskSuccess when responseText is non-empty, otherwise callback.onTaskError.
 * callback must be assigned before execute.
 */
package com.meldavan.sanamterikasam.tasks;

import android.os.AsyncTask;

import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.Utility.AppConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Runs one song search request off the main thread, then hands the unwrapped response text, the
 * mode (1 = first page, 2 = append) and the request details to callback on the main thread.
 */
public class ServiceCallTask extends AsyncTask<Void, Void, String> {

    /**
     * Empty until a body is read and unwrapped; its length alone decides between success and error
     * in onPostExecute.
     */
    String responseText = "";
    /**
     * Shared by the request step, the read step and the finally block. It stays null if no
     * response arrived.
     */
    InputStream responseStream;
    List<NameValuePair> params;
    /**
     * Receives the full GET URL and the status code; on the POST path both stay unset.
     */
    private SelectionState info = new SelectionState();
    /**
     * A null callback makes onPostExecute throw; the exception is caught and printed, so neither
     * method runs.
     */
    public TaskCallback callback = null;
    /**
     * Passed back unchanged to both callback methods.
     */
    int mode = -1;
    /**
     * One run can gather several messages, for example the connection error and then the failure
     * to read a null stream.
     */
    StringBuilder errorLog;

    public ServiceCallTask(String query, String limit, String offset, int mode) {
        this.errorLog = new StringBuilder();
        this.mode = mode;
        this.params = new ArrayList<NameValuePair>();
        // limit and offset are strings sent exactly as given; nothing here checks that they are
        // numbers.
        this.params.add(new BasicNameValuePair("searchTerm", query));
        this.params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        this.params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
        this.params.add(new BasicNameValuePair("limit", limit));
        this.params.add(new BasicNameValuePair("Offset", offset));
    }

    private String executeRequest(String url, String method, List<NameValuePair> params) {
        DefaultHttpClient httpClient = null;
        try {
            // The value comes from AppConstants.requestMethod. POST sets no timeouts and fills
            // nothing in info, and any other value sends no request at all.
            if (method.equals("POST")) {
                httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                this.responseStream = httpEntity.getContent();
            } else if (method.equals("GET")) {
                try {
                    HttpParams httpParameters = new BasicHttpParams();
                    // 60000 ms each for connecting and for waiting on data.
                    HttpConnectionParams.setConnectionTimeout(httpParameters,
                            60000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 60000);

                    httpClient = new DefaultHttpClient(
                            httpParameters);
                    // Parameters are joined with "&", so url must already carry a "?".
                    String link = url + "&" + URLEncodedUtils.format(params, "utf-8");
                    // Stored before execute, so info keeps the URL even when the call fails. A
                    // term "a b" appears in it as searchTerm=a+b.
                    info.setQuery(link);

                    HttpGet httpGet = new HttpGet(link);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    // setSelectedIndex receives the HTTP status code.
                    info.setSelectedIndex(httpResponse.getStatusLine()
                            .getStatusCode());

                    HttpEntity httpEntity = httpResponse.getEntity();
                    this.responseStream = httpEntity.getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        this.errorLog.append("Connection error:");
                        this.errorLog.append(e.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            this.errorLog.append(e.toString());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            this.errorLog.append(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            this.errorLog.append(e.toString());
        }
        try {
            // Reached after any failure too; a null stream makes this constructor throw, the catch
            // logs it, and responseText stays empty.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    this.responseStream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            this.responseStream.close();
            // Example: the body "ok" in quotes plus "\n" is 5 characters, and substring(1, 3)
            // leaves ok.
            this.responseText = sb.toString();
            // Drops the opening quote, the closing quote and the added "\n".
            this.responseText = this.responseText.substring(1,
                    this.responseText.length() - 2);
            // For example, {\"n\":\"x\"} becomes {"n":"x"}; the next line folds doubled
            // backslashes into single ones.
            this.responseText = this.responseText.replace("\\\"", "\"");
            this.responseText = this.responseText.replace("\\\\", "\\");
        } catch (Exception e) {
            e.printStackTrace();
            this.errorLog.append(e.toString());
        } finally {
            // Closing a second time covers the paths where reading threw before the close above.
            if (this.responseStream != null) {
                try {
                    this.responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpClient != null) {
                // Each call builds its own client, so this shutdown releases only this request's
                // connections.
                httpClient.getConnectionManager().shutdown();
            }
        }
        return this.responseText;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The result travels through fields, which AsyncTask makes visible to onPostExecute, so
        // the return value is unused.
        executeRequest(AppConstants.songByNameUrl, AppConstants.requestMethod, params);
        return null;
    }

    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        try {
            // The status code in info is not checked: a non-empty error body still counts as
            // success.
            if (responseText.length() > 0) {
                callback.onTaskSuccess(responseText, mode, info);
            } else {
                callback.onTaskError(errorLog.toString(), mode, info);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both methods run on the main thread and receive the same mode and info.
     */
    public interface TaskCallback {
        void onTaskSuccess(String response, int mode, SelectionState info);

        void onTaskError(String errMsg, int mode, SelectionState info);
    }
}
