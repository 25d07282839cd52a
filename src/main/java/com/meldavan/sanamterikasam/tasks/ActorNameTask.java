/*
 * Runs one HTTP request off the UI thread and hands either its decoded text or its collected
 * errors to an ActorResultCallback. doInBackground calls requestData, which clears responseText
 * and calls executeRequest with the method from AppConstants.requestMethod. executeRequest fills
 * responseText, errorBuffer and resultInfo as side effects rather than through its return value.
 * onPostExecute then calls deliverResult, which picks the success or failure callback by whether
 * responseText is empty, so listener has to be assigned before the task finishes.
 */
package com.meldavan.sanamterikasam.tasks;

import android.os.AsyncTask;

import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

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
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Requests a caller-given URL and reports the result to listener on the UI thread, tagged with
 * index. responseStream and responseText are held per instance, so each task keeps its own.
 */
public class ActorNameTask extends AsyncTask<Void, Integer, String> {
    /**
     * Set by executeRequest and read right after; it stays null when no request succeeded, which
     * makes the read step fail into its catch.
     */
    InputStream responseStream = null;
    String responseText = "";
    /**
     * Carries the final GET URL and the HTTP status code to both callbacks; it is filled in only
     * on the GET path.
     */
    private SelectionState resultInfo;
    /**
     * Collects every exception text from the send and read steps; deliverResult passes its
     * contents to onNamesFailed.
     */
    StringBuilder errorBuffer;
    String url;
    ArrayList<NameValuePair> params;
    /**
     * Echoed back unchanged as selectedIndex in both callbacks, so a caller running several tasks
     * can tell their results apart.
     */
    int index =0 ;
    /**
     * If this is still null at delivery, the call throws, the catch in deliverResult prints it and
     * no callback runs.
     */
    public ActorResultCallback listener = null;
    private String logTag = "_AllActorNameServiceTask_";

    /**
     * Keeps the given params list itself, so changes made to that list before the request runs are
     * sent with it.
     */
    public ActorNameTask(String url, ArrayList<NameValuePair> params, int i){
        resultInfo = new SelectionState();
        errorBuffer = new StringBuilder();
        this.url = url;
        this.params = params;
        this.index = i;
    }

    /**
     * deliverResult calls one of these two on the UI thread per run, as long as listener is set.
     */
    public interface ActorResultCallback {
        void onNamesLoaded(String responseText, int selectedIndex, SelectionState resultInfo);
        void onNamesFailed(String errorText, int selectedIndex, SelectionState resultInfo);
    }

    /**
     * Sends the request and leaves the open body stream in responseStream, then reads, strips and
     * unescapes it into responseText. The returned value is that same field.
     */
    private String executeRequest(String url, String requestMethod, List<NameValuePair> params){
        DefaultHttpClient httpClient = null;
        try {
            // POST sends params as a form body and uses a client with no timeouts set, unlike GET.
            if (requestMethod.equals("POST")){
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
                        // A connect or a silent read lasting longer than 60000 ms fails the GET.
                        HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
                        HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                        httpClient = new DefaultHttpClient(httpParameters);
                        String paramStr = URLEncodedUtils.format(params, "utf-8");
                        // Parameters are joined with "&", so url is expected to carry a query
                        // string already; for example "...?a=1" with params b=2 becomes
                        // "...?a=1&b=2".
                        url = url + "&" + paramStr;
                        resultInfo.setQuery(url);
                        CommonUtils.logDebug(logTag, url);
                        HttpUriRequest req = new HttpGet(url);
                        HttpResponse httpResponse = httpClient.execute(req);
                        // The HTTP status code, not index, is what gets stored through
                        // setSelectedIndex.
                        resultInfo.setSelectedIndex(httpResponse.getStatusLine().getStatusCode());
                        HttpEntity httpEntity = httpResponse.getEntity();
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
            // A null stream throws here, for example after a failed GET or an unknown method.
            // responseText then stays empty.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            StringBuilder sBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line gets a trailing newline, including the last one, which is why the
                // strip below removes two characters at the end.
                sBuilder.append(line + "\n");
            }
            responseStream.close();
            // Example: a body "ab" reads as five characters with the newline, and substring(1, 3)
            // leaves ab. A body under three characters makes substring throw after this
            // assignment, so the unstripped text stays here; an empty body stays empty and counts
            // as failure.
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
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Shutting down the connection manager releases the client's connections on whichever
            // branch created one.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return responseText;
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestData(params);
    }

    protected String requestData(Void ...params) {
        responseText = ""; //reset old data
        // The text returned here is ignored; the result lives in responseText, errorBuffer and
        // resultInfo.
        executeRequest(this.url, AppConstants.requestMethod, this.params);
        // This return value is unused. deliverResult reads the responseText field instead.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    protected  void deliverResult(String result){
        // Calls the AsyncTask base onPostExecute first, then chooses the callback.
        super.onPostExecute(result);
        try {
            // Non-empty text counts as success whatever HTTP status was stored in resultInfo.
            if (responseText.length() > 0) {
                listener.onNamesLoaded(responseText, this.index, resultInfo);
            } else {
                listener.onNamesFailed(errorBuffer.toString(), this.index, resultInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
