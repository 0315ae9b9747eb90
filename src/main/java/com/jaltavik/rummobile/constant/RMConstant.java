/*
 * Holds the agent's shared constants and mutable static settings, plus two methods that apply a
 * bitmask of feature flags to the permission map RMConfig.configPermission. Each flag constant is
 * a distinct power of two, so callers combine several with bitwise OR and pass one int.
 * rumMobileEnableFeatures writes true and rumMobileDisableFeatures writes false for each flag bit
 * set in the mask. Both call RMConfSingletonPermission.getSingletonPermission() before reading the
 * map, and both update only keys the map already contains. Several fields here are public and
 * non-final, so any code can reassign them at runtime.
 */
package com.jaltavik.rummobile.constant;

import com.jaltavik.rummobile.config.RMConfSingletonPermission;
import com.jaltavik.rummobile.config.RMConfig;

/**
 * All members are static, so instances of this class carry no state; the public constructor only
 * allows instantiation that adds nothing.
 */
public class RMConstant {

	/**
	 * Foreground and background labels kept as exact text, so comparisons must match case and
	 * spelling.
	 */
	public static final String FOREGROUND = "Foreground";
	public static final String BACKGROUND = "Background";

	public static final String MAIN = "main";

	/**
	 * Labels for the request kind; comparisons against them are exact string matches.
	 */
	public static final String SYNC_REQUEST = "Sync";
	public static final String ASYNC_REQUEST = "Async";

	/**
	 * HTTP method names in the uppercase form the HTTP protocol uses for request methods.
	 */
	public static final String Http_METHOD_POST = "POST";
	public static final String Http_METHOD_GET = "GET";

	/**
	 * Status codes are held as strings, not ints, so they must be compared with string equality
	 * against textual codes, never numerically.
	 */
	public static final String HTTP_RESPONSE = "200";
	public static final String HTTP_E_RESPONSE = "404";

	/**
	 * Charset name in the form accepted by standard Java charset lookups such as
	 * String.getBytes(String).
	 */
	public static final String UTF_ENCODING = "UTF-8";

	/**
	 * NULL_STRING is the four-character text "null", not a null reference; it matches what
	 * String.valueOf produces for a null object.
	 */
	public static final String EMPTY_STRING = "";
    public static final String NULL_STRING = "null";
	public static final String NEGATIVE_STRING = "-1";
    public static final String ZERO_STRING = "0";
	public static final String ONE_STRING = "1";
	/**
	 * A double zero, separate from ZERO_STRING, which is its text form "0" rather than a number.
	 */
	public static final double POSITION_VALUE = 0.0;

	/**
	 * An HTML meta element declaring a UTF-8 content type; the inner quotes are escaped so the
	 * whole tag is one Java string literal.
	 */
	public static final String LOCAL_SERVER_STRING = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" ;

	/**
	 * Delimiter text; it contains no regular-expression metacharacters, so it behaves the same
	 * with String.split as with a plain substring search.
	 */
	public static final String CRASH_SPLIT_TEXT = "#iplabel#";
	
	// Proprietes
	public static String CURRENT_ACTIVITY = "";
	/**
	 * Like CURRENT_ACTIVITY, a mutable static that starts empty and holds whatever value was last
	 * assigned; readers see the empty string until something writes it.
	 */
	public static String CURRENT_FRAGMENT = "";

	/**
	 * Fully qualified class names written as plain text, so renaming or moving those classes does
	 * not update these values.
	 */
	public static final String RM_ACTIVITY = "com.jaltavik.rummobile.provider.RMActivity";
	public static final String RM_FRAGMENT = "com.jaltavik.rummobile.provider.RMFragment";

	/**
	 * Mutable and empty until assigned elsewhere.
	 */
	public static String NAME_CONNECTION = "";

	/**
	 * Non-final, so this limit of 200 can be reassigned at runtime, and every reader then sees the
	 * new value.
	 */
	public static int RM_TRACE_MAX_ELEMENTS_TO_SEND = 200;
	
	/**
	 * Names of configuration parameters; the first three are non-final and can be reassigned,
	 * while MAX_LIMIT_INTERCEPTION is final.
	 */
	public static String RM_CONFIG_PARAMETER_SEND_FREQUENCY = "SEND_FREQUENCY";
	public static String RM_CONFIG_PARAMETER_WEBSERVICE = "WEBSERVICE";
	public static String RM_CONFIG_PARAMETER_CONSOLE_LOG_LEVEL = "CONSOLE_LOG_LEVEL";
	public static final String RM_CONFIG_PARAMETER_MAX_LIMIT_INTERCEPTION = "MAX_LIMIT_INTERCEPTION";

