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

public class SingerSearchTask extends AsyncTask<Void, Void, String>
{
	/**
	 * Held by each SingerSearchTask for its own request.
	 */
	InputStream stream = null;
	String result = "";

	private SelectionState info = new SelectionState();
	/**
	 * Not set by the constructor; assign it before execute, or the callback call throws and is
	 * swallowed in deliverResult.
	 */
	public SingerListener listener = null;

	StringBuilder errorLog = new StringBuilder();

	List<NameValuePair> params = new ArrayList<NameValuePair>();

	// constructor
	public SingerSearchTask(String singername)
	{

		params.add(new BasicNameValuePair("singername", singername));
		// Always asks for the first page: offset 0, at most 10 records.
		params.add(new BasicNameValuePair("offset", "0"));
		params.add(new BasicNameValuePair("limit", "10"));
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
					// Both timeouts are 60000 ms, that is 60 s, and they apply to GET only.
					HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
					HttpConnectionParams.setSoTimeout(httpParams, 60000);
					// Initiate Default Http Client with parameters
					httpClient = new DefaultHttpClient(
							httpParams);
					// url must already contain "?" with at least one pair, since these parameters
					// are joined on with "&".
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
					// stream is not replaced here, so reading it below throws and that exception
					// is logged after this one.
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
			// Reached only from the POST branch; GET failures are caught inside that branch.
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
			// Lines are rejoined with "\n", so the "\n" inside the wrapper pattern matches however
			// the server broke lines.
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

	protected String fetchSingers(Void... param)
	{
		// The return value of request is ignored; callers see the result field through
		// deliverResult.
		result = ""; //reset old data
		request(AppConstants.singerDetailUrl, AppConstants.requestMethod,
				params);
		return null;
	}

	protected void deliverResult(String nothing)
	{
		// Goes to AsyncTask's onPostExecute, so there is no recursion into this method.
		super.onPostExecute(nothing);
		try
		{
			// Non-empty means success, even for an error status; position is always 0 for this
			// task.
			if (result.length() > 0)
			{
				listener.onSuccess(result, 0, info);
			}
			else
			{
				listener.onError(errorLog.toString(), 0, info);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public interface SingerListener
	{
		public void onSuccess(String result, int position, SelectionState info);

		public void onError(String result, int position, SelectionState info);
	}

	@Override
	protected String doInBackground(Void... param)
	{
		return fetchSingers(param);
	}

	@Override
	protected void onPostExecute(String nothing)
	{
		deliverResult(nothing);
	}
}
