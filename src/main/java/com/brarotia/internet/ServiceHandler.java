/*
 * Checks connectivity through ConnectivityManager, and performs one HTTP request per
 * makeServiceCall call using HttpURLConnection. Parameters are URL-encoded in UTF-8 as name=value
 * pairs joined by '&'. They are appended to the URL for GET or written as a form body for POST.
 * Any non-200 status or any exception yields the error marker, and the connection is disconnected
 * in finally on every path.
 */
package com.brarotia.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Tells whether the device is online and sends form requests to the backend. Any failure gives
 * back the text "!Error!", which the callers test for.
 */
public class ServiceHandler {

	/**
	 * Any other method value sends a plain request with no body and drops the parameters.
	 */
	public final static int GET = 1;
	public final static int POST = 2;

	private Context mContext;

	public ServiceHandler(Context context) {
		this.mContext = context;
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, which counts as offline.
		return netInfo != null && netInfo.isConnected();
	}

	/**
	 * @param method
	 *            GET (1) sends the params in the query, POST (2) as a form body
	 * @return the response body, or "!Error!"
	 */
	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder query = new StringBuilder();
			if (params != null) {
				for (NameValuePair pair : params) {
					// The separator goes only between pairs, so [a=1, b=2] becomes "a=1&b=2"; a
					// null or empty list gives "".
					if (query.length() > 0)
						query.append('&');
					query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			// A GET with no parameters leaves the URL unchanged, without a trailing "?".
			if (method == GET && query.length() > 0) {
				url = url + "?" + query;
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (method == POST) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				// The body is written before getResponseCode, which is the call that sends the
				// request and waits for the reply.
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			// Only 200 counts as success; a reply such as 201 or 404 returns the marker without
			// its body being read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "!Error!";
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			// The whole body is decoded at once, so a multi-byte UTF-8 character split across two
			// 4096-byte reads still decodes correctly.
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "!Error!";
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
