// Stand-in for the mitr framework's vector of request streams: each element turns itself into the bytes to send.
package com.weltalin.mitr.framework.ds;

import java.util.Vector;

public class MitrVector extends Vector<MitrVector.Stream> {

	public interface Stream {
		/** The stream's bytes; text is encoded in the given charset, UTF-8 when null. */
		byte[] toBytes(String charset);
	}
}
