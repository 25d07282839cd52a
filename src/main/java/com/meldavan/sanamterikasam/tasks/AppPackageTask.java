/*
 * Asks a server about an app package by sending the package name as App_Package to
 * AppConstants.versionCodeUrl, and passes the reply text to a listener. fetchAppData runs in the
 * background: it clears responseText and calls executeRequest, which performs the request, strips
 * an XML string wrapper and undoes backslash escaping. onPostExecute then calls deliverResult on
 * the UI thread. responseStream and responseText are static, so the class holds a single stream
 * and a single text rather than one per task. Only a non-empty reply reaches the listener;
 * failures are printed and collected in errors but never reported.
 */
package com.meldavan.sanamterikasam.tasks;

import android.os.AsyncTask;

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

public class AppPackageTask extends AsyncTask<Void, Void, String> {

    /**
     * Has a single success callback; nothing is called when the request fails or returns empty
     * text.
     */
    public interface AppDataListener
    {
        public void onAppDataLoaded(String result);
    }

    List<NameValuePair> params;

    /**
     * Static: every instance reads and writes these same two fields, and each run of fetchAppData
     * clears the text left by the previous one.
     */
    static InputStream responseStream = null;
    static String responseText = "";

    /**
     * Assigned by the caller after construction; deliverResult calls it only when text arrived.
     */
    public AppDataListener listener = null;

    StringBuilder errors = new StringBuilder();

    public AppPackageTask(String packageName)
    {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("App_Package", packageName));
    }

    private String executeRequest(String url, String requestMethod, List<NameValuePair> params) {
        DefaultHttpClient httpClient = null;
        try
        {
            if(requestMethod.equals("POST")){
                httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();

            }else if(requestMethod.equals("GET")){

                // request method is GET
                try {
                    HttpParams httpParameters = new BasicHttpParams();

                    // Connect and read timeouts of one minute, used only by the GET branch.
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                    httpClient = new DefaultHttpClient(httpParameters);
                    String query = URLEncodedUtils.format(params, "utf-8");
                    // With the package name "x.y" the URL ends in "&App_Package=x.y", so
                    // versionCodeUrl must already hold a '?'.
                    url += "&" + query;
                    HttpGet httpGet = new HttpGet(url);

                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    responseStream = httpEntity.getContent();
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                    try
                    {
                        errors.append("Connection error:");
                        errors.append(e.toString());
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errors.append(e.toString());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errors.append(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            errors.append(e.toString());
        }



        try
        {

            // readLine strips \n or \r\n and a \n is put back, so every line, the last included,
            // ends in \n.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }

            responseStream.close();
            responseText = stringBuilder.toString();
            // strip the XML string wrapper and unescape the payload
            responseText = responseText.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<string xmlns=\"http://appservice.example/\">","");
            // The closing tag is removed only together with the \n after it, which the
            // line-by-line read always supplies when the tag ends the body.
            responseText = responseText.replace("</string>\n","");
            // Escaped quotes are restored before doubled backslashes, so {\"v\":3} becomes
            // {"v":3}. Other escapes are left as written.
            responseText = responseText.replace("\\\"","\"");
            responseText = responseText.replace("\\\\","\\");

        }
        catch(Exception e){
            e.printStackTrace();
            errors.append(e.toString());
        }
        finally
        {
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

        // fetchAppData ignores this value; deliverResult reads the static field.
        return responseText;

    }

    protected String fetchAppData(Void... data)
    {
        responseText = ""; //reset old data
        executeRequest(AppConstants.versionCodeUrl, AppConstants.requestMethod, params);

        return null;
    }

    protected void deliverResult(String result)
    {
        super.onPostExecute(result);
        try
        {

            // Empty text, from a failed request or an empty reply, skips the listener entirely, so
            // the caller hears nothing.
            if(responseText.length() > 0)
                listener.onAppDataLoaded(responseText);

        }
        catch (Exception er)
        {
            // A null listener also ends up here, as a printed exception.
            er.printStackTrace();
        }
    }


    @Override
    protected String doInBackground(Void... voids) {
        return this.fetchAppData(voids);
    }

    @Override
    protected void onPostExecute(String s) {
        deliverResult(s);
    }
}
