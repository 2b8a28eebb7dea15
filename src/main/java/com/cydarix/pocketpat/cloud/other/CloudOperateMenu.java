/*
 * A serializable menu item for cloud order operations, holding a display name, an operation type,
 * a position and the order state it was built for. Nested enums parse operation names and define
 * the local search filters. getOrderLocalState maps a server order state to the local filter
 * values it matches, and UpdateOrderState runs the item's operation through a UserService.
 */
package com.cydarix.pocketpat.cloud.other;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketpat.proxy.UserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CloudOperateMenu implements Serializable{

	public String menuDisplayName;
	public OrderInterfaceType operateInterface;
	public int position;
	public OrderState lastOrderState;
	public CloudOperateMenu(String menuDisplayName, OrderInterfaceType operateInterface,
			int position,OrderState orderState) {
		super();
		this.menuDisplayName = menuDisplayName;
		this.operateInterface = operateInterface;
		this.position = position;
		this.lastOrderState = orderState;
	}
	
	public static enum OrderInterfaceType {
		取消协同, 去付款,协同结论,NOVALUE;

		/**
		 * Both unknown names (IllegalArgumentException) and null (NullPointerException) are
		 * caught, so "去付款" gives 去付款 while "abc" or null gives NOVALUE.
		 */
		public static OrderInterfaceType toOrderInterfaceType(String str) {
			try {
				return valueOf(str);
			} catch (Exception e) {
				return NOVALUE;
			}
		}
	}
	/**
	 * 此枚举只用于本地搜索用
	 */
	public static enum  LocalCloudOrderState{
		All(1,"全部"),
		Contact(0,"协同中"),
		;
		private final  int value;
		private final String displayName;
	    LocalCloudOrderState(int value, String displayName) {
	        this.value = value;
	        this.displayName = displayName;
	    }
	    /**
	     * Built in the order Contact, All rather than declaration order; getAll hands out this
	     * same list object.
	     */
	    private static List<LocalCloudOrderState> list = new ArrayList<LocalCloudOrderState>(2);
	    static {
	    	list.add(LocalCloudOrderState.Contact);
	    	list.add(LocalCloudOrderState.All);
		}
		public static List<LocalCloudOrderState> getAll(){
			return list;
		}
		public int getValue() {
			return value;
		}
		public static LocalCloudOrderState findById(Integer value) {
			for (LocalCloudOrderState orderFilterState : getAll()) {
				// The Integer argument is unboxed here, so a null argument throws
				// NullPointerException; findById(0) returns Contact, and an unmatched value such
				// as 5 returns null.
				if (value == orderFilterState.getValue()) {
					return orderFilterState;
				}
			}
			return null;
		}
	}
	/**
	 * 获取对应的本地筛选列表状态
	 */
	public static ArrayList<Integer> getOrderLocalState(OrderState serverOrderState){
		ArrayList<Integer> localState=new ArrayList<Integer>();
		// Every state, including unlisted ones, matches All (1); PatientAppointments, LeaSubmit,
		// LeadAccept and LeadConclusion also match Contact (0) first, so LeaSubmit gives [0, 1]
		// and AdvanceOrder gives [1]. A null state throws here.
		switch (serverOrderState) {
		case PatientAppointments:
			localState.add(LocalCloudOrderState.Contact.getValue());// 协同中
			localState.add(LocalCloudOrderState.All.getValue());// 全部
			break;
		case AdvanceOrder:
			localState.add(LocalCloudOrderState.All.getValue());// 全部
			break;
		case LeaSubmit:
			localState.add(LocalCloudOrderState.Contact.getValue());// 协同中
			localState.add(LocalCloudOrderState.All.getValue());// 全部
			break;
		case LeadAccept:
			localState.add(LocalCloudOrderState.Contact.getValue());// 协同中
			localState.add(LocalCloudOrderState.All.getValue());// 全部
			break;
		case LeadConclusion:
			localState.add(LocalCloudOrderState.Contact.getValue());// 协同中
			localState.add(LocalCloudOrderState.All.getValue());// 全部
			break;
		case LeaConclusion:
			localState.add(LocalCloudOrderState.All.getValue());// 全部
			break;
		default://其他情况全部匹配
			localState.add(LocalCloudOrderState.All.getValue());// 全部
			break;
		}
		return localState;
	}
		/**
	     * 按菜单项执行云订单操作
	     */
		public static boolean UpdateOrderState(UserService userService, CloudOperateMenu muneItem,
				Long orderid) {
			boolean flag=true;
			// Only 取消协同 reaches the server, and its result is returned; every other type sets an
			// error message yet still returns true.
			switch (muneItem.operateInterface) {
			case 取消协同:
				flag=userService.CloudOrderPatientCancel(orderid);
				break;
			default:
				flag=true;
				userService.setErrorMsg("暂未开通该功能！");
				break;
			}
			return flag;
		}
}
