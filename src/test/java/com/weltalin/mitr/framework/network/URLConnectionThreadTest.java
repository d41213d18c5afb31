/*
 * Tests that a connection thread posts the bytes from a vector of streams to the local server and
 * passes the reply back to its parent connection. send builds one thread for a URL, adds a
 * two-stream request, runs it and waits for it, then returns the parent so the tests can read its
 * uploaded byte count and its response list.
 */
package com.weltalin.mitr.framework.network;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import com.weltalin.mitr.framework.ds.MitrVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class URLConnectionThreadTest {

	private static GPRSConnection send(String url) throws InterruptedException {
		GPRSConnection parent = new GPRSConnection();
		URLConnectionThread thread = new URLConnectionThread(parent, url, false);
		MitrVector streams = new MitrVector();
		// Each element is a lambda that takes a charset and returns bytes; "hello " is 6 bytes and
		// "mitr" 4, giving the uploaded total of 10.
		streams.addElement(charset -> "hello ".getBytes(UTF_8));
		streams.addElement(charset -> "mitr".getBytes(UTF_8));
		thread.addRequest(streams);
		thread.start();
		// join with a 10 s limit: a thread that never ends makes the following assertions fail
		// instead of hanging the test.
		thread.join(10000);
		return parent;
	}

	@Test
	public void postsStreamsAndHandsOnTheResponse() throws Exception {
		LocalServer.start();
		LocalServer.reset();
		GPRSConnection parent = send("http://localhost/mitr");
		assertEquals(10, parent.getUploaded());
		assertEquals("hello mitr", new String(parent.getResponses().get(0), UTF_8));
		// The thread is expected to add mode=8 as a query parameter to the URL it was given.
		assertTrue(LocalServer.requests().contains("/mitr?mode=8"));
	}

	/** The pool keeps two connections a host: a third error answer would wait for ever if each kept its own. */
	@Test
	public void anErrorAnswerHandsNothingOnAndFreesItsConnection() throws Exception {
		LocalServer.start();
		for (int i = 0; i < 3; i++)
			assertTrue(send("http://localhost/missing").getResponses().isEmpty());
		// This fourth request gets its answer only if the three failed ones released their pooled
		// connections.
		assertEquals("hello mitr", new String(send("http://localhost/mitr").getResponses().get(0), UTF_8));
	}
}
