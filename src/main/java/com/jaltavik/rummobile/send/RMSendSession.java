/*
 * Sends the device, app and network description of the session straight to the server on the
 * calling thread and returns the server's response, without going through the send queue. Along
 * with the JSON it posts the action, token, session id and agent version id taken from RMConfig.
 */
package com.jaltavik.rummobile.send;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.constant.RMSessionConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMResponseHttpClient;
import com.jaltavik.rummobile.models.RMSession;
import com.jaltavik.rummobile.send.interfaces.RMInterfaceSendSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Manage : POST Session, sent at once to authentify the agent.
 */
public class RMSendSession implements RMInterfaceSendSession {

	/**
	 * Builds the session JSON from the RMSession getters, adds the five request parameters and
	 * returns what RMMethodHttpClient.sendHttpRequestToServer gives back.
	 */
	@Override
	public RMResponseHttpClient postSession(String url, RMSession rmSession) {
		RMLogging.RMVerbose(">> RMSendSession postSession");
		// The response is created before the try, so on any exception the caller gets this empty
		// response object instead of null.
		RMResponseHttpClient response = new RMResponseHttpClient();
		try {
			JSONObject jO = new JSONObject();
			jO.put(RMSessionConstant.TAG_DEVICE_MODEL, rmSession.getDeviceModel());
			jO.put(RMSessionConstant.TAG_DEVICE_MANUFACTURER, rmSession.getDeviceManufacturer());
			jO.put(RMSessionConstant.TAG_OS_VERSION, rmSession.getDeviceOsVersion());
			jO.put(RMSessionConstant.TAG_SCREEN_RESOLUTION, rmSession.getDeviceScreenResolution());
			jO.put(RMSessionConstant.TAG_APP_NAME, rmSession.getAppName());
			jO.put(RMSessionConstant.TAG_APP_VERSION, rmSession.getAppVersion());
			jO.put(RMSessionConstant.TAG_APP_BUNDLE_IDENTIFIER, rmSession.getAppBundleIdentifier());
			jO.put(RMSessionConstant.TAG_DEVICE_IMEI, rmSession.getDeviceImei());
			jO.put(RMSessionConstant.TAG_DEVICE_LANGUAGE, rmSession.getDeviceLanguage());
			jO.put(RMSessionConstant.TAG_DEVICE_PUBLICIP, rmSession.getPublicIp());
			jO.put(RMSessionConstant.TAG_DEVICE_PRIVATEIP, rmSession.getPrivateIp());
			jO.put(RMSessionConstant.TAG_DEVICE_FAMILLY, rmSession.getDeviceFamilly());
			jO.put(RMSessionConstant.TAG_DEVICE_NAME, rmSession.getDeviceName());
			jO.put(RMSessionConstant.TAG_DEVICE_SCREEN_DENSITY, rmSession.getDeviceScreenDensity());
			jO.put(RMSessionConstant.TAG_DEVICE_IDENTIFIER, rmSession.getDeviceIdentifier());
			jO.put(RMSessionConstant.TAG_DEVICE_ROOTED, rmSession.getDeviceRooted());
			jO.put(RMSessionConstant.TAG_USER_NETWORK_TYPE, rmSession.getUserNetworkType());
			jO.put(RMSessionConstant.TAG_USER_NETWORK_NAME, rmSession.getUserNetworkName());
			jO.put(RMSessionConstant.TAG_USER_OPERATOR, rmSession.getUserOperator());
			// The connection value is the RMConstant name, not a field of the session.
			jO.put(RMSessionConstant.TAG_CONNECTION, RMConstant.NAME_CONNECTION);

			// Five parameters are added, one more than in the queued senders, because the agent
			// version id is sent here.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair(RMSessionConstant.PARAM_ACTION, RMSessionConstant.PARAM_ACTION_TYPE));
			nameValuePairs.add(new BasicNameValuePair(RMSessionConstant.PARAM_TOKEN, RMConfig.TOKEN));
			nameValuePairs.add(new BasicNameValuePair(RMSessionConstant.PARAM_SESSION_ID, RMConfig.SESSION_ID));
			nameValuePairs.add(new BasicNameValuePair(RMSessionConstant.PARAM_RM_AGENT_VERSION_ID, RMConfig.RM_AGENT_VERSION_ID));
			nameValuePairs.add(new BasicNameValuePair(RMSessionConstant.PARAM_JSON, jO.toString()));
			// Unlike the other senders, this call blocks until the server answers, and its result
			// is what the method returns.
			response = RMMethodHttpClient.sendHttpRequestToServer(url, nameValuePairs, RMSessionConstant.PARAM_ACTION);
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
		RMLogging.RMVerbose("<< RMSendSession postSession");
		return response;
	}
}
