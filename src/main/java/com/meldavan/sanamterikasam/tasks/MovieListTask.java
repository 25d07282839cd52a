/*
 * Loads the movie list for a given day and month from AppConstants.todayReleaseMoviesUrl and hands
 * the decoded text to a listener. The constructor builds six query pairs, mixing caller values
 * with the default movie type and language from AppConstants. doInBackground runs fetchMovies,
 * which clears responseText and calls executeRequest; onPostExecute passes control to
 * deliverResult on the UI thread. The reply is read as one quoted string, whose outer quotes are
 * cut off and whose backslash escapes are undone. Any non-empty text counts as success; otherwise
 * the errors gathered during the request go to onMoviesFailed.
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

public class MovieListTask extends AsyncTask<Void, Integer, String> {

    /**
     * Both callbacks receive requestInfo, which holds the GET URL and HTTP status when the request
     * got that far; no request id is passed.
     */
    public interface MovieListListener
    {
        public void onMoviesLoaded(String responseText, SelectionState info);

        public void onMoviesFailed(String errorMessage, SelectionState info);
    }

    List<NameValuePair> params;

    /**
     * Each instance of this task has its own stream and its own text.
     */
    InputStream responseStream = null;
    String responseText = "";
    private SelectionState requestInfo = new SelectionState();

    public MovieListListener listener = null;

    StringBuilder errors = new StringBuilder();

    /**
     * All four arguments are sent as given. The key "Offset" is capitalized while "limit" is not,
     * and the server receives these exact names.
     */
    public MovieListTask(String day, String month, String recordsLimit, String offset)
    {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("day", day));
        params.add(new BasicNameValuePair("month", month));
        params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
        params.add(new BasicNameValuePair("limit", recordsLimit));
        params.add(new BasicNameValuePair("Offset", offset));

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

                    // Connect and read timeouts of one minute, applied only to GET.
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                    httpClient = new DefaultHttpClient(httpParameters);
                    String query = URLEncodedUtils.format(params, "utf-8");
                    // For day "5" and month "8" the URL gains
                    // "&day=5&month=8&MovieType=...&Language=...&limit=...&Offset=...", so
                    // todayReleaseMoviesUrl must already hold its '?'.
                    url += "&" + query;
                    requestInfo.setQuery(url);
                    HttpGet httpGet = new HttpGet(url);

                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    // The stored status is not checked; an error reply's body is read below like a
                    // normal one.
                    requestInfo.setSelectedIndex(httpResponse.getStatusLine().getStatusCode());

                    HttpEntity httpEntity = httpResponse.getEntity();
                    responseStream = httpEntity.getContent();
                }
                catch (Exception e)
                {
                    // When execute fails, responseStream is never assigned, so the read below
                    // throws and adds a second message after this one.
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
            // Each line is read without its ending and a \n is added back, so the text always ends
            // in \n.
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            responseStream.close();
            // The body is taken as one quoted string. For a reply "abc" the text is "abc" plus \n,
            // length 6, and substring(1, 4) keeps abc, dropping the opening quote, the closing
            // quote and the added \n. For an empty body the text is "" and substring(1, -2)
            // throws, so responseText stays empty and the failure path runs.
            responseText = stringBuilder.toString();
            // drop the enclosing quotes and unescape the JSON text
            responseText = responseText.substring(1, (responseText.length() - 2));
            responseText = responseText.replace("\\\"","\"");
            responseText = responseText.replace("\\\\","\\");

        }
        catch(Exception e)
        {
            e.printStackTrace();
            errors.append(e.toString());
        }
        finally
        {
            // The second close covers a read that threw before the close in the try. The client is
            // shut down because every request builds a new one.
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

        publishProgress(97);
        return responseText;

    }

    protected String fetchMovies(Void... data)
    {
        responseText = ""; //reset old data
        // The returned text is not used; deliverResult reads responseText.
        executeRequest(AppConstants.todayReleaseMoviesUrl, AppConstants.requestMethod, params);

        return null;
    }

    protected void deliverResult(String result)
    {
        super.onPostExecute(result);
        try
        {

            // Emptiness is the only test, so a non-empty error page is still passed to
            // onMoviesLoaded.
            if(responseText.length() > 0)
                listener.onMoviesLoaded(responseText, this.requestInfo);
            else
                listener.onMoviesFailed(errors.toString(), this.requestInfo);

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
}
