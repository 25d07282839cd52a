package com.meldavan.sanamterikasam.tasks;

import android.os.AsyncTask;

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

import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.Utility.AppConstants;

/**
 * Requests a page of records filtered by FromDate and ToDate, plus the default movie type and
 * language, and reports the response text to listener on the UI thread.
 */
public class DateRangeTask extends AsyncTask<Void, Void, String> {

    InputStream stream;
    /**
     * Per instance, so each DateRangeTask keeps its own stream and result.
     */
    String result = "";
    private SelectionState requestLog = new SelectionState();
    List<NameValuePair> params;
    StringBuilder errors;
    // callback interface receiving the result
    public DateRangeListener listener = null;
    /**
     * Passed back unchanged to both callbacks so the caller can match replies to requests.
     */
    int callbackId = -1;

    // interface template for task callbacks
    public interface DateRangeListener {
        public void onSuccess(String result, int callbackId, SelectionState requestLog);

        public void onFailure(String errors, int callbackId, SelectionState requestLog);
    }

    // constructor providing input data for the api call
    public DateRangeTask(String limit, String offset, String fromDate, String toDate, int callbackId) {
        this.callbackId = callbackId;
        //list for value to send to server
        this.errors = new StringBuilder();
        this.params = new ArrayList<NameValuePair>();
        // Dates are sent as the strings given, without any parsing here.
        this.params.add(new BasicNameValuePair("FromDate", fromDate));
        this.params.add(new BasicNameValuePair("ToDate", toDate));
        this.params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        this.params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
        this.params.add(new BasicNameValuePair("limit", limit));
        // Keys go out exactly as written: "limit" lower case, "Offset" capitalised.
        this.params.add(new BasicNameValuePair("Offset", offset));
    }

    /**
     * Only "POST" and "GET" send a request; any other method leaves stream untouched and goes to
     * the read step.
     */
    private String execute(String url, String method, List<NameValuePair> params) {
        DefaultHttpClient httpClient = null;
        // Making HTTP request
        try {

            // check for request method
            //for post request
            if (method.equals("POST")) {
                // request method is POST
                // defaultHttpClient
                httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                //executing api calling
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();

                stream = httpEntity.getContent();
//for get request
            } else if (method.equals("GET")) {
                // request method is GET
                try {
                    //connection and socket timeouts
                    HttpParams httpParameters = new BasicHttpParams();
                    // 60000 ms = 60 s; the POST branch sets no timeouts and uses the client
                    // defaults.
                    int timeoutConnection = 60000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters,
                            timeoutConnection);
                    int timeoutSocket = 60000;
                    HttpConnectionParams.setSoTimeout(httpParameters,
                            timeoutSocket);
                    httpClient = new DefaultHttpClient(
                            httpParameters);
                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    // Pairs follow the constructor order, giving url +
                    // "&FromDate=...&ToDate=...&MovieType=...&Language=...&limit=...&Offset=...".
                    // Values are escaped in UTF-8, and the base URL must already hold a query
                    // part.
                    url += "&" + paramString;
                    requestLog.setQuery(url);
                    //taking url for calling api
                    HttpGet httpGet = new HttpGet(url);

                    // Only the GET path records the query and the HTTP status code in requestLog.
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    //to get status code whatever error coming from network
                    requestLog.setSelectedIndex(httpResponse.getStatusLine().getStatusCode());

                    HttpEntity httpEntity = httpResponse.getEntity();

                    stream = httpEntity.getContent();
                } catch (Exception e) {
                    // connection time out exception
                    //printing information about error coming from network
                    e.printStackTrace();
                    // errors only accumulates; one run can append several messages, and all of
                    // them reach onFailure together.
                    try {
                        errors.append("Connection error:");
                        errors.append(e.toString());
                    } catch (Exception e1) {

                        e1.printStackTrace();
                    }

                }
            }

        } catch (UnsupportedEncodingException e) {
            //printing information about error coming from network
            e.printStackTrace();
            errors.append(e.toString());
        } catch (ClientProtocolException e) {
            //printing information about error coming from network
            e.printStackTrace();
            errors.append(e.toString());
        } catch (IOException e) {
            //printing information about error coming from network
            e.printStackTrace();
            errors.append(e.toString());
        }

        // Reached even after a failed request; any exception here is appended to errors as well.
        try {
//reding the data from server
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    stream, "UTF-8"));
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            //appending the data
            while ((line = reader.readLine()) != null) {
                // readLine strips "\n" or "\r\n" and "\n" is added back, so the text always ends
                // in "\n" and holds no "\r".
                stringBuilder.append(line + "\n");
            }
            // Below, "\"ok\"\n" (5 chars) becomes ok via substring(1, 3). An empty body makes
            // substring throw after result was set to "", so onFailure follows. Quotes are
            // unescaped before backslashes; swapping those two steps would turn \\" into " instead
            // of \".
            stream.close();
            // Get only String
            //making result json string
            result = stringBuilder.toString();
            // Get only String
            //removing the first character and the last two characters
            result = result.substring(1, result.length() - 2);
            // unescaping quotes
            result = result.replace("\\\"", "\"");
            // replacing double backslash with single backslash
            result = result.replace("\\\\", "\\");
        } catch (Exception e) {
//printing information about error coming from network
            e.printStackTrace();
            //recording the error
            errors.append(e.toString());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        //return final string
        return result;
    }

    //background processing; the response is kept in the result field
    protected String runRequest(Void... params) {
        // Cleared first: if the read step fails before assigning it,
        // deliverResult sees "" rather than an earlier run's data.
        result = "";
        this.execute(AppConstants.moviesByDateUrl,
                AppConstants.requestMethod, this.params);
        // Always null; deliverResult reads the result field instead.
        return null;
    }

    //deliver result for display purpose
    protected void deliverResult(String calculatedResult) {
        // call the callback's method, optionally pass the result object.
        //method for checking results whethre result for sucess or failure
        super.onPostExecute(calculatedResult);
        // listener must be set before the task runs; if it is null the call throws and the catch
        // only prints it, so no callback fires.
        try {
            // Success depends only on result being non-empty, not on the HTTP status stored in
            // requestLog.
            if (result.length() > 0)
                //for success
                this.listener.onSuccess(result, this.callbackId, this.requestLog);
            //for failure
            else
                this.listener.onFailure(errors.toString(), this.callbackId,
                        this.requestLog);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the AsyncTask worker thread.
     */
    @Override
    protected String doInBackground(Void... params) {
        //method for background processing
        //cals run request method
        return runRequest(params);
    }

    /**
     * Runs on the UI thread after doInBackground returns.
     */
    @Override
    protected void onPostExecute(String calculatedResult) {
        //postprocessing of request 
        deliverResult(calculatedResult);
    }
}
