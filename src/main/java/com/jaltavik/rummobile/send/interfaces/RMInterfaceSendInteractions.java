/*
 * Contract for posting a string-keyed map of interaction records to an endpoint.
 */
package com.jaltavik.rummobile.send.interfaces;

import com.jaltavik.rummobile.models.RMInteractions;

import java.util.Map;

public interface RMInterfaceSendInteractions {

	/**
	 * HTTPCLient POST.
	 */
	void postInteractions(String endpoint ,Map<String, RMInteractions> mapInteractions);
}
