package com.jaltavik.rummobile.send.interfaces;

import com.jaltavik.rummobile.models.RMCrash;
import com.jaltavik.rummobile.models.RMResponseHttpClient;

/**
 * Two crash paths: postCrash returns nothing, postCrashImmediately hands the HTTP response back.
 */
public interface RMInterfaceSendCrash {

	/**
	 * HttpClient POST CRASH delayed push.
	 */
	void postCrash(String endpoint,RMCrash rmCrash);
	
    /**
     * HttpClient POST CRASH immediate push.
     */
	RMResponseHttpClient postCrashImmediately(String endpoint,RMCrash rmCrash);
}
