/*
 * Client proxy for the remote MedicinalDishService, covering the dish catalog, shopping cart,
 * orders and evaluations. Each method builds a parameter map, calls the inherited invokeService
 * with a remote method name, and maps the WSResponse: paged data comes back as ReturnResult, lists
 * via getListValue, single objects via getValue. Failure conventions differ by method.
 * Object-returning methods give null, the order method gives an empty string, and boolean methods
 * either return true for success or pass back the response's isFailed flag, so each contract must
 * be checked. Server messages land in the inherited errorMsg field.
 */
package com.cydarix.pocketpat.proxy;

import com.cydarix.pocketdoc.model.MedicinalDishEvaluationDetail;
import com.cydarix.pocketdoc.model.MedicinalDishEvaluationInfo;
import com.cydarix.pocketdoc.model.MedicinalDishIntroductionInfo;
import com.cydarix.pocketdoc.model.MedicinalDishOrder;
import com.cydarix.pocketdoc.model.MedicinalDishOrderDetail;
import com.cydarix.pocketdoc.model.MedicinalDishShoppingCart;
import com.cydarix.pocketdoc.model.MedicinalDishShoppingCartInfo;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicinalDishService extends ServiceBase {

	public MedicinalDishService()
	{
		this.serviceName = "MedicinalDishService";
	}
	
	/**
	 * currentPage is autoboxed into the map. The ReturnResult holds one page of results and is
	 * null on failure.
	 */
	public ReturnResult getMedicinalDishIntroduction(int currentPage){
		ReturnResult mReturnResult = null;
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("currentPage", currentPage);
		
		WSResponse wsResponse = invokeService("wsGetMedicinalDishList", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			mReturnResult = null;
		} else {
			mReturnResult = wsResponse.getValue(ReturnResult.class);
		}
	
		return mReturnResult;
	}

	public MedicinalDishIntroductionInfo getMedicinalDishIntroductionInfo(Long medicinalDishID){
		// Starts from an empty instance, which is what gets returned if the success payload cannot
		// be deserialized.
		MedicinalDishIntroductionInfo 	medicinalDishIntroductionInfo = new MedicinalDishIntroductionInfo();
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("medicinalDishID", medicinalDishID);
		
		WSResponse wsResponse = invokeService("wsGetMedicinalDishIntroductionInfo", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			medicinalDishIntroductionInfo = null;
		} else {
			// If getValue throws, the assignment never happens and the exception is swallowed. The
			// caller then gets the empty instance from the start with no errorMsg set, which looks
			// the same as a real but empty result.
			try {
				medicinalDishIntroductionInfo = wsResponse.getValue(MedicinalDishIntroductionInfo.class);
			} catch (Exception e) {
				System.out.print("");
			}
			
		}
	
		return medicinalDishIntroductionInfo;
	}
	
	public boolean addShoppingCart(List<MedicinalDishShoppingCart> mMedicinalDishShoppingCart){

		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("medicinalDishShoppingCart", mMedicinalDishShoppingCart);
		
		// The whole list goes in one request. The return is isFailed, so true means the server
		// rejected it; errorMsg is overwritten on every call.
		WSResponse wsResponse = invokeService("wsAddShoppingCart", methodParam);
		errorMsg = wsResponse.getErrorMsg();
		
		return wsResponse.isFailed();
	}
	
	/**
	 * Fetches the cart lines for the given user, or null on failure.
	 */
	public List<MedicinalDishShoppingCartInfo> getMedicinalDishShoppingCartInfoList(Long userID){
		List<MedicinalDishShoppingCartInfo> mMedicinalDishShoppingCartInfo = null;
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("userID", userID);
		
		WSResponse wsResponse = invokeService("wsGetShoppingCartInfoList", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			mMedicinalDishShoppingCartInfo = null;
		} else {
			mMedicinalDishShoppingCartInfo = wsResponse.getListValue(MedicinalDishShoppingCartInfo[].class);
		}
		
		return mMedicinalDishShoppingCartInfo;
	}
	
	/**
	 * Changes the quantity of one cart line. It returns the isFailed flag in the same way as
	 * addShoppingCart.
	 */
	public boolean modifyShoppingCart(Long medicinalDishShoppingCartID,Integer quantity){

		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("medicinalDishShoppingCartID", medicinalDishShoppingCartID);
		methodParam.put("quantity", quantity);
		
		WSResponse wsResponse = invokeService("wsModifyShoppingCart", methodParam);
		errorMsg = wsResponse.getErrorMsg();
		
		return wsResponse.isFailed();
	}
	
	/**
	 * Removes several cart lines by id in one request. A true return means failure.
	 */
	public boolean deleteShoppingCart(List<Long> medicinalDishShoppingCartID){

		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("medicinalDishShoppingCartID", medicinalDishShoppingCartID);
		
		WSResponse wsResponse = invokeService("wsDeleteShoppingCart", methodParam);
		errorMsg = wsResponse.getErrorMsg();
		
		return wsResponse.isFailed();
	}
	
	/**
	 * Sends the order header, its detail lines and a list of cart line ids together. Returns the
	 * server's strValue on success and "" on failure, so an empty string is the failure signal.
	 * The inherited wsResponse field is assigned, keeping the response on the object.
	 */
	public String addMedicinalDishOrdern(MedicinalDishOrder medicinalDishOrder,List<MedicinalDishOrderDetail> medicinalDishOrderDetailList,List<Long> medicinalDishShoppingCartID){

		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("medicinalDishOrder", medicinalDishOrder);
		methodParam.put("medicinalDishOrderDetail", medicinalDishOrderDetailList);
		methodParam.put("medicinalDishShoppingCartID", medicinalDishShoppingCartID);
		
		wsResponse = invokeService("wsAddMedicinalDishOrder", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			
			return "";
		} else {
			return wsResponse.getStrValue();
		}
	}
	
	/**
	 * Fetches one page of the user's orders. The three methods that follow have the same shape and
	 * differ only in the remote method name.
	 */
	public ReturnResult getMedicinalDishOrderInfo(Long userID,int currentPage){
		ReturnResult mReturnResult = null;
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("userID", userID);
		methodParam.put("currentPage", currentPage);
		
		WSResponse wsResponse = invokeService("wsGetMedicinalDishOrderInfo", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			mReturnResult = null;
		} else {
			mReturnResult = wsResponse.getValue(ReturnResult.class);
		}
	
		return mReturnResult;
	}
	
	/**
	 * Same request and null-on-failure contract as getMedicinalDishOrderInfo, sent to
	 * wsGetUnPayMedicinalDishOrderInfo.
	 */
	public ReturnResult getUnPayMedicinalDishOrderInfo(Long userID,int currentPage){
		ReturnResult mReturnResult = null;
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("userID", userID);
		methodParam.put("currentPage", currentPage);
		
		WSResponse wsResponse = invokeService("wsGetUnPayMedicinalDishOrderInfo", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			mReturnResult = null;
		} else {
			mReturnResult = wsResponse.getValue(ReturnResult.class);
		}
	
		return mReturnResult;
	}
	
	/**
	 * Same shape again, sent to wsGetUnReceiptMedicinalDishOrderInfo.
	 */
	public ReturnResult getUnReceiptMedicinalDishOrderInfo(Long userID,int currentPage){
		ReturnResult mReturnResult = null;
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("userID", userID);
		methodParam.put("currentPage", currentPage);
		
		WSResponse wsResponse = invokeService("wsGetUnReceiptMedicinalDishOrderInfo", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			mReturnResult = null;
		} else {
			mReturnResult = wsResponse.getValue(ReturnResult.class);
		}
	
		return mReturnResult;
	}
	
	/**
	 * Same shape again, sent to wsGetUnEvaluationMedicinalDishOrderInfo.
	 */
	public ReturnResult getUnEvaluationMedicinalDishOrderInfo(Long userID,int currentPage){
		ReturnResult mReturnResult = null;
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("userID", userID);
		methodParam.put("currentPage", currentPage);
		
		WSResponse wsResponse = invokeService("wsGetUnEvaluationMedicinalDishOrderInfo", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			mReturnResult = null;
		} else {
			mReturnResult = wsResponse.getValue(ReturnResult.class);
		}
	
		return mReturnResult;
	}

	/**
	 * Returns true on success, the opposite sense from the cart methods. The response is stored in
	 * the inherited wsResponse field.
	 */
	public boolean deleteMedicinalDishOrder(Long medicinalDishOrderID){

		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("medicinalDishOrderID", medicinalDishOrderID);
		
		wsResponse = invokeService("wsDeleteMedicinalDishOrder", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return  false;
		} else {
			return true;
		}

	}

	/**
	 * Same contract as deleteMedicinalDishOrder, sent to wsReceiptMedicinalDish.
	 */
	public boolean ReceiptMedicinalDishOrder(Long medicinalDishOrderID){

		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("medicinalDishOrderID", medicinalDishOrderID);
		
		wsResponse = invokeService("wsReceiptMedicinalDish", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return  false;
		} else {
			return true;
		}

	}
	
	/**
	 * Same contract as deleteMedicinalDishOrder, sent to wsReturnMedicinalDish.
	 */
	public boolean ReturnMedicinalDish(Long medicinalDishOrderID){

		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("medicinalDishOrderID", medicinalDishOrderID);
		
		wsResponse = invokeService("wsReturnMedicinalDish", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return  false;
		} else {
			return true;
		}

	}
 	
	
	/**
	 * Same contract as deleteMedicinalDishOrder, sent to wsContactCustomerService.
	 */
	public boolean ContactCustomerService(Long medicinalDishOrderID){

		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("medicinalDishOrderID", medicinalDishOrderID);
		
		wsResponse = invokeService("wsContactCustomerService", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return  false;
		} else {
			return true;
		}

	}
	
	/**
	 * Fetches one page of evaluations for a single dish, or null on failure.
	 */
	public ReturnResult getMedicinalDishEvaluationByDishID(Long medicinalDishID,int currentPage){
		ReturnResult mReturnResult = null;
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("medicinalDishID", medicinalDishID);
		methodParam.put("currentPage", currentPage);
		WSResponse wsResponse = invokeService("wsGetMedicinalDishEvaluationByDishID", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			mReturnResult = null;
		} else {
			mReturnResult = wsResponse.getValue(ReturnResult.class);
		}
		return mReturnResult;
	}
	
	/**
	 * Fetches the detail entries of one evaluation as a list, or null on failure.
	 */
	public List<MedicinalDishEvaluationDetail> GetMedicinalDishEvaluationDetail(Long medicinalDishEvaluationID){
		List<MedicinalDishEvaluationDetail> medicinalDishEvaluationDetail = null;
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("medicinalDishEvaluationID", medicinalDishEvaluationID);
		
		WSResponse wsResponse = invokeService("wsGetMedicinalDishEvaluationDetail", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			medicinalDishEvaluationDetail = null;
		} else {
			medicinalDishEvaluationDetail = wsResponse.getListValue(MedicinalDishEvaluationDetail[].class);
		}
	
		return medicinalDishEvaluationDetail;
	}
	
	/**
	 * Submits several evaluation records in one request. Returns true on success and sets errorMsg
	 * on failure.
	 */
	public boolean addMedicinalDishEvaluation(List<MedicinalDishEvaluationInfo> medicinalDishEvaluationInfo){
		Map<String, Object> methodParam = new HashMap<String, Object>();
		methodParam.put("medicinalDishEvaluationInfo", medicinalDishEvaluationInfo);
		wsResponse = invokeService("wsAddMedicinalDishEvaluation", methodParam);
		if (wsResponse.isFailed()) {
			errorMsg = wsResponse.getErrorMsg();
			return  false;
		} else {
			return true;
		}
	}
}
