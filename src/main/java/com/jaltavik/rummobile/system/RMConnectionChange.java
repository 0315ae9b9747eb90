/*
 * Keeps the current network reachability and connection name up to date as connectivity changes.
 * One static receiver, built in the static initializer, is registered against RMConfig.CONTEXT by
 * registerConnectionReceiver, which must run after that context is set. On each connectivity
 * broadcast, the receiver starts a ReachabilityTest task that writes RMConfig.actualReachability
 * on a worker thread. It also stores the connection name synchronously in
 * RMConstant.NAME_CONNECTION.
 */
package com.jaltavik.rummobile.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;

public class RMConnectionChange {

	/**
	 * Acts as a flag: it is non-null once registration was attempted. It is set before
	 * registerReceiver, so a failed registration is not retried.
	 */
	private static RMConnectionChange connectionInfos = null;

	/**
	 * ConnectionLevel text for device infos.
	 */
	public static String ConnectionLevelText = "0";

	/**
	 * Receiver reacting to connectivity changes.
	 */
	private static BroadcastReceiver connectionReceiver = null;

	static {

		connectionReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				try {
					// Each broadcast needs a fresh task because an AsyncTask instance can be
					// executed only once; its doInBackground runs on a worker thread.
					new ReachabilityTest().execute(context);
					// This runs on the receiver's thread, so the name is usually updated before
					// the background reachability result arrives.
					RMConstant.NAME_CONNECTION = RMInfosDevice.nameNetworkConnection(context);
					
				} catch (Exception e) {
					// Only this exception path writes ConnectionLevelText, resetting it to "0".
					ConnectionLevelText = "0";
					RMLogging.RMException(e);
				}
			}
		};
	}

	public RMConnectionChange() {
	}

	/**
	 * Connection change receiver.
	 */
	public static synchronized void registerConnectionReceiver() {

		try {
			// The synchronized method together with this check registers the receiver at most
			// once.
			if (RMConnectionChange.connectionInfos == null) {

				RMConnectionChange.connectionInfos = new RMConnectionChange();

				IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

				RMConfig.CONTEXT.registerReceiver(
						RMConnectionChange.connectionReceiver, intentFilter);
			}

		} catch (Exception e) {
			RMLogging.RMException(e);
		}
	}

	/**
	 * Updates the current reachability in the background.
	 */
	public static class ReachabilityTest extends AsyncTask<Context, String, String> {
		
		public ReachabilityTest() {
			super();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Context... params) {
			// Only params[0] is used, so execute must be given a Context.
			ConnectivityManager connectivityManager = (ConnectivityManager) params[0].getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// With no active network, the result is "No Connection" without calling the
			// reachability check. With one, the network's type name is recorded only if
			// RMInfosDevice.reachability() returns true.
			if (activeNetInfo != null) {
				if (RMInfosDevice.reachability()) {
					RMConfig.actualReachability = activeNetInfo.getTypeName();
				} else {
					RMConfig.actualReachability = "No Connection";
				}
			} else { 
				RMConfig.actualReachability = "No Connection";
			}
	        // The return value is unused; the result travels through the shared
	        // RMConfig.actualReachability field instead.
	        return null;
	    }
		@Override
		protected void onPostExecute(String name) {
			super.onPostExecute(name);
		}
		
	}
}
