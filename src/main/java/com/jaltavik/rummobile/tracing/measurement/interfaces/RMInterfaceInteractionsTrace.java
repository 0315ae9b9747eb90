package com.jaltavik.rummobile.tracing.measurement.interfaces;

import com.jaltavik.rummobile.models.RMFinishMeasurement;
import com.jaltavik.rummobile.models.RMStartMeasurement;

/**
 * 
 * The Interactions trace interface.
 * 
 */
public interface RMInterfaceInteractionsTrace {

	/**
	 * Starts an interactions measurement. The RMStartMeasurement is associated
	 * with the measurement at the start time and shared name.
	 */
	public void startInteractionsMeasurement(RMStartMeasurement startMeasurement);

	/**
	 * Finishes an interactions measurement. The RMFinishMeasurement is
	 * associated with the measurement at the finish time and shared name.
	 */
	public void finishInteractionsMeasurement(RMFinishMeasurement finishMeasurement);

}
