/*
 * Runs a search against a url chosen by the caller: the constructor stores the url and builds five
 * query pairs, doInBackground sends them through sendRequest, and sendRequest leaves the unwrapped
 * reply in responseText while recording the request link and HTTP status in info. onPostExecute,
 * on the UI thread, calls listener.onSuccess with the text and page number, or onError with
 * errorLog when the text is empty. doInBackground always returns null, so results travel only
 * through these fields.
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

public class UrlSearchTask extends AsyncTask<Void, Void, String> {

    /**
     * Each UrlSearchTask instance keeps its own value.
     */
    String responseText = "";
    InputStream responseStream;
    List<NameValuePair> params;
    /**
     * Set from requestUrl and passed to sendRequest, whose parameter of the same name hides it
     * there.
     */
    String url = "";
    private SelectionState info = new SelectionState();
    public UrlSearchCallback listener = null;
    int page;
    StringBuilder errorLog;

    /**
     * key becomes searchTerm, language goes out as "limit" and ind as "Offset"; MovieType and
     * Language always take the AppConstants defaults.
     */
    public UrlSearchTask(String key, String requestUrl, String language, String ind, int pageNo) {
        this.errorLog = new StringBuilder();
        this.page = pageNo;
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("searchTerm", key));
        params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
        params.add(new BasicNameValuePair("limit", language));
        params.add(new BasicNameValuePair("Offset", ind));
        this.url = requestUrl;
    }

    /**
     * Sends params by POST or GET as method says, reads the body as UTF-8, trims and unescapes it,
     * and returns the text also kept in responseText. With any other method, or after a GET
     * failure, responseStream stays null, reading throws into errorLog, and responseText stays
     * empty.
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
                responseStream = httpEntity.getContent();
            } else if (method.equals("GET")) {
                // request method is GET
                try {
                    HttpParams httpParameters = new BasicHttpParams();

                    HttpConnectionParams.setConnectionTimeout(httpParameters,
                            60000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 60000);

                    httpClient = new DefaultHttpClient(
                            httpParameters);
                    // The pairs are form-encoded and appended after '&', so key "old songs" gives
                    // searchTerm=old+songs; requestUrl should already carry a query part for the
                    // '&' to join it.
                    String link = url + "&" + URLEncodedUtils.format(params, "utf-8");
                    info.setQuery(link);

                    HttpGet httpGet = new HttpGet(link);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    // Stores the HTTP status code through setSelectedIndex; the body is read
                    // whatever the code.
                    info.setSelectedIndex(httpResponse.getStatusLine()
                            .getStatusCode());

                    HttpEntity httpEntity = httpResponse.getEntity();
                    responseStream = httpEntity.getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        errorLog.append("Connection error:");
                        errorLog.append(e.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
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
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    responseStream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            responseStream.close();
            responseText = sb.toString();
            // Removes the first character and the last two, the closing character plus the added
            // "\n": a body "hi" with its quotes is read as 5 characters, and substring(1, 3) gives
            // hi. An empty body makes this throw, caught below, leaving responseText empty.
            responseText = responseText.substring(1,
                    responseText.length() - 2);
            // \" becomes " and \\ becomes \, so a\"b reads a"b.
            responseText = responseText.replace("\\\"", "\"");
            responseText = responseText.replace("\\\\", "\\");
        } catch (Exception e) {
            e.printStackTrace();
            errorLog.append(e.toString());
        } finally {
            // Closes the stream if present, covering the failure paths, and always shuts down the
            // connection manager of a client that was created.
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return responseText;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Emptied first so that only a reply from this run is reported.
        responseText = "";
        sendRequest(url, AppConstants.requestMethod, params);
        return null;
    }


    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        try {
            // Non-empty text means onSuccess regardless of the status in info; a null listener
            // throws here and is caught and printed.
            if (responseText.length() > 0) {
                listener.onSuccess(responseText, page, info);
            } else {
                listener.onError(errorLog.toString(), page, info);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public interface UrlSearchCallback {
        void onSuccess(String response, int page, SelectionState info);

        void onError(String errMsg, int page, SelectionState info);
    }
}
