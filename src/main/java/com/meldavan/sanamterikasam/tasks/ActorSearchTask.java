/*
 * Searches for actors by name over HTTP on a background thread and reports the reply text to a
 * listener on the UI thread. The constructor fixes the query to the given name with offset 0 and
 * limit 10, and the endpoint is AppConstants.actorDetailUrl. The listener is a public field that
 * must be assigned before execute. doInBackground runs fetchActorSearch, which clears responseText
 * and calls executeRequest; onPostExecute hands off to deliverResult, which chooses the callback
 * by whether responseText is empty.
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

public class ActorSearchTask extends AsyncTask<Void, Void, String>
{

    /**
     * Both callbacks also receive requestInfo, which holds the GET URL and HTTP status when the
     * GET branch got that far. The request id passed to them is always 0.
     */
    public interface ActorSearchListener
    {
        public void onActorSearchLoaded(String result, int requestId, SelectionState info);

        public void onActorSearchFailed(String message, int requestId, SelectionState info);
    }

    List<NameValuePair> params;

    /**
     * Each instance of this task holds its own stream and its own text.
     */
    InputStream responseStream = null;
    String responseText = "";
    private SelectionState requestInfo = new SelectionState();

    public ActorSearchListener listener = null;

    StringBuilder errors = new StringBuilder();

    /**
     * The name can be passed raw: URLEncodedUtils for GET, or UrlEncodedFormEntity for POST,
     * encodes spaces and special characters.
     */
    public ActorSearchTask(String actorName) {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("actorname", actorName));
        params.add(new BasicNameValuePair("offset", "0"));
        params.add(new BasicNameValuePair("limit", "10"));
    }

    private String executeRequest(String url, String requestMethod, List<NameValuePair> params) {
        // Each branch creates its client in a local variable. activeClient keeps a reference so
        // the finally block can shut down whichever one was made; it stays null when neither
        // branch created a client.
        DefaultHttpClient activeClient = null;
        try
        {
            if(requestMethod.equals("POST")){
                DefaultHttpClient httpClient = new DefaultHttpClient();
                activeClient = httpClient;
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();

            }else if(requestMethod.equals("GET")){

                // request method is GET
                try {
                    HttpParams httpParameters = new BasicHttpParams();

                    // Connect and read timeouts of one minute each, applied only to GET.
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                    activeClient = httpClient;
                    String query = URLEncodedUtils.format(params, "utf-8");
                    // With the name "Ann Lee" the URL gains
                    // "&actorname=Ann+Lee&offset=0&limit=10", so actorDetailUrl must already
                    // contain its '?'.
                    url += "&" + query;
                    requestInfo.setQuery(url);

                    HttpGet httpGet = new HttpGet(url);

                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    // The status code is recorded even for error replies, and the body of such a
                    // reply is still read below as if it were a result.
                    requestInfo.setSelectedIndex(httpResponse.getStatusLine().getStatusCode());
                    HttpEntity httpEntity = httpResponse.getEntity();
                    responseStream = httpEntity.getContent();
                }
                catch (Exception e)
                {
                    // Connection failures end here with responseStream never assigned. The read
                    // below then throws and adds a second message to errors.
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
            // Reading a null stream fails in this constructor, so responseText stays empty and
            // deliverResult chooses the failure callback.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }

            responseStream.close();
            // Because readLine turns every line ending into \n and one is re-added, a \r\n after
            // the prolog still matches the wrapper string below. The \n after the closing tag is
            // kept.
            responseText = stringBuilder.toString();
            // strip the XML string wrapper
            responseText = responseText.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<string xmlns=\"http://actorservice.example/\">","");
            responseText = responseText.replace("</string>","");

        }
        catch(Exception e){
            e.printStackTrace();
            errors.append(e.toString());
        }
        finally
        {
            if (responseStream != null) {
                try {
                    // A failed close here is ignored without printing.
                    responseStream.close();
                } catch (IOException ignored) {
                }
            }
            if (activeClient != null) {
                activeClient.getConnectionManager().shutdown();
            }
        }

        return responseText;

    }

    protected String fetchActorSearch(Void... data)
    {
        responseText = ""; //reset old data
        // The return value of executeRequest is dropped; deliverResult reads the responseText
        // field instead.
        executeRequest(AppConstants.actorDetailUrl, AppConstants.requestMethod, params);

        return null;
    }

    protected void deliverResult(String result)
    {
        super.onPostExecute(result);
        try
        {

            // An HTTP error page with a body still counts as loaded, since only emptiness is
            // tested.
            if(responseText.length() > 0)
                listener.onActorSearchLoaded(responseText, 0, this.requestInfo);
            else
                listener.onActorSearchFailed(errors.toString(), 0, this.requestInfo);

        }
        catch (Exception er)
        {
            er.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        return this.fetchActorSearch(voids);
    }

    @Override
    protected void onPostExecute(String s) {
        deliverResult(s);
    }
}
