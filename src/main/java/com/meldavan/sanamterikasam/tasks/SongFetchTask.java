/*
 * Requests the songs of one movie id from AppConstants.songsByMovieUrl on an AsyncTask worker
 * thread and delivers the outcome on the main thread. doInBackground calls executeRequest, which
 * leaves the unwrapped body in result, error texts in errors, and the GET URL and status code in
 * requestLog. onPostExecute then calls listener.onSongsLoaded if result is non-empty and
 * listener.onFetchError otherwise. listener must be set before execute.
 */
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
 * Loads the songs of one movie on a worker thread and hands the response text to listener on the
 * UI thread.
 */
public class SongFetchTask extends AsyncTask<Void, Void, String> {

	/**
	 * Remains null when no response arrived, which makes the read step fail and record the error.
	 */
	InputStream stream;
	/**
	 * An empty string means no body was read, which onPostExecute treats as failure.
	 */
	String result = "";
	/**
	 * Filled only on GET: the URL before sending and the status code after.
	 */
	private SelectionState requestLog = new SelectionState();
	List<NameValuePair> params;
	/**
	 * One failed run can leave several messages here, one per caught exception.
	 */
	StringBuilder errors;

	// callback interface receiving the result
	public SongFetchListener listener = null;

	// interface template for task callbacks
	public interface SongFetchListener {
		public void onSongsLoaded(String result, SelectionState requestLog);

		public void onFetchError(String errors, SelectionState requestLog);
	}

	// constructor providing the movie id for the api call
	public SongFetchTask(String movieId) {
		this.errors = new StringBuilder();
		//array list for name/value pair sending to server
		this.params = new ArrayList<NameValuePair>();
		// The id is sent as given, so "42" ends the URL with &id=42.
		this.params.add(new BasicNameValuePair("id", movieId));
	}

	private String executeRequest(String url, String method, List<NameValuePair> params) {
		DefaultHttpClient httpClient = null;
		// Making HTTP request
		try {

			// check for request method
			if (method.equals("POST")) {
				// The POST branch sets no timeouts and writes nothing to requestLog.
				httpClient = new DefaultHttpClient();

				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(params));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();

				stream = httpEntity.getContent();

			} else if (method.equals("GET")) {
				try {

					HttpParams httpParameters = new BasicHttpParams();
					// 60 s for connecting and for each read.
					int timeoutConnection = 60000;
					HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
					int timeoutSocket = 60000;
					HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

					httpClient = new DefaultHttpClient(httpParameters);
					String paramString = URLEncodedUtils.format(params, "utf-8");
					// The base URL must already carry a query part.
					url += "&" + paramString;
					// Saved before sending, so it is kept even when execute throws.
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
			// Only the POST path reaches these catches, since the GET branch catches everything
			// itself.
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

			// This runs after failures too; a null stream throws here, the catch appends it, and
			// result stays empty.
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
			StringBuilder stringBuilder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
			stream.close();
			// Example: "[1]" in quotes plus "\n" is 6 characters, and substring(1, 4) keeps [1].
			result = stringBuilder.toString();
			// Get only String
			result = result.substring(1, result.length() - 2);
			// For example, {\"t\":1} becomes {"t":1}; doubled backslashes are then folded to one.
			result = result.replace("\\\"", "\"");
			result = result.replace("\\\\", "\\");
		} catch (Exception e) {
			e.printStackTrace();
			errors.append(e.toString());
		} finally {
			// Closing again covers reads that threw early, and shutting down the per-request
			// client frees its connections.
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

	@Override
	protected String doInBackground(Void... params) {
		// The return value is unused; AsyncTask makes the field writes visible to onPostExecute.
		this.executeRequest(AppConstants.songsByMovieUrl, AppConstants.requestMethod, this.params);
		return null;
	}

	@Override
	protected void onPostExecute(String calculatedResult) {
		super.onPostExecute(calculatedResult);
		try {
			// The recorded status code is ignored. A null listener throws here, and the catch
			// prints it without delivering anything.
			if (result.length() > 0)
				this.listener.onSongsLoaded(result, this.requestLog);
			else
				this.listener.onFetchError(errors.toString(), this.requestLog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
