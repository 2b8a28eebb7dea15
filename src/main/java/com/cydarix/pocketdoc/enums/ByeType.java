/*
 * Describes how a call ended: codes 1 to 4 are normal endings, and -1 to -10 are hang-ups or
 * authentication failures, each with a Chinese description. findById maps a reported integer code
 * back to its constant by scanning getAll.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂断类型Enum
 */
public enum ByeType {

	NormalStop(1,"通话中取消回拨、直拨和外呼的正常结束通话"),
	TimeOverOrMoneyOut(2," 账户欠费或者设置的通话时间到"),
	CallBackToCallerNormalStop(3,"回拨通话中主叫挂断，正常结束通话"),
	CallBackFromCallerNormalStop(4,"回拨通话中被叫挂断，正常结束通话"),
	FromCallerHangOffWithNoRinging(-1,"被叫没有振铃就收到了挂断消息"),
	TimeOutHangOff(-2,"呼叫超时没有接通被挂断"),
	CallBackToCallerHangOffWithConnectOn(-3,"回拨主叫接通了主叫挂断"),
	CallBackToCallerHangOffWithPassBuild(-4,"回拨主叫通道创建了被挂断"),
	PassBuildHangoff(-5,"被叫通道建立了被挂断"),
	SystemSignWrong(-6,"系统鉴权失败"),
	ThirdPartySignWrong(-7,"第三方鉴权失败"),
	StraightCallRingOffWithringing(-8,"直拨被叫振铃了挂断"),
	CallBackFromCallerHangOffWithRinging(-9,"回拨被叫振铃了挂断"),
	CallBckToCallerHangOffWithRinging(-10,"回拨主叫振铃了挂断");
	
	private final int value;
	private final String displayName;

	ByeType(int value, String displayName) {
		this.value = value;
		this.displayName = displayName;
	}

	public int getValue() {
		return value;
	}

	public String getDisplayName() {
		return displayName;
	}
	
	/**
	 * Sized for all fourteen constants; the list holds every one of them in declaration order, so
	 * getAll covers the whole enum.
	 */
	private static List<ByeType> list = new ArrayList<ByeType>(14);
	static {
		list.add(NormalStop);
		list.add(TimeOverOrMoneyOut);
		list.add(CallBackToCallerNormalStop);
		list.add(CallBackFromCallerNormalStop);
		list.add(FromCallerHangOffWithNoRinging);
		list.add(TimeOutHangOff);
		list.add(CallBackToCallerHangOffWithConnectOn);
		list.add(CallBackToCallerHangOffWithPassBuild);
		list.add(PassBuildHangoff);
		list.add(SystemSignWrong);
		list.add(ThirdPartySignWrong);
		list.add(StraightCallRingOffWithringing);
		list.add(CallBackFromCallerHangOffWithRinging);
		list.add(CallBckToCallerHangOffWithRinging);
	}
	
	public static List<ByeType> getAll() {
		return list;
	}

	/**
	 * Unboxes id before comparing, so a null id throws NullPointerException; an unlisted code such
	 * as 5 or -11 returns null, while -3 returns CallBackToCallerHangOffWithConnectOn.
	 */
	public static ByeType findById(Integer id) {
		for (ByeType c : getAll()) {
			if ((int)id == c.getValue()) {
				return c;
			}
		}
		return null;
	}

}
