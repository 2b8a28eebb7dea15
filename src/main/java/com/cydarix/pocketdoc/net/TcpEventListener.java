/*
 * Callbacks a server calls for each received frame, as text or raw bytes.
 */
package com.cydarix.pocketdoc.net;

public interface TcpEventListener
{
	void onStringDataReceived(TcpClient client, String data);

	void onDataReceived(TcpClient client, byte[] data);
}
