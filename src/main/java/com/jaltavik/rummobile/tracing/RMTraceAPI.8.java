package com.jaltavik.rummobile.tracing;

import android.os.AsyncTask;
import android.os.Build;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.listener.RMInteractionsAsyncTask;
import com.jaltavik.rummobile.listener.RMResponseListener;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMInteractions;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.system.RMBattery;
import com.jaltavik.rummobile.tracing.measurement.RMCategoryTracing;
import com.jaltavik.rummobile.tracing.measurement.RMInteractionsTrace;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.SuppressAjWarnings;

@Aspect
public class RMTraceAPI {
	
	/**
	 * 
	 * Video view events
	 * 
	 */
	@SuppressAjWarnings("adviceDidNotMatch")
	@After("callVideoView()")
	public void afterVideoView(JoinPoint thisJoinPoint) {

		// Any failure is logged and swallowed so that tracing never throws into the intercepted
		// video view call.
		try {
			
			if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
				
				// Increment the interception counter of the media category.
				String categoryTraces = RMCategoryTracing.MEDIA.getCategoryTracing();
				
				// The media category counter is incremented before the interaction is recorded,
				// and only when tracing is enabled.
				RMConfig.incrementMaxLimitIntercep(categoryTraces);

				afterJoinPoint(thisJoinPoint);
			}
			
		} catch (Exception e) {
			// Logged instead of rethrown, so a tracing error cannot change the behaviour of the
			// app code being advised.
			RMLogging.RMException(e);
		}
	}
	
	/**
	 * 
	 * Get arguments from joinpoint.
	 * 
	 * @param args
	 * @return the last argument formatted as "( arg )", or null
	 */
	public String argumentJoinPoin(Object[] args) {

		// Stays null when args is null or empty, so callers must accept a null result.
		String arguments = null;

		try {
			if (args != null && args.length > 0) {
				// Each pass overwrites the previous result, so only the last argument survives;
				// two arguments "a", "b" give "( b )". A null element is appended as the text
				// "null".
				for (int i = 0; i <= args.length - 1; i++) {
					arguments = new StringBuilder("( ").append(args[i])
							.append(" )").toString();
				}
			}
		} catch (Exception e) {
			RMLogging.RMException(e);
		}

		return arguments;
	}
	
	
	/**
	 * 
	 * Get the simple class name of the first argument.
	 * 
	 * @param args
	 * @return the simple class name, or null
	 */
	public String firstArgumentJoinPoin(Object[] args) {

		String arguments = null;

		try {
			if (args != null && args.length > 0) {
				// A null first argument throws here; the exception is logged and null is returned.
				arguments = args[0].getClass().getSimpleName().toString();
			}
		} catch (Exception e) {
			RMLogging.RMException(e);
		}

		return arguments;
	}
	
	/**
	 * 
	 * Call that method at the beginning of the joinpoint.
	 * 
	 * @param thisJoinPoint
	 * @param category
	 */
	public void beforeJoinPoint(JoinPoint thisJoinPoint, String category) {

		try {
			
			// Sampling starts before the snapshot below reads the shared CPU and memory values, so
			// the stored "before" figures come from this call.
			RMInteractionsTrace.startCpuMemory();
			
			// Interaction information.
			RMInteractions RMInteractionsInfo = new RMInteractions();

			// CPU informations.
			RMInteractionsInfo.setCpuInfosBefore(RumMobileAgent.cpuInfosRunnable);

			// Memory used information.
			RMInteractionsInfo.setMemoryUsageBefore(RumMobileAgent.memoryInfosRunnable);

			// Battery level information
			RMInteractionsInfo.setBatteryBefore(RMBattery.BatteryLevelText);

			// Thread informations.
			RMInteractionsInfo.setThread(Thread.currentThread().getName());

			// Category.
			RMInteractionsInfo.setCategory(category);

			// Start time as "milliseconds#nanoseconds".
			RMInteractionsInfo.setStartTime(String.valueOf(System.currentTimeMillis())+"#"+String.valueOf(System.nanoTime()));

			// Store the interaction under the joinpoint's hash code.
			RMInteractionsTrace.mapListener.put(Integer.toString(thisJoinPoint.hashCode()), RMInteractionsInfo);

		} catch (Exception e) {
			RMLogging.RMException(e);
		}

	}
	
	/**
	 * 
	 * Method call after joinpoint.
	 * 
	 * @param thisJoinPoint
	 */
	public void afterJoinPoint(JoinPoint thisJoinPoint) {

		try {
			// The end time is taken here, on the calling thread, before the task is queued, so
			// delays in the task's execution do not inflate the measured duration.
			String timeMilliNano = String.valueOf(System.currentTimeMillis())+"#"+String.valueOf(System.nanoTime());

			// From Honeycomb on, plain execute() runs tasks one after another on a single
			// background thread; the thread pool lets several interaction tasks run at once.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				RMResponseListener listener = new RMResponseListener();

				// This branch passes three parameters, with an empty string last, while the other
				// branch passes two, so the task must accept both forms.
				new RMInteractionsAsyncTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, thisJoinPoint, timeMilliNano,"");
			} else {
				RMResponseListener listener = new RMResponseListener();
				// Before Honeycomb, execute() already runs tasks in parallel.
				new RMInteractionsAsyncTask(listener).execute(thisJoinPoint,timeMilliNano);
			}

		} catch (Exception e) {
			RMLogging.RMException(e);
		}

	}

	public static final boolean loadingInteractionsEnabled() {
		// True only when general tracing, view loading interactions and interactions are all
		// enabled; the first false check skips the rest.
		if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)
				&& RMConfig
						.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_VIEW_LOADING_INTERACTIONS)
				&& RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS)) {
			return true;
		} else {
			return false;
		}
	}
	

	/**
	 * Reports only the general trace switch; the category checks below do not include it.
	 */
	public static final boolean traceEnabled() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
	}

	public static final boolean viewLoadingInteractionsEnabled() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_VIEW_LOADING_INTERACTIONS);
	}
	

	/**
	 * Each numbered check below reads one permission flag, or a fixed pair of flags, and every
	 * call re-reads the configuration.
	 */
	public static final boolean interactionsEnabled1() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	public static final boolean imagesInteractionsEnabled1() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS);
	}

	public static final boolean interactionsEnabled2() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	public static final boolean imagesInteractionsEnabled2() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS);
	}

	public static final boolean interactionsEnabled3() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	public static final boolean imagesInteractionsEnabled3() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS);
	}

	public static final boolean interactionsEnabled4() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	public static final boolean imagesInteractionsEnabled4() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS);
	}

	public static final boolean interactionsEnabled5() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	public static final boolean imagesInteractionsEnabled5() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS);
	}

	public static final boolean interactionsEnabled6() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	public static final boolean imagesInteractionsEnabled6() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS);
	}

	public static final boolean interactionsEnabled7() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	public static final boolean imagesInteractionsEnabled7() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS);
	}

	public static final boolean interactionsEnabled8() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	public static final boolean imagesInteractionsEnabled8() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS);
	}

	public static final boolean interactionsEnabled9() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	public static final boolean imagesInteractionsEnabled9() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS);
	}

	public static final boolean interactionsEnabled10() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	public static final boolean imagesInteractionsEnabled10() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS);
	}

	public static final boolean interactionsEnabled11() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	public static final boolean imagesInteractionsEnabled11() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS);
	}

	public static final boolean interactionsEnabled12() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	// HTTP requests

	public static final boolean httpRequestsEnabled1() {
		// Both HTTP request flags must be enabled; either one alone gives false.
		if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS)
				&& RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_REQUESTS_HTTP_REQUESTS)) {
			return true;
		} else {
			return false;
		}
	}


	public static final boolean httpRequestsEnabled2() {
		if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS)
				&& RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_REQUESTS_HTTP_REQUESTS)) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean httpRequestsEnabled3() {
		if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS)
				&& RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_REQUESTS_HTTP_REQUESTS)) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean httpRequestsEnabled4() {
		if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS)
				&& RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_REQUESTS_HTTP_REQUESTS)) {
			return true;
		} else {
			return false;
		}
	}

	// XML interactions

	public static final boolean xmlInteractionsEnabled1() {
		// Checks only the XML interactions flag; the general interactions flag is read separately
		// by the numbered checks that follow.
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_XML_INTERACTIONS);
	}

	public static final boolean interactionsEnabled13() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	public static final boolean xmlInteractionsEnabled2() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_XML_INTERACTIONS);
	}

	public static final boolean interactionsEnabled14() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	public static final boolean xmlInteractionsEnabled3() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_XML_INTERACTIONS);
	}

	public static final boolean interactionsEnabled15() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	}
