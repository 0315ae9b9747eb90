/*
 * Tests crash reporting by letting an exception escape an app thread while the agent runs against
 * the stub server. With config id 23 at "1" the crash is posted at once to "crash"; without it the
 * crash is kept in the "RMCrash" preferences and sent once after the next start. The tests that
 * set id 16 or 17 to "0" expect, respectively, nothing kept or sent, and a crash posted without
 * report_crash.
 */
package com.jaltavik.rummobile.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltavik.rummobile.RMAgentTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RMCrashTest extends RMAgentTestBase {

	private static void crashAnAppThread(String message) throws InterruptedException {
		// The exception escapes the thread, so the default uncaught-exception handler runs on it
		// before the thread ends, and join returns only after that.
		Thread app = new Thread(() -> {
			throw new IllegalStateException(message);
		});
		app.start();
		app.join();
	}

	private boolean crashKept() {
		// Mode 0 is MODE_PRIVATE; the check looks only for the "crash" key.
		return RuntimeEnvironment.getApplication().getSharedPreferences("RMCrash", 0).contains("crash");
	}

	@Test
	public void aCrashIsSentAtOnceWithItsTypeReasonAndReport() throws Exception {
		setConfig(23, "1");
		startAgent();
		crashAnAppThread("cart is empty");

		JSONObject crash = new JSONObject(server.received("crash").get(0).json);
		assertEquals("java.lang.IllegalStateException", crash.getString("type_crash"));
		assertEquals("cart is empty", crash.getString("reason_crash"));
		assertTrue(crash.getString("report_crash").contains("RMCrashTest"));
		assertFalse(crashKept());
	}

	@Test
	public void aKeptCrashIsSentAfterTheNextStartOnce() throws Exception {
		startAgent();
		// A null message makes a crash with no reason, which the assertions below expect to be
		// posted without reason_crash.
		crashAnAppThread(null);
		assertTrue(crashKept());
		assertTrue(server.received("crash").isEmpty());

		RumMobileAgent.shutdown();
		startAgent();
		// The send task runs twice, yet exactly one crash is expected, so the kept crash must be
		// removed once it is sent.
		sendNow();
		sendNow();

		assertEquals(1, server.received("crash").size());
		JSONObject crash = new JSONObject(server.received("crash").get(0).json);
		assertEquals("java.lang.IllegalStateException", crash.getString("type_crash"));
		// an exception without a message is posted with no reason, as it is when sent at once
		assertFalse(crash.has("reason_crash"));
		assertFalse(crashKept());
	}

	@Test
	public void withoutTraceCrashNothingIsKeptOrSent() throws Exception {
		setConfig(16, "0");
		setConfig(23, "1");
		startAgent();
		crashAnAppThread("cart is empty");

		assertTrue(server.received("crash").isEmpty());
		assertFalse(crashKept());
	}

	@Test
	public void withoutCrashReportsNoReportIsSent() throws Exception {
		setConfig(17, "0");
		setConfig(23, "1");
		startAgent();
		crashAnAppThread("cart is empty");

		JSONObject crash = new JSONObject(server.received("crash").get(0).json);
		assertEquals("java.lang.IllegalStateException", crash.getString("type_crash"));
		assertFalse(crash.has("report_crash"));
	}
}
