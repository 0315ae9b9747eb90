package com.jaltavik.rummobile.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.models.RMLocalization;
import com.jaltavik.rummobile.send.RMGetConfigClient;
import com.jaltavik.rummobile.tracing.measurement.RMCategoryTracing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The agent's state: the app's context, the token and session, and the feature switches and
 * options of the remote configuration, kept in SharedPreferences.
 */
public class RMConfig {

	/**
	 * CONTEXT and prefs stay null until RumMobileAgent.start sets them.
	 */
	public static Context CONTEXT;
	public static SharedPreferences prefs;
	/**
	 * TOKEN and SESSION_ID are empty until start and the session id generation set them.
	 */
	public static String TOKEN = "";
	public static String SESSION_ID = "";
	public static final String RM_AGENT_VERSION_ID = "1.0";

	/**
	 * The reachability found by the connectivity receiver: a network type name such as "WIFI", or
	 * "No Connection"; empty until the first connectivity change.
	 */
	public static String actualReachability = "";

	/**
	 * The server that RMInfosDevice.reachability connects to.
	 */
	public static String REACHABILITY_HOST = "www.google.com";
	public static int REACHABILITY_PORT = 80;

	/**
	 * The last location fix, or null.
	 */
	public static RMLocalization localization;

	/**
	 * The executor of the periodic send task.
	 */
	public static ScheduledThreadPoolExecutor SCHEDULER;

	/**
	 * These keys name the switches in configPermission and in the stored preferences. The list
	 * that parseConfig walks comes from getKeybyId for ids 1 to 25, not from these constants.
	 */
	public static final String RM_CONFIG_PERMISSION_TRACE_ENABLED = "TRACE_ENABLED";
	public static final String RM_CONFIG_PERMISSION_TRACE_INTERACTIONS = "TRACE_INTERACTIONS";
	public static final String RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS = "TRACE_HTTP_REQUESTS";
	public static final String RM_CONFIG_PERMISSION_TRACE_VIEW_LOADING_INTERACTIONS = "TRACE_VIEW_LOADING_INTERACTIONS";
	public static final String RM_CONFIG_PERMISSION_TRACE_JSON_INTERACTIONS = "TRACE_JSON_INTERACTIONS";
	public static final String RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS = "TRACE_IMAGES_INTERACTIONS";
	public static final String RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS = "TRACE_DATABASE_INTERACTIONS";
	public static final String RM_CONFIG_PERMISSION_TRACE_XML_INTERACTIONS = "TRACE_XML_INTERACTIONS";
	public static final String RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS = "TRACE_FILE_IO_INTERACTIONS";
	public static final String RM_CONFIG_PERMISSION_TRACE_APPLICATION_INTERACTIONS = "TRACE_APPLICATION_INTERACTIONS";
	public static final String RM_CONFIG_PERMISSION_TRACE_MEDIA_INTERACTIONS = "TRACE_MEDIA_INTERACTIONS";
	public static final String RM_CONFIG_PERMISSION_TRACE_CUSTOM_INTERACTIONS = "TRACE_CUSTOM_INTERACTIONS";
	public static final String RM_CONFIG_PERMISSION_TRACE_REQUESTS_HTTP_REQUESTS = "TRACE_REQUESTS_HTTP_REQUESTS";
	public static final String RM_CONFIG_PERMISSION_TRACE_WEBVIEW_HTTP_REQUESTS = "TRACE_WEBVIEW_HTTP_REQUESTS";
	public static final String RM_CONFIG_PERMISSION_TRACE_AGENT_LOG = "TRACE_AGENT_LOG";
	public static final String RM_CONFIG_PERMISSION_TRACE_CRASH = "TRACE_CRASH";
	public static final String RM_CONFIG_PERMISSION_TRACE_CRASH_REPORTS = "TRACE_CRASH_REPORTS";
	public static final String RM_CONFIG_PERMISSION_TRACE_DEVICE_LOG = "TRACE_DEVICE_LOG";
	public static final String RM_CONFIG_PERMISSION_TRACE_HTTP_RESPONSE = "TRACE_HTTP_RESPONSE";
	public static final String RM_CONFIG_PERMISSION_TRACE_LOCALIZATION = "TRACE_LOCALIZATION";
	public static final String RM_CONFIG_PERMISSION_TRACE_FORCE_LOCALIZATION = "TRACE_FORCE_LOCALIZATION";
	public static final String RM_CONFIG_PERMISSION_SEND_ONLY_WITH_WIFI = "SEND_ONLY_WITH_WIFI";
	public static final String RM_CONFIG_PERMISSION_SEND_CRASH_IMMEDIATELY = "SEND_CRASH_IMMEDIATELY";
	public static final String RM_CONFIG_PERMISSION_TRACE_SCREEN_LOAD_INTERACTIONS = "TRACE_SCREEN_LOAD_INTERACTIONS";
	public static final String RM_CONFIG_PERMISSION_TRACE_SCREEN_DISPLAY_INTERACTIONS = "TRACE_SCREEN_DISPLAY_INTERACTIONS";

	public static final String RM_CONFIG_PARAMETER_SEND_FREQUENCY = "SEND_FREQUENCY";
	public static final String RM_CONFIG_PARAMETER_WEBSERVICE = "WEBSERVICE";
	public static final String RM_CONFIG_PARAMETER_CONSOLE_LOG_LEVEL = "CONSOLE_LOG_LEVEL";
	public static final String RM_CONFIG_PARAMETER_MAX_LIMIT_INTERCEPTION = RMConstant.RM_CONFIG_PARAMETER_MAX_LIMIT_INTERCEPTION;

