/*
 * Checks one round trip over a local socket. The client sends a JSON string, and the server's
 * listener queues it and replies on the same connection. The client then reads the reply.
 */
package com.cydarix.pocketdoc.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * 长度帧消息在TcpClient与TcpMessageServer之间双向传递
 */
public class TcpMessageTest {

	@Test(timeout = 20000)
	public void oneFrameEachWay() throws Exception {
		int port;
		// Binding port 0 lets the system pick a free port; the probe is closed so the server can
		// bind that port.
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		// Carries the string from the listener to the test thread, where poll bounds the wait.
		final BlockingQueue<String> received = new ArrayBlockingQueue<String>(1);
		TcpMessageServer server = new TcpMessageServer(port);
		TcpClient client = new TcpClient("127.0.0.1", port);
		try {
			server.addListener(new TcpEventListener() {
				public void onStringDataReceived(TcpClient from, String data) {
					received.offer(data);
					from.send("收到:" + data);
				}

				public void onDataReceived(TcpClient from, byte[] data) {
				}
			});
			assertTrue(client.connect());
			client.setTimeout(10000);
			assertTrue(client.send("{\"cmd\":\"Beat\",\"用户\":1}"));
			assertEquals("{\"cmd\":\"Beat\",\"用户\":1}", received.poll(10, TimeUnit.SECONDS));
			assertEquals("收到:{\"cmd\":\"Beat\",\"用户\":1}", client.receive());
		} finally {
			client.close();
			server.close();
		}
	}
}
