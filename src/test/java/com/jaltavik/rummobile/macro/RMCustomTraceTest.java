/*
 * Tests the RMCustomTrace entry points: method start and stop pairs and named interactions reach
 * the interactions batch once the send task runs. A category outside the known ones is still
 * recorded, as "Custom", while an unknown id and a switched-off custom flag add no record or
 * listener.
 */
package com.jaltavik.rummobile.macro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jaltavik.rummobile.RMAgentTestBase;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.tracing.measurement.RMInteractionsTrace;

import org.json.JSONObject;
import org.junit.Test;

public class RMCustomTraceTest extends RMAgentTestBase {

	@Test
	public void customTracesReachTheInteractionsBatch() throws Exception {
		startAgent();
		String method = RMCustomTrace.RM_TRACE_METHOD_START("Database");
		RMCustomTrace.RM_TRACE_METHOD_STOP(method);
		String named = RMCustomTrace.RM_START_NAMED_INTERACTION("checkout");
		// The 20 ms sleep makes the named interaction last at least 0.02 seconds, the bound
		// checked on execution_time.
		Thread.sleep(20);
		RMCustomTrace.RM_STOP_NAMED_INTERACTION(named);
		sendNow();

		JSONObject checkout = record("interactions", "method", "checkout");
		assertNotNull(checkout);
		assertEquals("Custom", checkout.getString("category"));
		assertEquals("RMCustomTrace", checkout.getString("class"));
		assertTrue(Double.parseDouble(checkout.getString("execution_time")) >= 0.02);
		assertNotNull(record("interactions", "category", "Database"));
	}

	@Test
	public void unknownCategoriesIdsAndSwitchedOffTracesRecordNothingOfTheirOwn() throws Exception {
		startAgent();
		// "Shopping" is not a known category, yet the assertions below expect one record for it
		// with category "Custom".
		RMCustomTrace.RM_TRACE_METHOD_STOP(RMCustomTrace.RM_TRACE_METHOD_START("Shopping"));
		RMCustomTrace.RM_STOP_NAMED_INTERACTION("no-such-id");
		RMConstant.rumMobileDisableFeatures(RMConstant.RM_TRACE_CUSTOM_INTERACTIONS_FLAG);
		// With the custom flag off, a named start returns an empty id and registers no listener,
		// which the mapListener check confirms.
		assertEquals("", RMCustomTrace.RM_START_NAMED_INTERACTION("off"));
		sendNow();

		assertEquals(1, records("interactions").size());
		assertEquals("Custom", records("interactions").get(0).getString("category"));
		assertTrue(RMInteractionsTrace.mapListener.isEmpty());
	}
}
