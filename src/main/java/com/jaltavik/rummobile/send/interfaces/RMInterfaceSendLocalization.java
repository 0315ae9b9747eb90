/*
 * Contract for posting one localization record to a given endpoint.
 */
package com.jaltavik.rummobile.send.interfaces;

import com.jaltavik.rummobile.models.RMLocalization;

public interface RMInterfaceSendLocalization {

	/**
	 * HttpClient POST LOCALISATION.
	 */
	void postLocalisation(String endpoint,RMLocalization rmLocalization);
}
