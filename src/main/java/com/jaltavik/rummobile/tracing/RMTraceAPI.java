package com.jaltavik.rummobile.tracing;

import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMFinishMeasurement;
import com.jaltavik.rummobile.models.RMStartMeasurement;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.tracing.measurement.RMCategoryTracing;
import com.jaltavik.rummobile.tracing.measurement.RMInteractionsTrace;
import com.jaltavik.rummobile.tracing.measurement.interfaces.RMInterfaceInteractionsTrace;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.annotation.SuppressAjWarnings;

@Aspect
public class RMTraceAPI {

	/**
	 * interactionsTrace must be assigned before any advice runs. Otherwise every measurement fails
	 * inside the try blocks and is only logged.
	 */
	public static RMInterfaceInteractionsTrace interactionsTrace;
	public static String currentMethodActivity;
	public static String currentMethodFragment;
	public static String currentClassFragment;
	// 0 when the last traced fragment call came from RMFragment, 1 otherwise
	public static int nbCallMethod;

/**
 * 
 * 
 * CALL INJECTION ON METHOD android.app.Activity.onCreate()
 * 
 */

	@SuppressAjWarnings("adviceDidNotMatch")
	@After(value = "callMethodOnCreate()", argNames = "")
	public void afterCallMethodOnCreate(JoinPoint thisJoinPoint) {
		// Any failure here, including a null interactionsTrace, is logged and swallowed, so
		// tracing never makes the traced onCreate throw.
		try {

			// set tracing call finish method

			RMFinishMeasurement detailsFinishMeasurement = new RMFinishMeasurement();
			// This reads whatever CPU snapshot the agent last stored. It is not sampled at this
			// moment.
			String cpuInfosAfter = RumMobileAgent.cpuInfosRunnable;
			detailsFinishMeasurement.setCpuInfosAfter(cpuInfosAfter);
			// The join point hash code is stored as a decimal string, for example 12345 becomes
			// "12345".
			int hashcode = thisJoinPoint.hashCode();
			String hashcode_string = Integer.toString(hashcode);
			detailsFinishMeasurement.setHashCode(hashcode_string);
			Object[] arg = thisJoinPoint.getArgs();
			String arguments = argumentJoinPoin(arg);
			detailsFinishMeasurement.setArguments(arguments);
			String method_name = thisJoinPoint.getSignature().getName();
			detailsFinishMeasurement.setMethod(method_name);
			detailsFinishMeasurement.setActivity(true);
			String class_name = thisJoinPoint.getSignature()
					.getDeclaringTypeName().toString();
			boolean test = class_name
					.equals("com.jaltavik.rummobile.provider.RMActivity");
			// The class name is set only for RMActivity with a non-empty CURRENT_ACTIVITY. Any
			// other class leaves the finish measurement without a class name.
			if (test) {
				if (!RMConstant.CURRENT_ACTIVITY.equals("")) {
					method_name = thisJoinPoint.getSignature().getName();
					currentMethodActivity = method_name;
					class_name = RMConstant.CURRENT_ACTIVITY;
					detailsFinishMeasurement.setClassName(class_name);
				}
			}

			interactionsTrace.finishInteractionsMeasurement(detailsFinishMeasurement);

		} catch (Exception e) {
			RMLogging.RMException(e);
		}
	}

/**
 * 
 * 
 * CALL INJECTION ON FRAGMENT onAttach(), onCreate(), onCreateView(),
 * onActivityCreated(),onViewStateRestored(),onStart(),onResume(),onPause(),onStop(),onDestroyView(),onDestroy(),onDetach()
 * 
 */

	@Pointcut("(execution(* android.app.Fragment.onAttach(..)) "
			+ "|| execution(* android.app.Fragment.onCreate(..)) "
			+ "|| execution(* android.app.Fragment.onCreateView(..)) "
			+ "|| execution(* android.app.Fragment.onActivityCreated(..)) "
			+ "|| execution(* android.app.Fragment.onViewStateRestored(..)) "
			+ "|| execution(* android.app.Fragment.onStart(..)) "
			+ "|| execution(* android.app.Fragment.onResume(..)) "
			+ "|| execution(* android.app.Fragment.onPause(..)) "
			+ "|| execution(* android.app.Fragment.onStop(..)) "
			+ "|| execution(* android.app.Fragment.onDestroyView(..)) "
			+ "|| execution(* android.app.Fragment.onDestroy(..)) "
			+ "|| execution(* android.app.Fragment.onDetach(..))) "
			+ "&& !within(android.content.DialogInterface)"
			+ " && !within(android.support.v4.app.*)" + " && !within(com.jaltavik.evo.* )"
			+ " && !within(com.jaltavik.rummobile.provider.RMFragment )")
	void callMethodOnCreateFragment() {
	}

