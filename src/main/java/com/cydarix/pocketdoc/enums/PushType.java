/*
 * Names the kinds of push, notification or message, plus Unknown.
 */
package com.cydarix.pocketdoc.enums;

public enum PushType {
	    Unknown,
	    Notification,
	    Message
}
