package com.cydarix.pocketdoc.enums;

/**
 * No explicit codes; reordering changes ordinal() and renaming changes name().
 */
public enum RoleType {
	SuperAdmin,//超级管理员
	Admin,//总管理者
	Tourist, //访客
	CSM,//自己数据管理员
	CSS,//只能够查询结果
	Workroom,//栏目管理工作室
	NewDefined//自己定义
}
