/*
 * Client proxy for the chat backend: fetching user info and staff, pulling unreceived messages,
 * sending, marking as received and loading history. Every method builds a parameter map, calls the
 * inherited invokeService with an operation name, and checks isFailed on the WSResponse. List and
 * object calls return null on failure and keep the error text in the shared errorMsg field. A
 * caller should therefore read errorMsg right after a null result, before the next call on the
 * same instance overwrites it.
 */
package com.cydarix.pocketpat.proxy;

import com.cydarix.pocketdoc.model.ChatMessage;
import com.cydarix.pocketdoc.model.ChatUserInfo;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatService extends ServiceBase {
	public ChatService()
	{
		super.serviceName = "ChatService";
	}	

	/**
	 * Returns null when the call fails; otherwise returns the response converted to ChatUserInfo.
	 */
	public  ChatUserInfo getChatUserInfo(Long userId) {
		Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("userId", userId);	
		WSResponse wsResponse = invokeService("csGetChatUserInfo",parameters);
		ChatUserInfo ss = null;
		if(wsResponse.isFailed())
		{
			errorMsg = wsResponse.getErrorMsg();
		}else
		{
			ChatUserInfo chatUserInfo = wsResponse.getValue(ChatUserInfo.class);
			ss=chatUserInfo;
		}
		return ss; 		
	}

	/**
	 * 获取所有客服人员
	 * @return
	 */
	public List<ChatUserInfo> getAllCSStaffs() {
		// Passes null instead of a parameter map, since this operation takes no arguments.
		WSResponse wsResponse = invokeService("csGetAllCSStaffs",null);
		List<ChatUserInfo> chatUserInfoList = null;
		if(wsResponse.isFailed())
		{
			errorMsg =wsResponse.getErrorMsg();
		}else
		{
			chatUserInfoList = wsResponse.getListValue(ChatUserInfo[].class);
		}
		return chatUserInfoList;
	}
	/**
	 * 返回所有未收取消息
	 * @param userId  	用户标识
	 * @return
	 */
	public List<ChatMessage> receiveMessage(Long userId) {
		Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("userId", userId);		
		// Returns unreceived messages from all senders; the two-argument overload limits them to
		// one sender.
		WSResponse wsResponse = invokeService("csReceiveMessage",parameters);
		List<ChatMessage> chatMessageList = null;
		if(wsResponse.isFailed())
		{
			errorMsg =wsResponse.getErrorMsg();
		}else
		{
			chatMessageList = wsResponse.getListValue(ChatMessage[].class);
		}
		return chatMessageList;
	}
	/**
	 * 返回指定发送用户的未收取消息
	 * @param receiveUserId 收方
	 * @param sendUserId 发方
	 * @return
	 */
	public List<ChatMessage> receiveMessage(Long receiveUserId,Long sendUserId) {
		Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("receiveUserId", receiveUserId);
		parameters.put("sendUserId", sendUserId);		
		// Same result shape as the one-argument receiveMessage, but uses a separate operation that
		// also takes sendUserId.
		WSResponse wsResponse = invokeService("csReceiveSpecifiedSendUserMessage",parameters);
		List<ChatMessage> chatMessageList = null;
		if(wsResponse.isFailed())
		{
			errorMsg =wsResponse.getErrorMsg();
		}else
		{
			chatMessageList = wsResponse.getListValue(ChatMessage[].class);
		}
		return chatMessageList;
	}
	/**
	 * 获取指定订单关联的未收取信息
	 * @param userId
	 * @param orderId
	 * @return
	 */
	public List<ChatMessage> receiveOrderMessage(Long userId,Long orderId)
	{
		Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("userId", userId);
		parameters.put("orderId", orderId);
		// Unreceived messages tied to one order, read as a ChatMessage array and returned as a
		// list; null on failure.
		WSResponse wsResponse = invokeService("csReceiveOrderMessage",parameters);
		List<ChatMessage> chatMessageList = null;
		if(wsResponse.isFailed())
		{
			errorMsg =wsResponse.getErrorMsg();
		}else
		{
			chatMessageList = wsResponse.getListValue(ChatMessage[].class);
		}
		return chatMessageList;
	}

	/**
	 * 发送消息
	 * @param chatMessage
	 * @return
	 */
	public Long sendMessage(ChatMessage chatMessage){
		Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("msg", chatMessage);
		WSResponse wsResponse = invokeService("csSendMessage",parameters);
		// errorMsg is set even on success, replacing any earlier text with whatever this response
		// carries.
		errorMsg = wsResponse.getErrorMsg();
		// On success the string value is parsed with Long.parseLong, so a non-numeric value throws
		// NumberFormatException; on failure the result is -1.
		return wsResponse.isFailed()?-1:Long.parseLong(wsResponse.getStrValue());
	}
	/**
	 * 标记消息为已收取
	 * @param ids 		消息键标识列表
	 * @return
	 */
	public boolean markAsReceived(Long[] ids)
	{
		Map<String,Object> parameters = new HashMap<String,Object>();
		parameters.put("ids", ids);
		WSResponse wsResponse = invokeService("csMarkAsReceived",parameters);
		errorMsg = wsResponse.getErrorMsg();
		// Returns true only when the call did not fail.
		return wsResponse.isFailed()?false:true;

	}

	/**
	 * 获取历史消息
	 * @param receiveUserId
	 * @param sendUserId
	 * @return
	 */
	public List<ChatMessage> getHistoryMessages(Long receiveUserId,Long sendUserId)
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("receiveUserId", receiveUserId);
		parameters.put("sendUserId", sendUserId);
		// Loads the message history between a receiver and a sender; null on failure.
		WSResponse wsResponse = invokeService("csGetHistoryMessage",parameters);
		List<ChatMessage> chatMessageList = null;
		if(wsResponse.isFailed())
		{
			errorMsg =wsResponse.getErrorMsg();
		}else
		{
			chatMessageList = wsResponse.getListValue(ChatMessage[].class);
		}
		return chatMessageList;
	}
	/**
	 * 根据指定订单获取关联历史消息
	 * @param orderId
	 * @return
	 */
	public List<ChatMessage> getOrderHistoryMessages(Long orderId)
	{
		Map<String,Object> parameters = new HashMap<String, Object>();
		parameters.put("orderId", orderId);
		WSResponse wsResponse = invokeService("csGetOrderHistoryMessage",parameters);
		List<ChatMessage> chatMessageList = null;
		if(wsResponse.isFailed())
		{
			errorMsg =wsResponse.getErrorMsg();
		}else
		{
			chatMessageList = wsResponse.getListValue(ChatMessage[].class);
		}
		return chatMessageList;
	}
}
