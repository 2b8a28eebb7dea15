/*
 * Serializable record of one managed service: a time string, a second string field, and which of
 * two service kinds it is. Each value is stored as given with no parsing or checks.
 */
package com.cydarix.pocketpat.model;

import java.io.Serializable;

/**
 * 服务管理类
 */
public class ServiceManagerModel implements Serializable
{
	/**
	 * Enum constants are serialized by name, so renaming CareType or VisitType makes stored
	 * objects that use the old name fail to deserialize.
	 */
	public static enum ServiceManagerType
	{
		CareType, VisitType,
	}

	/**
	 * Fixed value so that recompiling the class does not make previously serialized instances
	 * unreadable; changing it does.
	 */
	private static final long serialVersionUID = -5063774318337204929L;

	private String serviceManagerTime;

	private String serviceManagerCast;

	private ServiceManagerType serviceManagerType;

	public String getServiceManagerTime()
	{
		return serviceManagerTime;
	}

	public void setServiceManagerTime(String serviceManagerTime)
	{
		this.serviceManagerTime = serviceManagerTime;
	}

	public String getServiceManagerCast()
	{
		return serviceManagerCast;
	}

	public void setServiceManagerCast(String serviceManagerCast)
	{
		this.serviceManagerCast = serviceManagerCast;
	}

	public ServiceManagerType getServiceManagerType()
	{
		return serviceManagerType;
	}

	public void setServiceManagerType(ServiceManagerType serviceManagerType)
	{
		this.serviceManagerType = serviceManagerType;
	}

}
