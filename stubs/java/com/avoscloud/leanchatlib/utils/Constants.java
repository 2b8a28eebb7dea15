// Stand-in for the chat UI library's Constants: intent extra keys, notification tags and the avatar URL format.
package com.avoscloud.leanchatlib.utils;

public class Constants {
	public static final String CONVERSATION_ID = "conversation_id";
	public static final String MEMBER_ID = "member_id";
	public static final String NOTOFICATION_TAG = "notification_tag";
	public static final String NOTIFICATION_GROUP_CHAT = "group_chat";
	public static final String NOTIFICATION_SINGLE_CHAT = "single_chat";

	/** 头像地址，%s 为图片 id；登录后由应用设定 */
	public static String PICTUREURL = "%s";
}
