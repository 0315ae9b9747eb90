/*
 * Callback that a background task calls to hand over one finished interaction.
 */
package com.jaltavik.rummobile.listener;

import org.aspectj.lang.JoinPoint;

public interface RMAsyncResponse {
  void processFinish(JoinPoint location, String timeMilliNanoParam);
  /**
   * Called instead of processFinish when the id string is not empty.
   */
  void processFinishCustom(JoinPoint location, String timeMilliNanoParam, String idParam);
}
