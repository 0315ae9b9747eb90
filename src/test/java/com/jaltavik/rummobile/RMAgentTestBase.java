package com.jaltavik.rummobile;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.tracing.measurement.RMHttpRequestTrace;
import com.jaltavik.rummobile.tracing.measurement.RMInteractionsTrace;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.RMStubServer;

/**
 * Runs the stand-in webservice for each test, with a copy of stubs/config.properties whose send
 * frequency keeps the periodic send task out of the way.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RMAgentTestBase {

	protected static final String TOKEN = "test-token";

	protected RMStubServer server;
	protected Path settings;

	@Before
	public void startServer() throws Exception {
		settings = Files.createTempFile("config", ".properties");
		Files.copy(Paths.get("stubs/config.properties"), settings, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		setConfig(26, "600");
		server = new RMStubServer(0, TOKEN, settings);
		// startAgent waits for SCHEDULER to become non-null. Clearing it here keeps a previous
		// test's scheduler from ending that wait at once.
		RMConfig.SCHEDULER = null;
		// These maps are static. Clearing them keeps records from an earlier test out of this
		// one's batches.
		RumMobileAgent.queueSendRequest.clear();
		RMInteractionsTrace.mapInteractionsSend.clear();
		RMInteractionsTrace.mapInteractions.clear();
		RMInteractionsTrace.mapListener.clear();
		RMHttpRequestTrace.getMapHttpRequestSend().clear();
		RMConfig.localization = null;
		RMConfig.actualReachability = "";
	}

	@After
	public void stopServer() throws Exception {
		RumMobileAgent.shutdown();
		server.stop();
		Files.deleteIfExists(settings);
	}

	/**
	 * Sets one id of the config the server answers.
	 */
	protected void setConfig(int id, String value) throws Exception {
		StringBuilder kept = new StringBuilder();
		for (String line : Files.readAllLines(settings)) {
			// The "=" is part of the match, so setting id 2 does not drop a line for 26.
			if (!line.startsWith(id + "=")) {
				kept.append(line).append('\n');
			}
		}
		// The new value goes at the end, so each call leaves exactly one line for the id.
		Files.write(settings, kept.append(id).append('=').append(value).append('\n').toString().getBytes());
	}

	/**
	 * Starts the agent as an app does and waits until its thread applied the configuration and
	 * started the send task.
	 */
	protected void startAgent() throws Exception {
		RumMobileAgent.start(RuntimeEnvironment.getApplication(), TOKEN, server.getUrl());
		// This joins the agent's thread by name. If no such thread exists, it goes straight on to
		// the wait below.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("RumMobileAgent")) {
				thread.join(10000);
			}
		}
		await(() -> RMConfig.SCHEDULER != null);
	}

	/**
	 * Polls every 20 ms and fails with an AssertionError after 10 seconds.
	 */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/**
	 * Every record the server received in the batches of this action.
	 */
	protected List<JSONObject> records(String action) throws Exception {
		List<JSONObject> records = new java.util.ArrayList<JSONObject>();
		for (RMStubServer.Post post : server.received(action)) {
			// Each post's json must be a JSON array; a single object throws here.
			JSONArray batch = new JSONArray(post.json);
			for (int i = 0; i < batch.length(); i++) {
				records.add(batch.getJSONObject(i));
			}
		}
		return records;
	}

	/**
	 * Waits for the traced interactions to be completed, then runs the send task.
	 */
	protected void sendInteractions(int count) throws Exception {
		await(() -> RMInteractionsTrace.mapInteractionsSend.size() >= count);
		sendNow();
	}

	/**
	 * Runs the send task, as its executor does, and waits for it.
	 */
	protected static void sendNow() throws InterruptedException {
		// The task runs on its own thread and is joined, so the test continues only after the task
		// returns. An exception thrown there does not fail the test.
		Thread task = new Thread(RumMobileAgent::executeBackgroundTask);
		task.start();
		task.join();
	}

	protected JSONObject record(String action, String key, String value) throws Exception {
		for (JSONObject record : records(action)) {
			if (value.equals(record.optString(key))) {
				return record;
			}
		}
		return null;
	}
}
