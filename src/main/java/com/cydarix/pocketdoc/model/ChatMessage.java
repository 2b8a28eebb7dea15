package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：聊天消息实体
 */
public class ChatMessage implements Serializable {
}
