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

	@Test
	public void postsStreamsAndHandsOnTheResponse() throws Exception {
		LocalServer.start();
		LocalServer.reset();
		GPRSConnection parent = new GPRSConnection();
		URLConnectionThread thread = new URLConnectionThread(parent, "http://localhost/mitr", false);
		MitrVector streams = new MitrVector();
		streams.addElement(charset -> "hello ".getBytes(UTF_8));
		streams.addElement(charset -> "mitr".getBytes(UTF_8));
		thread.addRequest(streams);
		thread.start();
		thread.join(30000);
		assertEquals(10, parent.getUploaded());
		assertEquals("hello mitr", new String(parent.getResponses().get(0), UTF_8));
		assertTrue(LocalServer.requests().contains("/mitr?mode=8"));
	}
}