	/**
	 * Interaction type labels; some contain spaces or a slash ("View Loading", "File I/O"), so
	 * they must be matched exactly as written.
	 */
	public static final String RM_InteractionTypeApplication 			= "Application";
	public static final String RM_InteractionTypeViewLoading 			= "View Loading";
	public static final String RM_InteractionTypeFileIO 				= "File I/O";
	public static final String RM_InteractionTypeJson 					= "JSON";
	public static final String RM_InteractionTypeXml 					= "XML";
	public static final String RM_InteractionTypeImages 				= "Images";
	public static final String RM_InteractionTypeDatabase 				= "Database";
	public static final String RM_InteractionTypeMedia 					= "Media";
	public static final String RM_InteractionTypeCustom 				= "Custom";
	
	/**
	 * Feature flags from 2^0 up to 2^23, one bit each, so any combination fits in an int and flags
	 * are joined with |. For example, RM_TRACE_CRASH_FLAG | RM_TRACE_CRASH_REPORT_FLAG is 16384 +
	 * 131072 = 147456. A new flag must take a bit not already used; the next free one is 16777216
	 * (2^24). Note that RM_TRACE_HTTP_REQUESTS_FLAG (2) and RM_TRACE_REQUESTS_HTTP_REQUESTS_FLAG
	 * (2048) are different bits mapped to different permission keys.
	 */
	public static final int RM_TRACE_INTERACTIONS_FLAG 					= 1;
	public static final int RM_TRACE_HTTP_REQUESTS_FLAG 				= 2;
	public static final int RM_TRACE_VIEW_LOADING_INTERACTIONS_FLAG  	= 4;
	public static final int RM_TRACE_JSON_INTERACTIONS_FLAG 			= 8;
	public static final int RM_TRACE_IMAGES_INTERACTIONS_FLAG 			= 16;
	public static final int RM_TRACE_DATABASE_INTERACTIONS_FLAG 		= 32;
	public static final int RM_TRACE_XML_INTERACTIONS_FLAG 				= 64;
	public static final int RM_TRACE_FILE_IO_INTERACTIONS_FLAG 			= 128;
	public static final int RM_TRACE_APPLICATION_INTERACTIONS_FLAG 		= 256;
	public static final int RM_TRACE_MEDIA_INTERACTIONS_FLAG 			= 512;
	public static final int RM_TRACE_CUSTOM_INTERACTIONS_FLAG 			= 1024;
	public static final int RM_TRACE_REQUESTS_HTTP_REQUESTS_FLAG 		= 2048;
	public static final int RM_TRACE_WEBVIEW_HTTP_REQUESTS_FLAG 		= 4096;
	public static final int RM_TRACE_AGENT_LOG_FLAG 					= 8192;
	public static final int RM_TRACE_CRASH_FLAG 						= 16384;
	public static final int RM_TRACE_DEVICE_LOG_FLAG 					= 32768;
	public static final int RM_TRACE_HTTP_RESPONSE_FLAG 				= 65536;
	public static final int RM_TRACE_CRASH_REPORT_FLAG	 				= 131072;
	public static final int RM_TRACE_ENABLED_FLAG 						= 262144;
	public static final int RM_TRACE_LOCALIZATION_FLAG 					= 524288;
	public static final int RM_SEND_ONLY_WITH_WIFI_FLAG 				= 1048576;
	public static final int RM_SEND_CRASH_IMMEDIATELY_FLAG 				= 2097152;
	public static final int RM_TRACE_SCREEN_LOAD_INTERACTIONS_FLAG 		= 4194304;
	/**
	 * The constant is spelled DISPALY, but both methods map it to the key
	 * RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_DISPLAY_INTERACTIONS.
	 */
	public static final int RM_TRACE_SCREEN_DISPALY_INTERACTIONS_FLAG 	= 8388608;
	
	/**
	 * Environment selector values compared as exact uppercase text.
	 */
	public static final String RM_WebServiceProd = "PROD";
	public static final String RM_WebServiceDev = "DEV";
	public static final String RM_WebServiceLocal = "LOCAL";
	
