package com.jaltavik.rummobile.logging;

/*
#RMErrorMessage is the class hich provides the different type of error message
 */
public class RMErrorMessage {

	//This error message and return when the token is invalid.
	public final static String E_TOKEN = "TOKEN";

	/**
	 * Pairs with E_TOKEN. The E_ field is the code and the M_ field is the readable text, which
	 * here is in French.
	 */
	public final static String M_TOKEN = "Token invalide";

	//This error message and return when sessionid.
	public final static String E_SESSIONID = "SESSIONID";

	/**
	 * Pairs with E_SESSIONID and, like M_TOKEN, is French text rather than English.
	 */
	public final static String M_SESSIONID = "Session invalide";

	//This error message and return when session insert.
	public final static String E_INSERT_SESSION = "INSERT_SESSION";

	//This error message and return when interaction.
	public final static String E_INSERT_ININTERACTIONS = "INSERT_ININTERACTIONS";
	/**
	 * Readable text paired with E_INSERT_ININTERACTIONS.
	 */
	public final static String M_INSERT_ININTERACTIONS = "no insert in interactions";

	//This error message and return when http.
	public final static String E_INSERT_HTTP = "INSERT_HTTP";
	/**
	 * Readable text paired with E_INSERT_HTTP.
	 */
	public final static String M_INSERT_HTTP = "no insert in http";

	//This error message and return when interaction.
	public final static String E_REMOVE_TRACE_INTERACTION = "REMOVE_TRACE_INTERACTION";
	public final static String M_REMOVE_TRACE_INTERACTION = "remove trace interaction";

	/**
	 * The interaction codes come in remove-trace, remove-send and exist-send groups, and the http
	 * codes further down follow the same pattern.
	 */
	public final static String E_REMOVE_SEND_INTERACTION  = "REMOVE_SEND_INTERACTION";
	public final static String M_REMOVE_SEND_INTERACTION  = "remove send interaction";

	/**
	 * Each code here is an upper-case form of its name, so a string compare against it matches
	 * only that exact spelling.
	 */
	public final static String E_EXIST_SEND_INTERACTION  = "EXIST_SEND_INTERACTION";
	public final static String M_EXIST_SEND_INTERACTION  = "exist element in send interaction";

	//This error message and return when http.
	public final static String E_REMOVE_TRACE_HTTP = "REMOVE_TRACE_HTTP";
	public final static String M_REMOVE_TRACE_HTTP = "remove trace http";

	/**
	 * This mirrors E_REMOVE_SEND_INTERACTION for the http side.
	 */
	public final static String E_REMOVE_SEND_HTTP  = "REMOVE_SEND_HTTP";
	public final static String M_REMOVE_SEND_HTTP  = "remove send http";

	/**
	 * This mirrors E_EXIST_SEND_INTERACTION for the http side.
	 */
	public final static String E_EXIST_SEND_HTTP  = "EXIST_SEND_HTTP";
	public final static String M_EXIST_SEND_HTTP  = "exist element in send http";

	/**
	 * The code string keeps the spelling "INTEARACTION", so any text matching on it must use that
	 * same spelling.
	 */
	public final static String E_VALUE_SEND_INTEARACTION  = "VALUE_SEND_INTEARACTION";
	/**
	 * No M_ text is paired with this code or with E_VALUE_SEND_INTEARACTION.
	 */
	public final static String E_VALUE_SEND_HTTP  = "VALUE_SEND_HTTP";
	//gps

	public final static String E_LOCATION  = "location";
	/**
	 * Both of these texts share the single lower-case code E_LOCATION, so the message tells which
	 * provider is meant.
	 */
	public final static String M_LOCATION_GPS  = "GPS is enabled";
	/**
	 * The field name uses mixed case, unlike M_LOCATION_GPS.
	 */
	public final static String M_LOCATION_Network  = "Network is enabled";

	/***
	 * Before CallerActivity
	 */
	public final static String E_METHOD_ACTIVITY_BEFORE  = "METHOD_ACTIVITY_BEFORE";

	/***
	 * After CallerActivity
	 */
	public final static String E_METHOD_ACTIVITY_AFTER  = "METHOD_ACTIVITY_AFTER";

	/***
	 * Before execute
	 */
	public final static String E_ASYNCTASK_BEFORE  = "ASYNCTASK_BEFORE";

	/***
	 * After execute
	 */
	public final static String E_ASYNCTASK_AFTER  = "ASYNCTASK_AFTER";

	/***
	 * Before BitmapFactory
	 */
	public final static String E_CALLBITMAPFACTORY_BEFORE  = "CALLBITMAPFACTORY_BEFORE";

	/***
	 * After BitmapFactory
	 */
	public final static String E_CALLBITMAPFACTORY_AFTER  = "CALLBITMAPFACTORY_AFTER";

	/***
	 * Before getInputStream
	 */
	public final static String E_CALLHTTPRESPONSE_BEFORE  = "CALLHTTPRESPONSE_BEFORE";

