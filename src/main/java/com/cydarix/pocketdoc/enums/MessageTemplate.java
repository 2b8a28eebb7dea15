package com.cydarix.pocketdoc.enums;

/**
 * Constants carry no code or text. The constant name itself identifies the template.
 */
public enum MessageTemplate {

	Unknown,

	UserRegister,    //用户注册
	
	ResetPassword,    //密码重置
	
	ClinicCancel,     //约诊取消
	
	CloudCancel       //云上取消
	
}
