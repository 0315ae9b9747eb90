/*
 * Polls every two seconds on one background thread to detect whether the host app has left the
 * foreground, by asking ActivityManager which package owns the foreground process or top task.
 * Each poll compares the answer with the shared flag RMConstant.IsBackgrounded and acts only when
 * it changes. Returning to the foreground starts the agent's foreground timer, and leaving it
 * restarts the agent's background task. When tracing is not permitted, a change stops the polling
 * instead. startTimer and stopTimer work through the one static executor.
 */
package com.jaltavik.rummobile.background;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.system.RMInfosDevice;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IsBackgroundedOlderSDK implements Runnable{
	
	/**
	 * Every constructor or schedule call replaces this field, so stopTimer shuts down only the
	 * most recently stored executor.
	 */
	static ScheduledThreadPoolExecutor executor;

	public IsBackgroundedOlderSDK() {
		this(0, 2, TimeUnit.SECONDS);
	}

	IsBackgroundedOlderSDK(int initialDelay, int period, TimeUnit timeUnit) {
		try {
			//1 thread pool
			executor = new ScheduledThreadPoolExecutor(1);
			executor.scheduleAtFixedRate(this, initialDelay, period, timeUnit);
		}
		catch (Exception e) {
			RMLogging.RMException(e);
		}
	}
	

	@Override
	public void run() {
		try {
			Context context = RMConfig.CONTEXT;
			// Without GET_TASKS the poll does nothing and the stored flag stays as it was.
			if (RMInfosDevice.checkPermission("android.permission.GET_TASKS", context))
			{			
				boolean isbackground = isApplicationBroughtToBackground();

				// Because only a change triggers work, two polls in a row that both report
				// background, e.g. true then true, run the background task once.
				if (RMConstant.IsBackgrounded != isbackground)
				{
					RMConstant.IsBackgrounded = isbackground;

					if(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED))
					{
						if (isbackground == false)
						{
							RumMobileAgent.startTimerForeground();
						}
						//Processing task when backgrounded
						else
						{
							// Stops any background task already under way before a fresh one is
							// started.
							RumMobileAgent.stopBackgroundTask();
							RumMobileAgent.executeBackgroundTask();
						}
					}
					//The permission TRACE_ENABLED=false
					else
					{
						// The new state is still recorded before polling ends.
						stopTimer();
					}

				}
			}
		}
		catch (Exception e) {
			RMLogging.RMException(e);
		}		
	}



	private boolean isApplicationBroughtToBackground() {
		boolean BroughtToBackgroundValue = false;

		/* Up to API 22, the first package of the foreground process is checked */

		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1){

			ActivityManager am = (ActivityManager) RMConfig.CONTEXT.getSystemService(Context.ACTIVITY_SERVICE);

			List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();

			for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {

				if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){

					String [] activePackages = processInfo.pkgList;
					// The first foreground-importance process that lists packages decides the
					// answer; if none qualifies, false (foreground) is returned.
					if(activePackages.length!=0){
						String activeProcess=activePackages[0];
						if(!activeProcess.equals(RMConfig.CONTEXT.getPackageName()))
						{
							BroughtToBackgroundValue = true;
						}
						break;
					}
				}

			}
			return BroughtToBackgroundValue;
		}

		/* Above API 22, the top activity of the foreground task is checked */

		try {
			ActivityManager am = (ActivityManager) RMConfig.CONTEXT.getSystemService(Context.ACTIVITY_SERVICE);

			// The first in the list of RunningTasks is always the foreground task.
			List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);

			// When no task is visible, the app is treated as being in the foreground.
			if(runningTaskInfo.isEmpty()) {
				return false;
			}
			ActivityManager.RunningTaskInfo foregroundTaskInfo = runningTaskInfo.get(0);

			// On récupère le nom du package de l'application courante
			String foregroundTaskPackageName = foregroundTaskInfo.topActivity.getPackageName();

			if(!foregroundTaskPackageName.equals(RMConfig.CONTEXT.getPackageName())) {
				BroughtToBackgroundValue = true;
			}
		}
		catch (Exception e) {
			RMLogging.RMException(e);
		}
		// The flag is set only in the last step, so an exception caught above yields false.
		return BroughtToBackgroundValue;
	}

	// Stops the polling
	public static void stopTimer()
	{
		RMLogging.RMVerbose(">> IsBackgroundedOlderSDK stopTimer");
		try{
			// shutdown lets a poll already running finish but cancels later periodic runs.
			executor.shutdown();
		}
		catch (Exception e) {
			RMLogging.RMException(e);
		}
		RMLogging.RMVerbose("<< IsBackgroundedOlderSDK stopTimer");
	}
	// Starts the polling
	public static void startTimer()
	{
		RMLogging.RMVerbose(">> IsBackgroundedOlderSDK startTimer");
		try{
			IsBackgroundedOlderSDK poller = new IsBackgroundedOlderSDK();

			poller.schedule();
		}
		catch (Exception e) {
			RMLogging.RMException(e);
		}
		RMLogging.RMVerbose("<< IsBackgroundedOlderSDK startTimer");
	}

	private void schedule(){
		try {
			// Stop the previous poller so it does not keep running unreachable
			if (executor != null) {
				// Shutting down the stored executor, including one the constructor has just
				// started, leaves only the new executor polling.
				executor.shutdown();
			}
			executor = new ScheduledThreadPoolExecutor(1);
			executor.scheduleAtFixedRate(this, 0L,2L, TimeUnit.SECONDS);
		}
		catch (Exception e) {
			RMLogging.RMException(e);
		}
	}

}
