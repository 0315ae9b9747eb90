package com.jaltavik.rummobile.constant;

/**
 * This class is the constants contained into JSON to be send by RUM-Mobile Tracing
 * about the localization to locate the user when user use the application on mobile devices
 */
public class RMLocalizationConstant {

	/**
	 * Localization Constants
	 */
	/** LOCALIZATION : The action name of the current API tracing */
	public static final String PARAM_ACTION_TYPE 			= "localization";
	
	/** LOCALIZATION : The json object that is sent for the API Tracing of Localization object */
	public static final String PARAM_JSON					= "localization";
	
	/** LOCALIZATION : The Tag for the user latitude */
    public static final String TAG_USER_LATTITUDE			= "user_latitude";
    
    /** LOCALIZATION : The Tag for the user longitude */
    public static final String TAG_USER_LONGITUDE			= "user_longitude";
    
    /** LOCALIZATION : The Tag for the user location */
    public static final String TAG_USER_LOCATION			= "user_location";
    
    /** LOCALIZATION : The Tag for the user town */
    public static final String TAG_USER_TOWN				= "user_town";
    
    /** LOCALIZATION : The Tag for the user country */
    public static final String TAG_USER_COUNTRY				= "user_country";
    
    /** LOCALIZATION : The Tag for the connection */
    public static final String TAG_CONNECTION				= "connection";
}
