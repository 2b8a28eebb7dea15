// Stand-in for the LeanCloud SDK's AVException.
package com.avos.avoscloud;

public class AVException extends Exception {
	public AVException(String message) {
		super(message);
	}
}
