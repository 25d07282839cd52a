/*
 * Loads one page of movies of the app's default type and language on a worker thread and hands the
 * decoded response, or the collected error text, to a listener on the UI thread. The constructor
 * fixes four request fields. doInBackground calls loadData, which resets responseText and runs
 * sendRequest against allMoviesByTypeUrl. sendRequest reports through responseText, errorLog and
 * requestInfo. onPostExecute passes to deliverResult, which calls onMovieListLoaded when
 * responseText is non-empty and onMovieListFailed otherwise.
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
 * Each instance can run only once, as with any AsyncTask, so every page needs a new task. The
 * String result is always null.
 */
public class MovieListAltTask extends AsyncTask<Void, Integer, String> {


    /**
     * For POST these become a form body. For GET they are appended to the URL's existing query.
     */
    List<NameValuePair> params;
    /**
     * Filled only on the GET path, with the full URL and then the status code. Both callbacks
     * receive it.
     */
    private SelectionState requestInfo = new SelectionState();

    /**
     * Must be set before the task completes. If it is null, deliverResult's call throws, the
     * exception is printed, and neither callback runs.
     */
    public MovieListAltListener listener = null;
    /**
     * Echoed back unchanged in both callbacks.
     */
    int index = -1;


    /**
     * Both methods run on the UI thread. The failure text can be empty when the body decodes to ""
     * and nothing was logged.
     */
    public interface MovieListAltListener {
        public void onMovieListLoaded(String response, int index, SelectionState requestInfo);
        public void onMovieListFailed(String response, int index, SelectionState requestInfo);
    }


    /**
     * No date fields are sent, only type, language, limit and Offset, in that order. For example,
     * limit "10" and offset "30" end the GET query with &limit=10&Offset=30.
     */
    public MovieListAltTask(String limit, String offset, int index) {
        this.index = index;
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
        params.add(new BasicNameValuePair("limit", limit));
        params.add(new BasicNameValuePair("Offset", offset));
    }

    /**
     * Gathers exception text from each failed step. It is what onMovieListFailed receives.
     */
    StringBuilder errorLog = new StringBuilder();

    /**
     * Obtains a stream first, then reads it unconditionally. If the request failed or requestType
     * was neither "POST" nor "GET", the stream is null and the read fails into errorLog. loadData
     * does not use the return value.
     */
    private String sendRequest(String url, String requestType, List<NameValuePair> params) {
        DefaultHttpClient httpClient = null;

        try {
            // The POST path uses no timeouts and leaves requestInfo untouched. Its checked
            // exceptions are logged by the outer catches without a prefix.
            if (requestType.equals("POST")) {
                httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost(url);

                httpPost.setEntity(new UrlEncodedFormEntity(params));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();
            } else if (requestType.equals("GET")) {
                try {
                    // Connect and socket read timeouts are each 60000 ms.
                    int timeoutConnection = 60000;
                    HttpParams httpParameters = new BasicHttpParams();
                    // Set the timeout in milliseconds until a connection is established.
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    // Set the default socket timeout (SO_TIMEOUT)
                    HttpConnectionParams.setSoTimeout(httpParameters, 60000);

                    httpClient = new DefaultHttpClient(httpParameters);

                    // The "&" relies on allMoviesByTypeUrl already having a query part. The values
                    // are form-encoded in UTF-8.
                    url += "&" + URLEncodedUtils.format(params, "utf-8");

                    // Saved before execute, so requestInfo holds the URL even when execute throws.
                    requestInfo.setQuery(url);

                    HttpGet httpGet = new HttpGet(url);

                    HttpResponse httpResponse = httpClient.execute(httpGet);

                    // The status code is kept but not tested; any status with a body can reach
                    // onMovieListLoaded.
                    requestInfo.setSelectedIndex(httpResponse.getStatusLine().getStatusCode()); //store status code

                    HttpEntity httpEntity = httpResponse.getEntity();

                    responseStream = httpEntity.getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // This prefix marks GET failures, telling them apart from the read error
                        // that follows on the null stream.
                        errorLog.append("Connection error:");
                        errorLog.append(e.toString());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorLog.append(e.toString());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorLog.append(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            errorLog.append(e.toString());
        }

        try {
            // Throws when responseStream is null, which leaves responseText as "".
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                builder.append(line + "\n");
            }

            responseText = builder.toString();
            // Removes the first character and the last two. With a newline after every line, that
            // is the body's last character plus that newline. E.g. "abc" (5 chars) is read as 6
            // and becomes abc. An empty body throws here and leads to onMovieListFailed.
            responseText = responseText.substring(1, responseText.length() - 2);
            // The two replacements run in this order, \" first and then \\, so a"b read as a\"b
            // comes out as a"b.
            responseText = responseText.replace("\\\"", "\"");
            responseText = responseText.replace("\\\\", "\\");

        } catch (Exception e) {
            e.printStackTrace();
            errorLog.append(e.toString());
        } finally {
            // This is the only close of the stream, and it runs whether reading succeeded or
            // threw.
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Shuts down the client's connections whenever a client was created.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        return responseText;
    }

    /**
     * Held per instance, so each task keeps its own response.
     */
    String responseText = "";
    InputStream responseStream;


    /**
     * Resets responseText and returns null. The result stays in the field for deliverResult.
     */
    protected String loadData(Void... params) {
        responseText = ""; //reset old data

        sendRequest(AppConstants.allMoviesByTypeUrl, AppConstants.requestMethod, this.params);

        return null;
    }

    /**
     * Calls AsyncTask's empty default, then branches on responseText only. Exceptions from the
     * listener are printed, not rethrown.
     */
    protected void deliverResult(String output) {
        super.onPostExecute(output);

        try {
            if (responseText.length() > 0) {
                listener.onMovieListLoaded(responseText, index, requestInfo);
            } else {
                listener.onMovieListFailed(errorLog.toString(), index, requestInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Runs on the worker thread.
     */
    @Override
    protected String doInBackground(Void... params) {

        return loadData(params);
    }

    /**
     * Runs on the UI thread. output is always null.
     */
    @Override
    protected void onPostExecute(String output) {
        deliverResult(output);
    }
}
