/*
 * Holds a department's name; DoctorIntroduction nests this object to give a doctor's department.
 */
package com.cydarix.pocketdoc.model;

import java.io.Serializable;

/**
 * 功能描述：科室实体
 */
public class Department implements Serializable {
	/** 科室名称 */
	private String departmentName;

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
}
