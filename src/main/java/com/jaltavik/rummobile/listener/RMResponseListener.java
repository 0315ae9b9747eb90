package com.jaltavik.rummobile.listener;

import com.jaltavik.rummobile.tracing.measurement.RMInteractionsTrace;

import org.aspectj.lang.JoinPoint;

/**
 * Forwards each callback to RMInteractionsTrace. When invoked from RMInteractionsAsyncTask, it
 * runs on the background thread, not the UI thread.
 */
public class RMResponseListener implements RMAsyncResponse {
  public RMResponseListener() {
  }

  /*
   * Function called from RMInteractionsAsyncTask
   * to record the interaction measurement.
   */
  @Override
  public void processFinish(JoinPoint output, String timeMilliNano) {
    RMInteractionsTrace.InteractionsMeasurement(output, timeMilliNano);
  }

  /*
   * Same as processFinish, for an interaction with a custom id.
   */
  @Override
  public void processFinishCustom(JoinPoint output, String timeMilliNano, String id) {
    RMInteractionsTrace.InteractionsMeasurementCustom(output, timeMilliNano, id);
  }
}
