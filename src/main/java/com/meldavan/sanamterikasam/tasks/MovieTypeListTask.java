/*
 * Requests one page from popularSongsUrl, filtered by the default movie type only, on a worker
 * thread, and returns the decoded text or the collected errors to a listener on the UI thread. The
 * constructor builds three fields. doInBackground calls loadData, which resets responseText and
 * calls sendRequest. sendRequest fills responseText, errorLog and requestInfo. onPostExecute hands
 * over to deliverResult, which calls onSuccess for non-empty responseText and onFailure otherwise.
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
 * A new instance is needed for each request, since an AsyncTask runs once. Its String result is
 * always null.
 */
public class MovieTypeListTask extends AsyncTask<Void, Integer, String> {


    /**
     * Used as the POST form body, or as extra query fields for GET.
     */
    List<NameValuePair> params;
    /**
     * On GET it is given the URL and the status code. It is unchanged on POST. It is passed to
     * both callbacks.
     */
    private SelectionState requestInfo = new SelectionState();

    /**
     * Assign before the task completes. A null value makes deliverResult's call throw; the
     * exception is printed and no callback fires.
     */
    public MovieTypeListListener listener = null;
    /**
     * Passed back unchanged to the listener.
     */
    int index = -1;


    /**
     * Both run on the UI thread. onFailure can get "" when the body decoded to nothing and no
     * exception was caught.
     */
    public interface MovieTypeListListener {
        public void onSuccess(String response, int index, SelectionState requestInfo);
        public void onFailure(String response, int index, SelectionState requestInfo);
    }


    /**
     * Unlike the movie list tasks, no Language field is sent, just MovieType, limit and Offset.
     * For example, "…&MovieType=…&limit=5&Offset=0" for GET.
     */
    public MovieTypeListTask(String limit, String offset, int index) {
        this.index = index;
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("limit", limit));
        params.add(new BasicNameValuePair("Offset", offset));
    }

    /**
     * Records each caught exception in order. This is the text onFailure receives.
     */
    StringBuilder errorLog = new StringBuilder();

    /**
     * Opens a stream, then reads it in every case. When opening failed, or requestType matched
     * neither branch, the stream is null, the read throws, and responseText stays "".
     */
    private String sendRequest(String url, String requestType, List<NameValuePair> params) {
        DefaultHttpClient httpClient = null;

        try {
            // No timeouts on POST, and requestInfo is not updated. Checked exceptions fall to the
            // outer catches and are logged without a prefix.
            if (requestType.equals("POST")) {
                httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost(url);

                httpPost.setEntity(new UrlEncodedFormEntity(params));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();
            } else if (requestType.equals("GET")) {
                try {
                    // 60000 ms each for the connection and for socket reads.
                    int timeoutConnection = 60000;
                    HttpParams httpParameters = new BasicHttpParams();
                    // Set the timeout in milliseconds until a connection is established.
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    // Set the default socket timeout (SO_TIMEOUT)
                    HttpConnectionParams.setSoTimeout(httpParameters, 60000);

                    httpClient = new DefaultHttpClient(httpParameters);

                    // The "&" presumes popularSongsUrl already ends in a query part. The values
                    // are form-encoded as UTF-8.
                    url += "&" + URLEncodedUtils.format(params, "utf-8");

                    // Set before execute, so it is kept even if the request fails.
                    requestInfo.setQuery(url);

                    HttpGet httpGet = new HttpGet(url);

                    HttpResponse httpResponse = httpClient.execute(httpGet);

                    // The status code is only stored, so an error status with a body is still
                    // treated as success.
                    requestInfo.setSelectedIndex(httpResponse.getStatusLine().getStatusCode()); //store status code

                    HttpEntity httpEntity = httpResponse.getEntity();

                    responseStream = httpEntity.getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Labels failures of the GET itself. A second entry from the null-stream
                        // read normally follows.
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
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line = null;
            // Every line gets one "\n" regardless of its original terminator, so non-empty text
            // ends in "\n".
            while ((line = reader.readLine()) != null) {
                builder.append(line + "\n");
            }

            responseStream.close();
            responseText = builder.toString();
            // Cuts the first character, the body's last character and the added newline. For
            // example, "s\"t" (6 characters, 7 as read) becomes s\"t. Shorter than two characters
            // throws; exactly two leaves "".
            responseText = responseText.substring(1, responseText.length() - 2);
            // \" is unescaped before \\, giving s"t in the example.
            responseText = responseText.replace("\\\"", "\"");
            responseText = responseText.replace("\\\\", "\\");

        } catch (Exception e) {
            e.printStackTrace();
            errorLog.append(e.toString());
        } finally {
            // Runs even when reading threw, so the stream is always closed.
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Shuts down the client's connections if a client was made.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        return responseText;
    }

    /**
     * Per instance, so each task keeps its own response.
     */
    String responseText = "";
    InputStream responseStream;


    /**
     * Resets responseText and returns null. deliverResult uses the field.
     */
    protected String loadData(Void... params) {
        responseText = ""; //reset old data

        sendRequest(AppConstants.popularSongsUrl, AppConstants.requestMethod, this.params);

        return null;
    }

    /**
     * AsyncTask's empty default runs first. The result is chosen only by responseText length.
     * Listener exceptions are printed and swallowed.
     */
    protected void deliverResult(String output) {
        super.onPostExecute(output);

        try {
            if (responseText.length() > 0) {
                listener.onSuccess(responseText, index, requestInfo);
            } else {
                listener.onFailure(errorLog.toString(), index, requestInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Worker thread; all network and parsing work runs here.
     */
    @Override
    protected String doInBackground(Void... params) {

        return loadData(params);
    }

    /**
     * UI thread, output always null.
     */
    @Override
    protected void onPostExecute(String output) {
        deliverResult(output);
    }
}
