/*
 * Runs one search request off the UI thread and hands either the trimmed and unescaped response
 * text or the collected error text to a SearchCallback on the UI thread. The constructor builds
 * the request parameters. doInBackground sends them through executeRequest, using the method and
 * URL taken from AppConstants. executeRequest reports through the fields responseText,
 * errorMessage and result rather than through AsyncTask's return value. onPostExecute then calls
 * onSuccess when responseText is non-empty and onFailure otherwise, so the listener field must be
 * assigned before execute().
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

public class MovieSearchTask extends AsyncTask<Void, Void, String>
{

	/**
	 * Held per instance, so each task keeps its own stream and response text.
	 */
	InputStream inputStream;
	/**
	 * Reset again in doInBackground; onPostExecute treats any non-empty value as success, whatever
	 * HTTP status came back.
	 */
	String responseText="";
	/**
	 * Collects the text of every exception caught; a failed GET leaves two messages, the
	 * connection error and then the failure from reading the still-null stream.
	 */
	StringBuilder errorMessage;
	/**
	 * Returned to both callbacks; only the GET path fills it, with the full request URL and the
	 * HTTP status code stored through setSelectedIndex.
	 */
	private SelectionState result=new SelectionState();
	public SearchCallback listener=null;
	
	List<NameValuePair> params;
	/**
	 * Passed back unchanged to both callbacks so the caller can tell which list position a
	 * response belongs to.
	 */
	int index=-1;
	
	public MovieSearchTask(String movieText,String limitText, String offsetText, int listIndex)
	{
		index=listIndex;
		errorMessage=new StringBuilder();

		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("searchTerm", movieText));
		params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
		params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
		params.add(new BasicNameValuePair("limit", limitText));
		params.add(new BasicNameValuePair("Offset", offsetText));
	}

	/**
	 * Works through side effects on inputStream, responseText, errorMessage and result; a method
	 * string other than POST or GET leaves inputStream null, so the read below fails and
	 * responseText stays as doInBackground left it.
	 */
	private String executeRequest(String url, String method, List<NameValuePair> params)
	{

		DefaultHttpClient httpClient = null;
		// method string value will be GET or POST depending on that you're
		// making request
		try
		{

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
					
					// Set the timeout in milliseconds until a connection is
					// established.
					int timeoutConnection = 60000;
					// Set the default socket timeout (SO_TIMEOUT)
					// in milliseconds which is the timeout for waiting for
					// data.
					int timeoutSocket = 60000;

					HttpParams httpParameters = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(httpParameters,
							timeoutConnection);
					HttpConnectionParams.setSoTimeout(httpParameters,
							timeoutSocket);

					httpClient = new DefaultHttpClient(
							httpParameters);
					String paramString = URLEncodedUtils.format(params, "utf-8");
					// Joining with an ampersand assumes the base URL already has a query string,
					// e.g. base ending "?a=1" becomes
					// "?a=1&searchTerm=...&MovieType=...&Language=...&limit=...&Offset=...".
					url += "&" + paramString;
					result.setQuery(url);
						
				    HttpGet httpGet = new HttpGet(url);
					HttpResponse httpResponse = httpClient.execute(httpGet);
					// Stored even for error statuses; the body is still read and can still count
					// as success.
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
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));
			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null)
			{
				// Every line, the last included, gets a newline, so the text always ends with one
				// that the trim below relies on.
				sb.append(line + "\n");
			}

			inputStream.close();
			responseText = sb.toString();
			// Strip the surrounding quotes and unescape the JSON string
			responseText=responseText.substring(1, responseText.length()-2);
			responseText=responseText.replace("\\\"", "\"");
			responseText=responseText.replace("\\\\", "\\");		
			
		} catch (Exception e)
		{
			e.printStackTrace();
			errorMessage.append(e.toString());
		} finally
		{
			if (httpClient != null)
			{
				// Releases the client's connections on every path where a client was created.
				httpClient.getConnectionManager().shutdown();
			}
			try
			{
				if (inputStream != null)
				{
					// Already closed after a successful read; this covers paths where reading
					// threw first.
					inputStream.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return responseText;

	}

	@Override
	protected String doInBackground(Void... arg0)
	{

		String method = AppConstants.requestMethod;
		String serviceUrl;
		serviceUrl=AppConstants.dialoguesByActorUrl;
		responseText = ""; //reset old data
		executeRequest(serviceUrl, method, params);
		// Always returns null; onPostExecute reads the responseText field instead.
		return null;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);		
		try
		{
			if(responseText.length()>0)
			{
				// this.result is the SelectionState field, since the parameter named result is the
				// null from doInBackground; a null listener throws here and the catch only prints
				// it, so no callback runs.
				this.listener.onSuccess(responseText, index, this.result);
			}
			else
			{
				this.listener.onFailure(errorMessage.toString(), index, this.result);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public interface SearchCallback
	{
		public void onSuccess(String text,int index, SelectionState state);
		public void onFailure(String error,int index, SelectionState state);
	}
	
	
}
