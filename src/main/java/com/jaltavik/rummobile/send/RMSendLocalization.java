/*
 * Turns one location into a JSON object of latitude, longitude and connection name, then queues a
 * request carrying it in RumMobileAgent.queueSendRequest for the send task to deliver. Unlike the
 * interactions sender, the JSON is never compressed and the method is not synchronized.
 */
package com.jaltavik.rummobile.send;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.constant.RMLocalizationConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMLocalization;
import com.jaltavik.rummobile.models.RMQueueSendHttpRequest;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.send.interfaces.RMInterfaceSendLocalization;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Manage : POST Localization.
 */
public class RMSendLocalization implements RMInterfaceSendLocalization {

	/**
	 * Queues the location for sending.
	 */
	@Override
	public void postLocalisation(String urlServer, RMLocalization rmLocalization) {
		RMLogging.RMVerbose(">> RMSendLocalization postLocalisation");
		// A null rmLocalization throws at the first getter and is only logged, so nothing is
		// queued for it.
		try {
			JSONObject jO = new JSONObject();
			jO.put(RMLocalizationConstant.TAG_USER_LATTITUDE, rmLocalization.getLatitude());
			jO.put(RMLocalizationConstant.TAG_USER_LONGITUDE, rmLocalization.getLongitude());
			// The connection value comes from RMConstant.NAME_CONNECTION, not from the location
			// object.
			jO.put(RMLocalizationConstant.TAG_CONNECTION, RMConstant.NAME_CONNECTION);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("action", RMLocalizationConstant.PARAM_ACTION_TYPE));
			nameValuePairs.add(new BasicNameValuePair("token", RMConfig.TOKEN));
			nameValuePairs.add(new BasicNameValuePair("session_id", RMConfig.SESSION_ID));
			nameValuePairs.add(new BasicNameValuePair(RMLocalizationConstant.PARAM_JSON, jO.toString()));
			RMQueueSendHttpRequest queued = new RMQueueSendHttpRequest(urlServer, "ready", nameValuePairs);
			// The "g" suffix keeps this key distinct from an interactions batch queued in the same
			// nanosecond, which ends in "i".
			RumMobileAgent.queueSendRequest.put(Long.toString(System.nanoTime()) + "g", queued);
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
		RMLogging.RMVerbose("<< RMSendLocalization postLocalisation");
	}
}
