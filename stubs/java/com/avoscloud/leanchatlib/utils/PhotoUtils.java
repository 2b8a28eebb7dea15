// Stand-in for the chat UI library's PhotoUtils: the image options for avatars.
package com.avoscloud.leanchatlib.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PhotoUtils {
	public static DisplayImageOptions avatarImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
}
