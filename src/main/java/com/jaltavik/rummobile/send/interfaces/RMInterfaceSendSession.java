/*
 * Contract for posting one session record to an endpoint and returning the HTTP client response.
 */
package com.jaltavik.rummobile.send.interfaces;

import com.jaltavik.rummobile.models.RMResponseHttpClient;
import com.jaltavik.rummobile.models.RMSession;

public interface RMInterfaceSendSession {

	/**
	 * HTTPCLient POST SESSION.
	 */
	RMResponseHttpClient postSession(String endpoint,RMSession rmSession);
}
