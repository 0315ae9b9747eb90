package com.jaltavik.rummobile.constant;

/**
 * This class is the constants contained into JSON to be send by RUM-Mobile Tracing
 * about the catching of Crashes for the application
 */
public class RMCrashConstant {
		
	/**
	 * Crash Constants
	 */
	/** CRASH : The action name of the current API tracing */
	public static final String PARAM_ACTION_TYPE				= "crash";
	
	/** CRASH : The json object that is sent for the API Tracing of Crash object */
	public static final String PARAM_JSON						= "json";
	
	/** CRASH : The Tag for the date of the crash time */
	public static final String TAG_DATE_CRASH 					= "date_crash";
	
	/** CRASH : The Tag for the category of the crash */
	public static final String TAG_CATEGORY_CRASH 				= "category_crash";
	
	/** CRASH : The Tag for the type of the crash */
	public static final String TAG_TYPE_CRASH 					= "type_crash";
	
	/** CRASH : The Tag for the reason of the crash */
	public static final String TAG_REASON_CRASH					= "reason_crash";
	
	/** CRASH : The Tag for the report of the crash */
	public static final String TAG_REPORT_CRASH 				= "report_crash";
	
	/** CRASH : The Tag for the connection */
	public static final String TAG_CONNECTION 					= "connection";
}
