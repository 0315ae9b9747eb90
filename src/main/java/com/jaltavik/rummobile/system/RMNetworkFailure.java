/*
 * Turns a caught exception into the failure label and the HTTP-style status code that RUM reports.
 * Both static methods run the same six instanceof groups in the same priority order, and they
 * share no state. A change to one mapping should be copied to the other so that the label and the
 * code stay paired. Each call only logs its entry and exit around the lookup.
 */
package com.jaltavik.rummobile.system;

import com.jaltavik.rummobile.logging.RMLogging;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 
 * Exposes a few functions that convert the exceptions on the call into network failure messages and codes for RUM.
 */
public class RMNetworkFailure
{
	/**
	 * Returns the label of the first group that matches. For example, a SocketTimeoutException
	 * gives "TimedOut". A null exception fails every instanceof test and lands in the default
	 * branch.
	 */
	public static String exceptionToNetworkFailure(Exception e)
	{
		// Verbose logging
		RMLogging.RMVerbose(">> RMNetworkFailure exceptionToNetworkFailure");

		String networkFailureCode = "Unknown";

		boolean isDNSLookUpException = (e instanceof UnknownHostException);
		boolean isTimeOutException = (e instanceof SocketTimeoutException) || (e instanceof ConnectTimeoutException);
		boolean isCannotConnectException = (e instanceof ConnectException);
		boolean isURLException = (e instanceof MalformedURLException) || (e instanceof FileNotFoundException);
		boolean isSecurityException = (e instanceof SSLException);
		boolean isServerProtocolViolationException = (e instanceof HttpResponseException) || (e instanceof ClientProtocolException);

		// An exception that fits more than one group takes the label of the earliest branch here.
		if (isDNSLookUpException)
		{
			networkFailureCode = "DNSLookupFailed";
		}
		else if (isTimeOutException)
		{
			networkFailureCode = "TimedOut";
		}
		else if (isCannotConnectException)
		{
			networkFailureCode = "CannotConnectToHost";
		}
		else if (isURLException)
		{
			networkFailureCode = "BadURL";
		}
		else if (isSecurityException)
		{
			networkFailureCode = "SecureConnectionFailed";
		}
		else if (isServerProtocolViolationException)
		{
			networkFailureCode = "BadServerResponse";
		}
		else
		{
			// Default value
			networkFailureCode = "CannotConnectToHost";
		}

		// Verbose logging
		RMLogging.RMVerbose("<< RMNetworkFailure exceptionToNetworkFailure");

		return networkFailureCode;
	}

	/**
	 * Mirrors the label method but returns a numeric status as a string. For example, an
	 * SSLException gives "502", paired with "SecureConnectionFailed".
	 */
	public static String exceptionToNetworkFailureCode(Exception e)
	{
		// Verbose logging
		RMLogging.RMVerbose(">> RMNetworkFailure exceptionToNetworkFailureCode");

		String result = "";

		boolean isDNSLookUpException = (e instanceof UnknownHostException);
		boolean isTimeOutException = (e instanceof SocketTimeoutException) || (e instanceof ConnectTimeoutException);
		boolean isCannotConnectException = (e instanceof ConnectException);
		boolean isURLException = (e instanceof MalformedURLException) || (e instanceof FileNotFoundException);
		boolean isSecurityException = (e instanceof SSLException);
		boolean isServerProtocolViolationException = (e instanceof HttpResponseException) || (e instanceof ClientProtocolException);

		// A null or unmatched exception gives "404", which is also the DNS code. Its paired label
		// in the other method is "CannotConnectToHost", so an unmatched exception is reported as
		// 404 with that label.
		if (isDNSLookUpException)
		{
			// ERROR 404: DNS lookup failed
			result = "404";
		}
		else if (isTimeOutException)
		{
			// Error 408: Request timeout
			result = "408";
		}
		else if (isCannotConnectException)
		{
			// Error 503: Service unavailable
			result = "503";
		}
		else if (isURLException)
		{
			// Error 400: Bad request
			result = "400";
		}
		else if (isSecurityException)
		{
			// Error 502: SSL error
			result = "502";
		}
		else if (isServerProtocolViolationException)
		{
			// Error 407: Server response protocol violation
			result = "407";
		}
		else
		{
			// Default value
			result = "404";
		}

		// Verbose logging
		RMLogging.RMVerbose("<< RMNetworkFailure exceptionToNetworkFailureCode");

		return result;
	}
}
