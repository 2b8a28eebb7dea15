/*
 * Turns a tapped JPush notification into a MainActivity launch, reading the command and order ID
 * from the JSON system message in the notification's extras.
 */
package com.cydarix.pocketpat.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.cydarix.pocketdoc.model.SystemMessage;
import com.cydarix.pocketdoc.util.JsonHelper;
import com.cydarix.pocketpat.main.MainActivity;

/**
 * 极光推送的通知被点开：带 isNotifyforJpush、systemCmdType 与订单ID打开主页，由主页转到订单详情或云订单列表
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 通知的自定义内容为系统消息 {"cmd":"CloudOrderChange","cmdPara":"订单ID,订单状态,消息内容"}
		SystemMessage msg = JsonHelper.fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), SystemMessage.class);
		Intent i = new Intent(context, MainActivity.class);
		i.putExtra("isNotifyforJpush", true);
		i.putExtra("systemCmdType", msg.getCmd());
		// The order ID is the first comma field of cmdPara, as in CloudOrderMessageUtil.
		i.putExtra("orderID", Long.parseLong(msg.getCmdPara().split(",")[0]));
		i.putExtra("isSmoothTo", true);
		// NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP removes any
		// activities above an existing MainActivity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}
}
