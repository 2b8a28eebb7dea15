/*
 * Callback for messages received from the message server.
 */
package com.cydarix.pocketpat.net;

import com.cydarix.pocketdoc.model.SystemMessage;

public interface SystemMessageListener {

	public void onMessageReceived(SystemMessage msg);
}
