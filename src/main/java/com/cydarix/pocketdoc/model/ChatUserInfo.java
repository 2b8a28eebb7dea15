package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：聊天用户信息
 */
public class ChatUserInfo implements Serializable {
}
