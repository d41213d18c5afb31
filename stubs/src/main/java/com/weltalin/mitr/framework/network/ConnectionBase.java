// Stand-in for the mitr framework's network thread base: one run sets up the connection, reads the response, tears down.
package com.weltalin.mitr.framework.network;

import android.util.Log;

import com.weltalin.mitr.framework.ds.MitrVector;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public abstract class ConnectionBase extends Thread {

	protected final GPRSConnection parent;
	protected final String URL;
	protected final boolean resourceThread;
	protected long lastReadWriteTime;
	private final Vector<MitrVector> requests = new Vector<MitrVector>();

	public ConnectionBase(GPRSConnection parent, String url, boolean resourceThread) {
		this.parent = parent;
		this.URL = url;
		this.resourceThread = resourceThread;
	}

	/** Queues one request: its streams are sent together. */
	public void addRequest(MitrVector streams) {
		requests.addElement(streams);
	}

	protected MitrVector getRequestData(int index) {
		return requests.elementAt(index);
	}

	/** The query that follows URL: the connection's mode. */
	protected String getParams() {
		return "?mode=" + getMode();
	}

	@Override
	public void run() {
		try {
			if (setupConnection()) {
				getResponse();
			}
		} catch (Throwable t) {
			Log.e("ConnectionBase", "request to " + URL + " failed", t);
		} finally {
			tearDownConnection();
		}
	}

	/**
	 * Reads the whole response and hands it to the parent; the last response ends the first queued request.
	 */
	protected void processResponseStream(DataInputStream in, boolean last) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		lastReadWriteTime = System.currentTimeMillis();
		if (last) {
			requests.removeElementAt(0);
		}
		parent.responseReceived(out.toByteArray());
	}

	protected abstract boolean setupConnection() throws Throwable;

	protected abstract void tearDownConnection();

	protected abstract void getResponse() throws Throwable;

	protected abstract int getMode();
}
