/*
 * Tests the agent lifecycle against the stub server: authentify and config calls at start,
 * periodic sending, shutdown on a refused token or on a failing server with nothing stored,
 * applying and storing the remote configuration, and keeping a queued batch until the server takes
 * it. Each test starts from the base setup, where config id 26 is "600".
 */
package com.jaltavik.rummobile.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaltavik.rummobile.RMAgentTestBase;
import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMEventLog;
import com.jaltavik.rummobile.models.RMHttpRequest;
import com.jaltavik.rummobile.send.RMSendHttpRequest;
import com.jaltavik.rummobile.tracing.measurement.RMAgentLogTrace;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.RMStubServer;

public class RumMobileAgentTest extends RMAgentTestBase {

	@Test
	public void startAuthentifiesFetchesConfigAndRunsTheSendTask() throws Exception {
		// Id 26 at "1" replaces the "600" that the base setup writes and that the config test
		// later reads back as the send frequency, so the periodic task runs within the await
		// below.
		setConfig(26, "1");
		startAgent();

		RMStubServer.Post session = server.received("authentify").get(0);
		assertEquals(TOKEN, session.params.get("token"));
		assertEquals(RMConfig.SESSION_ID, session.params.get("session_id"));
		assertEquals(1, server.received("config").size());

		RMLogging.RMError("sent by the periodic task");
		// No sendNow here: the record can only arrive through the scheduled task, with spaces
		// form-encoded as "+".
		await(() -> record("agent_logs", "event", "sent+by+the+periodic+task") != null);

		// a later start in the same process describes the device again
		startAgent();
		// The second start sends authentify again, and its JSON still carries the app's package
		// name.
		await(() -> server.received("authentify").size() == 2);
		JSONObject again = new JSONObject(server.received("authentify").get(1).json);
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), again.getString("app_bundle_identifier"));
	}

	@Test
	public void aRefusedTokenShutsTheAgentDown() throws Exception {
		RMAgentLogTrace.getMapLogEventSend().clear();
		// The token differs from the one the server accepts, so authentify is refused.
		RumMobileAgent.start(RuntimeEnvironment.getApplication(), "other-token", server.getUrl());

		// start returns before its thread finishes, so the test waits for the trace switch to turn
		// off.
		await(() -> !RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED));
		assertEquals(1, server.received("authentify").size());
		assertTrue(server.received("config").isEmpty());
		// No config request and no scheduler show that the agent stopped right after the refused
		// authentify.
		assertNull(RMConfig.SCHEDULER);
		// stopping only what runs puts no exception of the agent into its log
		for (RMEventLog log : RMAgentLogTrace.getMapLogEventSend().values()) {
			assertFalse(log.getLog(), log.getLog().startsWith(NullPointerException.class.getName()));
		}
	}

	@Test
	public void theRemoteConfigurationIsAppliedAndStored() throws Exception {
		// Ids 7, 22 and 27 are checked below as the database switch, Wi-Fi-only sending and the
		// webservice value.
		setConfig(7, "0");
		setConfig(22, "1");
		setConfig(27, "dev");
		startAgent();

		assertFalse(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS));
		assertTrue(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_SEND_ONLY_WITH_WIFI));
		assertTrue(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS));
		// configOption holds the webservice value upper-cased, while prefs keeps it as the server
		// sent it.
		assertEquals("DEV", RMConfig.configOption.get(RMConfig.RM_CONFIG_PARAMETER_WEBSERVICE));
		assertEquals("600", RMConfig.configOption.get(RMConfig.RM_CONFIG_PARAMETER_SEND_FREQUENCY));
		assertEquals("0", RMConfig.prefs.getString(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS, null));
		assertEquals("dev", RMConfig.prefs.getString(RMConfig.RM_CONFIG_PARAMETER_WEBSERVICE, null));
	}

	@Test
	public void aFailingServerFallsBackToTheStoredConfiguration() throws Exception {
		setConfig(22, "1");
		startAgent();
		RumMobileAgent.shutdown();
		server.stop();
		// SCHEDULER is cleared so the next startAgent waits for a new scheduler and not the
		// stopped one.
		RMConfig.SCHEDULER = null;

		// The server is down, so this start can only use the preferences stored by the first
		// start, including Wi-Fi-only sending.
		startAgent();

		assertTrue(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED));
		assertTrue(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_SEND_ONLY_WITH_WIFI));
	}

	@Test
	public void aFailingServerWithNothingStoredShutsTheAgentDown() throws Exception {
		// The server is stopped before any start in this test, so there is neither a server answer
		// nor a stored configuration, and tracing ends up off.
		server.stop();
		RumMobileAgent.start(RuntimeEnvironment.getApplication(), TOKEN, server.getUrl());

		await(() -> !RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED));
		assertNull(RMConfig.SCHEDULER);
	}

	@Test
	public void everyFinishedRequestOfAPlainMapIsBatched() throws Exception {
		startAgent();
		Map<String, RMHttpRequest> requests = new HashMap<String, RMHttpRequest>();
		for (String url : new String[] { "http://shop.example/a", "http://shop.example/b" }) {
			RMHttpRequest request = new RMHttpRequest();
			request.setUrl(url);
			request.setFinish(true);
			requests.put(url, request);
		}
		// A plain HashMap works as well: each finished request is removed from it as it is
		// batched, which the isEmpty check confirms.
		new RMSendHttpRequest().postHttpRequest(server.getUrl(), requests);
		sendNow();

		assertTrue(requests.isEmpty());
		assertEquals(2, records("http_requests").size());
	}

	@Test
	public void aBatchStaysQueuedUntilTheServerTakesIt() throws Exception {
		startAgent();
		int port = server.getPort();
		// With the server down, the send task cannot deliver the batch, so it must still be queued
		// afterwards.
		server.stop();
		RMLogging.RMError("kept for later");
		sendNow();
		assertEquals(1, RumMobileAgent.queueSendRequest.size());

		// The new server listens on the same port, so the queued request's URL reaches it.
		server = new RMStubServer(port, TOKEN, settings);
		sendNow();

		assertTrue(RumMobileAgent.queueSendRequest.isEmpty());
		assertNotNull(record("agent_logs", "event", "kept+for+later"));
	}
}
