// Stand-in for the Baidu location SDK's LocationClientOption: plain settings, kept but not acted on.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	boolean isNeedAddress;
	String coorType;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
