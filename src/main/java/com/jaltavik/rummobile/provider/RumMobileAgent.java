package com.jaltavik.rummobile.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jaltavik.rummobile.background.ApplicationForeground;
import com.jaltavik.rummobile.background.IsBackgroundedOlderSDK;
import com.jaltavik.rummobile.background.UiBackgroundListener;
import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMCrash;
import com.jaltavik.rummobile.models.RMQueueSendHttpRequest;
import com.jaltavik.rummobile.models.RMResponseHttpClient;
import com.jaltavik.rummobile.send.RMGetConfigClient;
import com.jaltavik.rummobile.send.RMMethodHttpClient;
import com.jaltavik.rummobile.send.RMSendCrash;
import com.jaltavik.rummobile.send.RMSendAgentLog;
import com.jaltavik.rummobile.send.RMSendHttpRequest;
import com.jaltavik.rummobile.send.RMSendInteractions;
import com.jaltavik.rummobile.send.RMSendLocalization;
import com.jaltavik.rummobile.send.RMSendSession;
import com.jaltavik.rummobile.system.RMBattery;
import com.jaltavik.rummobile.system.RMConnectionChange;
import com.jaltavik.rummobile.system.RMInfosDevice;
import com.jaltavik.rummobile.system.RMLocationService;
import com.jaltavik.rummobile.system.RMSystemMeasurement;
import com.jaltavik.rummobile.tracing.RMTraceAPI;
import com.jaltavik.rummobile.tracing.measurement.RMAgentLogTrace;
import com.jaltavik.rummobile.tracing.measurement.RMHttpRequestTrace;
import com.jaltavik.rummobile.tracing.measurement.RMInteractionsTrace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpStatus;

/**
 * The agent an app starts: it authentifies the session, fetches the configuration and sends what
 * the tracing collects to the webservice every SEND_FREQUENCY seconds.
 */
public class RumMobileAgent {

	/**
	 * The last CPU and memory figures of the sampler.
	 */
	public static String cpuInfosRunnable;
	public static String memoryInfosRunnable;

	/**
	 * The batches waiting to be posted, keyed by the time they were queued.
	 */
	public static Map<String, RMQueueSendHttpRequest> queueSendRequest = new ConcurrentHashMap<String, RMQueueSendHttpRequest>();

	/**
	 * The tags of the app's screens, keyed by class name.
	 */
	public static Map<String, String> map_tag = new ConcurrentHashMap<String, String>();

	/**
	 * The webservice's URL.
	 */
	static String urlServer;

	/**
	 * The handler of uncaught exceptions, once installed, and how long it waits for the report.
	 */
	private static Thread.UncaughtExceptionHandler crashHandler;
	/**
	 * Milliseconds the crash handler waits for the report thread before handing the exception on.
	 */
	private static final long CRASH_REPORT_TIME = 5000;

	/**
	 * The preferences that keep a crash until the next start, and its key there.
	 */
	private static final String CRASH_PREFERENCES = "RMCrash";
	private static final String KEPT_CRASH = "crash";

	/**
	 * The listener of location updates that start registered, until shutdown removes it.
	 */
	private static RMLocationService locationService;

	/**
	 * Starts the agent for the app.
	 *
	 * @param context the app's context
	 * @param token the app's token at the webservice
	 * @param url the webservice's URL
	 */
	public static void start(Context context, String token, String url) {
		RMLogging.RMVerbose(">> RumMobileAgent start");
		try {
			// The application context is kept so that no activity outlives its screen through the
			// static field.
			final Context appContext = context.getApplicationContext();
			RMConfig.CONTEXT = appContext;
			RMConfig.prefs = appContext.getSharedPreferences("RMConfig", Context.MODE_PRIVATE);
			RMConfig.TOKEN = token;
			urlServer = url;
			// Must follow the prefs assignment, or the stored configuration is not seen. Must
			// precede the checkPermissions calls below.
			RMConfig.parseConfig();
			// Needs CONTEXT and urlServer set above. The kept crash is only queued here and goes
			// out with the next send task, under the session id it was kept with.
			postKeptCrash();
			RMInfosDevice.generateSessionId(appContext);
			// Installed once per process. A second start would otherwise chain the handler to
			// itself.
			if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH) && crashHandler == null) {
				installCrashHandler();
			}

