/*
 * Builds the request body from the NameValuePair list, opens an HttpURLConnection using the enum
 * constant's name as the HTTP method, and reads the whole answer into a string. execute runs send
 * on a new thread and posts exactly one callback to the main looper. setCallback must run before
 * execute, since both answer paths call the callback without a null check. Each execute makes its
 * own request; no result is kept on the object.
 */
package com.tools.libproject.network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Sends form-encoded (UTF-8) parameters on a background thread and answers the callback on the
 * main thread: onSuccess with the body of a 200 answer, onFilure for any other status, an I/O
 * error, or a missing or bad URL.
 */
public class NetworkManager {

	public enum NetworkMode {
		POST
	}

	private final String url;
	private final NetworkMode mode;
	private List<NameValuePair> entity = new ArrayList<NameValuePair>();
	private StringCallback callback;

	public NetworkManager(String url, NetworkMode mode) {
		this.url = url;
		this.mode = mode;
	}

	public void setEntity(List<NameValuePair> entity) {
		this.entity = entity;
	}

	public void setCallback(StringCallback callback) {
		this.callback = callback;
	}

	public void execute() {
		// Bound to the main looper rather than the caller's, so a request started from a
		// background thread still answers on the main thread.
		final Handler mainThread = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = send();
					mainThread.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(body);
						}
					});
				} catch (final Exception e) {
					mainThread.post(new Runnable() {
						@Override
						public void run() {
							callback.onFilure(e);
						}
					});
				}
			}
		}, "NetworkManager").start();
	}

	private String send() throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : entity) {
			// Pairs are joined with & and each name and value is URL-encoded, with a null value
			// sent as empty: (a, null) and (b, "x y") give a=&b=x+y.
			if (form.length() > 0)
				form.append('&');
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(mode.name());
			// Ten seconds each for connecting and for every read; when either runs out a
			// SocketTimeoutException reaches onFilure.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			// Only 200 counts as success; any other status, even 204, is turned into an
			// IOException and reported as failure.
			if (status != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + status + " from " + url);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				body.write(buffer, 0, n);
			in.close();
			return body.toString("UTF-8");
		} finally {
			// In finally so the connection is released on the error paths as well.
			connection.disconnect();
		}
	}
}
