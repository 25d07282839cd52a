/*
 * Fetches songs for a given year in the background: the constructor builds four query pairs,
 * doInBackground sends them to AppConstants.shuffleSongsUrl, and sendRequest leaves the unwrapped
 * reply in responseText while recording the request link and HTTP status in info. onPostExecute
 * then calls listener.onSuccess with the text, or onError with errorLog when the text is empty;
 * unlike the paged searches, no page number is passed. The public listener is read only in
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

public class YearSearchTask extends AsyncTask<Void, Void, String> {
    List<NameValuePair> params;
    StringBuilder errorLog;
    /**
     * Held per instance, so each YearSearchTask keeps its own value.
     */
    String responseText = "";
    InputStream responseStream;
    private SelectionState info = new SelectionState();
    /**
     * Read only in onPostExecute; if it is still null there, the resulting exception is caught and
     * printed.
     */
    public YearSearchCallback listener = null;

    public YearSearchTask(String key) {
        this.errorLog = new StringBuilder();
        this.params = new ArrayList<NameValuePair>();
        // The key argument goes out as "Year". "Limit", with a capital L here, takes
        // AppConstants.shuffleSongLimit.
        this.params.add(new BasicNameValuePair("Year", key));
        this.params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        this.params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
        this.params.add(new BasicNameValuePair("Limit", AppConstants.shuffleSongLimit));
    }

    /**
     * Sends params by POST or GET as method says, reads the body as UTF-8, trims and unescapes it,
     * and returns the text also kept in responseText. With any other method, or after a GET
     * failure, responseStream stays null, the reader throws into errorLog, and responseText stays
     * empty.
     */
    private String sendRequest(String url, String method,
                               List<NameValuePair> params) {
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

                    // These 60000 ms connection and read timeouts apply only to GET; the POST
                    // client uses default parameters.
                    HttpConnectionParams.setConnectionTimeout(httpParameters,
                            60000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 60000);

                    httpClient = new DefaultHttpClient(
                            httpParameters);
                    // For key "1990" the link ends in
                    // &Year=1990&MovieType=...&Language=...&Limit=..., with each value
                    // form-encoded; the base url should already carry a query part.
                    String link = url + "&" + URLEncodedUtils.format(params, "utf-8");
                    info.setQuery(link);

                    HttpGet httpGet = new HttpGet(link);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    // The status code is stored through setSelectedIndex; a non-200 reply still
                    // has its body read.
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
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            responseStream.close();
            responseText = sb.toString();
            // Removes the first character and the last two, the closing character plus the added
            // "\n": a body [x] is read as 4 characters, and substring(1, 2) gives x. An empty body
            // makes this throw, which is caught below.
            responseText = responseText.substring(1,
                    responseText.length() - 2);
            // Then \" becomes " and \\ becomes \.
            responseText = responseText.replace("\\\"", "\"");
            responseText = responseText.replace("\\\\", "\\");
        } catch (Exception e) {
            e.printStackTrace();
            errorLog.append(e.toString());
        } finally {
            // Closes the stream if present, covering failures before the normal close, then shuts
            // down the connection manager of any client that was created.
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
        // Emptied first so that only a reply from this run can reach onSuccess.
        responseText = "";
        // The return value is ignored. onPostExecute reads the responseText field.
        sendRequest(AppConstants.shuffleSongsUrl,
                AppConstants.requestMethod, params);
        return null;
    }


    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        try {
            // Non-empty text counts as success whatever status info holds; a body of two quote
            // characters trims to empty with nothing logged, so onError can get an empty message.
            if (responseText.length() > 0) {
                listener.onSuccess(responseText, info);
            } else {
                listener.onError(errorLog.toString(), info);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public interface YearSearchCallback {
        void onSuccess(String data, SelectionState info);

        void onError(String msg, SelectionState info);
    }
}
