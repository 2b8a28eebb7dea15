/*
 * Client proxy for cloud-consultation orders: reading an introduction, the order's state records,
 * question records, their text-and-picture descriptions and the conclusion, and writing a
 * description back. Each call maps its arguments by name, goes through the inherited
 * invokeService, and on failure leaves the response's error text in errorMsg. The getters return
 * null on failure, while the single setter returns the failure flag instead.
 */
package com.cydarix.pocketpat.proxy;

import com.cydarix.pocketdoc.enums.WordsDescriptionType;
import com.cydarix.pocketdoc.model.CloudIntroductionInfo;
import com.cydarix.pocketdoc.model.CloudSubmitInfo;
import com.cydarix.pocketdoc.model.OrderStateRecord;
import com.cydarix.pocketdoc.model.QuestionRecord;
import com.cydarix.pocketdoc.model.ReturnResult;
import com.cydarix.pocketdoc.ws.WSResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoordinationCloudService extends ServiceBase {
	public CoordinationCloudService()
	{
		super.serviceName = "CoordinationCloudService";
	}	
	
	/**
	 * 云调理预约信息
	 * @param cloudIntroductionID 预约ID
	 * @return
	 */
	public CloudIntroductionInfo GetCloudIntroduction(Long cloudIntroductionID){
		Map<String, Object> parameters = new HashMap<String,Object>();
		parameters.put("cloudIntroductionID", cloudIntroductionID);
		// Fetches one introduction by ID and converts it to CloudIntroductionInfo; null means the
		// call failed.
		WSResponse wsResponse = invokeService("wsGetCloudIntroduction",parameters);
		CloudIntroductionInfo cloudIntroductionInfo=null;
		if(wsResponse.isFailed()){
			this.errorMsg =wsResponse.getErrorMsg();
		}
		else{
			cloudIntroductionInfo = wsResponse.getValue(CloudIntroductionInfo.class);
		}
		return cloudIntroductionInfo;
	}	
	/**
	 * 获取协调进程
	 * @param orderDetailID 协助订单详细
	 * @return
	 */
	public List<OrderStateRecord> GetCloudOrderStateList(Long orderDetailID)
	{
		Map<String, Object> parameters = new HashMap<String,Object>();
		parameters.put("orderDetailID", orderDetailID);
		// State records for one order detail, converted from an OrderStateRecord array.
		WSResponse wsResponse = invokeService("wsGetCloudOrderStateList",parameters);
		List<OrderStateRecord> orderStateRecordList=null;
		if(wsResponse.isFailed()){
			this.errorMsg =wsResponse.getErrorMsg();
		}
		else{
			orderStateRecordList = wsResponse.getListValue(OrderStateRecord[].class);
		}
		return orderStateRecordList;
	}
	/**
	 * 重病关怀问题描述和图片
	 * @param questionRecordID 问题描述ID
	 * @return
	 */
	public List<CloudSubmitInfo> GetCloudOrderWordsDescription(Long questionRecordID)
	{
		Map<String, Object> parameters = new HashMap<String,Object>();
		parameters.put("questionRecordID", questionRecordID);
		// The description type is fixed to LeaConclusion here; getCloudOrderWordsDescription sends
		// the same operation with a type the caller chooses.
		parameters.put("wordsDescriptionType", WordsDescriptionType.LeaConclusion);
		WSResponse wsResponse = invokeService("wsGetCloudOrderWordsDescription",parameters);
		List<CloudSubmitInfo>  wordsDescriptionList=null;
		if(wsResponse.isFailed())
		{
			this.errorMsg =wsResponse.getErrorMsg();
		}
		else{
			wordsDescriptionList = wsResponse.getListValue(CloudSubmitInfo[].class);
		}
		return wordsDescriptionList;
	}
	/**
	 * 云调理问题描述详细
	 * @param questionRecordID 云调理问题描述ID
	 * @return
	 */
	public QuestionRecord GetQuestionRecord(Long questionRecordID)
	{
		Map<String, Object> parameters = new HashMap<String,Object>();
		parameters.put("questionRecordID", questionRecordID);
		// Returns the question record itself, while GetCloudOrderWordsDescription returns its
		// description entries.
		WSResponse wsResponse = invokeService("wsGetQuestionRecord",parameters);
		QuestionRecord question=null;
		if(wsResponse.isFailed())
		{
			this.errorMsg =wsResponse.getErrorMsg();
		}
		else{
			question = wsResponse.getValue(QuestionRecord.class);
		}
		return question;
	}
	/**
	 * 获取病历纲要
	 * @param questionRecordID 纲要ID
	 * @return 
	 */
	public ReturnResult GetCloudOrderLeaConclusion(Long questionRecordID)
	{
		Map<String, Object> parameters = new HashMap<String,Object>();
		parameters.put("questionRecordID", questionRecordID);
		// Unlike the list getters, this reads a single ReturnResult for the question record ID.
		WSResponse wsResponse = invokeService("wsGetCloudOrderLeaConclusion",parameters);
		ReturnResult returnResult=null;
		if(wsResponse.isFailed())
		{
			this.errorMsg =wsResponse.getErrorMsg();
		}else
		{
			returnResult = wsResponse.getValue(ReturnResult.class);
		}
		return returnResult;
	}
	/**
	 * Sends the conclusion text and the picture ID list together for one order, tagged with the
	 * given description type.
	 */
	public boolean cloudOrderSetWordsDescription(long orderID, String conclusion, List<Long> pictureID, WordsDescriptionType wordsDescriptionType){
		Map<String, Object> parameters = new HashMap<String,Object>();
		parameters.put("orderID", orderID);
		parameters.put("conclusion", conclusion);
		parameters.put("pictureID", pictureID);
		parameters.put("wordsDescriptionType", wordsDescriptionType);
		WSResponse wsResponse = invokeService("wsCloudOrderSetWordsDescription",parameters);
		// errorMsg is set on every call, and the return value is isFailed(), so true means the
		// write failed.
		this.errorMsg = wsResponse.getErrorMsg();
		return wsResponse.isFailed();
	}
	/**
	 * General form of GetCloudOrderWordsDescription: it uses the same operation, but the caller
	 * picks the description type, and questionRecordID is a primitive long here, so it cannot be
	 * null.
	 */
	public List<CloudSubmitInfo> getCloudOrderWordsDescription(long questionRecordID, WordsDescriptionType wordsDescriptionType)
	{
		Map<String, Object> parameters = new HashMap<String,Object>();
		parameters.put("questionRecordID", questionRecordID);
		parameters.put("wordsDescriptionType", wordsDescriptionType);
		WSResponse wsResponse=invokeService("wsGetCloudOrderWordsDescription",parameters);
		List<CloudSubmitInfo> cloudSubmitInfoList=null;
		if(wsResponse.isFailed()){
			errorMsg=wsResponse.getErrorMsg();
		}else{
			// Null on failure; otherwise the CloudSubmitInfo array converted to a list.
			cloudSubmitInfoList= wsResponse.getListValue(CloudSubmitInfo[].class);
		}
		return cloudSubmitInfoList;		
	}
}
