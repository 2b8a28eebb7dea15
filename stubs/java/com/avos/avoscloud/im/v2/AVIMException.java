// Stand-in for the LeanCloud IM SDK's AVIMException.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

public class AVIMException extends AVException {
	public AVIMException(String message) {
		super(message);
	}
}
