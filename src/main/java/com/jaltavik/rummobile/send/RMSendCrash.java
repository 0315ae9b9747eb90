/*
 * Sends a crash to the webservice in one of two ways: postCrash queues its form in
 * RumMobileAgent.queueSendRequest, where the next run of the send task posts it, and
 * postCrashImmediately posts it at once. Both build the same form through crashPairs. Both catch
 * and log any exception instead of throwing it.
 */
package com.jaltavik.rummobile.send;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.constant.RMCrashConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMCrash;
import com.jaltavik.rummobile.models.RMObject;
import com.jaltavik.rummobile.models.RMQueueSendHttpRequest;
import com.jaltavik.rummobile.models.RMResponseHttpClient;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.send.interfaces.RMInterfaceSendCrash;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Manage : POST Crash, at once or with the next batches.
 */
public class RMSendCrash implements RMInterfaceSendCrash {

	@Override
	public void postCrash(String urlServer, RMCrash rmCrash) {
		RMLogging.RMVerbose(">> RMSendCrash postCrash");
		try {
			RMQueueSendHttpRequest queued = new RMQueueSendHttpRequest(urlServer, "ready", crashPairs(rmCrash));
			// The key is the current nanoTime with a "c" suffix; the send task removes the entry
			// only once its post is answered 200, so a failed post stays queued for the next run.
			RumMobileAgent.queueSendRequest.put(Long.toString(System.nanoTime()) + "c", queued);
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
		RMLogging.RMVerbose("<< RMSendCrash postCrash");
	}

	@Override
	public RMResponseHttpClient postCrashImmediately(String urlServer, RMCrash rmCrash) {
		RMLogging.RMVerbose(">> RMSendCrash postCrashImmediately");
		// If the post throws, the caller gets this fresh response rather than null.
		RMResponseHttpClient response = new RMResponseHttpClient();
		try {
			response = RMMethodHttpClient.sendHttpRequestToServer(urlServer, crashPairs(rmCrash), "action");
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
		RMLogging.RMVerbose("<< RMSendCrash postCrashImmediately");
		return response;
	}

	/**
	 * The form of a crash: its json, compressed when that is smaller, under its own session.
	 */
	private static List<NameValuePair> crashPairs(RMCrash rmCrash) throws Exception {
		JSONObject jO = new JSONObject();
		jO.put(RMCrashConstant.TAG_DATE_CRASH, rmCrash.getDateCrash());
		jO.put(RMCrashConstant.TAG_CATEGORY_CRASH, rmCrash.getCategoryCrash());
		jO.put(RMCrashConstant.TAG_TYPE_CRASH, rmCrash.getTypeCrash());
		jO.put(RMCrashConstant.TAG_REASON_CRASH, rmCrash.getReasonCrash());
		jO.put(RMCrashConstant.TAG_REPORT_CRASH, rmCrash.getReportCrash());
		jO.put(RMCrashConstant.TAG_CONNECTION, RMConstant.NAME_CONNECTION);
		String json = RMObject.cleanDictionaryForJson(jO).toString();

		// The capacity matches the four pairs added below.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
		nameValuePairs.add(new BasicNameValuePair("action", RMCrashConstant.PARAM_ACTION_TYPE));
		nameValuePairs.add(new BasicNameValuePair("token", RMConfig.TOKEN));
		// The session comes from the crash, not from RMConfig.SESSION_ID, so a crash kept from the
		// previous run is posted under that run's session.
		nameValuePairs.add(new BasicNameValuePair("session_id", rmCrash.getSessionId()));
		// For a short JSON, the gzip header and the growth from base64 can make this longer than
		// the plain text.
		String compressed = RMMethodHttpClient.compressGzipBase64(json);
		// Send the compressed form only when it is smaller than the plain JSON
		nameValuePairs.add(new BasicNameValuePair(RMCrashConstant.PARAM_JSON,
				compressed.getBytes().length < json.getBytes().length ? compressed : json));
		return nameValuePairs;
	}
}
