/*
 * Fetches the text at AppConstants.allDialogueCategoriesUrl in the background with a fixed set of
 * query parameters, and reports the text or the collected errors to a MovieResultCallback,
 * publishing progress at set stages. The constructor builds the parameters, and doInBackground
 * calls requestData, which clears responseText and runs executeRequest. executeRequest fills
 * responseText, errorBuffer and resultInfo. onPostExecute then calls deliverResult, which calls
 * onCategoriesLoaded when responseText is non-empty and onError otherwise, always with index 0.
 * listener must be assigned before the task completes.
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
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Requests AppConstants.allDialogueCategoriesUrl once and reports the result to listener on the UI
 * thread. responseStream and responseText are per instance, so each task keeps its own result.
 */
public class MovieListTask2 extends AsyncTask<Void, Integer, String> {
    /**
     * Holds the open body stream between the send and read steps; it stays null when sending
     * failed.
     */
    InputStream responseStream = null;
    String responseText = "";
    /**
     * Receives the final GET URL and the HTTP status code; on POST it reaches the callbacks
     * without either.
     */
    private SelectionState resultInfo;
    /**
     * Accumulates exception texts from both steps; its contents become the errorText given to
     * onError.
     */
    StringBuilder errorBuffer;
    /**
     * Must be set before completion: a null listener throws in deliverResult, which prints the
     * exception and delivers nothing.
     */
    public MovieResultCallback listener = null;
    /**
     * Built once in the constructor and passed to executeRequest, so the same four pairs are sent
     * on every request.
     */
    List<NameValuePair> params = new ArrayList<>();

    public MovieListTask2(){
        resultInfo = new SelectionState();
        errorBuffer = new StringBuilder();
        params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
        // The limit and Offset values are fixed, so every request asks for the same window
        // starting at offset 0.
        params.add(new BasicNameValuePair("limit", "1000"));
        params.add(new BasicNameValuePair("Offset", "0"));

    }

    /**
     * deliverResult calls one of these per run on the UI thread and always passes 0 as
     * selectedIndex.
     */
    public interface MovieResultCallback {
        void onCategoriesLoaded(String responseText, int selectedIndex, SelectionState resultInfo);
        void onError(String errorText, int selectedIndex, SelectionState resultInfo);
    }

    /**
     * Returns responseText after setting it. Progress is published at 65 after a GET response, at
     * 88 before reading and at 97 at the end, even when the request failed.
     */
    private String executeRequest(String url, String requestMethod, List<NameValuePair> params) {
        DefaultHttpClient httpClient = null;
        try {
            // Any method other than POST or GET sends nothing and leaves responseStream as it was,
            // so the read below gets null.
            if (requestMethod.equals("POST")){
                // POST uses a client with no timeouts configured, whereas GET sets both to 60000
                // ms.
                httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();
            } else {
                if (requestMethod.equals("GET")){
                    try {
                        HttpParams httpParameters = new BasicHttpParams();
                        HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
                        HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                        httpClient = new DefaultHttpClient(httpParameters);
                        String paramStr = URLEncodedUtils.format(params, "utf-8");
                        // Joining with "&" assumes the URL already has a query string; the result
                        // ends with &MovieType=...&Language=...&limit=1000&Offset=0.
                        url = url + "&" + paramStr;
                        resultInfo.setQuery(url);
                        HttpUriRequest req = new HttpGet(url);
                        HttpResponse httpResponse = httpClient.execute(req);
                        // The HTTP status code is stored through setSelectedIndex, while the
                        // callbacks still receive 0 as selectedIndex.
                        resultInfo.setSelectedIndex(httpResponse.getStatusLine().getStatusCode());
                        HttpEntity httpEntity = httpResponse.getEntity();
                        // 65 is published only after a GET got a response, so a failed GET or a
                        // POST goes from 10 straight to 88.
                        publishProgress(65);
                        responseStream = httpEntity.getContent();
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            errorBuffer.append("Connection error:");
                            errorBuffer.append(e.toString());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errorBuffer.append(e.toString());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errorBuffer.append(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            errorBuffer.append(e.toString());
        }

        try {
            publishProgress(88);
            // A null stream throws here. The catch records it, and responseText stays empty.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            StringBuilder sBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // The newline after the final line is why two characters, not one, are cut from
                // the end.
                sBuilder.append(line + "\n");
            }
            responseStream.close();
            // Example: a body "ab" reads as five characters with the newline, and substring(1, 3)
            // leaves ab. A body under three characters makes substring throw after this
            // assignment, so the unstripped text stays in responseText; an empty body stays empty
            // and counts as failure.
            responseText = sBuilder.toString();
            // Drop the enclosing quotes and unescape the quoted payload
            responseText = responseText.substring(1, responseText.length() - 2);
            responseText = responseText.replace("\\\"", "\"");
            // Quotes are unescaped first, then doubled backslashes are collapsed to one.
            responseText = responseText.replace("\\\\", "\\");
        } catch (Exception e) {
            e.printStackTrace();
            errorBuffer.append(e.toString());
        } finally {
            // The stream may already be closed above; this close covers the case where reading
            // threw before reaching it.
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Shutting down the connection manager frees the client's connections on every path
            // where a client was created.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        publishProgress(97);
        return responseText;
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestData(params);
    }


    protected String requestData(Void...params){
        // 10 is the first progress value, published before any network work.
        publishProgress(10);
        responseText = ""; //reset old data
        // The method comes from AppConstants.requestMethod, and the returned text is ignored in
        // favour of the field.
        executeRequest(AppConstants.allDialogueCategoriesUrl, AppConstants.requestMethod, this.params);
        // This return value is unused. deliverResult reads the responseText field instead.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
       deliverResult(result);
    }

    protected void deliverResult(String result){
        // Runs the base AsyncTask onPostExecute before choosing a callback.
        super.onPostExecute(result);
        try {
            // Success is judged only by non-empty text, not by the status code stored in
            // resultInfo.
            if (responseText.length() > 0) {
                listener.onCategoriesLoaded(responseText, 0, resultInfo);
            } else {
                listener.onError(errorBuffer.toString(), 0, resultInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