	/**
	 * Shared mutable flag; it starts false and holds whatever value was last assigned.
	 */
	public static boolean IsBackgrounded = false;
	
	/**
	 * Console log levels numbered 1 to 6 in ascending order; they are non-final ints, so their
	 * values can be reassigned.
	 */
	public static int RM_ConsoleLogInfo = 1;
	public static int RM_ConsoleLogWarning = 2;
	public static int RM_ConsoleLogError = 3;
	public static int RM_ConsoleLogException = 4;
	public static int RM_ConsoleLogDebug = 5;
	public static int RM_ConsoleLogVerbose = 6;

	public RMConstant() {
	}

	/**
	 * Tests each of the 24 flag bits independently against values and, for each bit that is set,
	 * writes true under the matching permission key. For example, values = 16385 (1 + 16384) sets
	 * the interactions and crash keys and leaves every other key as it was. With values = 0,
	 * nothing changes. With -1, every bit is set, so every present key becomes true. Bits above
	 * 2^23 have no block here and are ignored.
	 */
	public static void rumMobileEnableFeatures(int values) {

		// This call comes before any access to RMConfig.configPermission, and its return value is
		// discarded; keep it first so the map is read only after it runs.
		RMConfSingletonPermission.getSingletonPermission();

		// Because each flag is a single bit, (values & F) == F is true exactly when that bit is
		// set in values, whatever the other bits are.
		if ((values & RM_TRACE_INTERACTIONS_FLAG) == RM_TRACE_INTERACTIONS_FLAG) {
			// The containsKey guard means the method never adds keys; if a permission key is
			// absent from the map, its flag is silently ignored rather than creating a new entry.
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS, true);
			}
		}

		if ((values & RM_TRACE_HTTP_REQUESTS_FLAG) == RM_TRACE_HTTP_REQUESTS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS, true);
			}
		}

		if ((values & RM_TRACE_VIEW_LOADING_INTERACTIONS_FLAG) == RM_TRACE_VIEW_LOADING_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_VIEW_LOADING_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_VIEW_LOADING_INTERACTIONS, true);
			}
		}

		if ((values & RM_TRACE_JSON_INTERACTIONS_FLAG) == RM_TRACE_JSON_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_JSON_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_JSON_INTERACTIONS, true);
			}
		}

		if ((values & RM_TRACE_IMAGES_INTERACTIONS_FLAG) == RM_TRACE_IMAGES_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS, true);
			}
		}

		if ((values & RM_TRACE_DATABASE_INTERACTIONS_FLAG) == RM_TRACE_DATABASE_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS, true);
			}
		}

		if ((values & RM_TRACE_XML_INTERACTIONS_FLAG) == RM_TRACE_XML_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_XML_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_XML_INTERACTIONS, true);
			}
		}

		if ((values & RM_TRACE_FILE_IO_INTERACTIONS_FLAG) == RM_TRACE_FILE_IO_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS, true);
			}
		}

		if ((values & RM_TRACE_APPLICATION_INTERACTIONS_FLAG) == RM_TRACE_APPLICATION_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_APPLICATION_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_APPLICATION_INTERACTIONS, true);
			}
		}

		if ((values & RM_TRACE_MEDIA_INTERACTIONS_FLAG) == RM_TRACE_MEDIA_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_MEDIA_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_MEDIA_INTERACTIONS, true);
			}
		}

		if ((values & RM_TRACE_CUSTOM_INTERACTIONS_FLAG) == RM_TRACE_CUSTOM_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_CUSTOM_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_CUSTOM_INTERACTIONS, true);
			}
		}

		// RM_TRACE_REQUESTS_HTTP_REQUESTS_FLAG (2048) is handled separately from
		// RM_TRACE_HTTP_REQUESTS_FLAG (2) and writes a different key.
		if ((values & RM_TRACE_REQUESTS_HTTP_REQUESTS_FLAG) == RM_TRACE_REQUESTS_HTTP_REQUESTS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_REQUESTS_HTTP_REQUESTS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_REQUESTS_HTTP_REQUESTS, true);
			}
		}

		if ((values & RM_TRACE_WEBVIEW_HTTP_REQUESTS_FLAG) == RM_TRACE_WEBVIEW_HTTP_REQUESTS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_WEBVIEW_HTTP_REQUESTS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_WEBVIEW_HTTP_REQUESTS, true);
			}
		}

		if ((values & RM_TRACE_AGENT_LOG_FLAG) == RM_TRACE_AGENT_LOG_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_AGENT_LOG)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_AGENT_LOG, true);
			}
		}

		if ((values & RM_TRACE_CRASH_FLAG) == RM_TRACE_CRASH_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH, true);
			}
		}

		if ((values & RM_TRACE_DEVICE_LOG_FLAG) == RM_TRACE_DEVICE_LOG_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_DEVICE_LOG)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_DEVICE_LOG, true);
			}
		}

		if ((values & RM_TRACE_HTTP_RESPONSE_FLAG) == RM_TRACE_HTTP_RESPONSE_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_RESPONSE)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_RESPONSE, true);
			}
		}

		if ((values & RM_TRACE_CRASH_REPORT_FLAG) == RM_TRACE_CRASH_REPORT_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH_REPORTS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH_REPORTS, true);
			}
		}

		// RM_TRACE_ENABLED_FLAG gets no special treatment here: it sets only its own key, and the
		// other flags in the same mask are applied whether or not it is present.
		if ((values & RM_TRACE_ENABLED_FLAG) == RM_TRACE_ENABLED_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED, true);
			}
		}

		if ((values & RM_TRACE_LOCALIZATION_FLAG) == RM_TRACE_LOCALIZATION_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_LOCALIZATION)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_LOCALIZATION, true);
			}
		}

		// Setting this bit writes true to the send-only-with-WiFi key, the same way as the tracing
		// flags; this method has no separate path for sending options.
		if ((values & RM_SEND_ONLY_WITH_WIFI_FLAG) == RM_SEND_ONLY_WITH_WIFI_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_SEND_ONLY_WITH_WIFI)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_SEND_ONLY_WITH_WIFI, true);
			}
		}

		if ((values & RM_SEND_CRASH_IMMEDIATELY_FLAG) == RM_SEND_CRASH_IMMEDIATELY_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_SEND_CRASH_IMMEDIATELY)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_SEND_CRASH_IMMEDIATELY, true);
			}
		}

		if ((values & RM_TRACE_SCREEN_LOAD_INTERACTIONS_FLAG) == RM_TRACE_SCREEN_LOAD_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_LOAD_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_LOAD_INTERACTIONS, true);
			}
		}

		// The misspelled DISPALY flag is paired here with the correctly spelled DISPLAY permission
		// key.
		if ((values & RM_TRACE_SCREEN_DISPALY_INTERACTIONS_FLAG) == RM_TRACE_SCREEN_DISPALY_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_DISPLAY_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_DISPLAY_INTERACTIONS, true);
			}
		}

	}
	
	/**
	 * Mirrors rumMobileEnableFeatures bit for bit but writes false. Keys whose bits are clear in
	 * values are left untouched, so neither method sets an exact state on its own. To make the map
	 * match a mask m, enable m and disable ~m. When both methods are called for the same key, the
	 * last call wins.
	 */
	public static void rumMobileDisableFeatures(int values) {

		// Same ordering as in rumMobileEnableFeatures: this call runs before the map is read, and
		// its result is unused.
		RMConfSingletonPermission.getSingletonPermission();

		// The bit test and the containsKey guard are the same as in the enable method, so a
		// missing key is skipped here too.
		if ((values & RM_TRACE_INTERACTIONS_FLAG) == RM_TRACE_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS, false);
			}
		}

		if ((values & RM_TRACE_HTTP_REQUESTS_FLAG) == RM_TRACE_HTTP_REQUESTS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS, false);
			}
		}

		if ((values & RM_TRACE_VIEW_LOADING_INTERACTIONS_FLAG) == RM_TRACE_VIEW_LOADING_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_VIEW_LOADING_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_VIEW_LOADING_INTERACTIONS, false);
			}
		}

		if ((values & RM_TRACE_JSON_INTERACTIONS_FLAG) == RM_TRACE_JSON_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_JSON_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_JSON_INTERACTIONS, false);
			}
		}

		if ((values & RM_TRACE_IMAGES_INTERACTIONS_FLAG) == RM_TRACE_IMAGES_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS, false);
			}
		}

		if ((values & RM_TRACE_DATABASE_INTERACTIONS_FLAG) == RM_TRACE_DATABASE_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS, false);
			}
		}

		if ((values & RM_TRACE_XML_INTERACTIONS_FLAG) == RM_TRACE_XML_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_XML_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_XML_INTERACTIONS, false);
			}
		}

		if ((values & RM_TRACE_FILE_IO_INTERACTIONS_FLAG) == RM_TRACE_FILE_IO_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS, false);
			}
		}

		if ((values & RM_TRACE_APPLICATION_INTERACTIONS_FLAG) == RM_TRACE_APPLICATION_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_APPLICATION_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_APPLICATION_INTERACTIONS, false);
			}
		}

		if ((values & RM_TRACE_MEDIA_INTERACTIONS_FLAG) == RM_TRACE_MEDIA_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_MEDIA_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_MEDIA_INTERACTIONS, false);
			}
		}

		if ((values & RM_TRACE_CUSTOM_INTERACTIONS_FLAG) == RM_TRACE_CUSTOM_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_CUSTOM_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_CUSTOM_INTERACTIONS, false);
			}
		}

		if ((values & RM_TRACE_REQUESTS_HTTP_REQUESTS_FLAG) == RM_TRACE_REQUESTS_HTTP_REQUESTS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_REQUESTS_HTTP_REQUESTS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_REQUESTS_HTTP_REQUESTS, false);
			}
		}

		if ((values & RM_TRACE_WEBVIEW_HTTP_REQUESTS_FLAG) == RM_TRACE_WEBVIEW_HTTP_REQUESTS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_WEBVIEW_HTTP_REQUESTS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_WEBVIEW_HTTP_REQUESTS, false);
			}
		}

		if ((values & RM_TRACE_AGENT_LOG_FLAG) == RM_TRACE_AGENT_LOG_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_AGENT_LOG)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_AGENT_LOG, false);
			}
		}

		if ((values & RM_TRACE_CRASH_FLAG) == RM_TRACE_CRASH_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH, false);
			}
		}

		if ((values & RM_TRACE_DEVICE_LOG_FLAG) == RM_TRACE_DEVICE_LOG_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_DEVICE_LOG)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_DEVICE_LOG, false);
			}
		}

		if ((values & RM_TRACE_HTTP_RESPONSE_FLAG) == RM_TRACE_HTTP_RESPONSE_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_RESPONSE)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_RESPONSE, false);
			}
		}

		if ((values & RM_TRACE_CRASH_REPORT_FLAG) == RM_TRACE_CRASH_REPORT_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH_REPORTS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH_REPORTS, false);
			}
		}

		// Disabling RM_TRACE_ENABLED_FLAG writes false only to its own key; the other trace keys
		// keep their current values unless their bits are also set in values.
		if ((values & RM_TRACE_ENABLED_FLAG) == RM_TRACE_ENABLED_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED, false);
			}
		}

		if ((values & RM_TRACE_LOCALIZATION_FLAG) == RM_TRACE_LOCALIZATION_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_LOCALIZATION)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_LOCALIZATION, false);
			}
		}

		// Clearing this bit writes false to the send-only-with-WiFi key; keys for other sending or
		// tracing flags are not affected by it.
		if ((values & RM_SEND_ONLY_WITH_WIFI_FLAG) == RM_SEND_ONLY_WITH_WIFI_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_SEND_ONLY_WITH_WIFI)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_SEND_ONLY_WITH_WIFI, false);
			}
		}

		if ((values & RM_SEND_CRASH_IMMEDIATELY_FLAG) == RM_SEND_CRASH_IMMEDIATELY_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_SEND_CRASH_IMMEDIATELY)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_SEND_CRASH_IMMEDIATELY, false);
			}
		}

		if ((values & RM_TRACE_SCREEN_LOAD_INTERACTIONS_FLAG) == RM_TRACE_SCREEN_LOAD_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_LOAD_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_LOAD_INTERACTIONS, false);
			}
		}

		// As in the enable method, the DISPALY flag controls the key spelled DISPLAY; this is the
		// last of the 24 blocks, and no bit above 2^23 is examined.
		if ((values & RM_TRACE_SCREEN_DISPALY_INTERACTIONS_FLAG) == RM_TRACE_SCREEN_DISPALY_INTERACTIONS_FLAG) {
			if (RMConfig.configPermission
					.containsKey(RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_DISPLAY_INTERACTIONS)) {
				RMConfig.configPermission.put(
						RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_DISPLAY_INTERACTIONS, false);
			}
		}

	}


}
