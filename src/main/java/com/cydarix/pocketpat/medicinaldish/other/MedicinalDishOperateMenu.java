/*
 * Maps the server-side state of a dish order to the local list tabs it appears under, and to the
 * action menu shown for that order. getMedicinalDishOrderLocalState returns the integer values of
 * the matching LocalMedicinalDishOrderState tabs. GetOperateMenu builds menu items that each carry
 * the clicked row position and the state the order should move to when that item is chosen. The
 * nested enum holds the tab values and turns an integer back into a tab through findById.
 */
package com.cydarix.pocketpat.medicinaldish.other;

import com.cydarix.pocketdoc.enums.MedicinalDishOrderState;

import java.util.ArrayList;
import java.util.List;

/**
 * 食疗操作菜单
 */
public class MedicinalDishOperateMenu
{
	/***
	 * 显示的菜单名称
	 */
	public String menuDisplayName;

	/**
	 * 点击的位置
	 */
	public int position;
	/**
	 * 点击菜单或后订单切换到的状态
	 */
	public MedicinalDishOrderState lastOrderState;

	/**
	 * Stores the three values exactly as given, with no checks, so a null name or state is kept as
	 * is.
	 */
	public MedicinalDishOperateMenu(String menuDisplayName, int position, MedicinalDishOrderState lastOrderState)
	{
		this.menuDisplayName = menuDisplayName;
		this.position = position;
		this.lastOrderState = lastOrderState;
	}

	/**
	 * 获取订单在本地对应的状态
	 */
	public static ArrayList<Integer> getMedicinalDishOrderLocalState(MedicinalDishOrderState orderState)
	{
		// Every listed case ends by adding AllOrder (value 0), so each order also shows under the
		// "all" tab; a state with no case gives an empty list. For example, UserPayment gives [2,
		// 0] and UserCancel gives [0]. A null orderState throws NullPointerException at the
		// switch.
		ArrayList<Integer> localOrderState = new ArrayList<Integer>();
		switch (orderState)
		{
			case AdvanceOrder:
				localOrderState.add(LocalMedicinalDishOrderState.WaitForPayOrder.getValue());
				localOrderState.add(LocalMedicinalDishOrderState.AllOrder.getValue());
				break;
			case UserCancel:
				localOrderState.add(LocalMedicinalDishOrderState.AllOrder.getValue());
				break;
			case UserPayment:
				localOrderState.add(LocalMedicinalDishOrderState.WaitForSettlementOrder.getValue());
				localOrderState.add(LocalMedicinalDishOrderState.AllOrder.getValue());
				break;
			case MerchantDeliver:
				localOrderState.add(LocalMedicinalDishOrderState.WaitForSettlementOrder.getValue());
				localOrderState.add(LocalMedicinalDishOrderState.AllOrder.getValue());
				break;
			case UserReceipt:
				localOrderState.add(LocalMedicinalDishOrderState.WaitForEvaluationOrder.getValue());
				localOrderState.add(LocalMedicinalDishOrderState.AllOrder.getValue());
				break;
			case UserReturn:
				localOrderState.add(LocalMedicinalDishOrderState.AllOrder.getValue());
				break;
			case CompletedReturn:
				localOrderState.add(LocalMedicinalDishOrderState.AllOrder.getValue());
				break;
			case OrderEvaluation:
				localOrderState.add(LocalMedicinalDishOrderState.AllOrder.getValue());
				break;
			case ContactCustomerService:
				localOrderState.add(LocalMedicinalDishOrderState.AllOrder.getValue());
				break;
		}
		return localOrderState;
	}

	/**
	 * 获取一笔订单的操作菜单
	 * 
	 * @param orderState
	 *            订单的状态
	 * @param position
	 *            当前点击的位置
	 * @return 操作菜单列表
	 */
	public static List<MedicinalDishOperateMenu> GetOperateMenu(MedicinalDishOrderState orderState, int position)
	{
		// Only four states produce items, and any other state gives an empty list. Each item gets
		// the same position so the click handler can tell which row was tapped. For example,
		// AdvanceOrder at position 3 gives two items at position 3: cancel, leading to UserCancel,
		// and confirm payment, leading to UserPayment.
		List<MedicinalDishOperateMenu> operateMenu = new ArrayList<MedicinalDishOperateMenu>();
		switch (orderState)
		{
			case MerchantDeliver:
				operateMenu.add(new MedicinalDishOperateMenu("取消订单", position, MedicinalDishOrderState.UserCancel));
				operateMenu.add(new MedicinalDishOperateMenu("确认收货", position, MedicinalDishOrderState.UserReceipt));
				break;
			case AdvanceOrder:
				operateMenu.add(new MedicinalDishOperateMenu("取消订单", position, MedicinalDishOrderState.UserCancel));
				operateMenu.add(new MedicinalDishOperateMenu("确认付款", position, MedicinalDishOrderState.UserPayment));
				break;
			case UserPayment:
				operateMenu.add(new MedicinalDishOperateMenu("取消订单", position, MedicinalDishOrderState.UserCancel));
				operateMenu.add(new MedicinalDishOperateMenu("确认收货", position, MedicinalDishOrderState.UserReceipt));
				break;
			case UserReceipt:
				operateMenu.add(new MedicinalDishOperateMenu("评价", position, MedicinalDishOrderState.OrderEvaluation));
				operateMenu.add(new MedicinalDishOperateMenu("退货", position, MedicinalDishOrderState.UserReturn));
				operateMenu.add(new MedicinalDishOperateMenu("联系客服", position, MedicinalDishOrderState.ContactCustomerService));
				break;
		}
		return operateMenu;
	}

	/**
	 * 本地订单状态
	 */
	public enum LocalMedicinalDishOrderState
	{
		// 全部
		AllOrder(0, "全部"),
		// 待付款
		WaitForPayOrder(1, "待付款"),
		// 待收货
		WaitForSettlementOrder(2, "待收货"),
		// 待评价
		WaitForEvaluationOrder(3, "待评价");

		/**
		 * The static block fills this list in declaration order, with a capacity of 4. getAll
		 * returns this same list object, so a caller that changes it also changes what findById
		 * can find.
		 */
		private static List<LocalMedicinalDishOrderState> list = new ArrayList<LocalMedicinalDishOrderState>(4);
		static
		{
			list.add(AllOrder);
			list.add(WaitForPayOrder);
			list.add(WaitForSettlementOrder);
			list.add(WaitForEvaluationOrder);
		}

		private final int value;
		private final String displayName;

		private LocalMedicinalDishOrderState(int value, String displayName)
		{
			this.value = value;
			this.displayName = displayName;
		}

		public static List<LocalMedicinalDishOrderState> getAll()
		{
			return list;
		}

		public int getValue()
		{
			return value;
		}

		public static LocalMedicinalDishOrderState findById(Integer id)
		{

			for (LocalMedicinalDishOrderState merchantServiceType : getAll())
			{
				// The Integer id is unboxed here, so a null id throws NullPointerException. An id
				// that matches no value, such as 4, makes the method return null.
				if (id == merchantServiceType.getValue())
				{
					return merchantServiceType;
				}
			}

			return null;

		}

	}

}
