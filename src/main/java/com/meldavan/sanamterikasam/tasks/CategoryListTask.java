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
 * Fetches one page of items for a category on a worker thread and hands the response text to
 * listener on the UI thread.
 */
public class CategoryListTask extends AsyncTask<Void, Void, String> {

	/**
	 * stream and result are per instance, so each task reads and writes its own two fields.
	 */
	InputStream stream;
	String result = "";
	private SelectionState requestLog = new SelectionState();
	List<NameValuePair> params;
	StringBuilder errors;
	// callback interface receiving the result
	public CategoryListListener listener = null;
	/**
	 * Passed back unchanged to both callbacks so the caller can tell several running requests
	 * apart.
	 */
	int callbackId = -1;

	// interface template for task callbacks
	public interface CategoryListListener {
		public void onSuccess(String result, int callbackId, SelectionState requestLog);

		public void onFailure(String errors, int callbackId, SelectionState requestLog);
	}

	// constructor providing input data for the api call
	public CategoryListTask(String category, String limit, String offset, int callbackId) {
		this.callbackId = callbackId;
		this.errors = new StringBuilder();
		//making array list for putting name/value pair to send over network
		this.params = new ArrayList<NameValuePair>();
		this.params.add(new BasicNameValuePair("Category", category));
		this.params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
		this.params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
		this.params.add(new BasicNameValuePair("limit", limit));
		// Keys are sent exactly as written, so "limit" stays lower case and "Offset" capitalised.
		this.params.add(new BasicNameValuePair("Offset", offset));
	}

	/**
	 * Only "POST" and "GET" send a request; any other method leaves stream untouched and goes
	 * straight to the read step.
	 */
	private String execute(String url, String method, List<NameValuePair> params) {
		DefaultHttpClient httpClient = null;
		// Making HTTP request
		try {

			// check for request method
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

			} else if (method.equals("GET")) {
				// request method is GET
				try {

					HttpParams httpParameters = new BasicHttpParams();
					// 60000 ms, i.e. 60 s, both for connecting and for waiting on data; the POST
					// branch keeps the client defaults.
					int timeoutConnection = 60000;
					HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
					int timeoutSocket = 60000;
					HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
					httpClient = new DefaultHttpClient(httpParameters);
					String paramString = URLEncodedUtils.format(params, "utf-8");
					// Parameters are joined after "&", never "?", so the configured URL must
					// already hold a query part; a list with only id=7 would add "&id=7".
					url += "&" + paramString;
					requestLog.setQuery(url);
					HttpGet httpGet = new HttpGet(url);

					// Only the GET path records the query and the HTTP status in requestLog.
					HttpResponse httpResponse = httpClient.execute(httpGet);
					// To get Which type of error is occured
					requestLog.setSelectedIndex(httpResponse.getStatusLine().getStatusCode());
					HttpEntity httpEntity = httpResponse.getEntity();

					stream = httpEntity.getContent();

				} catch (Exception e) {
					// connection time out exception
					e.printStackTrace();

					try {
						errors.append("Connection error:");
						errors.append(e.toString());
					} catch (Exception e1) {

						e1.printStackTrace();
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

		try {

			BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
			StringBuilder stringBuilder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
			stream.close();
			// Every line read gets "\n" back, so the text always ends in "\n". The substring then
			// drops the first character and the last two: "\"abc\"\n" (6 chars) becomes abc via
			// substring(1, 4). An empty body throws there after result was set to "", which leads
			// to onFailure.
			result = stringBuilder.toString();
			// Get only String
			result = result.substring(1, result.length() - 2);
			// Quotes are unescaped before backslashes; swapping these two lines would turn \\"
			// into " instead of \".
			result = result.replace("\\\"", "\"");
			result = result.replace("\\\\", "\\");
		} catch (Exception e) {
			e.printStackTrace();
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

		return result;
	}

	protected String runRequest(Void... params) {
		//calling task; the response is kept in the result field
		result = ""; //reset old data
		this.execute(AppConstants.dialoguesByCategoryUrl, AppConstants.requestMethod, this.params);
		// Always null; deliverResult ignores it and reads the result field.
		return null;
	}

	/**
	 * Runs on the UI thread. A non-empty result means success; otherwise the collected errors text
	 * goes to onFailure.
	 */
	protected void deliverResult(String calculatedResult) {
		// call the callback's method, optionally pass the result object.
		super.onPostExecute(calculatedResult);
		// listener must be set before the task runs; if it is null the call throws and the catch
		// only prints it, so no callback fires.
		try {
			//task for result success
			if (result.length() > 0)
				this.listener.onSuccess(result, this.callbackId, this.requestLog);
			//failure result
			else
				this.listener.onFailure(errors.toString(), this.callbackId, this.requestLog);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected String doInBackground(Void... params) {
		return runRequest(params);
	}

	@Override
	protected void onPostExecute(String calculatedResult) {
		deliverResult(calculatedResult);
	}
}
