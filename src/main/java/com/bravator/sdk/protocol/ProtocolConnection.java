/*
 * HTTP client for the ad server, built on Observable. Each request opens a connection on a new
 * thread and reads the status, body and image header. It wraps them in a response object and
 * notifies every observer on that same thread, so observers never run on the caller's thread.
 * Failures are never thrown to observers; they arrive as a response with status 0 or as an
 * unsuccessful IA.
 */
package com.bravator.sdk.protocol;

import com.bravator.sdk.protocol.response.AdResponse;
import com.bravator.sdk.protocol.response.IAResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Observable;

/**
 * Talks to the ad server at the address the host gives. Each request runs on its own thread; its
 * response goes to the observers: an AdResponse for "ad", an IAResponse for "ia".
 */
public class ProtocolConnection extends Observable
{
	private final String serverUrl;

	public ProtocolConnection(String serverUrl)
	{
		this.serverUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
	}

	public void requestAd()
	{
		send("ad", false);
	}

	public void requestIA(String adID)
	{
		try {
			send("ia?adID=" + URLEncoder.encode(adID, "UTF-8"), true);
		} catch (IOException e) {
			// UnsupportedEncodingException is an IOException, and UTF-8 is a charset every Java
			// platform supports.
			throw new IllegalArgumentException(e);
		}
	}

	private void send(final String path, final boolean ia)
	{
		new Thread() {
			public void run() {
				Object response;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
					int status = connection.getResponseCode();
					// getInputStream throws for 4xx and 5xx, so the error stream is read for
					// those; it may be null, which read turns into an empty body.
					String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
					// An IA counts as successful only on exactly 200; an ad response keeps any
					// status and lets isValid decide.
					response = ia ? new IAResponse(status == 200)
							: new AdResponse(status, body, connection.getHeaderField(AdResponse.IMAGE_HEADER));
				} catch (IOException e) {
					// Status 0 with an empty body makes isValid false, so a network failure is
					// dropped like a bad answer.
					response = ia ? new IAResponse(false) : new AdResponse(0, "", null);
				}
				// Observable ignores notifyObservers unless the changed flag is set first.
				setChanged();
				notifyObservers(response);
			}
		}.start();
	}

	/**
	 * Drains the stream into a UTF-8 string; a null stream gives an empty string.
	 */
	private static String read(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			in.close();
		}
		return out.toString("UTF-8");
	}
}