			RMTraceAPI.interactionsTrace = new RMInteractionsTrace();
			RMTraceAPI.httpRequestTrace = new RMHttpRequestTrace();

			RMBattery.registerBatteryLevelReceiver();
			RMConnectionChange.registerConnectionReceiver();
			if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_LOCALIZATION)) {
				String provider = RMLocationService.checkGPSEnabled(appContext) ? LocationManager.GPS_PROVIDER
						: RMLocationService.checkNetworkEnabled(appContext) ? LocationManager.NETWORK_PROVIDER : null;
				if (provider != null) {
					// Removes the listener of an earlier start so that two never stay registered.
					stopLocationUpdates();
					locationService = new RMLocationService(appContext);
					locationService.onLocationChanged(locationService.getLocation(provider));
				}
			}
			// Devices before ICE_CREAM_SANDWICH lack the component callbacks used here and use a
			// timer instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				appContext.registerComponentCallbacks(new UiBackgroundListener());
			} else {
				IsBackgroundedOlderSDK.startTimer();
			}

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						RMResponseHttpClient response = new RMSendSession().postSession(urlServer,
								RMInfosDevice.getSessionInfos(appContext));
						// When the session is refused, the agent shuts down and the configuration
						// is never fetched.
						if (RMConstant.NEGATIVE_STRING.equals(response.getResponsevalue())) {
							RMLogging.RMError("Error: Send session (Response WS :" + response.getResponsevalue() + ")");
							shutdown();
							return;
						}
						new RMGetConfigClient().getConfigClient(urlServer);
					} catch (Exception e) {
						RMLogging.RMException(e);
					}
				}
			}, "RumMobileAgent").start();
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
		RMLogging.RMVerbose("<< RumMobileAgent start");
	}

	/**
	 * Reports each uncaught exception as an RMCrash, then hands it on to the handler it replaced.
	 */
	private static void installCrashHandler() {
		// The handler in place at install time is captured here and called after the report.
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		crashHandler = new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, final Throwable exception) {
				// reported from a thread of its own: the UI thread may not use the network
				Thread report = new Thread(new Runnable() {
					@Override
					public void run() {
						reportCrash(exception);
					}
				}, "RumMobileAgent");
				report.start();
				try {
					// Waits at most CRASH_REPORT_TIME, 5 s, then hands the exception on whether or
					// not the report ended.
					report.join(CRASH_REPORT_TIME);
				} catch (InterruptedException e) {
					RMLogging.RMException(e);
				}
				if (previous != null) {
					previous.uncaughtException(thread, exception);
				}
			}
		};
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
	}

	/**
	 * Under TRACE_CRASH, posts the crash at once under SEND_CRASH_IMMEDIATELY, else keeps it for
	 * the next start, its fields joined with CRASH_SPLIT_TEXT.
	 */
	private static void reportCrash(Throwable exception) {
		try {
			// TRACE_CRASH is checked again at crash time, as the configuration may have turned it
			// off since install.
			if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH)) {
				String report = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH_REPORTS)
						? Log.getStackTraceString(exception) : "";
				RMCrash crash = new RMCrash(RMSystemMeasurement.dateFormat(System.currentTimeMillis()),
						"Uncaught Exception", exception.getClass().getName(), exception.getMessage(), report,
						RMConfig.SESSION_ID);
				if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_SEND_CRASH_IMMEDIATELY)) {
					new RMSendCrash().postCrashImmediately(urlServer, crash);
				} else {
					// The field order here must match the indexes 0 to 5 that postKeptCrash reads.
					String kept = TextUtils.join(RMConstant.CRASH_SPLIT_TEXT, new String[] { crash.getDateCrash(),
							crash.getCategoryCrash(), crash.getTypeCrash(),
							// no message is kept as no reason, not as the text "null"
							crash.getReasonCrash() == null ? "" : crash.getReasonCrash(),
							crash.getReportCrash(), crash.getSessionId() });
					// commit writes synchronously, which matters as the process is about to end;
					// apply might not finish.
					crashPreferences().edit().putString(KEPT_CRASH, kept).commit();
				}
			}
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
	}

	/**
	 * Posts, with the next batches, the crash that the last run kept, and forgets it.
	 */
	private static void postKeptCrash() {
		String kept = crashPreferences().getString(KEPT_CRASH, null);
		if (kept != null) {
			// Limit -1 keeps trailing empty fields, such as an empty report or session id, so all
			// six indexes exist.
			String[] fields = kept.split(RMConstant.CRASH_SPLIT_TEXT, -1);
			new RMSendCrash().postCrash(urlServer, new RMCrash(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5]));
			// Once removed, the crash lives only in the in-memory queue.
			crashPreferences().edit().remove(KEPT_CRASH).commit();
		}
	}

	private static SharedPreferences crashPreferences() {
		// Works only once start has set CONTEXT.
		return RMConfig.CONTEXT.getSharedPreferences(CRASH_PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * Stops the send task, the pollers that run and the location updates, and turns tracing off.
	 */
	public static void shutdown() {
		stopBackgroundTask();
		if (ApplicationForeground.executor != null) {
			ApplicationForeground.stopTimer();
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			IsBackgroundedOlderSDK.stopTimer();
		}
		stopLocationUpdates();
		// Tracing is turned off last, after every task and listener has been stopped.
		RMConstant.rumMobileDisableFeatures(RMConstant.RM_TRACE_ENABLED_FLAG);
	}

	/**
	 * Removes the location listener of the last start, if any.
	 */
	private static void stopLocationUpdates() {
		if (locationService != null) {
			((LocationManager) RMConfig.CONTEXT.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationService);
			locationService = null;
		}
	}

	/**
	 * Runs the send task every SEND_FREQUENCY seconds, in place of any earlier one.
	 */
	public void startTimer() {
		try {
			// The earlier executor is shut down first so that two send tasks never run. A
			// shut-down executor takes no new tasks, so a new one is made.
			stopBackgroundTask();
			// Text that isn't a number, or a value of 0 or less, throws. The exception is logged,
			// and no send task runs. With "30", the first run comes after 30 s and then every 30
			// s.
			long frequency = Long.parseLong(RMConfig.configOption.get(RMConfig.RM_CONFIG_PARAMETER_SEND_FREQUENCY));
			RMConfig.SCHEDULER = new ScheduledThreadPoolExecutor(1);
			RMConfig.SCHEDULER.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					executeBackgroundTask();
				}
			}, frequency, frequency, TimeUnit.SECONDS);
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
	}

	public void restartBackgroundTask() {
		startTimer();
	}

	/**
	 * Restarts the send task once the app is back in the foreground.
	 */
	public static void startTimerForeground() {
		new RumMobileAgent().restartBackgroundTask();
	}

	public static void stopBackgroundTask() {
		if (RMConfig.SCHEDULER != null) {
			// Shutdown lets a running send finish and leaves SCHEDULER pointing at the stopped
			// executor.
			RMConfig.SCHEDULER.shutdown();
		}
	}

	/**
	 * Batches what was collected into the queue, then posts each queued batch while the device
	 * may send; a batch answered 200 leaves the queue.
	 */
	public static synchronized void executeBackgroundTask() {
		// the UI thread may not use the network: a call from it is sent from a thread of its own
		if (Looper.myLooper() == Looper.getMainLooper()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					executeBackgroundTask();
				}
			}, "RumMobileAgent").start();
			return;
		}
		try {
			new RMSendAgentLog().postLog(urlServer, RMAgentLogTrace.getMapLogEventSend());
			new RMSendHttpRequest().postHttpRequest(urlServer, RMHttpRequestTrace.getMapHttpRequestSend());
			new RMSendInteractions().postInteractions(urlServer, RMInteractionsTrace.mapInteractionsSend);
			if (RMConfig.localization != null && RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_LOCALIZATION)) {
				new RMSendLocalization().postLocalisation(urlServer, RMConfig.localization);
			}

			// Removing entries while iterating over a ConcurrentHashMap's key set is allowed and
			// throws no ConcurrentModificationException.
			for (String key : queueSendRequest.keySet()) {
				// The first failed connectivity check ends the loop; the remaining batches wait
				// for the next run.
				if (!RMInfosDevice.isConnectingToInternet(RMConfig.CONTEXT, "batch")) {
					break;
				}
				RMQueueSendHttpRequest request = queueSendRequest.get(key);
				RMResponseHttpClient response = RMMethodHttpClient.sendHttpRequestToServer(request.getUrl(),
						request.getNameValuePairs(), "action");
				// Any answer other than 200 keeps the batch for the next run, with no retry limit.
				if (response.getResponsecode() == HttpStatus.SC_OK) {
					queueSendRequest.remove(key);
				}
			}
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
	}
}
