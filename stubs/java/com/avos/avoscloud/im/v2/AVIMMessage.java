// Stand-in for the LeanCloud IM SDK's AVIMMessage: a text message kept in the process.
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
	private String content;
	String from;
	long timestamp;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFrom() {
		return from;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
