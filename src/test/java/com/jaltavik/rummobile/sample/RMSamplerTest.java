/*
 * Tests that a traced custom call starts RMSampler, which fills RumMobileAgent.cpuInfosRunnable
 * and memoryInfosRunnable, and that the sampler stops once calls stop. The agent is not started
 * for this test.
 */
package com.jaltavik.rummobile.sample;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jaltavik.rummobile.macro.RMCustomTrace;
import com.jaltavik.rummobile.provider.RumMobileAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RMSamplerTest {

	@Test
	public void aTracedCallSamplesCpuAndMemoryUntilCallsStop() throws Exception {
		waitUntilIdle();
		// Both fields are cleared, so the parses below pass only if the sampler wrote new values.
		RumMobileAgent.cpuInfosRunnable = null;
		RumMobileAgent.memoryInfosRunnable = null;
		RMCustomTrace.beforeJoinPointCustom("work", "Custom", "sampled");

		assertTrue(RMSampler.isRunning());
		// The values are read right after the traced call with no wait, so a sample must already
		// be stored by the time that call returns.
		assertTrue(Double.parseDouble(RumMobileAgent.cpuInfosRunnable) >= 0);
		assertTrue(Long.parseLong(RumMobileAgent.memoryInfosRunnable) > 0);

		waitUntilIdle();
		assertFalse(RMSampler.isRunning());
	}

	private static void waitUntilIdle() throws InterruptedException {
		// Setting lastTimeOfCallMethod to 0 makes the last traced call look long past; the loop
		// then waits up to 5 seconds for isRunning to turn false.
		RMSampler.lastTimeOfCallMethod = 0;
		long end = System.currentTimeMillis() + 5000;
		while (RMSampler.isRunning() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}
}
