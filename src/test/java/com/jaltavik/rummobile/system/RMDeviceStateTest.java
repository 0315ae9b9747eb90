/*
 * Drives the agent through device events under Robolectric and checks what reaches the test
 * server: moving to the background and back, battery and connectivity broadcasts, a Wi-Fi-only
 * tablet's network name, an unreachable probe, and location fixes. Each test shapes the system
 * services through their shadows before or after startAgent, then flushes with sendNow and reads
 * the posted records. The setup clears two static receiver fields and points the reachability
 * probe at the local test server, so connectivity checks succeed unless a test swaps the port.
 */
package com.jaltavik.rummobile.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jaltavik.rummobile.RMAgentTestBase;
import com.jaltavik.rummobile.background.ApplicationForeground;
import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.macro.RMCustomTrace;
import com.jaltavik.rummobile.provider.RumMobileAgent;

import java.util.Collections;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

public class RMDeviceStateTest extends RMAgentTestBase {

	private Application app;

	@Before
	public void newApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the receivers register once a process; each test has an app of its own
		forget(RMBattery.class.getDeclaredField("batteryInfos"));
		forget(RMConnectionChange.class.getDeclaredField("connectionInfos"));
		// Pointing the probe at the local server makes it reachable by default;
		// noConnectionHoldsBatchesBack swaps only the port to get the opposite.
		RMConfig.REACHABILITY_HOST = "127.0.0.1";
		RMConfig.REACHABILITY_PORT = server.getPort();
	}

	/**
	 * The fields are static, so the receiver argument to set is null.
	 */
	private static void forget(java.lang.reflect.Field registered) throws Exception {
		registered.setAccessible(true);
		registered.set(null, null);
	}

	/**
	 * Makes the shadowed ActivityManager report a single running task with this package on top; a
	 * foreign package stands for the app being hidden and the app's own package for its return.
	 */
	private void topTask(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	@Test
	public void goingToTheBackgroundSendsAtOnceAndTheTaskRestartsOnReturn() throws Exception {
		startAgent();
		// A shut-down executor cannot be restarted, so the wait at the end only passes once the
		// field holds a new scheduler; the old one is kept here to check it directly.
		ScheduledThreadPoolExecutor running = RMConfig.SCHEDULER;
		topTask("com.other.app");
		RMLogging.RMError("before hiding");

		// UI_HIDDEN with another package on top: the pending log must go out without sendNow, and
		// the scheduler must stop.
		app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
		await(() -> record("agent_logs", "event", "before+hiding") != null);
		assertTrue(running.isShutdown());
		// After 300 ms with the other app still on top, the scheduler has not come back.
		Thread.sleep(300);
		assertTrue(RMConfig.SCHEDULER.isShutdown());

		// hidden once more before coming back: only the newest poller goes on
		ScheduledThreadPoolExecutor polling = ApplicationForeground.executor;
		app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
		assertTrue(polling.isShutdown());

		// With the app's package back on top, the newest poller sees the return and a fresh
		// scheduler starts.
		topTask(app.getPackageName());
		await(() -> !RMConfig.SCHEDULER.isShutdown());
	}

	@Test
	public void aBatteryBroadcastReachesTheNextRecord() throws Exception {
		startAgent();
		// Level 45 on a scale of 50 gives 45 * 100 / 50 = 90 percent, the value the next
		// interaction carries as battery_after.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
		// Runs the main looper so the broadcast reaches the agent's receiver before the
		// interaction is recorded.
		shadowOf(Looper.getMainLooper()).idle();

		RMCustomTrace.RM_STOP_NAMED_INTERACTION(RMCustomTrace.RM_START_NAMED_INTERACTION("pay"));
		sendNow();

		assertEquals("90", record("interactions", "method", "pay").getString("battery_after"));
	}

	/**
	 * Makes the given network the active one, broadcasts the change and waits until the agent has
	 * settled its reachability.
	 */
	private void connect(int type, int subType, String typeName) throws Exception {
		// ShadowNetworkInfo.newInstance takes no type name, so mTypeName is filled by reflection
		// below; the tests expect actualReachability to equal that name.
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true,
				NetworkInfo.State.CONNECTED);
		// the device's part: its network names its type
		java.lang.reflect.Field name = NetworkInfo.class.getDeclaredField("mTypeName");
		name.setAccessible(true);
		name.set(network, typeName);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
		// Emptied first so the wait below ends on this broadcast's result, not on one left by
		// startAgent or an earlier connect.
		RMConfig.actualReachability = "";
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		await(() -> !RMConfig.actualReachability.isEmpty());
	}

	@Test
	public void theWifiOnlySwitchHoldsBatchesBackOnMobileAndLetsThemGoOnWifi() throws Exception {
		// Set before startAgent so the agent starts with this setting; the rest of the test shows
		// its effect.
		setConfig(22, "1");
		startAgent();
		connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, "MOBILE");
		assertEquals("MOBILE", RMConfig.actualReachability);
		// A GPRS subtype is reported as "2G".
		assertEquals("2G", RMConstant.NAME_CONNECTION);
		RMLogging.RMError("wifi only");
		sendNow();
		// On the mobile network the error batch is held back, so nothing has reached agent_logs.
		assertTrue(server.received("agent_logs").isEmpty());

		connect(ConnectivityManager.TYPE_WIFI, 0, "WIFI");
		assertEquals("WIFI", RMConfig.actualReachability);
		assertEquals("wifi", RMConstant.NAME_CONNECTION);
		// The same log goes out once the active network is Wi-Fi.
		sendNow();
		assertNotNull(record("agent_logs", "event", "wifi+only"));
	}

	@Test
	public void aWifiOnlyTabletNamesItsWifiNetworkInTheSession() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No mobile network and a connected Wi-Fi one with its SSID, all set before startAgent,
		// since the session is read from the first authentify post right after it.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("HomeNet");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		startAgent();

		JSONObject session = new JSONObject(server.received("authentify").get(0).json);
		assertEquals("HomeNet", session.getString("user_network_name"));
	}

	@Test
	public void noConnectionHoldsBatchesBack() throws Exception {
		startAgent();
		// Binding to port 0 takes a free port; closing it leaves a port nothing listens on, so the
		// probe fails.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		RMConfig.REACHABILITY_PORT = closed.getLocalPort();
		closed.close();
		connect(ConnectivityManager.TYPE_WIFI, 0, "WIFI");
		assertEquals("No Connection", RMConfig.actualReachability);
		RMLogging.RMError("unreachable");
		sendNow();
		// The batch stays queued instead of being sent.
		assertFalse(com.jaltavik.rummobile.provider.RumMobileAgent.queueSendRequest.isEmpty());
		assertTrue(server.received("agent_logs").isEmpty());
	}

	/**
	 * A GPS fix stamped with the current time at the given coordinates.
	 */
	private static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	@Test
	public void locationFixesReachTheLocalizationBatch() throws Exception {
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The last known GPS fix is in place before the start and shows up as the first
		// localization post.
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.85, 2.35));
		startAgent();
		sendNow();
		JSONObject first = new JSONObject(server.received("localization").get(0).json);
		assertEquals(48.85, first.getDouble("user_latitude"), 0);

		// A new fix delivered through the main looper gives the second post, carrying the new
		// longitude.
		shadowOf(locationManager).simulateLocation(fix(45.76, 4.83));
		shadowOf(Looper.getMainLooper()).idle();
		sendNow();
		JSONObject moved = new JSONObject(server.received("localization").get(1).json);
		assertEquals(4.83, moved.getDouble("user_longitude"), 0);

		// the updates last until the agent stops
		RumMobileAgent.shutdown();
		assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void noLocationIsSentWithoutTheSwitchOrThePermission() throws Exception {
		LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.85, 2.35));
		// First round: the setting given as "0" before start, and no localization post follows.
		setConfig(20, "0");
		startAgent();
		sendNow();
		assertTrue(server.received("localization").isEmpty());

		// RMConfig.localization is cleared before the second startAgent, which runs with the
		// setting at "1" but fine location permission denied; still no localization post.
		RMConfig.localization = null;
		shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		setConfig(20, "1");
		startAgent();
		sendNow();
		assertTrue(server.received("localization").isEmpty());
	}
}