	/***
	 * After getInputStream
	 */
	public final static String E_CALLHTTPRESPONSE_AFTERIF  = "CALLHTTPRESPONSE_AFTERIF";
	/**
	 * This has no javadoc of its own, and it pairs with E_CALLHTTPRESPONSE_AFTERIF as the other
	 * branch after getInputStream.
	 */
	public final static String E_CALLHTTPRESPONSE_AFTERELSE  = "CALLHTTPRESPONSE_AFTERELSE";

	/***
	 * Before setRequestMethod
	 */
	public final static String E_CALLURLCONNECTION_BEFORE  = "CALLURLCONNECTION_BEFORE";

	/***
	 * After setRequestMethod
	 */
	public final static String E_CALLURLCONNECTION_AFTER  = "CALLURLCONNECTION_AFTER";
	/**
	 * This is the exception-path counterpart of E_CALLURLCONNECTION_AFTER.
	 */
	public final static String E_CALLURLCONNECTION_AFTER_EXCEPTION  = "CALLURLCONNECTION_AFTER_EXCEPTION";

	/***
	 * Before DOM, SAX js
	 */
	public final static String E_XML_DOM_SAX_BEFORE = "XML_DOM_SAX_BEFORE";

	/***
	 * After DOM, SAX js
	 */
	public final static String E_XML_DOM_SAX_AFTER ="XML_DOM_SAX_AFTER";

	/***
	 * Before XMLPullParse js
	 */
	public final static String E_XML_PULL_PARSER_BEFORE = "XML_PULL_PARSER_BEFORE";

	/***
	 * After XMLPullParse js
	 */
	public final static String E_XML_PULL_PARSER_AFTER ="XML_PULL_PARSER_AFTER";

	/***
	 * WebView loadFinish
	 */
	public final static String E_CALL_WEBVIEW_LOADFINISH = "CALL_WEBVIEW_LOADFINISH";

	/***
	 * WebView Before load
	 */
	public final static String E_CALL_WEBVIEW_BEFORE ="CALL_WEBVIEW_BEFORE";

	/***
	 * WebView After load
	 */
	public final static String E_CALL_WEBVIEW_AFTER= "CALL_WEBVIEW_AFTER";

	/***
	 * WebView After Error
	 */
	public final static String E_CALL_WEBVIEW_AFTER_ERROR= "CALL_WEBVIEW_AFTER_ERROR";

	/***
	 * Json Before
	 */
	public final static String E_CALL_JSON_BEFORE= "CALL_JSON_BEFORE";

	/***
	 * After Json
	 */
	public final static String E_CALL_JSON_AFTER= "CALL_JSON_AFTER";

	/***
	 * Before Database
	 */
	public final static String E_DATABASE_BEFORE= "DATABASE_BEFORE";

	/***
	 * After Database Cursor
	 */
	public final static String E_DATABASE_AFTER_CURSOR= "DATABASE_AFTER_CURSOR";

	/***
	 * After Database Long
	 */
	public final static String E_DATABASE_AFTER_LONG= "DATABASE_AFTER_LONG";

	/***
	 * After Database Integer
	 */
	public final static String E_DATABASE_AFTER_INTEGER= "DATABASE_AFTER_INTEGER";

	/***
	 * After Database else
	 */
	public final static String E_DATABASE_AFTER_ELSE= "DATABASE_AFTER_ELSE";

	/***
	 * Before IO file read
	 */
	public final static String E_FILE_IO_BEFORE_READ= "FILE_IO_BEFORE_READ";

	/***
	 * After IO file read
	 */
	public final static String E_FILE_IO_AFTER_READ= "FILE_IO_AFTER_READ";

	/***
	 * Before IO file open
	 */
	public final static String E_FILE_IO_BEFORE_OPEN= "FILE_IO_BEFORE_OPEN";

	/***
	 * After IO file open
	 */
	public final static String E_FILE_IO_AFTER_OPEN= "FILE_IO_AFTER_OPEN";

	/***
	 * Before IO file delete
	 */
	public final static String E_FILE_IO_BEFORE_DELETE= "FILE_IO_BEFORE_DELETE";

	/***
	 * After IO file delete
	 */
	public final static String E_FILE_IO_AFTER_DELETE= "FILE_IO_AFTER_DELETE";

	/***
	 * Before IO file write
	 */
	public final static String E_FILE_IO_BEFORE_WRITE= "FILE_IO_BEFORE_WRITE";

	/***
	 * After IO file write
	 */
	public final static String E_FILE_IO_AFTER_WRITE= "FILE_IO_AFTER_WRITE";


	/**
	 * These codes have no E_ or M_ prefix in their value, and they put BEFORE or AFTER first,
	 * unlike the FILE_IO codes above.
	 */
	public final static String E_BEFORE_OPENFILEINPUT="BEFORE_OPENFILEINPUT";
	public final static String E_AFTER_OPENFILEINPUT="AFTER_OPENFILEINPUT";
	public final static String E_BEFORE_FILEREADER="BEFORE_FILEREADER";
	public final static String E_AFTER_FILEREADER="AFTER_FILEREADER";

}
