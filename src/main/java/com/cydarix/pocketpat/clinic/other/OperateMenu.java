/*
 * Models one action-menu entry for a patient's order and maps an order's status to the local
 * filter states it belongs to. LocalOrderState lists those states by numeric id.
 * getOrderLocalState turns a service type and the last order state into such ids.
 * OrderInterfaceType names each action, and the two update methods send an entry's action to the
 * matching UserService call: UpdateOrderState for whole orders, returning a boolean, and
 * UpdateOrderDetailState for single orders, returning a ReturnResult.
 */
package com.cydarix.pocketpat.clinic.other;

import com.cydarix.pocketdoc.enums.OrderState;
import com.cydarix.pocketdoc.enums.ServiceType;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketpat.proxy.UserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OperateMenu  implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Local states an order can be grouped under; value is the numeric id that getOrderLocalState
	 * emits and findById resolves.
	 */
	public  enum LocalOrderState {
		All(0,"全部"),               //全部
		WaitForService(1,"待服务"),
		WaitForSettlement(2,"待确认"),
		WaitForEvaluation(3,"待评价");
		
		/**
		 * The static block fills this in declaration order, so getAll and findById see All first;
		 * the capacity 4 matches the four constants.
		 */
		private static List<LocalOrderState> list = new ArrayList<OperateMenu.LocalOrderState>(4);
		static{
			list.add(All);
			list.add(WaitForService);
			list.add(WaitForSettlement);
			list.add(WaitForEvaluation);
		}
		
		/**
		 * Returns the shared static list itself, not a new list.
		 */
		public static List<LocalOrderState> getAll() {
			return list;
        }
		
		private final int value;
		private final String displayName;
		LocalOrderState(int value, String displayName) {
            this.value = value;
            this.displayName = displayName;
        }
		
		public int getValue()
        {
            return value;
        }
		
		/**
		 * Linear scan that returns the first constant whose value equals id, or null when none
		 * matches; id is unboxed for the comparison, so a null id throws NullPointerException.
		 * Example: findById(2) yields WaitForSettlement.
		 */
		public static LocalOrderState findById(Integer id)
        {
            LocalOrderState ret = null;
            for (LocalOrderState e : getAll())
            {
                if (id == e.getValue())
                {
                    ret = e;
                    break;
                }
            }
            return ret;
        }
		
	}
	
	/**
	 * Constants containing 单次 are handled by UpdateOrderDetailState, the other cancel and confirm
	 * constants by UpdateOrderState; payment and evaluation constants are handled by neither.
	 */
	public static enum OrderInterfaceType {
		坐诊未付款取消订单,
		坐诊付款,
		坐诊付款后取消订单,
		坐诊确认服务,
		坐诊评价,
		医生照护未付款取消所有订单,
		医生照护付款,
		医生照护付款取消所有订单,
		医生照护用户取消所有订单,
		医生照护用户确认所有订单,
		医生照护用户评价订单,
		医级照护未付款取消所有订单,
		医级照护付款,
		医级照护付款取消所有订单,
		医级照护用户取消所有订单,
		医级照护用户确认所有订单,
		医级照护用户评价订单,
		NOVALUE,
		医生照护未付款取消单次订单,
		医生照护付款取消单次订单,
		医生照护用户取消单次订单,
		医生照护用户确认单次订单,
		医级照护未付款取消单次订单,
		医级照护付款取消单次订单,
		医级照护用户取消单次订单,
		医级照护用户确认单次订单;

		// Unknown names map to NOVALUE
		public static OrderInterfaceType toOrderInterfaceType(String serviceType) {
			OrderInterfaceType ret = null;
			// valueOf throws NullPointerException for a null name and IllegalArgumentException for
			// an unknown one; catching Exception turns both into NOVALUE, so this never returns
			// null.
			try {
				ret = valueOf(serviceType);
			} catch (Exception e) {
				ret = NOVALUE;
			}
			return ret;
		}
	}
	
	public int position;
	public String menuDisplayName;
	public OrderInterfaceType operateInterface;
	public OrderState lastOrderState;
	public ServiceType serviceType;
	public boolean isFirst;
	
	/**
	 * Stores the arguments without checks; operateInterface alone decides which service call the
	 * update methods make.
	 */
	public OperateMenu(String menuDisplayName, OrderInterfaceType operateInterface,int position, OrderState lastOrderState,ServiceType serviceType,boolean isFirst) {
		super();
		this.menuDisplayName = menuDisplayName;
		this.operateInterface = operateInterface;
		this.position = position;
		this.lastOrderState = lastOrderState;
		this.serviceType = serviceType;
		this.isFirst = isFirst;
	}
	/**
	 * Returns the ids of every local state the order falls under, with the specific state first
	 * and All last. Example: Clinic with DoctorComplete gives [2, 0], while a cancelled, closed or
	 * expired order gives only [0]. Status values without a case, and service types other than
	 * Clinic, Nurse and DoctorCare, give an empty list. A null serviceType or lastOrderState
	 * throws NullPointerException at the switch.
	 */
	public static ArrayList<Integer> getOrderLocalState(OrderState lastOrderState,ServiceType serviceType){
		ArrayList<Integer> orderLocalStateID = new ArrayList<Integer>();
		switch (serviceType) {
		case Clinic:   //坐诊订单
			switch (lastOrderState) {
			// Clinic orders awaiting payment already count as WaitForService, giving [1, 0],
			// whereas the care branch puts them only under All.
			case PatientAppointments://预约待支付
				orderLocalStateID.add(LocalOrderState.WaitForService.getValue());
				orderLocalStateID.add(LocalOrderState.All.getValue());
				
				break;
			case DoctorConfirm:  //医生已确认待服务
				orderLocalStateID.add(LocalOrderState.WaitForService.getValue());
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break; 
			case PatientConfirm://用户已确认待评价
				orderLocalStateID.add(LocalOrderState.WaitForEvaluation.getValue());
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			case DoctorCancel://医生已取消
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			case PatientCancel://用户已取消
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			case DoctorComplete:  //医生已完成待确认
				orderLocalStateID.add(LocalOrderState.WaitForSettlement.getValue());
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
				case CompletedService:  //已经完成待评价
				orderLocalStateID.add(LocalOrderState.WaitForEvaluation.getValue());
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			case CloseOrder://已关闭
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			case AdvanceOrder://已过期
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			default:
				break;
			}
			break;
		case Nurse:   //护理订单
		// Nurse falls through to DoctorCare, so both share one mapping.
		case DoctorCare: //医护订单
			switch (lastOrderState) {
			case PatientAppointments://预约待支付
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			case PatientConfirm://用户已确认待评价
				orderLocalStateID.add(LocalOrderState.WaitForEvaluation.getValue());
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			case DoctorComplete:  //医生已完成待确认
				orderLocalStateID.add(LocalOrderState.WaitForSettlement.getValue());
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			case CompletedService:  //已经完成待评价
				orderLocalStateID.add(LocalOrderState.WaitForEvaluation.getValue());
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			case DoctorsRefused://医生已拒绝
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			case DoctorCancel://医生已取消
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			case PatientCancel://用户已取消
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
				case CloseOrder://已关闭
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			case DoctorConfirm://医生已确认待服务
				orderLocalStateID.add(LocalOrderState.WaitForService.getValue());
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			// StartService is mapped only for care orders and places a started service under
			// WaitForSettlement: [2, 0].
			case StartService://开始服务
				orderLocalStateID.add(LocalOrderState.WaitForSettlement.getValue());
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			case AdvanceOrder://已过期
				orderLocalStateID.add(LocalOrderState.All.getValue());
				break;
			default:
				break;
			}
			
			break;
		default:
			break;
		}
		return orderLocalStateID;
	}
	
	/**
	 * Each handled interface calls one UserService method with orderId and returns its result.
	 * Paid and unpaid cancels of the same kind share one call; for example, all three 医生照护 cancel
	 * constants use AllDoctorCarePatientCancel. A null operateInterface throws at the switch.
	 */
	public static boolean UpdateOrderState(UserService userService, OperateMenu operateMenu,
			Long orderId) {
		
		boolean isSuccess = true;
		switch (operateMenu.operateInterface) {
		case 坐诊未付款取消订单:
			isSuccess = userService.NewUserSchedulePatientCancel(orderId);
			break;
		case 坐诊付款后取消订单:
			isSuccess = userService.NewUserSchedulePatientCancel(orderId);
			break;
		case 坐诊确认服务:
			isSuccess = userService.NewSchedulePatientConfirm(orderId);
			break;
		case 医生照护未付款取消所有订单:
			isSuccess = userService.AllDoctorCarePatientCancel(orderId);
			break;
		case 医生照护付款取消所有订单:
			isSuccess = userService.AllDoctorCarePatientCancel(orderId);
			break;
		case 医生照护用户取消所有订单:
			isSuccess = userService.AllDoctorCarePatientCancel(orderId);
			break;
		case 医生照护用户确认所有订单:
			isSuccess = userService.AllDoctorCarePatientConfirm(orderId);
			break;
		case 医级照护未付款取消所有订单:
			isSuccess = userService.AllMedicalCarePatientCancel(orderId);
			break;
		case 医级照护付款取消所有订单:
			isSuccess = userService.AllMedicalCarePatientCancel(orderId);
			break;
		case 医级照护用户取消所有订单:
			isSuccess = userService.AllMedicalCarePatientCancel(orderId);
			break;
		case 医级照护用户确认所有订单:
			isSuccess = userService.AllMedicalCarePatientConfirm(orderId);
			break;
		// Any other interface, including payment, evaluation, single-order constants and NOVALUE,
		// makes no service call and only records the message on userService.
		default:
			isSuccess = true;
			userService.setErrorMsg("暂未开通该功能！");
			break;
		}		
		return isSuccess;
	}
	
	/**
	 * Single-order counterpart of UpdateOrderState that hands back the service's ReturnResult; the
	 * three cancel variants of each care type share one cancel call.
	 */
	public static ReturnResult UpdateOrderDetailState(UserService userService, OperateMenu operateMenu,
			Long orderId) {
		
		ReturnResult returnResult = null;
		switch (operateMenu.operateInterface) {
		case 医生照护未付款取消单次订单:
			returnResult =  userService.SingleDoctorCarePatientCancle(orderId);
			break;
		case 医生照护付款取消单次订单:
			returnResult = userService.SingleDoctorCarePatientCancle(orderId);
			break;
		case 医生照护用户取消单次订单:
			returnResult = userService.SingleDoctorCarePatientCancle(orderId);
			break;
		case 医生照护用户确认单次订单:
			returnResult = userService.SingleDoctorCarePatientConfirm(orderId);
			break;
		case 医级照护未付款取消单次订单:
			returnResult = userService.SingleMedicalCarePatientCancel(orderId);
			break;
		case 医级照护付款取消单次订单:
			returnResult = userService.SingleMedicalCarePatientCancel(orderId);
			break;
		case 医级照护用户取消单次订单:
			returnResult = userService.SingleMedicalCarePatientCancel(orderId);
			break;
		case 医级照护用户确认单次订单:
			returnResult = userService.SingleMedicalCarePatientConfirm(orderId);
			break;
		// Interfaces not listed above leave returnResult null, so callers must handle a null
		// result.
		default:
			break;
		}		
		return returnResult;
	}
	

}
