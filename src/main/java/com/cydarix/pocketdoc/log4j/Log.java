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
		// ex must not be null, since its message is read.
		debug(classOfT, ex.getMessage());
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
		info(classOfT, ex.getMessage());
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
		error(classOfT, ex.getMessage());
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
