/*
 * Fetches one page of movies of the default type and language from
 * AppConstants.allMoviesByTypeUrl, and hands the decoded text with its page bounds to a
 * PagedMovieListener. The constructor turns limit and offset into query strings and keeps them
 * with a request id. doInBackground runs fetchMovies, which clears responseText and calls
 * executeRequest; onPostExecute calls deliverResult on the UI thread. The reply is treated as one
 * quoted string, whose outer quotes are cut off and whose backslash escapes are undone. Along the
 * way publishProgress reports fixed percentages, which onProgressUpdate writes to the debug log.
 */
package com.meldavan.sanamterikasam.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.listeners.PagedMovieListener;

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

public class PagedMovieTask extends AsyncTask<Void, Integer, String> {


    List<NameValuePair> params;

    /**
     * Both fields belong to this instance, so each task reads and writes its own stream and its
     * own text.
     */
    InputStream responseStream = null;
    String responseText = "";

    /**
     * Public and not set by the constructor; it must be assigned before execute.
     */
    public PagedMovieListener listener = null;

    /**
     * Handed back to the listener unchanged, so a caller with several pages in flight can match
     * each reply to its request.
     */
    int requestId = -1;

    /**
     * The numbers are kept alongside their string forms in params so deliverResult can return them
     * with the page.
     */
    int limit = 0;
    int offset = 0;

    StringBuilder errors = new StringBuilder();


    public PagedMovieTask( int limit, int offset, int requestId)
    {
        this.requestId = requestId;

        this.limit = limit;
        this.offset = offset;

        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
        // With limit 20 and offset 40 the pairs read limit=20 and Offset=40; the offset key is
        // capitalized while the limit key is not.
        params.add(new BasicNameValuePair("limit", Integer.toString(limit)));
        params.add(new BasicNameValuePair("Offset", Integer.toString(offset)));

    }

    private String executeRequest(String url, String requestMethod, List<NameValuePair> params)
    {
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

                try
                {
                    // On the GET path progress runs 10, 22, 40, 58, 65, 88, 97. The POST path
                    // reports no values of its own between 10 and 88.
                    publishProgress(22);
                    HttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                    publishProgress(40);
                    httpClient = new DefaultHttpClient(httpParameters);
                    String query = URLEncodedUtils.format(params, "utf-8");
                    // The pairs are URL-encoded and appended after '&', so allMoviesByTypeUrl must
                    // already carry a '?'.
                    url += "&" + query;

                    HttpGet httpGet = new HttpGet(url);
                    publishProgress(58);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    publishProgress(65);
                    responseStream = httpEntity.getContent();
                }
                catch (Exception e)
                {
                    // On any GET failure responseStream is never assigned. The read below then
                    // throws, and its message is added after this one.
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
            publishProgress(88);
            // readLine drops \n or \r\n and a \n is appended back, so the text ends in \n.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            responseStream.close();
            // For a body "[1]" the text is "[1]" plus \n, length 6, and substring(1, 4) gives [1].
            // Only the last line's added \n is removed; inner line breaks stay. An empty body
            // makes substring(1, -2) throw, which leaves responseText empty.
            responseText = stringBuilder.toString();
            // drop the enclosing quotes and unescape the JSON text
            responseText = responseText.substring(1, (responseText.length() - 2));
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

        // Also sent after a failed request, before the result is delivered.
        publishProgress(97);
        return responseText;

    }

    protected String fetchMovies(Void... data)
    {
        // The first progress value, sent before any network work.
        publishProgress(10);
        // This is cleared before each request, so a failed fetch leaves it empty.
        responseText = "";
        executeRequest(AppConstants.allMoviesByTypeUrl, AppConstants.requestMethod, params);

        return null;
    }

    protected void deliverResult(String result)
    {
        super.onPostExecute(result);
        try
        {
            // There is no failure callback: a failed request hands the listener its empty text,
            // which no page parses. A null listener throws, and the exception is only printed.
            listener.onMoviesPageLoaded(responseText, requestId, this.limit, this.offset);

        }
        catch (Exception er)
        {
            er.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        return this.fetchMovies(voids);
    }

    @Override
    protected void onPostExecute(String s) {
        deliverResult(s);
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        // Runs on the UI thread with the values from publishProgress. Only the first value is
        // logged, and each call in this class passes just one.
        super.onProgressUpdate(values);
        try {
            Log.d("#############", "Process: " + values[0] );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
