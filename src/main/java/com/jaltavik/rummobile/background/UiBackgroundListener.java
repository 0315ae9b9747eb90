package com.jaltavik.rummobile.background;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.provider.RumMobileAgent;

/**
 * This class listens to the state of the application when is running in background or foreground
 */
@SuppressLint("NewApi")
public class UiBackgroundListener implements ComponentCallbacks2 {

	/**
	 * Configuration changes are ignored
	 */
	public void onConfigurationChanged (Configuration newConfig)
	{
		
	}

	/**
	 * Low memory notifications are ignored
	 */
	public void onLowMemory ()
	{
		
	}

	/**
	 * This method is called when the UI of this app is hidden; it restarts the background task
	 * and starts the foreground timer
	 */
	public void onTrimMemory (int level)
	{

		// Any exception from the checks or the background task calls is caught and logged below,
		// so a failure here never escapes into the system memory callback.
		try {
			// Only the UI-hidden level acts; every other trim level is ignored.
			if (level == TRIM_MEMORY_UI_HIDDEN) {
				if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)){
					// Restart the background task only while the scheduler is running; the timer
					// still starts after a shutdown.
					if (!RMConfig.SCHEDULER.isShutdown()){
						// Stop the background task before running it again
						RumMobileAgent.stopBackgroundTask();
						
						// Run the background task
						RumMobileAgent.executeBackgroundTask();
					}
					
					// Start the foreground timer
					ApplicationForeground.startTimer();
				}
			}
		} catch (Exception exception) {
			// Errors are logged and swallowed, leaving background and timer state as far as it
			// got.
			RMLogging.RMException (exception);
		} 
	}
}
