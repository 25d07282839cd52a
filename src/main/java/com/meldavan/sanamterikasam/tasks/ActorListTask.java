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

public class ActorListTask extends AsyncTask<Void, Void, String>
{

	/**
	 * Per instance, so each ActorListTask has its own stream and the result below.
	 */
	private InputStream stream = null;
	private String result = "";

	private String url = "";
	private int position = 0;
	private SelectionState info = new SelectionState();
	public ActorListener listener = null;

	private StringBuilder errorLog = new StringBuilder();

	List<NameValuePair> params = new ArrayList<NameValuePair>();

	// constructor
	public ActorListTask(String url, String offset, int position,
			ActorListener listener)
	{
		// Keys are sent exactly as spelled, case included, in this order; the ActorType value
		// comes from defaultMovieType.
		params.add(new BasicNameValuePair("ActorType",
				AppConstants.defaultMovieType));
		params.add(new BasicNameValuePair("offset", offset));
		params.add(new BasicNameValuePair("limit", AppConstants.maxRecords));
		this.url = url;
		this.position = position;
		this.listener = listener;
	}

	private String request(String url, String method,
			List<NameValuePair> params)
	{

		DefaultHttpClient httpClient = null;
		try
		{// Checking for method POST/GET
			if (method.equals("POST"))
			{// Initiate Default Http Client
				httpClient = new DefaultHttpClient();
				// Initiate HttpPost with url
				HttpPost httppost = new HttpPost(url);

				// feeding parameters
				UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
						params);
				// attaching the form entity to the post request
				httppost.setEntity(formEntity);

				// To execute Post Action
				HttpResponse httpResponse = httpClient.execute(httppost);
				// Getting response from http response
				HttpEntity httpEntity = httpResponse.getEntity();
				// Saving content from HttpEntity to InputStream
				stream = httpEntity.getContent();
			}
			else if (method.equals("GET"))
			{
				try
				{
					// making the time out set to 1 minutes
					HttpParams httpParams = new BasicHttpParams();
					// 60000 ms is 60 s, both for connecting and for each socket read; the POST
					// client keeps the library defaults.
					HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
					HttpConnectionParams.setSoTimeout(httpParams, 60000);
					// Initiate Default Http Client with parameters
					httpClient = new DefaultHttpClient(
							httpParams);
					// GET expects url to already hold a query string, so "base?x=1" becomes
					// "base?x=1&ActorType=…&offset=…&limit=…".
					url += "&";

					// feeding parameters
					url += URLEncodedUtils.format(params, "utf-8");
					// recording the query
					info.setQuery(url);
					// creating the GET request
					HttpGet get = new HttpGet(url);
					// saving response to response variable
					HttpResponse response = httpClient.execute(get);
					// saving status code of the request
					info.setSelectedIndex(response.getStatusLine()
							.getStatusCode());
					// saving json/string returned from the url
					HttpEntity httpEntity = response.getEntity();

					stream = httpEntity.getContent();
				}
				catch (Exception e)
				{
					// On failure stream is not replaced, so the read below fails too and appends
					// its own exception after this one.
					e.printStackTrace();
					try
					{
						errorLog.append("Connection error:");
						errorLog.append(e.toString());
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
					}
				}
			}

		}
		catch (UnsupportedEncodingException e)
		{
			// Only the POST branch reaches these handlers, since the GET branch catches every
			// exception itself.
			e.printStackTrace();
			errorLog.append(e.toString());
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
			errorLog.append(e.toString());
		}
		catch (IOException e)
		{
			e.printStackTrace();
			errorLog.append(e.toString());
		}

		// capturing the incoming response as string
		try
		{
			// readLine turns any line break into "\n", which lets the "\n" in the wrapper pattern
			// below match; the text keeps a trailing "\n".
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					stream, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				sb.append(line + "\n");
			}
			stream.close();
			result = sb.toString();

			// removing the XML wrapper around the response
			result = result
					.replace(
							"<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://webservice.example/\">",
							"");

			result = result.replace("</string>", "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			errorLog.append(e.toString());
		}
		finally
		{
			try
			{
				if (stream != null)
				{
					stream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			if (httpClient != null)
			{
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	protected String fetchActors(Void... param)
	{
		// The returned string is dropped; deliverResult reads the result field instead, so
		// doInBackground always yields null.
		result = ""; //reset old data
		request(url, AppConstants.requestMethod, params);
		return null;
	}

	protected void deliverResult(String nothing)
	{
		// Calls AsyncTask's own onPostExecute, not the override, so this does not loop back into
		// deliverResult.
		super.onPostExecute(nothing);

		try
		{
			// Any non-empty body counts as success whatever the HTTP status; the status code is
			// passed on in info.
			if (result.length() > 0)
			{
				listener.onSuccess(result, position, info);
			}
			else
			{
				listener.onActorFilmsFailed(errorLog.toString(), position,
						info);
			}
		}
		catch (Exception e)
		{
			// A null listener makes the callback throw here, and then no callback is made.
			e.printStackTrace();
		}
	}

	public interface ActorListener
	{
		public void onSuccess(String result, int position, SelectionState info);

		public void onActorFilmsFailed(String result, int position,
				SelectionState info);
	}

	@Override
	protected String doInBackground(Void... param)
	{
		return fetchActors(param);
	}

	@Override
	protected void onPostExecute(String nothing)
	{
		deliverResult(nothing);
	}
}
