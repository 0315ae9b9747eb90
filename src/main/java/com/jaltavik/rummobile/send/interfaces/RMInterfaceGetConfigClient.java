/*
 * Contract for fetching the client configuration from a given endpoint.
 */
package com.jaltavik.rummobile.send.interfaces;

public interface RMInterfaceGetConfigClient
{
	void getConfigClient(String endpoint);
}
