/*
 * Tests RMConfig switches, starting each test from the configuration parseConfig builds with no
 * preferences object. The first test turns features off and on with OR-ed flags; the second counts
 * interceptions of one category up to the MAX_LIMIT_INTERCEPTION value.
 */
package com.jaltavik.rummobile.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.tracing.measurement.RMCategoryTracing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RMConfigTest {

	@Before
	public void defaults() {
		// prefs is cleared before parsing, so the switches asserted below come from parseConfig
		// alone and not from a preferences object left by an earlier test.
		RMConfig.prefs = null;
		RMConfig.parseConfig();
	}

	@Test
	public void switchesTurnOnlyTheirOwnFeaturesOnAndOff() {
		assertTrue(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED));
		assertFalse(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_SEND_ONLY_WITH_WIFI));
		// A switch name RMConfig does not know is reported as off rather than throwing.
		assertFalse(RMConfig.checkPermissions("NO_SUCH_SWITCH"));

		// Flags combine with |, so this one call turns off both HTTP request and crash tracing,
		// while interactions tracing, which is not in the mask, stays on.
		RMConstant.rumMobileDisableFeatures(RMConstant.RM_TRACE_HTTP_REQUESTS_FLAG | RMConstant.RM_TRACE_CRASH_FLAG);
		assertFalse(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS));
		assertFalse(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH));
		assertTrue(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS));

		// Enabling crash and Wi-Fi-only sending leaves HTTP requests off, because enabling touches
		// only the flags in its own mask.
		RMConstant.rumMobileEnableFeatures(RMConstant.RM_TRACE_CRASH_FLAG | RMConstant.RM_SEND_ONLY_WITH_WIFI_FLAG);
		assertTrue(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH));
		assertTrue(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_SEND_ONLY_WITH_WIFI));
		assertFalse(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS));
	}

	@Test
	public void aCategoryAtMaxLimitInterceptionIsTurnedOff() {
		// With a limit of 2, the first increment leaves IMAGES traced and the second turns off
		// IMAGES alone; DATABASE keeps its permission.
		RMConfig.configOption.put(RMConfig.RM_CONFIG_PARAMETER_MAX_LIMIT_INTERCEPTION, "2");
		String images = RMCategoryTracing.IMAGES.getCategoryTracing();

		RMConfig.incrementMaxLimitIntercep(images);
		assertTrue(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS));

		RMConfig.incrementMaxLimitIntercep(images);
		assertFalse(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS));
		assertTrue(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS));
	}
}
