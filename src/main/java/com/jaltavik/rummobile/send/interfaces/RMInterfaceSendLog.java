/*
 * Contract for posting a string-keyed map of event log records to an endpoint.
 */
package com.jaltavik.rummobile.send.interfaces;

import com.jaltavik.rummobile.models.RMEventLog;

import java.util.Map;

public interface RMInterfaceSendLog {

	/**
	 * HttpClient POST LOG.
	 */
	void postLog(String endpoint,Map<String, RMEventLog> mapLog);
}
