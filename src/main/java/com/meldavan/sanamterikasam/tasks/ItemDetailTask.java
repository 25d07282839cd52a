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
 * Loads the details for one id on a worker thread and hands the response text to listener on the
 * UI thread.
 */
public class ItemDetailTask extends AsyncTask<Void, Void, String> {

	/**
	 * Per instance, so each ItemDetailTask keeps its own stream and result.
	 */
	InputStream stream;
	String result = "";
	private SelectionState requestLog = new SelectionState();
	List<NameValuePair> params;
	StringBuilder errors;

	// callback interface receiving the result
	public ItemDetailListener listener = null;

	// interface template for task callbacks
	public interface ItemDetailListener {
		/**
		 * Unlike the other tasks, no callback id is passed back.
		 */
		public void onSuccess(String result, SelectionState requestLog);

		public void onFailure(String errors, SelectionState requestLog);
	}

	// constructor providing input data for the api call
	public ItemDetailTask(String id) {
		this.errors = new StringBuilder();
		//array list for name/value pair sending to server
		this.params = new ArrayList<NameValuePair>();
		this.params.add(new BasicNameValuePair("id", id));
	}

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
				//executing api call
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();

				stream = httpEntity.getContent();

			} else if (method.equals("GET")) {
				// request method is GET
				try {

					HttpParams httpParameters = new BasicHttpParams();
					// 60000 ms = 60 s for connecting and for each read; only the GET branch sets
					// these.
					int timeoutConnection = 60000;
					HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
					int timeoutSocket = 60000;
					HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

					httpClient = new DefaultHttpClient(httpParameters);
					String paramString = URLEncodedUtils.format(params, "utf-8");
					// With the single pair this gives url + "&id=7" for id 7; the value is escaped
					// in UTF-8, and the base URL must already carry a query part.
					url += "&" + paramString;
					requestLog.setQuery(url);
					HttpGet httpGet = new HttpGet(url);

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
			// Each line is re-terminated with "\n", so "\"x\"\n" (4 chars) becomes x through
			// substring(1, 2). An empty body throws in substring after result was set to "", which
			// leads to onFailure.
			result = stringBuilder.toString();
			// Get only String
			result = result.substring(1, result.length() - 2);
			// Order matters: \" is unescaped before \\, so \\" ends up as \".
			result = result.replace("\\\"", "\"");
			result = result.replace("\\\\", "\\");
		} catch (Exception e) {
			e.printStackTrace();
			errors.append(e.toString());
		} finally {
			try {
				if (stream != null)
					stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}

		return result;
	}

	protected String runRequest(Void... params) {
		//executing task for getting data; the response is kept in the result field
		result = ""; //reset old data
		this.execute(AppConstants.dialoguesByMovieUrl, AppConstants.requestMethod, this.params);
		// The return value is unused; deliverResult reads the result field.
		return null;
	}

	protected void deliverResult(String calculatedResult) {
		// call the callback's method, optionally pass the result object.
		super.onPostExecute(calculatedResult);
		// A missing listener throws here and is only printed, so no callback fires.
		try {
			if (result.length() > 0)
				this.listener.onSuccess(result, this.requestLog);
			else
				this.listener.onFailure(errors.toString(), this.requestLog);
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
