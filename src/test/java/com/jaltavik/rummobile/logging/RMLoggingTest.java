/*
 * Tests that RMLogging errors and exceptions reach the agent_logs batch the server receives, and
 * that nothing is kept when the agent-log flag is off.
 */
package com.jaltavik.rummobile.logging;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jaltavik.rummobile.RMAgentTestBase;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.tracing.measurement.RMAgentLogTrace;

import org.junit.Test;

public class RMLoggingTest extends RMAgentTestBase {

	@Test
	public void errorsAndExceptionsReachTheAgentLogBatch() throws Exception {
		startAgent();
		RMLogging.RMError("boom");
		RMLogging.RMException(new IllegalStateException("bad state"));
		sendNow();

		assertNotNull(record("agent_logs", "event", "boom"));
		// An exception is recorded as its class name and message, form-encoded as the server
		// receives it: ": " arrives as "%3A+".
		assertNotNull(record("agent_logs", "event", "java.lang.IllegalStateException%3A+bad+state"));
	}

	@Test
	public void withoutTheAgentLogSwitchNothingIsKept() throws Exception {
		// Events left by earlier tests are cleared first, so isEmpty checks only this call; the
		// agent is not started in this test.
		RMAgentLogTrace.getMapLogEventSend().clear();
		RMConstant.rumMobileDisableFeatures(RMConstant.RM_TRACE_AGENT_LOG_FLAG);
		RMLogging.RMError("dropped");
		assertTrue(RMAgentLogTrace.getMapLogEventSend().isEmpty());
	}
}
