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

public class MovieListTask4 extends AsyncTask<Void, Void, String>
{
	/**
	 * Per instance, so each task keeps its own stream and result.
	 */
	InputStream stream = null;
	String result = "";
	private SelectionState info = new SelectionState();
	/**
	 * Must be assigned before execute; a null listener makes the callback throw and nothing is
	 * delivered.
	 */
	public MovieListener listener = null;
	/**
	 * -1 until the constructor stores the caller's position, which is echoed back to the listener.
	 */
	int position = -1;

	StringBuilder errorLog = new StringBuilder();

	List<NameValuePair> params;

	// constructor
	public MovieListTask4(String fromDate, String toDate, String limit,
			String offset, int position)
	{
		this.position = position;
		params = new ArrayList<NameValuePair>();
		// Keys go out exactly as spelled, case included, in this order.
		params.add(new BasicNameValuePair("FromDate", fromDate));
		params.add(new BasicNameValuePair("ToDate", toDate));
		params.add(new BasicNameValuePair("MovieType",
				AppConstants.defaultMovieType));
		params.add(new BasicNameValuePair("Language",
				AppConstants.defaultLanguage));
		params.add(new BasicNameValuePair("limit", limit));
		params.add(new BasicNameValuePair("Offset", offset));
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
					// 60 s connect and read timeouts, used for GET only.
					HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
					HttpConnectionParams.setSoTimeout(httpParams, 60000);
					// Initiate Default Http Client with parameters
					httpClient = new DefaultHttpClient(
							httpParams);
					// Requires url to already carry a query string, since the parameters are
					// appended after "&".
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
					// stream is not replaced on failure, so the read below also fails and appends
					// its own exception.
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
			// Only POST errors arrive here; the GET branch handles its own.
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
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					stream, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				sb.append(line + "\n");
			}
			stream.close();
			// The body is expected as one quoted string. The substring below drops the opening
			// quote and the closing quote plus the appended "\n": "abc" reads as 6 chars and
			// substring(1, 4) gives abc. An empty body makes substring throw, so result stays ""
			// and onError is called.
			result = sb.toString();

			// dropping the surrounding quotes and unescaping the string
			result = result.substring(1, result.length() - 2);
			result = result.replace("\\\"", "\"");

			result = result.replace("\\\\", "\\");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			errorLog.append(e.toString());
		}
		finally
		{
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (httpClient != null)
			{
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	protected String fetchMovies(Void... param)
	{
		// The return of request is discarded; deliverResult reads the result field.
		result = ""; //reset old data
		request(AppConstants.songsByDateUrl, AppConstants.requestMethod, params);
		return null;
	}

	protected void deliverResult(String nothing)
	{
		// super reaches AsyncTask's onPostExecute, not the override, so this does not loop.
		super.onPostExecute(nothing);
		try
		{
			// Any non-empty result is success regardless of HTTP status, which the listener can
			// read from info.
			if (result.length() > 0)
			{
				listener.onSuccess(result, position, info);
			}
			else
			{
				listener.onError(errorLog.toString(), position, info);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public interface MovieListener
	{
		public void onSuccess(String result, int position, SelectionState info);

		public void onError(String result, int position, SelectionState info);
	}

	@Override
	protected String doInBackground(Void... param)
	{
		return fetchMovies(param);
	}

	@Override
	protected void onPostExecute(String nothing)
	{
		deliverResult(nothing);
	}
}
