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
 * Fetches a page of app records for one package name and hands the response text to listener on
 * the UI thread.
 */
public class AppListTask extends AsyncTask<Void, Void, String> {

	/**
	 * Per instance, so each AppListTask keeps its own stream and result.
	 */
	InputStream stream;
	String result = "";
	private SelectionState requestLog = new SelectionState();
	List<NameValuePair> params;
	StringBuilder errors;

	// callback interface receiving the result
	public AppListListener listener = null;
	/**
	 * Echoed unchanged to both callbacks so parallel requests can be told apart.
	 */
	int callbackId = -1;

	// interface template for task callbacks
	public interface AppListListener {
		public void onAppListLoaded(String result, int callbackId, SelectionState requestLog);

		public void onAppListFailed(String errors, int callbackId, SelectionState requestLog);
	}

	// constructor providing input data for the api call
	public AppListTask(String packageName, String limit, String offset, int callbackId) {
		this.errors = new StringBuilder();
		//array list for name/value pair to sending two server
		this.params = new ArrayList<NameValuePair>();
		// Keys go out as written: "offset" and "limit" are lower case here, unlike "Offset" in the
		// other tasks.
		this.params.add(new BasicNameValuePair("App_Package", packageName));
		this.params.add(new BasicNameValuePair("offset", offset));
		this.params.add(new BasicNameValuePair("limit", limit));
		this.callbackId = callbackId;
	}

	/**
	 * Any method other than "POST" or "GET" sends nothing and only runs the read step.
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
//execute api calling
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();

				stream = httpEntity.getContent();

			} else if (method.equals("GET")) {
				// request method is GET
				try {

					HttpParams httpParameters = new BasicHttpParams();
					// 60000 ms = 60 s for connecting and for each read; POST keeps the client
					// defaults.
					int timeoutConnection = 60000;
					HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
					int timeoutSocket = 60000;
					HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

					httpClient = new DefaultHttpClient(httpParameters);
					String paramString = URLEncodedUtils.format(params, "utf-8");
					// Pairs follow the constructor order: package p, offset 0, limit 10 gives url
					// + "&App_Package=p&offset=0&limit=10". The base URL must already hold a query
					// part.
					url += "&" + paramString;
					requestLog.setQuery(url);
					HttpGet httpGet = new HttpGet(url);

					// Only GET stores the query and the HTTP status in requestLog.
					HttpResponse httpResponse = httpClient.execute(httpGet);
					// To get Which type of reason is occured
					requestLog.setSelectedIndex(httpResponse.getStatusLine().getStatusCode());
					HttpEntity httpEntity = httpResponse.getEntity();

					stream = httpEntity.getContent();
				} catch (Exception e) {
					// connection time out exception if time taken greater then
					// particular time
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
			// This response comes wrapped in an XML string element rather than in quotes, so the
			// wrapper is removed by exact text instead of by substring. The prefix contains "\n",
			// which matches because each line read is re-terminated with "\n" whatever line end
			// the server used; if the prefix differs in any character it stays in result. An empty
			// body gives "" and so onFailure.
			result = stringBuilder.toString();
			// Get only String
			result = result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://appservice.example/\">", "");
			// The closing tag is removed wherever it occurs, not only at the end.
			result = result.replace("</string>", "");
			// \" is unescaped before \\; in the reverse order \\" would become " instead of \".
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
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}

		return result;
	}

	protected String runRequest(Void... params) {
		//executing task for list; the response is kept in the result field
		result = ""; //reset old data
		this.execute(AppConstants.assignAppRecordsUrl, AppConstants.requestMethod, this.params);
		// Always null; the result field carries the response.
		return null;
	}

	/**
	 * Runs on the UI thread; listener must be set beforehand, or the call throws and is only
	 * printed.
	 */
	protected void deliverResult(String calculatedResult) {
		// call the callback's method, optionally pass the result object.
		super.onPostExecute(calculatedResult);
		//either list data for success 
		//or error message if the result is empty
		try {
			if (result.length() > 0)
				this.listener.onAppListLoaded(result, this.callbackId, this.requestLog);
			else
				this.listener.onAppListFailed(errors.toString(), this.callbackId, this.requestLog);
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
