package com.jaltavik.rummobile.constant;

/**
 * This class is the constants contained into JSON to be sent by RUM-Mobile Tracing
 * about the session resources (version_id, device name, ...)
 */
public class RMSessionConstant {

	/**
	 * Session Constants
	 */
	/** SESSION : The action name of the current API tracing */
	public static final String PARAM_ACTION					= "action";
	
	/** SESSION : The session id of the current API tracing */
	public static final String PARAM_SESSION_ID				= "session_id";
	
	/** SESSION : The action type name of the current API tracing */
	public static final String PARAM_ACTION_TYPE			= "authentify";
	
	/** SESSION : The security access token of the current API tracing */
	public static final String PARAM_TOKEN					= "token";
	
	/** SESSION : The json object that is sent for the API Tracing of Session object */
	public static final String PARAM_JSON					= "session";
	
	/** SESSION : The rum-mobile agent version id */
	public static final String PARAM_RM_AGENT_VERSION_ID	= "version_id";
	
	/** SESSION : The connection param */
    public static final String PARAM_CONNECTION 					= "connection";
        
    /** SESSION : The Tag for the device model */
	public static final String TAG_DEVICE_MODEL					= "device_model";
    
	/** SESSION : The Tag for the device manufacturer */
    public static final String TAG_DEVICE_MANUFACTURER			= "device_manufacturer";
    
    /** SESSION : The Tag for the device OS version */
    public static final String TAG_OS_VERSION					= "device_os_version";
    
	/** SESSION : The Tag for the device screen resolution */
    public static final String TAG_SCREEN_RESOLUTION			= "device_screen_resolution";
    
    /** SESSION : The Tag for the application name */
	public static final String TAG_APP_NAME						= "app_name";
    
	/** SESSION : The Tag for the application version */
    public static final String TAG_APP_VERSION					= "app_version";
    
    /** SESSION : The Tag for the application bundle identifier */
    public static final String TAG_APP_BUNDLE_IDENTIFIER		= "app_bundle_identifier";
    
	/** SESSION : The Tag for the device IMEI */
    public static final String TAG_DEVICE_IMEI					= "device_imei";
    
    /** SESSION : The Tag for the device language */
	public static final String TAG_DEVICE_LANGUAGE				= "device_language";
    
	/** SESSION : The Tag for the device public IP */
    public static final String TAG_DEVICE_PUBLICIP				= "device_public_ip";
    
    /** SESSION : The Tag for the device private IP */
	public static final String TAG_DEVICE_PRIVATEIP				= "device_private_ip";
    
	/** SESSION : The Tag for the device family */
    public static final String TAG_DEVICE_FAMILLY				= "device_family";
    
	/** SESSION : The Tag for the device name */
    public static final String TAG_DEVICE_NAME					= "device_name";
    
	/** SESSION : The Tag for the device screen density */
    public static final String TAG_DEVICE_SCREEN_DENSITY		= "device_screen_density";
    
	/** SESSION : The Tag for the device identifier */
    public static final String TAG_DEVICE_IDENTIFIER			= "device_identifier";
    
	/** SESSION : The Tag for the rooted or jailbroken state of the device */
    public static final String TAG_DEVICE_ROOTED				= "device_rooted_jailbroken";
    
	/** SESSION : The Tag for the user network type */
    public static final String TAG_USER_NETWORK_TYPE			= "user_network_type";
    
	/** SESSION : The Tag for the user network name */
    public static final String TAG_USER_NETWORK_NAME			= "user_network_name";
    
	/** SESSION : The Tag for the user operator */
    public static final String TAG_USER_OPERATOR				= "user_operator";
    
    /** SESSION : The Tag for the connection */
    public static final String TAG_CONNECTION					= "connection";
}
