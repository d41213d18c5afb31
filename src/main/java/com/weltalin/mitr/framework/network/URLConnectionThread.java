/*
 * Sends a request as one HTTP POST through a single shared HttpClient and exposes the response
 * body as a stream for processResponseStream. setupConnection joins every stream from
 * getRequestData(0) into one byte-array body, adds each stream's size to the parent's upload
 * total, and posts it to URL followed by getParams(). Only a 200 response that has an entity
 * leaves din open, so getResponse must follow a setupConnection call that returned true.
 * tearDownConnection closes whichever streams are open.
 */
package com.weltalin.mitr.framework.network;

import android.util.Log;

import com.weltalin.mitr.framework.ds.MitrVector;
import com.weltalin.mitr.j2me.framework.InitNetWork;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class URLConnectionThread extends ConnectionBase {

	private DataInputStream din;
	private DataOutputStream dout;

	/**
	 * Built once when the class loads and shared by every instance; the thread-safe connection
	 * manager lets several connection threads use it at once.
	 */
	private static HttpClient client = getHTTPClient();


	/**
	 * Registers plain sockets on port 80 and SSL sockets on port 443, and sets 60000 ms (60 s)
	 * both for connecting and for waiting on data.
	 */
	private static HttpClient getHTTPClient() {
		HttpParams params = new BasicHttpParams();

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http",
				PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https",
				SSLSocketFactory.getSocketFactory(), 443));

		params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,60000);
		params.setParameter(CoreConnectionPNames.SO_TIMEOUT,60000);

		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

		DefaultHttpClient client = new DefaultHttpClient(manager,params);

		// Retry a failed request up to two times
		DefaultHttpRequestRetryHandler retry = new DefaultHttpRequestRetryHandler(2, false);
		// The false argument stops retries of a request whose body was already sent, so a POST is
		// not repeated after transmission.
		client.setHttpRequestRetryHandler(retry);
		return client;
	}


	public URLConnectionThread(GPRSConnection parent, String url, boolean resourceThread) {
		super(parent, url, resourceThread);
	}

	@Override
	protected boolean setupConnection() throws Throwable {

		boolean connected = false;

		// The full URL is the base URL followed directly by whatever getParams() returns; no
		// separator is added here.
		String url_str = URL + getParams();
		Log.e("URL",url_str);

		HttpPost post = new HttpPost(url_str);

		post.addHeader("Cache-Control", "no-cache, no-transform");
		post.addHeader("User-Agent",InitNetWork.userAgent);
		post.addHeader("Content-Type", "application/binary");
		post.addHeader("X-Wap-Proxy-Cookie", "none");
		post.addHeader("Connection", "Keep-Alive");

		final MitrVector streams = getRequestData(0);
		// Records the time of this write in the inherited lastReadWriteTime before the body is
		// built.
		lastReadWriteTime = System.currentTimeMillis();

		HttpEntity requestEntity;

		ByteArrayOutputStream bin = new ByteArrayOutputStream();

		int streamCount = streams.size();
		// Each stream is serialized with toBytes(null) and appended in order, with no separators.
		// For example, streams of 10 and 25 bytes give a 35-byte body and two addUpload calls, one
		// of 10 and one of 25.
		for (int sc = 0; sc < streamCount; sc++) {
			byte[] streamByte = streams.elementAt(sc).toBytes(null);

			parent.addUpload(streamByte.length);

			bin.write(streamByte);
		}

		bin.close();

		// The body is fully buffered, so its length is known before it is sent.
		requestEntity = new ByteArrayEntity(bin.toByteArray());
		post.setEntity(requestEntity);

		// Blocks until response headers arrive or the 60 s timeout expires; network failures
		// propagate out through the throws clause.
		HttpResponse response = client.execute(post);
			HttpEntity responseEntity = response.getEntity();
			// Any other status, or an empty entity, returns false and leaves din unset by this
			// call; the entity is consumed so that its pooled connection is released.
			if (responseEntity != null && response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				// The body stream stays open here and is read later by getResponse.
				din = new DataInputStream(responseEntity.getContent());
			} else {
				EntityUtils.consume(responseEntity);
				return connected;
			}

		connected = true;
		return connected;
	}


	@Override
	protected void tearDownConnection() {
		// Each close has its own try, so a failure closing one stream does not stop the other from
		// being closed.
		try { if (dout != null) dout.close(); } catch (Exception e) {}
		try { if (din != null) din.close(); } catch (Exception e) {}
	}

	@Override
	protected void getResponse() throws Throwable {
		// Reads from the stream opened by a successful setupConnection.
		processResponseStream(din,true);
	}

	@Override
	protected int getMode() {
		return 8;
	}

}
