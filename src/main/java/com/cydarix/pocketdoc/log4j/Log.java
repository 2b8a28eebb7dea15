package com.cydarix.pocketdoc.log4j;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Static helpers that log at debug, info or error level under the logger named for the given
 * class.
 */
public class Log {

	/**
	 * 
	 * @param classOfT 生成logger的类
	 * @param errormsg 错误信息
	 * @param ex
	 */
	public static void debug(Class<?> classOfT,String errormsg,Exception ex){
		// ex may be null, in which case no stack trace is logged.
		LogManager.getLogger(classOfT).debug(errormsg, ex);
	}
	/**
	 * Debug 
	 * @param classOfT
	 * @param errormsg
	 */
	public static void debug(Class<?> classOfT,String errormsg){
		// LogManager returns the same logger for a given class on every call.
		Logger logger=LogManager.getLogger(classOfT);
		logger.debug(errormsg);
	}
	/**
	 * Info
	 * @param classOfT
	 * @param errormsg
	 * @param ex
	 */
	public static void info(Class<?> classOfT,String errormsg,Exception ex){
		LogManager.getLogger(classOfT).info(errormsg, ex);
	}
	/**
	 * Info
	 * @param classOfT
	 * @param errormsg
	 */
	public static void info(Class<?> classOfT,String errormsg){
		Logger logger=LogManager.getLogger(classOfT);
		logger.info(errormsg);
	}
	/**
	 * Error
	 * @param classOfT
	 * @param errormsg
	 * @param ex
	 */
	public static void error(Class<?> classOfT,String errormsg,Exception ex){
		LogManager.getLogger(classOfT).error(errormsg, ex);
	}
	/**
	 * Error
	 * @param classOfT
	 * @param errormsg
	 */
	public static void error(Class<?> classOfT,String errormsg){
		Logger logger=LogManager.getLogger(classOfT);
		logger.error(errormsg);
	}
}
