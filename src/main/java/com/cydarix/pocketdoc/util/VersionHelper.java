/*
 * Compares two dotted version strings of exactly four numeric parts, part by part from left to
 * right. The first part that differs decides the result: 1 if the first string is higher, 2 if it
 * is lower. The result is 0 when all parts are equal and -1 when the format is bad.
 */
package com.cydarix.pocketdoc.util;

import com.cydarix.pocketdoc.log4j.Log;

/**
 * 版本号辅助类
 */

public class VersionHelper {
	
	/**
	 * 比较两个版本号的大小
	 * @return 如果version1大于version2,返回1;若相等,返回0;否则返回2;格式不正确等情况,返回-1
	 */
	public static int CompareTwoVersion (String version1, String version2) {
		// Compares references, so two null arguments give 0. A single null reaches split and
		// throws.
		if(version1==version2){
			return 0;
		}
		String[] splits1 = version1.split("\\.");
		String[] splits2 = version2.split("\\.");
		// Needs exactly four parts, e.g. "1.2.3" returns -1. split also drops trailing empty
		// parts, so "1.2.3." counts as three.
		if(splits1.length!=4||splits2.length!=4){
			Log.error(VersionHelper.class, "传入的参数格式不正确，无法进行比对");
			return -1;
		}
		try{
			int majorversion1 = Integer.parseInt(splits1[0]);
			int majorversion2 = Integer.parseInt(splits2[0]);
			int minorversion1 = Integer.parseInt(splits1[1]);
			int minorversion2 = Integer.parseInt(splits2[1]);
			int buildversion1 = Integer.parseInt(splits1[2]);
			int buildversion2 = Integer.parseInt(splits2[2]);
			int modifyversion1 = Integer.parseInt(splits1[3]);
			int modifyversion2 = Integer.parseInt(splits2[3]);
			
			if(majorversion1>majorversion2){
				return 1;
			}else if(majorversion1<majorversion2){
				return 2;
			}else{
				if(majorversion1==majorversion2){
					if(minorversion1>minorversion2){
						return 1;
					}else if(minorversion1<minorversion2){
						return 2;
					}else{
						if(minorversion1==minorversion2){
							if(buildversion1>buildversion2){
								return 1;
							}else if(buildversion1<buildversion2){
								return 2;
							}else{
								if(buildversion1==buildversion2){
									if(modifyversion1>modifyversion2){
										return 1;
									}else if(modifyversion1<modifyversion2){
										return 2;
									}else{
										if(modifyversion1==modifyversion2){
											return 0;
										}
									}
								}
							}
						}
					}
				}
			}
		}catch(Exception ex){
			// A part that is not a number, e.g. "1.a.0.0", is logged and falls through to -1.
			Log.error(VersionHelper.class, ex.getMessage());
		}
		return -1;
	}

}
