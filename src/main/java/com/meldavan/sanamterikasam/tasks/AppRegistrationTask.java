/*
 * Registers the app's package name with a server in the background and stores in AppPreferences
 * whether the reply mentions success. The constructor builds the single App_Package pair,
 * doInBackground clears responseText and calls sendRequest, and sendRequest leaves the cleaned
 * reply in that static field for onPostExecute, because doInBackground always returns null.
 * Failures are printed and appended to errorLog, which nothing else in the class reads.
 */
package com.meldavan.sanamterikasam.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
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

public class AppRegistrationTask extends AsyncTask<Void, Void, String> {
    List<NameValuePair> params;
    StringBuilder errorLog;
    /**
     * Static, so all instances share this text; doInBackground empties it before each request so
     * an earlier reply is not taken as this one's.
     */
    static String responseText = "";
    static InputStream responseStream;
    Context context;

    public AppRegistrationTask(String packageName, Context context) {
        this.errorLog = new StringBuilder();
        this.params = new ArrayList<NameValuePair>();
        this.params.add(new BasicNameValuePair("App_Package", packageName));
        this.context = context;
    }

    /**
     * Sends params by POST or GET as method says, reads the whole body as UTF-8, strips the XML
     * string wrapper, unescapes it and returns the text also stored in responseText. Any other
     * method value sends nothing.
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
                    // client keeps its default parameters.
                    HttpConnectionParams.setConnectionTimeout(httpParameters,
                            60000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 60000);

                    httpClient = new DefaultHttpClient(
                            httpParameters);
                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    // The encoded pairs follow '&', so the configured url should already hold a
                    // query part, giving for example ...?x=1&App_Package=... .
                    url += "&" + paramString;
                    HttpGet httpGet = new HttpGet(url);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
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
            // Only an exact match of this declaration, the single "\n" and the opening element is
            // removed; any other prefix stays in the text.
            responseText = responseText.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://appservice.example/\">", "");
            responseText = responseText.replace("</string>", "");
            // Turns \" into " and \\ into \, so a\"b becomes a"b.
            responseText = responseText.replace("\\\"", "\"");
            responseText = responseText.replace("\\\\", "\\");
        } catch (Exception e) {
            e.printStackTrace();
            errorLog.append(e.toString());
        } finally {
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
        responseText = ""; //reset old data
        sendRequest(AppConstants.insertUserDetailUrl,
                AppConstants.requestMethod, params);
        return null;
    }


    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        try {
            // The check ignores case, so "Success" or "SUCCESS" stores true, while an empty reply
            // after a failed request stores false; exceptions here are only printed.
            if (!responseText.toLowerCase().contains("success")) {
                AppPreferences.setUserInfo(context, false);
            } else {
                AppPreferences.setUserInfo(context, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
