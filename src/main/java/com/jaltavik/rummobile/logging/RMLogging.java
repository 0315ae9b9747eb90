package com.jaltavik.rummobile.logging;

import android.util.Log;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.tracing.measurement.RMAgentLogTrace;

/**
 * The agent's log: writes to logcat the messages within CONSOLE_LOG_LEVEL, and keeps errors and
 * exceptions in the agent log that is sent to the webservice.
 */
public class RMLogging {

	private static final String TAG = "RumMobile";

	/**
	 * True when a message of this level is within CONSOLE_LOG_LEVEL.
	 */
	private static boolean isLogged(int level) {
		try {
			// A message prints when its level is at most CONSOLE_LOG_LEVEL (default "3"). A
			// missing or non-numeric level prints nothing.
			return level <= Integer.parseInt(RMConfig.configOption.get(RMConfig.RM_CONFIG_PARAMETER_CONSOLE_LOG_LEVEL));
		} catch (Exception e) {
			return false;
		}
	}

	public static void RMVerbose(String message) {
		if (isLogged(RMConstant.RM_ConsoleLogVerbose)) {
			Log.v(TAG, message);
		}
	}

	public static void RMDebug(String message) {
		if (isLogged(RMConstant.RM_ConsoleLogDebug)) {
			Log.d(TAG, message);
		}
	}

	public static void RMError(String message) {
		if (isLogged(RMConstant.RM_ConsoleLogError)) {
			Log.e(TAG, message);
		}
		// The agent log gets the message whatever the console level.
		RMAgentLogTrace.getLog(message);
	}

	public static void RMException(Exception exception) {
		if (isLogged(RMConstant.RM_ConsoleLogException)) {
			Log.e(TAG, String.valueOf(exception), exception);
		}
		// The exception enters the agent log as its toString text only, without the stack trace.
		RMAgentLogTrace.getLog(String.valueOf(exception));
	}
}
