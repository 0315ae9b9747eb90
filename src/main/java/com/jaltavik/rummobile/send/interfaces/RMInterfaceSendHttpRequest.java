/*
 * Contract for posting a batch of HTTP request records, keyed by string, to an endpoint.
 */
package com.jaltavik.rummobile.send.interfaces;

import com.jaltavik.rummobile.models.RMHttpRequest;

import java.util.Map;

public interface RMInterfaceSendHttpRequest {

	/**
	 * HTTPCLient POST.
	 */
	void postHttpRequest(String endpoint ,Map<String, RMHttpRequest> mapHttpRequest);
}