	@SuppressAjWarnings("adviceDidNotMatch")
	@Before(value = "callMethodOnCreateFragment()", argNames = "")
	public void beforeCallMethodOnCreateFragment(JoinPoint thisJoinPoint) {
		// Failures are logged and swallowed so the fragment lifecycle method still runs when
		// measurement fails.
		try {

			// set tracing call start method

			RMStartMeasurement detailsStartMeasurement = new RMStartMeasurement();
			// This takes the agent's latest CPU snapshot as the "before" value for this call.
			String cpuInfosBefore = RumMobileAgent.cpuInfosRunnable;
			detailsStartMeasurement.setCpuInfosBefore(cpuInfosBefore);
			String method_name = thisJoinPoint.getSignature().getName();
			detailsStartMeasurement.setMethod(method_name);
			// false marks this as a fragment measurement. The onCreate finish advice passes true
			// for activities.
			detailsStartMeasurement.setActivity(false);
			String class_name = thisJoinPoint.getSignature()
					.getDeclaringTypeName().toString();
			boolean test = class_name
					.equals("com.jaltavik.rummobile.provider.RMFragment");

			if (test) {
				// When the previous fragment call came from a subclass (nbCallMethod is 1), this
				// RMFragment call is skipped once and the flag reset. A lifecycle step is then
				// measured once, not twice. Two RMFragment calls in a row are both measured.
				if (nbCallMethod == 0) {
					method_name = thisJoinPoint.getSignature().getName();
					currentMethodFragment = method_name;
					// For RMFragment, the reported class is the one held in CURRENT_FRAGMENT, not
					// the declaring type RMFragment.
					currentClassFragment = RMConstant.CURRENT_FRAGMENT;
					class_name = RMConstant.CURRENT_FRAGMENT;
					detailsStartMeasurement.setClassName(class_name);
					int hashcode = thisJoinPoint.hashCode();
					String hashcode_string = Integer.toString(hashcode);
					detailsStartMeasurement.setHashCode(hashcode_string);
					Thread thread = Thread.currentThread();
					String current_thread = thread.getName();
					// The thread name is recorded with each start measurement.
					detailsStartMeasurement.setThreadName(current_thread);
					String category_name = RMCategoryTracing.VIEWLOADING
							.getCategoryTracing();
					detailsStartMeasurement.setCategory(category_name);
					method_name = thisJoinPoint.getSignature().getName();
					// Only onStart counts a fragment, so NBR_FRAGMENT grows by one each time a
					// fragment starts, not once per lifecycle callback.
					if (method_name.equals("onStart")) {
						RMInteractionsTrace.NBR_FRAGMENT = RMInteractionsTrace.NBR_FRAGMENT + 1;
					}
					interactionsTrace
							.startInteractionsMeasurement(detailsStartMeasurement);
				} else
					nbCallMethod = 0;

			} else {
				// Marks that a non-RMFragment fragment was just measured, so the next RMFragment
				// call is skipped by the branch above.
				nbCallMethod = 1;

				String class_fragment = thisJoinPoint.getSignature()
						.getDeclaringTypeName().toString();
				// These static fields keep the last traced fragment class and method and are
				// overwritten on every measured call. They are not thread-confined.
				currentClassFragment = class_fragment;
				class_name = thisJoinPoint.getSignature().getDeclaringTypeName()
						.toString();
				detailsStartMeasurement.setClassName(class_name);
				method_name = thisJoinPoint.getSignature().getName();
				currentMethodFragment = method_name;
				int hashcode = thisJoinPoint.hashCode();
				String hashcode_string = Integer.toString(hashcode);
				detailsStartMeasurement.setHashCode(hashcode_string);
				Thread thread = Thread.currentThread();
				String current_thread = thread.getName();
				detailsStartMeasurement.setThreadName(current_thread);
				String category_name = RMCategoryTracing.VIEWLOADING
						.getCategoryTracing();
				detailsStartMeasurement.setCategory(category_name);
				method_name = thisJoinPoint.getSignature().getName();
				if (method_name.equals("onStart")) {
					// Same rule as the RMFragment branch: only onStart adds to NBR_FRAGMENT.
					RMInteractionsTrace.NBR_FRAGMENT = RMInteractionsTrace.NBR_FRAGMENT + 1;
				}
				interactionsTrace.startInteractionsMeasurement(detailsStartMeasurement);
			}

		} catch (Exception e) {
			RMLogging.RMException(e);
		}
	}

}