	/**
	 * The switches that are off until the configuration turns them on; every other one is on.
	 */
	private static final String[] PERMISSIONS_OFF_BY_DEFAULT = { RM_CONFIG_PERMISSION_TRACE_FORCE_LOCALIZATION,
			RM_CONFIG_PERMISSION_SEND_ONLY_WITH_WIFI, RM_CONFIG_PERMISSION_SEND_CRASH_IMMEDIATELY };

	/**
	 * The switches: the keys of the configuration's ids 1 to 25.
	 */
	private static final List<String> PERMISSIONS = permissionKeys();

	/**
	 * The options and their values until the configuration sets them.
	 */
	private static final String[][] OPTIONS = { { RM_CONFIG_PARAMETER_SEND_FREQUENCY, "30" },
			{ RM_CONFIG_PARAMETER_WEBSERVICE, RMConstant.RM_WebServiceProd },
			{ RM_CONFIG_PARAMETER_CONSOLE_LOG_LEVEL, "3" },
			{ RM_CONFIG_PARAMETER_MAX_LIMIT_INTERCEPTION, "1000" } };

	/**
	 * Both maps are filled in full by every parseConfig, so the keys of PERMISSIONS and OPTIONS
	 * are always present after class loading.
	 */
	public static Map<String, Boolean> configPermission = new ConcurrentHashMap<String, Boolean>();
	public static Map<String, String> configOption = new ConcurrentHashMap<String, String>();

	/**
	 * The interceptions counted for each category since the last parse.
	 */
	private static final Map<String, Integer> interceptions = new ConcurrentHashMap<String, Integer>();

	static {
		// This block must stay below the field initialisers. parseConfig reads PERMISSIONS,
		// OPTIONS and interceptions, which are still null if it runs earlier. Here prefs is null,
		// so every value is its default.
		parseConfig();
	}

	/**
	 * Reads every switch and option from the preferences, as the configuration stored them ("1"
	 * turns a switch on), and takes the default of what they don't hold, or of all before a
	 * context exists.
	 */
	public static synchronized void parseConfig() {
		for (String key : PERMISSIONS) {
			String stored = prefs == null ? null : prefs.getString(key, null);
			if (stored != null) {
				// Only "1", in any case, turns a stored switch on; "0", "true" or any other text
				// turns it off.
				configPermission.put(key, stored.equalsIgnoreCase("1"));
			} else {
				// An unstored switch is on unless it is one of PERMISSIONS_OFF_BY_DEFAULT.
				configPermission.put(key, !Arrays.asList(PERMISSIONS_OFF_BY_DEFAULT).contains(key));
			}
		}
		for (String[] option : OPTIONS) {
			String stored = prefs == null ? null : prefs.getString(option[0], null);
			// the webservice is stored as the configuration gave it, and applied upper-cased
			if (stored != null && option[0].equals(RM_CONFIG_PARAMETER_WEBSERVICE)) {
				stored = stored.toUpperCase();
			}
			// An option the preferences don't hold takes its default, e.g. SEND_FREQUENCY "30".
			configOption.put(option[0], stored != null ? stored : option[1]);
		}
		// Counts restart at zero. A switch the limit turned off is read again from the preferences
		// or defaults above.
		interceptions.clear();
	}

	private static List<String> permissionKeys() {
		List<String> keys = new ArrayList<String>();
		// The ids run from 1 to 25, both inclusive: 25 keys.
		for (int id = 1; id <= 25; id++) {
			keys.add(RMGetConfigClient.getKeybyId(id));
		}
		return keys;
	}

	/**
	 * True when the switch is on; a key that no switch has is off.
	 */
	public static Boolean checkPermissions(String key) {
		Boolean permission = configPermission.get(key);
		// A missing key gives false rather than null, so callers may unbox the result.
		return permission != null && permission;
	}

	/**
	 * A readable dump of every switch and option, headed by the title.
	 */
	public static String getConfigState(String title) {
		// The result looks like "title :\nTRACE_ENABLED = true\n...\nSEND_FREQUENCY = 30".
		StringBuilder state = new StringBuilder(title).append(" :");
		for (String key : PERMISSIONS) {
			state.append("\n").append(key).append(" = ").append(configPermission.get(key));
		}
		for (String[] option : OPTIONS) {
			state.append("\n").append(option[0]).append(" = ").append(configOption.get(option[0]));
		}
		return state.toString();
	}

	/**
	 * Counts one interception of the category; at MAX_LIMIT_INTERCEPTION the category's trace
	 * switch turns off.
	 */
	public static synchronized void incrementMaxLimitIntercep(String category) {
		for (RMCategoryTracing categoryTracing : RMCategoryTracing.values()) {
			// The category matches in any case. It is counted under the enum's own spelling, so
			// "Http" and "HTTP" share one count.
			if (categoryTracing.getCategoryTracing().equalsIgnoreCase(category)) {
				Integer count = interceptions.get(categoryTracing.getCategoryTracing());
				count = count == null ? 1 : count + 1;
				interceptions.put(categoryTracing.getCategoryTracing(), count);
				// MAX_LIMIT_INTERCEPTION is parsed on every call; text that isn't an integer
				// throws NumberFormatException to the caller. With the default "1000", the 1000th
				// interception turns the switch off.
				if (count >= Integer.parseInt(configOption.get(RM_CONFIG_PARAMETER_MAX_LIMIT_INTERCEPTION))) {
					// The switch stays off until the next parseConfig.
					configPermission.put(categoryTracing.getPermission(), false);
				}
			}
		}
	}
}
