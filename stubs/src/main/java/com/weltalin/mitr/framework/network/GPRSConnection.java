// Stand-in for the mitr framework's connection manager: counts the bytes uploaded and collects each response.
package com.weltalin.mitr.framework.network;

import java.util.Vector;

public class GPRSConnection {

	private long uploaded;
	private final Vector<byte[]> responses = new Vector<byte[]>();

	public synchronized void addUpload(int bytes) {
		uploaded += bytes;
	}

	public synchronized long getUploaded() {
		return uploaded;
	}

	public void responseReceived(byte[] data) {
		responses.addElement(data);
	}

	public Vector<byte[]> getResponses() {
		return responses;
	}
}
