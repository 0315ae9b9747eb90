package com.jaltavik.rummobile.constant;

/**
 * This class is the constants contained into JSON to be send by RUM-Mobile Tracing
 * about the HTTP Requests when getting or sending datas over
 */
public class RMHttpRequestConstant {

	/**
	 * HTTP REQUEST Constants
	 */
	/** HTTP_REQUESTS : The action name of the current API tracing */
	public static final String PARAM_ACTION_TYPE 			= "http_requests";
	
	/** HTTP_REQUESTS : The json object that is sent for the API Tracing of HTTP_REQUESTS object */
	public static final String PARAM_JSON					= "json";
	
	/** HTTP_REQUESTS : The Tag for the CPU usage when the object is initialized */
	public static final String TAG_CPU_USAGE_BEFORE			= "cpu_before";
    
	/** HTTP_REQUESTS : The Tag for the Memory usage when the object is initialized */
    public static final String TAG_MEMORY_USAGE_BEFORE		= "memory_before";
    
    /** HTTP_REQUESTS : The Tag for the Battery usage when the object is initialized */
    public static final String TAG_BATTERY_USAGE_BEFORE		= "battery_before";
    
    /** HTTP_REQUESTS : The Tag for the CPU usage when the object is finished */
    public static final String TAG_CPU_USAGE_AFTER			= "cpu_after";
    
	/** HTTP_REQUESTS : The Tag for the Memory usage when the object is finished */
    public static final String TAG_MEMORY_USAGE_AFTER		= "memory_after";
    
    /** HTTP_REQUESTS : The Tag for the Battery usage when the object is finished */
    public static final String TAG_BATTERY_USAGE_AFTER		= "battery_after";
    
    /** HTTP_REQUESTS : The Tag for the thread */
    public static final String TAG_THREAD					= "thread";
    
    /** HTTP_REQUESTS : The Tag for the environnement */
    public static final String TAG_ENVIRONNEMENT 			= "environnement";
    
    /** HTTP_REQUESTS : The Tag for the category */
    public static final String TAG_CATEGORY 				= "category";
    
    /** HTTP_REQUESTS : The Tag for the start time */
    public static final String TAG_START_TIME				= "start_time";

    /** HTTP_REQUESTS : The Tag for the end time */
    public static final String TAG_END_TIME					= "end_time";
    
    /** HTTP_REQUESTS : The Tag for the execution time */
    public static final String TAG_EXECUTION_TIME 			= "execution_time";
    
    /** HTTP_REQUESTS : The Tag for the class */
    public static final String TAG_CLASS_NAME				= "class";
    
    /** HTTP_REQUESTS : The Tag for the method */
    public static final String TAG_METHOD					= "method";

    /** HTTP_REQUESTS : The Tag for the HTTP method */
    public static final String TAG_HTTP_METHODE				= "http_method";
    
    /** HTTP_REQUESTS : The Tag for the hostname */
    public static final String TAG_HOSTNAME					= "hostname";
    
	/** HTTP_REQUESTS : The Tag for the port */
    public static final String TAG_PORT						= "port";
    
    /** HTTP_REQUESTS : The Tag for the url */
    public static final String TAG_URL						= "url";
    
    /** HTTP_REQUESTS : The Tag for the request type */
    public static final String TAG_TYPE						= "type";
    
    /** HTTP_REQUESTS : The Tag for the error */
    public static final String TAG_ERROR					= "error";
    
    /** HTTP_REQUESTS : The Tag for the response */
    public static final String TAG_RESPONSE					= "response";
    
    /** HTTP_REQUESTS : The Tag for the total sent */
    public static final String TAG_TOTAL_SENT				= "total_sent";
    
    /** HTTP_REQUESTS : The Tag for the total received */
    public static final String TAG_TOTAL_RECEIVED			= "total_received";
    
    /** HTTP_REQUESTS : The Tag for the connection */
    public static final String TAG_CONNECTION				= "connection";  
}
