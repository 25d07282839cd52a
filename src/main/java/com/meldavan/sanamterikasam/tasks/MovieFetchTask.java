/*
 * Fetches one page of movies for a search term from AppConstants.moviesByActorUrl on an AsyncTask
 * worker thread and reports the outcome on the main thread. The constructor builds the query
 * parameters. doInBackground runs executeRequest, which leaves its outcome in the fields
 * responseText, errorMessage and result rather than in its return value. onPostExecute reads those
 * fields and calls listener.onProcessFinish when responseText is non-empty, otherwise
 * listener.onError. listener must be assigned before execute, and requestType goes back unchanged.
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

import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;

/**
 * Loads one page of an actor's movies in the background and hands either the response text or the
 * collected error text to listener, along with the caller's request type (1 = first page, 2 = next
 * page).
 */
public class MovieFetchTask extends AsyncTask<Void, Void, String>
{

	/**
	 * Stays null when no response was received, so the read step below throws and records that
	 * failure.
	 */
	InputStream inputStream;
	/**
	 * Starts empty, so onPostExecute takes the error path unless a body was read.
	 */
	String responseText="";
	/**
	 * One run can append several messages, such as "Connection error:" with the exception and then
	 * the failure to read a null stream.
	 */
	StringBuilder errorMessage;
	private SelectionState result=new SelectionState();
	/**
	 * If this is still null, the call in onPostExecute throws, the catch there prints it, and
	 * nothing is delivered.
	 */
	public OnFetchListener listener=null;

	List<NameValuePair> params;
	int requestType=-1;

	public MovieFetchTask(String actorName,String limitText, String offsetText, int requestType)
	{
		this.requestType=requestType;
		errorMessage=new StringBuilder();

		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("searchTerm", actorName));
		params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
		params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
		params.add(new BasicNameValuePair("limit", limitText));
		params.add(new BasicNameValuePair("Offset", offsetText));
	}

	private String executeRequest(String url, String method, List<NameValuePair> params)
	{
		DefaultHttpClient httpClient = null;
		try
		{
			// A method other than POST or GET sends nothing. The POST branch sets no timeouts and
			// fills nothing in result.
			if (method.equals("POST"))
			{
				httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);

				httpPost.setEntity(new UrlEncodedFormEntity(params));

				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				inputStream = httpEntity.getContent();

			} else if (method.equals("GET"))
			{
				try
				{
					// 60000 ms for connecting and again for waiting on data.
					HttpParams httpParameters = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
					HttpConnectionParams.setSoTimeout(httpParameters, 60000);

					httpClient = new DefaultHttpClient(httpParameters);
					// Parameters are joined with '&', so url must already carry a query string.
					url += "&" + URLEncodedUtils.format(params, "utf-8");
					// Stored before the call, so the URL is kept even when execute throws.
					result.setQuery(url);

					HttpGet httpGet = new HttpGet(url);
					HttpResponse httpResponse = httpClient.execute(httpGet);
					// The HTTP status code is stored through setSelectedIndex.
					result.setSelectedIndex(httpResponse.getStatusLine().getStatusCode());
					HttpEntity httpEntity = httpResponse.getEntity();
					inputStream = httpEntity.getContent();

				} catch (Exception e1) {
					e1.printStackTrace();
					try{
					errorMessage.append("Connection error:");
					errorMessage.append(e1.toString());
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}

		} catch (UnsupportedEncodingException e)
		{
			// Only the POST branch reaches these catches, because the GET branch catches every
			// exception itself.
			e.printStackTrace();
			errorMessage.append(e.toString());
		} catch (ClientProtocolException e)
		{
			e.printStackTrace();
			errorMessage.append(e.toString());
		} catch (IOException e)
		{
			e.printStackTrace();
			errorMessage.append(e.toString());
		}

		try
		{
			// This runs even after a failure; with a null stream the reader constructor throws,
			// the catch appends it, and responseText stays empty.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));
			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null)
			{
				sb.append(line + "\n");
			}

			inputStream.close();
			// Each line gains "\n", so the body "abc" in quotes becomes 6 characters and the
			// substring below keeps indexes 1 to 3, giving abc.
			responseText = sb.toString();
			// Strip the surrounding quotes and unescape the JSON string
			responseText=responseText.substring(1, responseText.length()-2);
			// For example, {\"id\":1} becomes {"id":1}; the next line turns each doubled backslash
			// into one.
			responseText=responseText.replace("\\\"", "\"");
			responseText=responseText.replace("\\\\", "\\");

		} catch (Exception e)
		{
			e.printStackTrace();
			errorMessage.append(e.toString());
		} finally
		{
			// Closing again covers the paths where reading threw before the close above.
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (httpClient != null)
			{
				httpClient.getConnectionManager().shutdown();
			}
		}

		return responseText;

	}

	@Override
	protected String doInBackground(Void... arg0)
	{
		// The return value is dropped; AsyncTask makes these field writes visible to
		// onPostExecute.
		executeRequest(AppConstants.moviesByActorUrl, AppConstants.requestMethod, params);
		return null;
	}

	@Override
	protected void onPostExecute(String output)
	{
		super.onPostExecute(output);
		try
		{
			// The recorded status code is not consulted: any non-empty body counts as success.
			if(responseText.length()>0)
			{
				this.listener.onProcessFinish(responseText, requestType, this.result);
			}
			else
			{
				this.listener.onError(errorMessage.toString(), requestType, this.result);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public interface OnFetchListener
	{
		public void onProcessFinish(String output, int requestType, SelectionState state);
		public void onError(String message, int requestType, SelectionState state);
	}
}
