/*
 * Codes for what a stored picture is used for, such as certificates, identity card sides, question
 * or chat images, collaboration summaries and feedback, with a lookup from code to constant.
 */
package com.cydarix.pocketdoc.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片类型
 * 
 */
public enum PictureType {

	Unknown(0),
	Picture(1),              //普通图片
	QualificationCertificate(2),       //资质证书
	IDCard1(3),                 //身份证
	IDCard2(4),                 //身份证
	SelfProduct(5),             //自己作品
	QuestionPicture(6),         //问一问图片
	ChatMessagePicture(7),      //聊天图片消息
	CloudLogo(8),               //协同线上图片
	LeadConclusionPic(9),       //协同小结图片
	LeaConclusionPic(10),       //受邀小结图片
	HomeCloudPicture(11),       //医生详情的云上图片
	FeedbackPicture(12);         //意见反馈的图片
	
	/**
	 * Holds all twelve constants except Unknown; because Unknown is left out, findById(0) returns
	 * null, unlike PictureSize.
	 */
	private static List<PictureType> list = new ArrayList<PictureType>(10);
	static {
		list.add(Picture);
		list.add(QualificationCertificate);
		list.add(IDCard1);
		list.add(IDCard2);
		list.add(SelfProduct);
		list.add(QuestionPicture);
		list.add(ChatMessagePicture);
		list.add(CloudLogo);
		list.add(LeadConclusionPic);
		list.add(LeaConclusionPic);
		list.add(HomeCloudPicture);
		list.add(FeedbackPicture);
 		}
	
	private final int value;

	public int getValue() {
		return value;
	}

	private PictureType(int value) {
		this.value = value;
	}
	
	public static List<PictureType> getAll() {
		return list;
	}
	/**
	 * Unboxes the argument for the == test; 12 gives FeedbackPicture, 13 gives null, and null
	 * throws NullPointerException.
	 */
	public static PictureType findById(Integer value){
		for(PictureType pictureType : PictureType.getAll()) {
			if(value==pictureType.getValue()) {
				return pictureType;
			}
		}
		return null;
	}
	
}
