package com.jaltavik.rummobile.constant;

/**
 * This class is the constants contained into JSON to be send by RUM-Mobile Tracing
 * about the interactions of calls when objects or methods are called
 */
public class RMInteractionsConstant {
	
	/** 
	 * INTERACTION Constants 
	 */
	/** INTERACTIONS : The action name of the current API tracing */
	public static final String PARAM_ACTION_TYPE 			= "interactions";
	
	/** INTERACTIONS : The json object that is sent for the API Tracing of Interaction object */
	public static final String PARAM_JSON					= "json";
	
	/** INTERACTIONS : The Tag for the CPU usage when the object is initialized */
	public static final String TAG_CPU_USAGE_BEFORE			= "cpu_before";
    
	/** INTERACTIONS : The Tag for the Memory usage when the object is initialized */
    public static final String TAG_MEMORY_USAGE_BEFORE		= "memory_before";
    
    /** INTERACTIONS : The Tag for the Battery usage when the object is initialized */
    public static final String TAG_BATTERY_USAGE_BEFORE		= "battery_before";
    
    /** INTERACTIONS : The Tag for the CPU usage when the object is finished */
    public static final String TAG_CPU_USAGE_AFTER			= "cpu_after";
    
	/** INTERACTIONS : The Tag for the Memory usage when the object is finished */
    public static final String TAG_MEMORY_USAGE_AFTER		= "memory_after";
    
    /** INTERACTIONS : The Tag for the Battery usage when the object is finished */
    public static final String TAG_BATTERY_USAGE_AFTER		= "battery_after";
    
    /** INTERACTIONS : The Tag for the thread */
    public static final String TAG_THREAD					= "thread";
    
    /** INTERACTIONS : The Tag for the environnement */
    public static final String TAG_ENVIRONNEMENT 			= "environnement";
    
    /** INTERACTIONS : The Tag for the category */
    public static final String TAG_CATEGORY 				= "category";
    
    /** INTERACTIONS : The Tag for the start time */
    public static final String TAG_START_TIME				= "start_time";

    /** INTERACTIONS : The Tag for the end time */
    public static final String TAG_END_TIME					= "end_time";
    
    /** INTERACTIONS : The Tag for the execution time */
    public static final String TAG_EXECUTION_TIME 			= "execution_time";
    
    /** INTERACTIONS : The Tag for the class */
    public static final String TAG_CLASS_NAME				= "class";
    
    /** INTERACTIONS : The Tag for the method */
    public static final String TAG_METHODE					= "method";
    
    /** INTERACTIONS : The Tag for the arguments */
    public static final String TAG_ARGUMENTS				= "arguments";
    
    /** INTERACTIONS : The Tag for the connection */
    public static final String TAG_CONNECTION				= "connection";
}
