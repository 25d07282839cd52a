/*
 * Searches by name in the background: the constructor builds five query pairs, doInBackground
 * sends them to AppConstants.movieByNameUrl, and sendRequest leaves the unwrapped reply in
 * responseText while recording the request link and HTTP status in info. onPostExecute then calls
 * listener.onSuccess with that text, or onError with errorLog when the text is empty, each time
 * passing back the page number given at construction. The listener is a public field read only in
 * onPostExecute, so it must be set before the task finishes.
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

public class SearchTask extends AsyncTask<Void, Void, String> {

    /**
     * Kept per task, so this text and the stream below belong to one SearchTask instance.
     */
    String responseText = "";
    InputStream responseStream;
    List<NameValuePair> params;
    private SelectionState info = new SelectionState();
    public SearchCallback listener = null;
    /**
     * Stays -1 only until the constructor stores pageNo; it is handed to the listener unchanged.
     */
    int page = -1;
    StringBuilder errorLog;

    /**
     * The language argument goes out as "limit" and ind as "Offset"; MovieType and Language come
     * from AppConstants, not from the arguments.
     */
    public SearchTask(String key, String language, String ind, int pageNo) {
        this.errorLog = new StringBuilder();
        this.page = pageNo;
        this.params = new ArrayList<NameValuePair>();
        this.params.add(new BasicNameValuePair("searchTerm", key));
        this.params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        this.params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
        this.params.add(new BasicNameValuePair("limit", language));
        this.params.add(new BasicNameValuePair("Offset", ind));
    }

    /**
     * Sends params by POST or GET as method says, reads the body as UTF-8, trims and unescapes it,
     * and returns the text also kept in responseText. With any other method, or after a GET
     * failure, responseStream stays null, the reader throws, and responseText stays empty.
     */
    private String sendRequest(String url, String method, List<NameValuePair> params) {
        DefaultHttpClient httpClient = null;
        try {
            if (method.equals("POST")) {
                // request method is POST
                // defaultHttpClient
                httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                this.responseStream = httpEntity.getContent();
            } else if (method.equals("GET")) {
                // request method is GET
                try {
                    HttpParams httpParameters = new BasicHttpParams();

                    HttpConnectionParams.setConnectionTimeout(httpParameters,
                            60000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 60000);

                    httpClient = new DefaultHttpClient(
                            httpParameters);
                    String link = url + "&" + URLEncodedUtils.format(params, "utf-8");
                    // The link is stored before sending, so onError still receives it when the
                    // connection fails.
                    info.setQuery(link);

                    HttpGet httpGet = new HttpGet(link);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    // The status code, such as 200 or 404, is stored through setSelectedIndex; the
                    // body is read whatever the status.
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
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    this.responseStream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            this.responseStream.close();
            this.responseText = sb.toString();
            // Drops the first character and the last two, the closing character plus the "\n"
            // added to the last line: a body "abc" with its quotes is read as 6 characters, and
            // substring(1, 4) gives abc. An empty body makes substring(1, -2) throw, which is
            // caught below with responseText still empty.
            this.responseText = this.responseText.substring(1,
                    this.responseText.length() - 2);
            // Then \" becomes " and \\ becomes \.
            this.responseText = this.responseText.replace("\\\"", "\"");
            this.responseText = this.responseText.replace("\\\\", "\\");
        } catch (Exception e) {
            e.printStackTrace();
            this.errorLog.append(e.toString());
        } finally {
            // The normal path has already closed the stream; this covers the failure paths, and
            // the connection manager is shut down either way.
            try {
                if (this.responseStream != null) {
                    this.responseStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return this.responseText;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Cleared first so that only a reply from this run can reach onSuccess.
        responseText = "";
        // The returned text is ignored. onPostExecute reads the responseText field, not data.
        sendRequest(AppConstants.movieByNameUrl, AppConstants.requestMethod, params);
        return null;
    }

    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        // A null listener, or an exception thrown inside a callback, is caught here and its stack
        // trace printed.
        try {
            // Any non-empty text counts as success, whatever status info holds; a body of just two
            // quote characters trims to empty with nothing logged, so onError can receive an empty
            // message.
            if (responseText.length() > 0) {
                listener.onSuccess(responseText, page, info);
            } else {
                listener.onError(errorLog.toString(), page, info);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public interface SearchCallback {
        void onSuccess(String response, int page, SelectionState info);

        void onError(String errMsg, int page, SelectionState info);
    }
}
