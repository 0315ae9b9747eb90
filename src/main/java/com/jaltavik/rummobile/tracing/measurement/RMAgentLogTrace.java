package com.jaltavik.rummobile.tracing.measurement;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMEventLog;
import com.jaltavik.rummobile.system.RMSystemMeasurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class collects the log entries of the agent log.
 */
public class RMAgentLogTrace {
	private static Map<String, RMEventLog> mapLogSend = new ConcurrentHashMap<String, RMEventLog>();

	/**
	 * This method used to get Log information from agent log
	 * 
	 * @param message
	 *            the log text to store
	 */
	public static void getLog(String message) {
		RMLogging.RMVerbose(">> RMAgentLogTrace getLog");
		try {
			// Without the agent-log trace permission the text is dropped and nothing is stored.
			if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_AGENT_LOG)) {
				RMEventLog log = new RMEventLog();
				Long time = System.currentTimeMillis();
				String date = RMSystemMeasurement.dateFormat(time);
				log.setStartTime(date);

				log.setLog(message);
				// The key is the current nanoTime followed by "1", so it stays distinct when sent
				// entries leave the map
				String keyTime = String.valueOf(System.nanoTime());
				mapLogSend.put(keyTime + "1", log);
			}
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
		RMLogging.RMVerbose("<< RMAgentLogTrace getLog");

	}

	/**
	 * Returns the shared live map.
	 */
	public static Map<String, RMEventLog> getMapLogEventSend() {
		return mapLogSend;
	}

}
