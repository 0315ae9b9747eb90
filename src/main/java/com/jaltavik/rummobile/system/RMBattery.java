/*
 * Tracks the device battery percentage as text for the device infos. One receiver, built in the
 * static initializer, listens for battery-changed broadcasts and rewrites the shared static
 * BatteryLevelText. registerBatteryLevelReceiver must run after RMConfig.CONTEXT is set, and it
 * registers that receiver at most once by using batteryInfos as a flag.
 */
package com.jaltavik.rummobile.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.logging.RMLogging;

public class RMBattery {

	/**
	 * Non-null once registration has been attempted, and used only as the guard against
	 * registering twice.
	 */
	private static RMBattery batteryInfos = null;

	/**
	 * Battery Level text for device infos.
	 */
	public static String BatteryLevelText = "null";

	/**
	 * Receiver updating the battery level text.
	 */
	private static BroadcastReceiver batteryReceiver = null;

	static {

		batteryReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				try {
					boolean isPresent = intent
							.getBooleanExtra(BatteryManager.EXTRA_PRESENT,
									false);
					// Missing extras default to -1, so the range check below can reject them.
					int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE,
							-1);
					int rawlevel = intent.getIntExtra(
							BatteryManager.EXTRA_LEVEL, -1);
					if (isPresent) {
						int level = -1;
						// The level is rawlevel*100/scale with integer division: for example, 37
						// of 50 gives 74. A missing or invalid extra leaves -1, which is stored as
						// "-1". When no battery is present, the text keeps its previous value.
						if (rawlevel >= 0 && scale > 0) {
							level = rawlevel * 100 / scale;
						}
						BatteryLevelText = Integer.toString(level);
					}
				} catch (Exception e) {
					// On any failure while reading the intent, the text falls back to its initial
					// value "null".
					BatteryLevelText = "null";
					RMLogging.RMException(e);
				}
			}
		};
	}
	
	public RMBattery() {
	}
	
	/**
	 * Register Battery Level Receiver.
	 */
	public static synchronized void registerBatteryLevelReceiver() {

		try {
			// The instance is assigned before registering, so a later call skips registration even
			// if registerReceiver threw.
			if (RMBattery.batteryInfos == null) {

				RMBattery.batteryInfos = new RMBattery();

				IntentFilter intentFilter = new IntentFilter(
						Intent.ACTION_BATTERY_CHANGED);

				// Battery-changed is a sticky broadcast, so registering delivers the current state
				// at once and fills BatteryLevelText right away.
				RMConfig.CONTEXT.registerReceiver(
						RMBattery.batteryReceiver, intentFilter);
			}
			
		} catch (Exception e) {
			RMLogging.RMException(e);
		} 
	}
}
