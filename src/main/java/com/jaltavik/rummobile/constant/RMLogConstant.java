package com.jaltavik.rummobile.constant;

/**
 * This class is the constants contained into JSON to be send by RUM-Mobile Tracing
 * about the logs when getting logs over the time
 */
public class RMLogConstant {

	/**
	 * Logs Constants
	 */
	/** LOGS : The action name of the current API tracing */
	public static final String PARAM_ACTION_TYPE 			= "agent_logs";
	
	/** LOGS : The json object that is sent for the API Tracing of Log object */
	public static final String PARAM_JSON					= "json";
	
	/** LOGS : The Tag for the start time */
	public static final String TAG_START_TIME				= "start_time";
	
	/** LOGS : The Tag for the logged event */
	public static final String TAG_EVENT_LOG 				= "event";
	
	/** LOGS : The Tag for the connection */
    public static final String TAG_CONNECTION				= "connection";
}
