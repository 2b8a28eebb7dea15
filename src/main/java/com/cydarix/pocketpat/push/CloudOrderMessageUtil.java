/*
 * Turns a pushed order-change message into a CloudOrderPush row stored through
 * CloudOrderPushController.addOrUpdate.
 */
package com.cydarix.pocketpat.push;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.model.SystemMessage;
import com.cydarix.pocketpat.db.CloudOrderPush;
import com.cydarix.pocketpat.db.CloudOrderPushController;

/**
 * 云订单状态变更消息：记入本地库，订单列表读取后提示
 */
public class CloudOrderMessageUtil {

	/**
	 * cmdPara 为 "订单ID,订单状态,消息内容"（消息内容可含逗号）；在接收线程调用，不操作界面
	 */
	public static void dealMessage(SystemMessage msg) {
		// The limit of 3 keeps commas in the text: "12,STATE,ready, come by" splits into 12, STATE
		// and "ready, come by". A bad ID or an unknown state name throws.
		String[] splits = msg.getCmdPara().split(",", 3);
		CloudOrderPush cloudOrderPush = new CloudOrderPush();
		cloudOrderPush.setOrderID(Long.parseLong(splits[0]));
		cloudOrderPush.setOrderState(OrderState.valueOf(splits[1]));
		cloudOrderPush.setMessage(splits.length > 2 ? splits[2] : "");
		CloudOrderPushController.addOrUpdate(cloudOrderPush);
	}
}
