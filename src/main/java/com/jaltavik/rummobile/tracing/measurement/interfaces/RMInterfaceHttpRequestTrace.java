package com.jaltavik.rummobile.tracing.measurement.interfaces;

import com.jaltavik.rummobile.models.RMFinishMeasurement;
import com.jaltavik.rummobile.models.RMHttpRequest;
import com.jaltavik.rummobile.models.RMStartMeasurement;

import org.apache.http.HttpResponse;

/**
 * The HttpRequest trace interface.
 */
public interface RMInterfaceHttpRequestTrace {

	/**
	 * <p>
	 * Starts an http request measurement. The RMStartMeasurement is associated
	 * with the measurement at the start time and shared name.
	 */
	public void startHttpRequestMeasurement(RMStartMeasurement startMeasurement);

	/**
	 * <p>
	 * Finishes an http request measurement. The RMFinishMeasurement is
	 * associated with the measurement at the finish time and shared name.
	 */
	public void finishHttpRequestMeasurement(RMFinishMeasurement finishMeasurement);

	/**
	 * <p>
	 * Gathers the details of an http request.
	 */
	public RMHttpRequest getHttpRequestDetails(String method, HttpResponse response, Object url);
	
	 /**
	  * Opened http connexion management.
	  */
	public void finishHttpOpenconnexionMeasurement(RMFinishMeasurement finishMeasurement);
	/**
	 * <p>
	 * API function to finish WebView measurement.
	 */
	public void finishWebViewMeasurement(RMFinishMeasurement finishMeasurement);
}
