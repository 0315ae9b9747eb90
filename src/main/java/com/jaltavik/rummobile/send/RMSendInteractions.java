/*
 * Collects finished interactions from a shared map into one JSON array and removes each collected
 * entry from that map through its iterator. It then queues an HTTP request carrying the batch in
 * RumMobileAgent.queueSendRequest for the send task, rather than sending it here. Unfinished
 * interactions stay in the map for a later call, and nothing is queued when no finished
 * interaction is found. The method is synchronized, so two callers on the same instance never walk
 * the map at the same time.
 */
package com.jaltavik.rummobile.send;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.constant.RMInteractionsConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMInteractions;
import com.jaltavik.rummobile.models.RMObject;
import com.jaltavik.rummobile.models.RMQueueSendHttpRequest;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.send.interfaces.RMInterfaceSendInteractions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manage : POST Interactions.
 */
public class RMSendInteractions implements RMInterfaceSendInteractions {

	/**
	 * Moves up to RMConstant.RM_TRACE_MAX_ELEMENTS_TO_SEND finished interactions into one batch,
	 * then queues that batch for sending.
	 */
	@Override
	public synchronized void postInteractions(String urlServer, Map<String, RMInteractions> mapInteractions) {
		RMLogging.RMVerbose(">> RMSendInteractions postInteractions");
		// The array is created before the null check, so the second block can test its length on
		// every path, including a null or empty map.
		JSONArray jA = new JSONArray();
		if (mapInteractions != null && mapInteractions.size() > 0) {
			try {
				RMLogging.RMDebug("Start send Interactions");
				Iterator<String> iterator = mapInteractions.keySet().iterator();
				// The counter rises for every key visited, finished or not, so the constant caps
				// the keys examined rather than the records batched; e.g. with a cap of 3 and
				// three unfinished entries first in iteration order, this call queues nothing.
				for (int i = 0; iterator.hasNext() && i < RMConstant.RM_TRACE_MAX_ELEMENTS_TO_SEND; i++) {
					String key = iterator.next();
					RMInteractions interaction = mapInteractions.get(key);
					if (interaction.isFinish()) {
						// The interaction is flagged as sent before its fields are read, so an
						// exception while building the JSON leaves it flagged but still in the
						// map.
						interaction.setFinishSent(true);
						JSONObject jO = new JSONObject();
						jO.put(RMInteractionsConstant.TAG_CPU_USAGE_BEFORE, interaction.getCpuInfosBefore());
						jO.put(RMInteractionsConstant.TAG_MEMORY_USAGE_BEFORE, interaction.getMemoryUsageBefore());
						jO.put(RMInteractionsConstant.TAG_BATTERY_USAGE_BEFORE, interaction.getBatteryBefore());
						jO.put(RMInteractionsConstant.TAG_CPU_USAGE_AFTER, interaction.getCpuInfosAfter());
						jO.put(RMInteractionsConstant.TAG_MEMORY_USAGE_AFTER, interaction.getMemoryUsageAfter());
						jO.put(RMInteractionsConstant.TAG_BATTERY_USAGE_AFTER, interaction.getBatteryAfter());
						jO.put(RMInteractionsConstant.TAG_THREAD, interaction.getThread());
						jO.put(RMInteractionsConstant.TAG_ENVIRONNEMENT, interaction.getEnvironnement());
						jO.put(RMInteractionsConstant.TAG_CATEGORY, interaction.getCategory());
						jO.put(RMInteractionsConstant.TAG_START_TIME, interaction.getStartTime());
						jO.put(RMInteractionsConstant.TAG_END_TIME, interaction.getEndTime());
						jO.put(RMInteractionsConstant.TAG_EXECUTION_TIME, interaction.getExecutionTime());
						jO.put(RMInteractionsConstant.TAG_CLASS_NAME, interaction.getClassName());
						jO.put(RMInteractionsConstant.TAG_METHODE, interaction.getMethod());
						jO.put(RMInteractionsConstant.TAG_ARGUMENTS, interaction.getArguments());
						jO.put(RMInteractionsConstant.TAG_CONNECTION, interaction.getConnectionType());
						jA.put(RMObject.cleanDictionaryForJson(jO));
						// Removing through the iterator keeps the iteration valid; removing by key
						// on a standard map here would make the next iterator.next() throw
						// ConcurrentModificationException.
						iterator.remove();
					}
				}
				RMLogging.RMDebug("Send Interactions (Elements to send : " + jA.length() + ")");
			} catch (Exception e) {
				RMLogging.RMException(e);
			}
		}
		if (jA.length() > 0) {
			try {
				// Capacity 4 matches the four parameters added: action, token, session id and the
				// JSON.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
				nameValuePairs.add(new BasicNameValuePair("action", RMInteractionsConstant.PARAM_ACTION_TYPE));
				nameValuePairs.add(new BasicNameValuePair("token", RMConfig.TOKEN));
				nameValuePairs.add(new BasicNameValuePair("session_id", RMConfig.SESSION_ID));
				String compressed = RMMethodHttpClient.compressGzipBase64(jA.toString());
				// Send the compressed form only when it is smaller than the plain JSON
				if (compressed.getBytes().length < jA.toString().getBytes().length) {
					nameValuePairs.add(new BasicNameValuePair(RMInteractionsConstant.PARAM_JSON, compressed));
				} else {
					nameValuePairs.add(new BasicNameValuePair(RMInteractionsConstant.PARAM_JSON, jA.toString()));
				}
				RMQueueSendHttpRequest queued = new RMQueueSendHttpRequest(urlServer, "ready", nameValuePairs);
				// The key is the current nanoTime with an "i" suffix, e.g. "123456789i", which
				// keeps it apart from the "g" keys of the localization sender even when both read
				// the same nanoTime.
				RumMobileAgent.queueSendRequest.put(Long.toString(System.nanoTime()) + "i", queued);
			} catch (Exception e) {
				RMLogging.RMException(e);
			}
		}
		RMLogging.RMVerbose("<< RMSendInteractions postInteractions");
	}
}
