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
 * Looks up one record by id on a worker thread and hands the response text to listener on the UI
 * thread.
 */
public class RecordLookupTask extends AsyncTask<Void, Void, String> {

	/**
	 * Per instance, so each RecordLookupTask keeps its own stream and result.
	 */
	InputStream stream;
	String result = "";
	/**
	 * Must be assigned before the task runs; a null listener throws in deliverResult and only gets
	 * printed.
	 */
	public RecordLookupListener listener = null;
	private SelectionState requestLog = new SelectionState();
	StringBuilder errors;
	List<NameValuePair> params;
	int callbackId = -1;

	// interface template for task callbacks
	public interface RecordLookupListener {
		public void onSuccess(String result, int callbackId, SelectionState requestLog);

		public void onFailure(String errors, int callbackId, SelectionState requestLog);
	}

	// constructor providing input data for the api call
	public RecordLookupTask(String id) {
		callbackId = callbackId;
		this.errors = new StringBuilder();
		// inputing value to list
		this.params = new ArrayList<NameValuePair>();
		this.params.add(new BasicNameValuePair("id", id));
	}

	/**
	 * Only "POST" and "GET" send a request; any other method skips straight to the read step.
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
				// executing api
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();

				stream = httpEntity.getContent();

			} else if (method.equals("GET")) {
				// request method is GET
				try {

					HttpParams httpParameters = new BasicHttpParams();
					// 60000 ms = 60 s for connecting and for each read; only GET sets these.
					int timeoutConnection = 60000;
					HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
					int timeoutSocket = 60000;
					HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
					httpClient = new DefaultHttpClient(httpParameters);
					String paramString = URLEncodedUtils.format(params, "utf-8");
					// For id 7 this appends "&id=7", so the base URL must already carry a query
					// part.
					url += "&" + paramString;
					requestLog.setQuery(url);
					HttpGet httpGet = new HttpGet(url);

					// Only GET records the query and the HTTP status in requestLog.
					HttpResponse httpResponse = httpClient.execute(httpGet);
					// To get error reason from error code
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
				//reding result in string builder
				stringBuilder.append(line + "\n");
			}
			stream.close();
			// Each line ends in "\n", so "\"[1]\"\n" (6 chars) becomes [1] via substring(1, 4). An
			// empty body throws in substring after result was set to "", leading to onFailure.
			result = stringBuilder.toString();
			// Get only String
			result = result.substring(1, result.length() - 2);
			// \" is unescaped before \\; swapping the lines would turn \\" into " instead of \".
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
		// Cleared first: if the read step fails before assigning it,
		// deliverResult sees "" and calls onFailure.
		result = "";
		//calling task for getting data; the response is kept in the result field
		this.execute(AppConstants.movieByIdUrl, AppConstants.requestMethod, this.params);
		// Always null; deliverResult reads the result field.
		return null;
	}

	protected void deliverResult(String calculatedResult) {
		// call the callback's method, optionally pass the result object.
		super.onPostExecute(calculatedResult);
		try {
			//displaying either success result
			if (result.length() > 0)
				this.listener.onSuccess(result, this.callbackId, this.requestLog);
			
			else
				//displaying failure result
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
