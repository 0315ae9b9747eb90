package com.jaltavik.rummobile.tracing;

import android.os.AsyncTask;
import android.os.Build;
import android.webkit.WebView;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.listener.RMInteractionsAsyncTask;
import com.jaltavik.rummobile.listener.RMResponseListener;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMFinishMeasurement;
import com.jaltavik.rummobile.models.RMInteractions;
import com.jaltavik.rummobile.models.RMStartMeasurement;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.system.RMBattery;
import com.jaltavik.rummobile.system.RMNetworkFailure;
import com.jaltavik.rummobile.system.RMWebViewMeasurement;
import com.jaltavik.rummobile.tracing.measurement.RMCategoryTracing;
import com.jaltavik.rummobile.tracing.measurement.RMInteractionsTrace;
import com.jaltavik.rummobile.tracing.measurement.interfaces.RMInterfaceHttpRequestTrace;
import com.jaltavik.rummobile.tracing.measurement.interfaces.RMInterfaceInteractionsTrace;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.annotation.SuppressAjWarnings;
import org.aspectj.runtime.internal.CFlowCounter;
import org.aspectj.runtime.reflect.Factory;

/**
 * Carries AspectJ's Aspect annotation, so each method annotated with Before, After, AfterReturning
 * or AfterThrowing runs at the join points its pointcut names. The empty void methods annotated
 * with Pointcut only give names to those expressions, and their bodies never matter. Shared state
 * lives in public static fields that the advice writes, and responseHandler is the only instance
 * field.
 */
@Aspect
public class RMTraceAPI {

	/**
	 * Receives every activity and fragment lifecycle record built below. Nothing in this class
	 * assigns it, so while it is null each hand-off throws NullPointerException. The surrounding
	 * catch logs that exception and the record is dropped.
	 */
	public static RMInterfaceInteractionsTrace interactionsTrace;
	/**
	 * Written only by afterCallMethodOnCreate, with the lifecycle method name such as "onResume".
	 * This happens only when the executing class is RMActivity and RMConstant.CURRENT_ACTIVITY is
	 * not empty; otherwise the field keeps its previous value.
	 */
	public static String currentMethodActivity;
	/**
	 * Name of the fragment lifecycle method last recorded, and both fragment advice methods write
	 * it. When the RMFragment branch skips a call, the field is left unchanged.
	 */
	public static String currentMethodFragment;
	/**
	 * Class reported for the fragment being traced. It holds the executing class's name for an
	 * ordinary fragment, or RMConstant.CURRENT_FRAGMENT when the executing class is RMFragment
	 * itself.
	 */
	public static String currentClassFragment;
	// 0 when the last traced fragment call came from RMFragment, 1 otherwise
	public static int nbCallMethod;

/**
 * 
 * 
 * CALL INJECTION ON METHOD android.app.Activity.onCreate(), android.app.Activity.onResume()
 * 
 */

	@Pointcut("(execution(* android.app.Activity.onCreate(..)) || execution(* android.app.Activity.onResume(..))) && !within(android.support.v4.app.*)")
	void callMethodOnCreate() {
	}

	/**
	 * Runs as each matched onCreate or onResume execution begins, so the start is taken before any
	 * of the activity's own code in that method. The record is keyed by the join point's hash
	 * code, and afterCallMethodOnCreate builds its finish with the same key form.
	 */
	@SuppressAjWarnings("adviceDidNotMatch")
	@Before(value = "callMethodOnCreate()", argNames = "")
	public void beforeCallMethodOnCreate(JoinPoint thisJoinPoint) {
		// A failure while building or sending the start is logged in the catch and swallowed, so
		// the activity's own lifecycle method still runs.
		try {
			// loadingInteractionsEnabled needs the global trace, view-loading and interactions
			// switches all on. If any one of them is off, no start record is made for this call
			// and the method returns at once.
			if (!loadingInteractionsEnabled()) {
				return;
			}
			// set tracing call start method, marked as an activity
			RMStartMeasurement detailsStartMeasurement = new RMStartMeasurement();
			// Reads the CPU text currently held in RumMobileAgent.cpuInfosRunnable. The record
			// gets whatever was sampled last; nothing here refreshes it.
			detailsStartMeasurement.setCpuInfosBefore(RumMobileAgent.cpuInfosRunnable);
			// Stores only the bare method name, such as "onCreate", without parameters. The class
			// goes into its own field a few lines below.
			detailsStartMeasurement.setMethod(thisJoinPoint.getSignature().getName());
			// true marks an activity record; the fragment advice stores false in the same field.
			detailsStartMeasurement.setActivity(true);
			// For an execution join point, this is the class whose method body is running. That is
			// the subclass overriding the lifecycle method, not android.app.Activity.
			detailsStartMeasurement.setClassName(thisJoinPoint.getSignature().getDeclaringTypeName());
			// This key pairs the start with its finish. A hash code of 48213 becomes "48213", and
			// afterCallMethodOnCreate turns its own join point's hash code into text the same way.
			detailsStartMeasurement.setHashCode(Integer.toString(thisJoinPoint.hashCode()));
			// Lifecycle methods normally run on the Android main thread, whose name is "main".
			detailsStartMeasurement.setThreadName(Thread.currentThread().getName());
			// Every activity and fragment lifecycle record in this class uses the VIEWLOADING
			// category.
			detailsStartMeasurement.setCategory(RMCategoryTracing.VIEWLOADING.getCategoryTracing());
			// Hands the finished start record to the shared interactionsTrace; the matching finish
			// comes from the After advice below.
			interactionsTrace.startInteractionsMeasurement(detailsStartMeasurement);
		} catch (Exception e) {
			// Only logs, and nothing is rethrown, so the lifecycle call continues as though it
			// were not traced.
			RMLogging.RMException(e);
		}
	}

	/**
	 * As After advice, this runs when onCreate or onResume returns and also when it throws; in the
	 * second case the exception continues to the caller once this body ends. Unlike the before
	 * advice it checks no permission, so a finish record is built whenever the join point matches.
	 */
	@SuppressAjWarnings("adviceDidNotMatch")
	@After(value = "callMethodOnCreate()", argNames = "")
	public void afterCallMethodOnCreate(JoinPoint thisJoinPoint) {
		// Any Exception here is logged and the finish is not sent; this includes a
		// NullPointerException from a null RMConstant.CURRENT_ACTIVITY in the comparison below.
		try {

			// set tracing call finish method

			RMFinishMeasurement detailsFinishMeasurement = new RMFinishMeasurement();
			// Reads the CPU text again, so the before and after values are whatever RumMobileAgent
			// held at each of the two moments.
			String cpuInfosAfter = RumMobileAgent.cpuInfosRunnable;
			detailsFinishMeasurement.setCpuInfosAfter(cpuInfosAfter);
			// Uses the same key form as the start: Integer.toString of the join point's hash code,
			// so a hash code of 48213 again gives "48213".
			int hashcode = thisJoinPoint.hashCode();
			String hashcode_string = Integer.toString(hashcode);
			detailsFinishMeasurement.setHashCode(hashcode_string);
			// onCreate receives a Bundle, which is null on a first launch, so the text becomes "(
			// null )". onResume takes no arguments, so argumentJoinPoint returns null and the
			// finish carries no argument text.
			Object[] arg = thisJoinPoint.getArgs();
			String arguments = argumentJoinPoint(arg);
			detailsFinishMeasurement.setArguments(arguments);
			String method_name = thisJoinPoint.getSignature().getName();
			detailsFinishMeasurement.setMethod(method_name);
			detailsFinishMeasurement.setActivity(true);
			String class_name = thisJoinPoint.getSignature()
					.getDeclaringTypeName();
			// Only the library's RMActivity gets the substitution below. For any other class, this
			// advice never sets the finish record's class name.
			boolean test = class_name
					.equals("com.jaltavik.rummobile.provider.RMActivity");
			if (test) {
				// An empty CURRENT_ACTIVITY leaves the class name unset. A null one makes equals
				// throw NullPointerException, and the catch then drops this finish.
				if (!RMConstant.CURRENT_ACTIVITY.equals("")) {
					method_name = thisJoinPoint.getSignature().getName();
					// Records which lifecycle method, such as "onCreate", has just finished for
					// the current activity.
					currentMethodActivity = method_name;
					// Reports the activity named in RMConstant.CURRENT_ACTIVITY instead of the
					// text com.jaltavik.rummobile.provider.RMActivity.
					class_name = RMConstant.CURRENT_ACTIVITY;
					detailsFinishMeasurement.setClassName(class_name);
				}
			}

			// Sent only after every field above is set. Fields skipped above, such as the class
			// name of a non-RMActivity class, keep whatever RMFinishMeasurement starts with.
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

	/**
	 * Records the start of a fragment lifecycle call and picks one of two branches by the
	 * executing class. For RMFragment itself it records only when nbCallMethod is 0, and otherwise
	 * resets nbCallMethod to 0 and sends nothing; for any other fragment class it sets
	 * nbCallMethod to 1 and records. Trace: a subclass's onStart sets the flag to 1, sends a start
	 * and adds one to NBR_FRAGMENT. The next RMFragment-declared call sees 1, resets the flag and
	 * sends nothing. A further RMFragment-declared call sees 0 and is recorded under
	 * RMConstant.CURRENT_FRAGMENT.
	 */
	@SuppressAjWarnings("adviceDidNotMatch")
	@Before(value = "callMethodOnCreateFragment()", argNames = "")
	public void beforeCallMethodOnCreateFragment(JoinPoint thisJoinPoint) {
		// Exceptions from either branch are logged at the end and never reach the fragment's
		// lifecycle method.
		try {
			// Uses the same three-switch gate as the activity advice. With any switch off, no
			// branch below runs and nbCallMethod keeps its value.
			if (!loadingInteractionsEnabled()) {
				return;
			}

			// set tracing call start method

			RMStartMeasurement detailsStartMeasurement = new RMStartMeasurement();
			// CPU text at the start, read from the same shared field the finish advice reads
			// later.
			String cpuInfosBefore = RumMobileAgent.cpuInfosRunnable;
			detailsStartMeasurement.setCpuInfosBefore(cpuInfosBefore);
			String method_name = thisJoinPoint.getSignature().getName();
			detailsStartMeasurement.setMethod(method_name);
			// false marks a fragment record, in contrast to the activity advice's true.
			detailsStartMeasurement.setActivity(false);
			String class_name = thisJoinPoint.getSignature()
					.getDeclaringTypeName();
			// true only when com.jaltavik.rummobile.provider.RMFragment itself declares the
			// executing method, not when a subclass of it does.
			boolean test = class_name
					.equals("com.jaltavik.rummobile.provider.RMFragment");

			if (test) {
				// As a static int, nbCallMethod starts at 0, so the first RMFragment-declared call
				// is recorded. After that, 0 means the previous matched call was not from an
				// ordinary fragment.
				if (nbCallMethod == 0) {
					method_name = thisJoinPoint.getSignature().getName();
					// From here on, both shared fields name this method and
					// RMConstant.CURRENT_FRAGMENT, as the finish advice expects for RMFragment.
					currentMethodFragment = method_name;
					currentClassFragment = RMConstant.CURRENT_FRAGMENT;
					// The record's class becomes RMConstant.CURRENT_FRAGMENT rather than
					// RMFragment's own name.
					class_name = RMConstant.CURRENT_FRAGMENT;
					detailsStartMeasurement.setClassName(class_name);
					// Key built the same way as in the finish advice: the decimal text of the join
					// point's hash code.
					int hashcode = thisJoinPoint.hashCode();
					String hashcode_string = Integer.toString(hashcode);
					detailsStartMeasurement.setHashCode(hashcode_string);
					// Thread name at the start of the call, usually "main" for lifecycle methods.
					Thread thread = Thread.currentThread();
					String current_thread = thread.getName();
					detailsStartMeasurement.setThreadName(current_thread);
					// Same VIEWLOADING category as the activity records.
					String category_name = RMCategoryTracing.VIEWLOADING
							.getCategoryTracing();
					detailsStartMeasurement.setCategory(category_name);
					method_name = thisJoinPoint.getSignature().getName();
					// Only onStart increments NBR_FRAGMENT, so a fragment that runs onAttach,
					// onCreate and onStart raises the count by one, not three.
					if (method_name.equals("onStart")) {
						RMInteractionsTrace.NBR_FRAGMENT = RMInteractionsTrace.NBR_FRAGMENT + 1;
					}
					// Sends the start for the RMFragment case; the finish comes from
					// afterCallMethodOnCreateFragment.
					interactionsTrace
							.startInteractionsMeasurement(detailsStartMeasurement);
				} else
					nbCallMethod = 0;

			} else {
				// Marks that an ordinary fragment was just traced. The next call declared by
				// RMFragment is then skipped, and it resets the flag to 0 instead of sending a
				// start.
				nbCallMethod = 1;

				// currentClassFragment takes the executing class name, which is the app's own
				// fragment subclass.
				String class_fragment = thisJoinPoint.getSignature()
						.getDeclaringTypeName();
				currentClassFragment = class_fragment;
				class_name = thisJoinPoint.getSignature().getDeclaringTypeName();
				// Unlike the RMFragment branch, the record keeps the real declaring class name.
				detailsStartMeasurement.setClassName(class_name);
				method_name = thisJoinPoint.getSignature().getName();
				// The shared method name is updated on every call that reaches this branch.
				currentMethodFragment = method_name;
				// Same key form as the RMFragment branch, so the finish can pair with this start.
				int hashcode = thisJoinPoint.hashCode();
				String hashcode_string = Integer.toString(hashcode);
				detailsStartMeasurement.setHashCode(hashcode_string);
				// Records the thread the lifecycle method runs on.
				Thread thread = Thread.currentThread();
				String current_thread = thread.getName();
				detailsStartMeasurement.setThreadName(current_thread);
				// This branch also records under VIEWLOADING.
				String category_name = RMCategoryTracing.VIEWLOADING
						.getCategoryTracing();
				detailsStartMeasurement.setCategory(category_name);
				method_name = thisJoinPoint.getSignature().getName();
				// Counts fragment starts here exactly as in the RMFragment branch.
				if (method_name.equals("onStart")) {
					RMInteractionsTrace.NBR_FRAGMENT = RMInteractionsTrace.NBR_FRAGMENT + 1;
				}
				// Sends the start for an ordinary fragment class.
				interactionsTrace.startInteractionsMeasurement(detailsStartMeasurement);
			}

		} catch (Exception e) {
			// Logs and swallows the failure, so the fragment's method continues.
			RMLogging.RMException(e);
		}
	}


/**
 * Classe que cria aspectos para os pontos de corte definidos na classe e mensura as interações do app.
 */

   // contadores do fluxo dos pontos de corte

   public static CFlowCounter cflowCounter;

   /**
    * Finishes a fragment lifecycle call. Each statement runs between cflowCounter.inc and a dec in
    * a finally, and one more inc and final dec wrap the whole body, so the count is raised while
    * this advice runs and always returns to its entry value. From 0 the count goes to 1 for the
    * body, to 2 during each step, and back to 0 on exit. The class name is replaced by
    * RMConstant.CURRENT_FRAGMENT only for RMFragment with a non-empty value, and no permission is
    * checked.
    */
   @SuppressAjWarnings({"adviceDidNotMatch"})
   @After ("callMethodOnCreateFragment()")
   public void afterCallMethodOnCreateFragment ( final JoinPoint thisJoinPoint) {
      // This inc happens before the try. The finally at the end lowers the count again, so each
      // entry that gets past this line is paired exactly once.
      cflowCounter.inc();
      try {
         // Pattern for every step: raise the count, run one statement, then lower the count in a
         // finally. An exception inside the statement therefore leaves the count balanced before
         // it reaches the outer catch.
         cflowCounter.inc();
         RMFinishMeasurement measurement;
         try {
            measurement = new RMFinishMeasurement();
         } finally {
            cflowCounter.dec();
         }
         RMFinishMeasurement detailsFinishMeasurement = measurement;
         cflowCounter.inc();
         String cpu;
         try {
            // CPU text at finish time, read while the count is raised.
            cpu = RumMobileAgent.cpuInfosRunnable;
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         try {
            detailsFinishMeasurement.setCpuInfosAfter(cpu);
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         int hashCode;
         try {
            // Same key form as beforeCallMethodOnCreateFragment: the join point's hash code as
            // decimal text.
            hashCode = thisJoinPoint.hashCode();
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         String codeHashCode;
         try {
            codeHashCode = Integer.toString(hashCode);
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         try {
            detailsFinishMeasurement.setHashCode(codeHashCode);
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         Object[] joinPointArgs;
         try {
            joinPointArgs = thisJoinPoint.getArgs();
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         String arguments;
         try {
            // Lifecycle arguments as text. onStart has none, so null is stored; onAttach with one
            // argument gives "( " plus that argument's toString plus " )".
            arguments = argumentJoinPoint(joinPointArgs);
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         try {
            detailsFinishMeasurement.setArguments(arguments);
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         try {
            // false marks this as a fragment finish.
            detailsFinishMeasurement.setActivity(false);
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         Signature signature;
         try {
            signature = thisJoinPoint.getSignature();
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         String className;
         try {
            // For an execution join point, the declaring type is the class whose lifecycle method
            // body ran.
            className = signature.getDeclaringTypeName();
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         String nameClass;
         try {
            nameClass = className;
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         boolean equalsCurrentFragment;
         try {
            // Matches only when RMFragment itself declares the method. For other fragment classes,
            // this advice leaves the finish record's class name unset.
            equalsCurrentFragment = nameClass.equals("com.jaltavik.rummobile.provider.RMFragment");
         } finally {
            cflowCounter.dec();
         }
         if (equalsCurrentFragment) {
            cflowCounter.inc();
            String currentFragment;
            try {
               currentFragment = RMConstant.CURRENT_FRAGMENT;
            } finally {
               cflowCounter.dec();
            }
            boolean isEmpty;
            cflowCounter.inc();
            try {
               // An empty CURRENT_FRAGMENT leaves the class name unset. A null value throws
               // NullPointerException here, and the outer catch handles it with the count still
               // balanced.
               isEmpty = currentFragment.equals("");
            } finally {
               cflowCounter.dec();
            }
            if (!isEmpty) {
               cflowCounter.inc();
               Signature signatureMethodName;
               try {
                  signatureMethodName = thisJoinPoint.getSignature();
               } finally {
                  cflowCounter.dec();
               }
               cflowCounter.inc();
               String methodName;
               try {
                  methodName = signatureMethodName.getName();
               } finally {
                  cflowCounter.dec();
               }
               cflowCounter.inc();
               try {
                  // Updates the shared method name whether or not beforeCallMethodOnCreateFragment
                  // recorded this call; this advice neither reads nor changes nbCallMethod.
                  currentMethodFragment = methodName;
               } finally {
                  cflowCounter.dec();
               }
               cflowCounter.inc();
               String name;
               try {
                  name = RMConstant.CURRENT_FRAGMENT;
               } finally {
                  cflowCounter.dec();
               }
               cflowCounter.inc();
               try {
                  // Reports the class as RMConstant.CURRENT_FRAGMENT, matching what the before
                  // advice's RMFragment branch sends.
                  detailsFinishMeasurement.setClassName(name);
               } finally {
                  cflowCounter.dec();
               }
            }
         }
         cflowCounter.inc();
         RMInterfaceInteractionsTrace rMInterfaceInteractionsTrace;
         try {
            // Copies the static sink into a local, still inside the counter wrapping; if it is
            // null, the call below fails.
            rMInterfaceInteractionsTrace = interactionsTrace;
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         try {
            // Sends the finish. If interactionsTrace is null, the NullPointerException is logged
            // below and the count is restored.
            rMInterfaceInteractionsTrace.finishInteractionsMeasurement(detailsFinishMeasurement);
         } finally {
            cflowCounter.dec();
         }
      } catch (Exception e) {
         // These two calls cancel out and leave the count as it was; only the next inc and dec
         // wrap the logging call.
         cflowCounter.inc();
         cflowCounter.dec();
         cflowCounter.inc();
         try {
            RMLogging.RMException(e);
         } finally {
            cflowCounter.dec();
         }
      } finally {
         // This final dec pairs with the inc before the try, so the entry value is restored on
         // both the normal and the exceptional path.
         cflowCounter.dec();
      }
   }

   /**
    * This matches the decodeFile overload with two arguments. The
    * !cflow(within(com.jaltavik.rummobile..*)) part excludes decodes made while agent code is on
    * the stack, such as from inside this advice.
    */
   @Pointcut( value = "(call(* android.graphics.BitmapFactory.decodeFile(java.lang.String, *))) && ( !cflow(within(com.jaltavik.rummobile..*)) && ( if(void java.lang.Object.if_()) && if(void java.lang.Object.if_()) ))", argNames = "")
   void callDecodeFile() { }

   /**
    * Opens an IMAGES measurement for decodeFile(String, Options) calls, and
    * afterReturningDecodeFile finishes it. The body uses the same counter wrapping as the fragment
    * finish advice.
    */
   @SuppressAjWarnings({"adviceDidNotMatch"})
   @Before(value = "callDecodeFile()", argNames = "")
   public void beforeDecodeFile( final JoinPoint thisJoinPoint) {
      // Raises the count for the whole body; the finally at the end lowers it again.
      cflowCounter.inc();
      try {
         String key;
         cflowCounter.inc();
         try {
            // Key of the global trace switch. Image advice tests only this one permission, unlike
            // the lifecycle advice.
            key = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         Boolean checkPermission;
         try {
            // checkPermissions takes the switch key and reports whether that switch is on.
            checkPermission = RMConfig.checkPermissions(key);
         } finally {
            cflowCounter.dec();
         }
         boolean boolValue;
         cflowCounter.inc();
         try {
            // Unboxes the result. If checkPermission were null, this would throw
            // NullPointerException, which is caught below, and no measurement would start.
            boolValue = checkPermission;
         } finally {
            cflowCounter.dec();
         }
         // With tracing off, nothing is stored, so the after advice has no entry to complete.
         if (boolValue) {
            String category;
            cflowCounter.inc();
            RMCategoryTracing rMCategoryTracing;
            try {
               // Every BitmapFactory advice in this class uses the IMAGES category.
               rMCategoryTracing = RMCategoryTracing.IMAGES;
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               // Turns the enum into the category text that beforeJoinPoint stores on the entry.
               category = rMCategoryTracing.getCategoryTracing();
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               // beforeJoinPoint stores the entry under the join point's hash code, ready for
               // afterJoinPoint to complete.
               beforeJoinPoint(thisJoinPoint, category);
            } finally {
               cflowCounter.dec();
            }
         }
      } catch (Exception e) {
         // Net zero on the count; only the following inc and dec wrap the logging.
         cflowCounter.inc();
         cflowCounter.dec();
         cflowCounter.inc();
         try {
            RMLogging.RMException(e);
         } finally {
            cflowCounter.dec();
         }
      } finally {
         // Restores the count raised at the top, whatever path the body took.
         cflowCounter.dec();
      }
   }

   /**
    * As AfterReturning advice, this runs only when decodeFile returns, including when it returns
    * null because the file could not be decoded. If decodeFile throws, this advice is skipped and
    * the entry stored by beforeDecodeFile gets no finish from here.
    */
   @SuppressAjWarnings({"adviceDidNotMatch"})
   @AfterReturning(pointcut = "callDecodeFile()", returning = "r", argNames = "r")
   public void afterReturningDecodeFile( final Object r, final JoinPoint thisJoinPoint) {
      cflowCounter.inc();
      try {
         String key;
         cflowCounter.inc();
         try {
            key = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         Boolean checkPermission;
         try {
            checkPermission = RMConfig.checkPermissions(key);
         } finally {
            cflowCounter.dec();
         }
         boolean boolValue;
         cflowCounter.inc();
         try {
            // Unboxes the permission the same way as the before advice, with the same
            // NullPointerException path.
            boolValue = checkPermission;
         } finally {
            cflowCounter.dec();
         }
         if (boolValue) {
            String category;
            cflowCounter.inc();
            RMCategoryTracing rMCategoryTracing;
            try {
               rMCategoryTracing = RMCategoryTracing.IMAGES;
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               category = rMCategoryTracing.getCategoryTracing();
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               // The category counter is raised before the finish is scheduled, so the increment
               // has already happened if afterJoinPoint then fails.
               RMConfig.incrementMaxLimitIntercep(category);
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               // Schedules the finish for this join point through an RMInteractionsAsyncTask.
               afterJoinPoint(thisJoinPoint);
            } finally {
               cflowCounter.dec();
            }
         }
      } catch (Exception e) {
         cflowCounter.inc();
         cflowCounter.dec();
         cflowCounter.inc();
         try {
            RMLogging.RMException(e);
         } finally {
            cflowCounter.dec();
         }
      } finally {
         cflowCounter.dec();
      }
   }

   /**
    * Separate pointcut for the one-argument decodeFile(String), so each decodeFile overload is
    * matched by exactly one pair of advice.
    */
   @Pointcut( value = "( call(* android.graphics.BitmapFactory.decodeFile(java.lang.String)) ) && ( !cflow(within(com.jaltavik.rummobile..*)) && ( if(void java.lang.Object.if_()) && if(void java.lang.Object.if_()) ))" , argNames = "")
   void callDecodeFiles() { }

   /**
    * Same as beforeDecodeFile except that it unboxes with an explicit booleanValue call, which
    * behaves identically.
    */
   @SuppressAjWarnings({"adviceDidNotMatch"})
   @Before(value = "callDecodeFiles()", argNames = "")
   public void beforeDecodeFiles( final JoinPoint thisJoinPoint) {
      cflowCounter.inc();
      try {
         String key;
         cflowCounter.inc();
         try {
            key = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         Boolean checkPermission;
         try {
            checkPermission = RMConfig.checkPermissions(key);
         } finally {
            cflowCounter.dec();
         }
         boolean boolValue;
         cflowCounter.inc();
         try {
            // A null Boolean throws NullPointerException here, and the catch below logs it.
            boolValue = checkPermission.booleanValue();
         } finally {
            cflowCounter.dec();
         }
         if (boolValue) {
            cflowCounter.inc();
            String category;
            RMCategoryTracing rMCategoryTracing;
            try {
               rMCategoryTracing = RMCategoryTracing.IMAGES;
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               category = rMCategoryTracing.getCategoryTracing();
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               // Starts the IMAGES entry keyed by this call's join point.
               beforeJoinPoint(thisJoinPoint, category);
            } finally {
               cflowCounter.dec();
            }
         }
      } catch (Exception e) {
         cflowCounter.inc();
         cflowCounter.dec();
         cflowCounter.inc();
         try {
            RMLogging.RMException(e);
         } finally {
            cflowCounter.dec();
         }
      } finally {
         cflowCounter.dec();
      }
   }

   /**
    * Finishes the one-argument decodeFile on a normal return only, including a null result.
    */
   @SuppressAjWarnings({"adviceDidNotMatch"})
   @AfterReturning(pointcut = "callDecodeFiles()", returning = "r", argNames = "r")
   public void afterReturningDecodeFiles( final Object r, final JoinPoint thisJoinPoint) {
      cflowCounter.inc();
      try {
         String key;
         cflowCounter.inc();
         try {
            key = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         Boolean checkPermission;
         try {
            checkPermission = RMConfig.checkPermissions(key);
         } finally {
            cflowCounter.dec();
         }
         boolean boolValue;
         cflowCounter.inc();
         try {
            boolValue = checkPermission.booleanValue();
         } finally {
            cflowCounter.dec();
         }
         if (boolValue) {
            cflowCounter.inc();
            String category;
            RMCategoryTracing rMCategoryTracing;
            try {
               rMCategoryTracing = RMCategoryTracing.IMAGES;
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               category = rMCategoryTracing.getCategoryTracing();
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               // Counts the IMAGES interception before the finish is handed to the async task.
               RMConfig.incrementMaxLimitIntercep(category);
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               // Completes the entry opened by beforeDecodeFiles for the same join point.
               afterJoinPoint(thisJoinPoint);
            } finally {
               cflowCounter.dec();
            }
         }
      } catch (Exception e) {
         cflowCounter.inc();
         cflowCounter.dec();
         cflowCounter.inc();
         try {
            RMLogging.RMException(e);
         } finally {
            cflowCounter.dec();
         }
      } finally {
         cflowCounter.dec();
      }
   }

   /**
    * Matches only the five-argument decodeResourceStream (Resources, TypedValue, InputStream,
    * Rect, Options), with each argument left as a wildcard type.
    */
   @Pointcut( value = "( call(* android.graphics.BitmapFactory.decodeResourceStream(*, *, *, *, *)) )  && ( !cflow(within(com.jaltavik.rummobile..*)) && ( if(void java.lang.Object.if_()) && if(void java.lang.Object.if_()) ))" , argNames = "")
   void callDecodeResourceStream() { }


   /**
    * Opens an IMAGES measurement around decodeResourceStream, using the same permission gate and
    * counter wrapping as the decodeFile advice.
    */
   @SuppressAjWarnings({"adviceDidNotMatch"})
   @Before(value = "callDecodeResourceStream()", argNames = "")
   public void beforeDecodeResourceStream( final JoinPoint thisJoinPoint) {
      cflowCounter.inc();
      try {
         String key;
         cflowCounter.inc();
         try {
            key = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         Boolean checkPermission;
         try {
            checkPermission = RMConfig.checkPermissions(key);
         } finally {
            cflowCounter.dec();
         }
         boolean boolValue;
         cflowCounter.inc();
         try {
            boolValue = checkPermission.booleanValue();
         } finally {
            cflowCounter.dec();
         }
         if (boolValue) {
            cflowCounter.inc();
            String category;
            RMCategoryTracing rMCategoryTracing;
            try {
               rMCategoryTracing = RMCategoryTracing.IMAGES;
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               category = rMCategoryTracing.getCategoryTracing();
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               // Starts the entry that afterReturningDecodeResourceStream later completes.
               beforeJoinPoint(thisJoinPoint, category);
            } finally {
               cflowCounter.dec();
            }
         }
      } catch (Exception e) {
         cflowCounter.inc();
         cflowCounter.dec();
         cflowCounter.inc();
         try {
            RMLogging.RMException(e);
         } finally {
            cflowCounter.dec();
         }
      } finally {
         cflowCounter.dec();
      }
   }

   /**
    * Runs only when decodeResourceStream returns normally; a thrown exception leaves the start
    * entry without a finish from here.
    */
   @SuppressAjWarnings({"adviceDidNotMatch"})
   @AfterReturning(pointcut = "callDecodeResourceStream()", returning = "r", argNames = "r")
   public void afterReturningDecodeResourceStream( final Object r, final JoinPoint thisJoinPoint) {
      cflowCounter.inc();
      try {
         String key;
         cflowCounter.inc();
         try {
            key = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         Boolean checkPermission;
         try {
            checkPermission = RMConfig.checkPermissions(key);
         } finally {
            cflowCounter.dec();
         }
         boolean boolValue;
         cflowCounter.inc();
         try {
            boolValue = checkPermission.booleanValue();
         } finally {
            cflowCounter.dec();
         }
         if (boolValue) {
            cflowCounter.inc();
            String category;
            RMCategoryTracing rMCategoryTracing;
            try {
               rMCategoryTracing = RMCategoryTracing.IMAGES;
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               category = rMCategoryTracing.getCategoryTracing();
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               // The category counter is raised first, then the finish is scheduled.
               RMConfig.incrementMaxLimitIntercep(category);
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               // Completes the decodeResourceStream entry through the async task.
               afterJoinPoint(thisJoinPoint);
            } finally {
               cflowCounter.dec();
            }
         }
      } catch (Exception e) {
         cflowCounter.inc();
         cflowCounter.dec();
         cflowCounter.inc();
         try {
            RMLogging.RMException(e);
         } finally {
            cflowCounter.dec();
         }
      } finally {
         cflowCounter.dec();
      }
   }

   /**
    * Matches decodeResource with three arguments, the third being the Options. The two-argument
    * form has its own pointcut, callDecodeResources.
    */
   @Pointcut( value = "( call(* android.graphics.BitmapFactory.decodeResource(*, int, *)) )  && ( !cflow( within(com.jaltavik.rummobile..*) ) && ( if(void java.lang.Object.if_()) && if(void java.lang.Object.if_()) ))" , argNames = "")
   void callDecodeResource() { }

   /**
    * Opens an IMAGES measurement for the three-argument decodeResource.
    */
   @SuppressAjWarnings({"adviceDidNotMatch"})
   @Before(value = "callDecodeResource()", argNames = "")
   public void beforeDecodeResource( final JoinPoint thisJoinPoint) {
      cflowCounter.inc();
      try {
         String key;
         cflowCounter.inc();
         try {
            key = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         Boolean checkPermission;
         try {
            checkPermission = RMConfig.checkPermissions(key);
         } finally {
            cflowCounter.dec();
         }
         boolean boolValue;
         cflowCounter.inc();
         try {
            // Unboxes the permission, with the same NullPointerException path as the other image
            // advice.
            boolValue = checkPermission.booleanValue();
         } finally {
            cflowCounter.dec();
         }
         if (boolValue) {
            cflowCounter.inc();
            String category;
            RMCategoryTracing rMCategoryTracing;
            try {
               rMCategoryTracing = RMCategoryTracing.IMAGES;
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               category = rMCategoryTracing.getCategoryTracing();
            } finally {
               cflowCounter.dec();
            }
            cflowCounter.inc();
            try {
               // Stores the start entry under the join point's hash code.
               beforeJoinPoint(thisJoinPoint, category);
            } finally {
               cflowCounter.dec();
            }
         }
      } catch (Exception e) {
         cflowCounter.inc();
         cflowCounter.dec();
         cflowCounter.inc();
         try {
            RMLogging.RMException(e);
         } finally {
            cflowCounter.dec();
         }
      } finally {
         cflowCounter.dec();
      }
   }


/**
 * Advice for the BitmapFactory decoding calls. When tracing is permitted, it
 * reports image-category measurements around each call.
 */

@SuppressAjWarnings("adviceDidNotMatch")
@AfterReturning(pointcut = "callDecodeResource()", returning = "r")
public void afterReturningDecodeResource(Object r, JoinPoint joinpoint) {
    // Plain form of the same finish: there is no flow counter, but it uses the same gate on the
    // trace permission and the same order of increment then afterJoinPoint.
    try {
        // Reads the global trace switch.
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        // The Boolean is unboxed in the condition, so a null value throws NullPointerException,
        // which is logged below.
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            // Raises the IMAGES counter before scheduling the finish.
            RMConfig.incrementMaxLimitIntercep(category);
            // Completes the entry that beforeDecodeResource stored.
            afterJoinPoint(joinpoint);
        }
    } catch (Exception ex) {
        // Logs the failure; the decoded Bitmap still reaches the caller.
        RMLogging.RMException(ex);
    }

}

    //#############################################################################

// // Advice for intercepting calls to BitmapFactory.decodeResource method with a resource id taken as a parameter
// // This pointcut wraps its execution by begin and end tracing methods
@Pointcut("call(* android.graphics.BitmapFactory.decodeResource(*, int)) && !cflow(within(com.jaltavik.rummobile..*))")
void callDecodeResources() {
}

/**
 * Opens an IMAGES measurement for decodeResource(Resources, int), the overload without Options.
 */
@SuppressAjWarnings("adviceDidNotMatch")
@Before(value = "callDecodeResources()")
public void beforeDecodeResources(JoinPoint joinpoint) {
    //Runs only if trace is permited

   try {
        // Checks only the global trace switch before starting.
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            // Stores the start entry for this two-argument call.
            beforeJoinPoint(joinpoint, category);
        }
   } catch (Exception ex) {
        RMLogging.RMException(ex);
   }
   
}

/**
 * Declared After, not AfterReturning, so this finish also runs when decodeResource throws. In that
 * case the start entry still gets completed.
 */
@SuppressAjWarnings("adviceDidNotMatch")
@After(value = "callDecodeResources()")
public void afterDecodeResources(JoinPoint joinpoint) {

    try {
        // Same permission gate as the matching before advice.
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            // The count is raised on both normal and exceptional completion of decodeResource.
            RMConfig.incrementMaxLimitIntercep(category);
            // Schedules the finish for the two-argument decodeResource.
            afterJoinPoint(joinpoint);
        }
    } catch (Exception ex) {
        RMLogging.RMException(ex);
    }

}

//#############################################################################

//// Advice for intercepting calls to BitmapFactory.decodeByteArray method with byte array, int, int and options taken as parameters
@Pointcut("call(* android.graphics.BitmapFactory.decodeByteArray(byte[], int, int, *)) && !cflow(within(com.jaltavik.rummobile..*))")
void callDecodeByteArray() {
}

/**
 * Opens an IMAGES measurement for decodeByteArray(byte[], int offset, int length, Options).
 */
@SuppressAjWarnings("adviceDidNotMatch")
@Before(value = "callDecodeByteArray()")
public void beforeDecodeByteArray(JoinPoint joinpoint) {

    try {
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        // With tracing off, nothing is stored for this decode.
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            // Stores the start entry for the four-argument decodeByteArray.
            beforeJoinPoint(joinpoint, category);
        }
    } catch (Exception ex) {
        RMLogging.RMException(ex);
    }

}

/**
 * Finishes the four-argument decodeByteArray only on a normal return.
 */
@SuppressAjWarnings("adviceDidNotMatch")
@AfterReturning(pointcut = "callDecodeByteArray()", returning = "r")
public void afterReturningDecodeByteArray(Object r, JoinPoint joinpoint) {

    try {
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            // Raises the IMAGES counter before scheduling the finish.
            RMConfig.incrementMaxLimitIntercep(category);
            afterJoinPoint(joinpoint);
        }
    } catch (Exception ex) {
        RMLogging.RMException(ex);
    }

}

//#############################################################################

@Pointcut("call(* android.graphics.BitmapFactory.decodeByteArray(byte[], int, int)) && !cflow(within(com.jaltavik.rummobile..*))")
void callDecodeByteArrays() {
}

/**
 * Opens an IMAGES measurement for the three-argument decodeByteArray, the form without Options.
 */
@SuppressAjWarnings("adviceDidNotMatch")
@Before(value = "callDecodeByteArrays()")
public void beforeDecodeByteArrays(JoinPoint joinpoint) {

    try {
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            // Stores the start entry keyed by this call's join point.
            beforeJoinPoint(joinpoint, category);
        }
    } catch (Exception ex) {
        RMLogging.RMException(ex);
    }

}

/**
 * Finishes the three-argument decodeByteArray on a normal return.
 */
@SuppressAjWarnings("adviceDidNotMatch")
@AfterReturning(pointcut = "callDecodeByteArrays()", returning = "r")
public void afterReturningDecodeByteArrays(Object r, JoinPoint joinpoint) {

    try {
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            // Raises the counter, then schedules the finish, in the same order as the other image
            // advice.
            RMConfig.incrementMaxLimitIntercep(category);
            afterJoinPoint(joinpoint);
        }
    } catch (Exception ex) {
        RMLogging.RMException(ex);
    }

}

//#############################################################################

@Pointcut("call(* android.graphics.BitmapFactory.decodeStream(*, *, *)) && !cflow(within(com.jaltavik.rummobile..*))")
void callDecodeStream() {
}

/**
 * Opens an IMAGES measurement for decodeStream(InputStream, Rect, Options).
 */
@SuppressAjWarnings("adviceDidNotMatch")
@Before(value = "callDecodeStream()")
public void beforeDecodeStream(JoinPoint joinpoint) {
    try {
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            // Stores the start entry for the three-argument decodeStream.
            beforeJoinPoint(joinpoint, category);
        }
    } catch (Exception ex) {
        RMLogging.RMException(ex);
    }

}

/**
 * Finishes the three-argument decodeStream only when it returns; a thrown exception skips it.
 */
@SuppressAjWarnings("adviceDidNotMatch")
@AfterReturning(pointcut = "callDecodeStream()", returning = "r")
public void afterReturningDecodeStream(Object r, JoinPoint joinpoint) {

    try {
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            // Raises the IMAGES counter before the finish is handed off.
            RMConfig.incrementMaxLimitIntercep(category);
            afterJoinPoint(joinpoint);
        }
    } catch (Exception ex) {
        RMLogging.RMException(ex);
    }

}

//#############################################################################

@Pointcut("call(* android.graphics.BitmapFactory.decodeStream(*)) && !cflow(within(com.jaltavik.rummobile..*))")
void callDecodeStreams() {
}

/**
 * Each pointcut excludes calls in the control flow of com.jaltavik.rummobile. Bitmaps decoded by
 * the library itself are therefore not traced, and tracing code cannot re-enter this advice.
 */
@SuppressAjWarnings("adviceDidNotMatch")
@Before(value = "callDecodeStreams()")
public void beforeDecodeStreams(JoinPoint joinpoint) {
    //Bitmap operation
    try {
        // Checks the global trace switch before touching the entry map.
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            // Stores the start entry for the one-argument decodeStream.
            beforeJoinPoint(joinpoint, category);
        }
    } catch (Exception ex) {
        RMLogging.RMException(ex);
    }

}


    /**
     * Receives the HTTP and WebView start and finish records built below. Nothing in this class
     * assigns it, so while it is null each call on it throws NullPointerException, which the
     * advice's catch logs.
     */
    public static RMInterfaceHttpRequestTrace httpRequestTrace;

    /**
     * Finishes the one-argument decodeStream only when it returns normally.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @AfterReturning(pointcut = "callDecodeStreams()",
            argNames = "r",
            returning = "r")
    public void afterReturningDecodeStreams(Object r, JoinPoint joinPoint) {
        try {
            // checkPermissions is used directly as the condition; a null result would throw
            // NullPointerException inside the try.
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                String valueCategoryTracing = RMCategoryTracing.IMAGES.getCategoryTracing();
                RMConfig.incrementMaxLimitIntercep(valueCategoryTracing);
                // Completes the entry that beforeDecodeStreams stored under the same join point.
                afterJoinPoint(joinPoint);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * The !cflow(within(com.jaltavik.rummobile..*)) clause keeps decodes made while this library's
     * own code is running from being traced, so the tracer never measures itself or re-enters its
     * own advice.
     */
    @Pointcut("(call(* android.graphics.BitmapFactory.decodeFileDescriptor(*, *, *)) && (!cflow(within(com.jaltavik.rummobile..*)) && (if(void java.lang.Object.if_()) && if(void java.lang.Object.if_()))))")
    void callDecodeFileDescriptor() {
    }

    /**
     * Opens an IMAGES measurement for decodeFileDescriptor(FileDescriptor, Rect, Options).
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before("callDecodeFileDescriptor()")
    public void beforeDecodeFileDescriptor(JoinPoint joinPoint) {
        try {
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                String valueCategoryTracing = RMCategoryTracing.IMAGES.getCategoryTracing();
                // Stores the start entry for the three-argument decodeFileDescriptor.
                beforeJoinPoint(joinPoint, valueCategoryTracing);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Finishes the three-argument decodeFileDescriptor on a normal return.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @AfterReturning(pointcut = "callDecodeFileDescriptor()",
            argNames = "r",
            returning = "r")
    public void afterReturningDecodeFileDescriptor(Object r, JoinPoint joinPoint) {
        try {
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                String valueCategoryTracing = RMCategoryTracing.IMAGES.getCategoryTracing();
                // Counts the interception before scheduling the finish.
                RMConfig.incrementMaxLimitIntercep(valueCategoryTracing);
                afterJoinPoint(joinPoint);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Matches only the one-argument decodeFileDescriptor, so it never overlaps with the
     * three-argument pointcut above.
     */
    @Pointcut("(call(* android.graphics.BitmapFactory.decodeFileDescriptor(*)) && (!cflow(within(com.jaltavik.rummobile..*)) && " +
            "(if(void java.lang.Object.if_()) " +
            "&& if(void java.lang.Object.if_()))))")
    void callDecodeFileDescriptors() {
    }

    /**
     * Opens an IMAGES measurement for the one-argument decodeFileDescriptor.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before("callDecodeFileDescriptors()")
    public void beforeDecodeFileDescriptors(JoinPoint joinPoint) {
        try {
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                String valueCategoryTracing = RMCategoryTracing.IMAGES.getCategoryTracing();
                beforeJoinPoint(joinPoint, valueCategoryTracing);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Finishes the one-argument decodeFileDescriptor on a normal return.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @AfterReturning(pointcut = "callDecodeFileDescriptors()",
            argNames = "r",
            returning = "r")
    public void afterReturningDecodeFileDescriptors(Object r, JoinPoint joinPoint) {
        try {
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                String valueCategoryTracing = RMCategoryTracing.IMAGES.getCategoryTracing();
                RMConfig.incrementMaxLimitIntercep(valueCategoryTracing);
                // Completes the entry opened by beforeDecodeFileDescriptors.
                afterJoinPoint(joinPoint);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Matches any overload of HttpClient.execute called from app code, whatever its arguments.
     */
    @Pointcut("" +
            "(call(* org.apache.http.client.HttpClient.execute(..)) " +
            "&& !cflow(within(com.jaltavik.rummobile..*)))")
    void callHttpResponse() {
    }

    /**
     * The measurement started here is closed through httpRequestTrace by the after advice of
     * callHttpResponse, or of callUrlConnectionInputStream, with the same join point.
     */
    @Before("callHttpResponse()")
    public void beforeHttpResponse(JoinPoint joinPoint) {
        // Exceptions are logged, and the request itself still runs.
        try {
            // Three switches must all be on: global tracing, HTTP requests, and the requests
            // sub-switch. If any one is off, no start is sent for this request.
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS)) {
                    if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_REQUESTS_HTTP_REQUESTS)) {
                        // This start record is filled field by field with setters, unlike the
                        // WebView start, whose key goes into the constructor.
                        RMStartMeasurement measure = new RMStartMeasurement();
                        measure.setCpuInfosBefore(RumMobileAgent.cpuInfosRunnable);
                        // The method name is "execute" for HttpClient calls, or "getInputStream"
                        // when this is reached through beforeUrlConnectionInputStream.
                        String stringMethod = joinPoint.getSignature().getName();
                        measure.setMethod(stringMethod);
                        String stringClass = joinPoint.getSignature().getDeclaringTypeName();
                        measure.setClassName(stringClass);
                        // Key in the same form that httpFinishMeasurement and
                        // urlConnectionMeasurement give their constructors.
                        String stringHashCode = Integer.toString(joinPoint.hashCode());
                        measure.setHashCode(stringHashCode);
                        String stringThreadName = Thread.currentThread().getName();
                        measure.setThreadName(stringThreadName);
                        // HttpClient, URLConnection and WebView requests all use the HTTPREQUEST
                        // category.
                        String stringCategoryTracing = RMCategoryTracing.HTTPREQUEST.getCategoryTracing();
                        measure.setCategory(stringCategoryTracing);
                        // Sends the start; the after advice for the same pointcut sends the
                        // finish.
                        httpRequestTrace.startHttpRequestMeasurement(measure);
                    }
                }
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Finishes the measurement that beforeHttpResponse started, with the request and its
     * response.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @AfterReturning(pointcut = "callHttpResponse()", returning = "r", argNames = "r")
    public void afterReturningHttpResponse(Object r, JoinPoint joinPoint) {
        // Runs only when execute returns normally; failures go to afterThrowingHttpResponse
        // instead.
        try {
            // Only the global switch is checked here, so a finish is sent even when the
            // HTTP-specific switches stopped beforeHttpResponse from sending a start.
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                // Builds the finish with the request's simple class name and the request object as
                // its arguments.
                RMFinishMeasurement measure = httpFinishMeasurement(joinPoint);
                // execute with a ResponseHandler returns the handler's result, not the response
                if (r instanceof HttpResponse) {
                    // Attaches the response only when execute returned an HttpResponse.
                    measure.setHttpRepsonse((HttpResponse) r);
                }
                // Sends the completed finish through the same sink as the start.
                httpRequestTrace.finishHttpRequestMeasurement(measure);
            }
        } catch (Exception exception) {
            // Logs the failure; the response still reaches the app.
            RMLogging.RMException(exception);
        }
    }

    /**
     * Finishes the measurement of a request that failed, named by RMNetworkFailure.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @AfterThrowing(pointcut = "callHttpResponse()", throwing = "e", argNames = "e")
    public void afterThrowingHttpResponse(Exception e, JoinPoint joinPoint) {
        // AfterThrowing with an Exception parameter, so it runs when execute throws an Exception
        // such as an IOException for a refused connection. After this advice the exception still
        // propagates to the app.
        try {
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                // Order matters here. httpFinishMeasurement builds the base record, then
                // httpFailureMeasurement sets the failure flag, code and text on that same object
                // before it is sent.
                httpRequestTrace.finishHttpRequestMeasurement(httpFailureMeasurement(httpFinishMeasurement(joinPoint), e));
            }
        } catch (Exception exception) {
            // A failure while recording is logged; the original exception continues regardless.
            RMLogging.RMException(exception);
        }
    }

    /**
     * The hash codes of the WebView loads that failed, so that their onPageFinished captures
     * nothing.
     */
    public static List<Integer> listErrorHashCodeWebView = Collections.synchronizedList(new ArrayList<Integer>());

    /**
     * The app's WebView.loadUrl(String) call.
     */
    @Pointcut("(call(* android.webkit.WebView.loadUrl(java.lang.String)) && (!cflow(within(com.jaltavik.rummobile..*)) && (if(void java.lang.Object.if_()) && if(void java.lang.Object.if_()))))")
    void callWebViewLoadUrl() {
    }

    /**
     * Starts the measurement of a WebView load: the client injects the page's script once it is
     * loaded, and the script hands the page to the HTMLOUT interface, which finishes it.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before("callWebViewLoadUrl()")
    public void beforeWebViewLoadUrl(JoinPoint joinPoint) {
        // Exceptions here are logged, and loadUrl still runs.
        try {
            // Only the global switch is checked before the WebView is changed.
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                // This constructor takes the key directly: the decimal text of the join point's
                // hash code.
                RMStartMeasurement measure = new RMStartMeasurement(Integer.toString(joinPoint.hashCode()));
                measure.setCpuInfosBefore(RumMobileAgent.cpuInfosRunnable);
                // The method name is "loadUrl", taken from the call signature.
                measure.setMethod(joinPoint.getSignature().getName());
                measure.setClassName(joinPoint.getSignature().getDeclaringTypeName());
                measure.setThreadName(Thread.currentThread().getName());
                // WebView loads share the HTTPREQUEST category with HttpClient and URLConnection
                // calls.
                measure.setCategory(RMCategoryTracing.HTTPREQUEST.getCategoryTracing());
                // Sends the start before the page begins loading.
                httpRequestTrace.startHttpRequestMeasurement(measure);

                // For a call join point, the target is the WebView that loadUrl was called on. If
                // that receiver is null, the next line throws NullPointerException, which is
                // logged.
                WebView webView = (WebView) joinPoint.getTarget();
                // Exposes an RMWebViewMeasurement to the page's JavaScript under the name HTMLOUT.
                // On API 17 and later, the page can call only those of its methods annotated with
                // JavascriptInterface.
                webView.addJavascriptInterface(new RMWebViewMeasurement(), "HTMLOUT");
                // The new client receives this aspect and the same join point whose hash code
                // keyed the start above. setWebViewClient replaces whatever client the WebView
                // held before.
                webView.setWebViewClient(new RMWebViewClient(this, joinPoint));
            }
        } catch (Exception exception) {
            // Logs the failure; the WebView keeps any changes made before it.
            RMLogging.RMException(exception);
        }
    }

    /**
     * The app's call that opens a URLConnection's response.
     */
    @Pointcut("(call(* java.net.URLConnection+.getInputStream()) && !cflow(within(com.jaltavik.rummobile..*)))")
    void callUrlConnectionInputStream() {
    }

    /**
     * Reuses beforeHttpResponse, so a URLConnection request needs the same three switches and gets
     * the same key and category, with "getInputStream" as its method name.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before("callUrlConnectionInputStream()")
    public void beforeUrlConnectionInputStream(JoinPoint joinPoint) {
        // Delegates entirely to the HttpClient start logic, including its exception handling.
        beforeHttpResponse(joinPoint);
    }

    /**
     * Declared without a returning binding, so it never sees the InputStream; it runs only when
     * getInputStream returns normally.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @AfterReturning("callUrlConnectionInputStream()")
    public void afterReturningUrlConnectionInputStream(JoinPoint joinPoint) {
        // Exceptions are logged and the stream still reaches the caller.
        try {
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                // URLConnection requests finish through finishHttpOpenconnexionMeasurement, not
                // through finishHttpRequestMeasurement as HttpClient calls do.
                httpRequestTrace.finishHttpOpenconnexionMeasurement(urlConnectionMeasurement(joinPoint));
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * getInputStream reports failure by throwing IOException. For example, an HttpURLConnection
     * that gets a 404 response throws FileNotFoundException, which arrives here and then continues
     * to the app.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @AfterThrowing(pointcut = "callUrlConnectionInputStream()", throwing = "e", argNames = "e")
    public void afterThrowingUrlConnectionInputStream(Exception e, JoinPoint joinPoint) {
        try {
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                // Builds the connection record, marks it failed, and sends it through the same
                // finish method a successful connection uses.
                httpRequestTrace.finishHttpOpenconnexionMeasurement(httpFailureMeasurement(urlConnectionMeasurement(joinPoint), e));
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * The finish of an HttpClient request: the request is the first argument of execute.
     */
    private RMFinishMeasurement httpFinishMeasurement(JoinPoint joinPoint) {
        // The constructor takes the CPU text and the key. The key matches the start because both
        // are the decimal text of the join point's hash code.
        RMFinishMeasurement measure = new RMFinishMeasurement(RumMobileAgent.cpuInfosRunnable,
                Integer.toString(joinPoint.hashCode()));
        // Stores names such as "HttpGet" or "HttpPost". For execute(HttpHost, HttpRequest) the
        // first argument is the host, so "HttpHost" is stored; a null first argument makes
        // firstArgumentJoinPoint log and return null.
        measure.setTypeHttpRequest(firstArgumentJoinPoint(joinPoint.getArgs()));
        // Every execute overload takes at least one argument, so index 0 exists. The object itself
        // is stored, not the text that argumentJoinPoint would produce.
        measure.setArguments(joinPoint.getArgs()[0]);
        return measure;
    }

    /**
     * Builds the finish record for a URLConnection call, which carries the connection itself
     * instead of a request.
     */
    private RMFinishMeasurement urlConnectionMeasurement(JoinPoint joinPoint) {
        RMFinishMeasurement measure = new RMFinishMeasurement(RumMobileAgent.cpuInfosRunnable,
                Integer.toString(joinPoint.hashCode()));
        // The target is the connection that getInputStream was called on. The pointcut matches
        // URLConnection and its subtypes, so the cast holds.
        measure.setObjectConnection((URLConnection) joinPoint.getTarget());
        return measure;
    }

    /**
     * Changes the given record and returns it, so callers can wrap it around a builder as both
     * after-throwing advice do.
     */
    private RMFinishMeasurement httpFailureMeasurement(RMFinishMeasurement measure, Exception e) {
        // Flags the record as a failed request before the code and text are added.
        measure.setHttpException(true);
        // The error code and the error text both come from RMNetworkFailure, mapped from the same
        // exception.
        measure.setCodeErreur(RMNetworkFailure.exceptionToNetworkFailureCode(e));
        measure.setErreur(RMNetworkFailure.exceptionToNetworkFailure(e));
        return measure;
    }

/**
 * Database advice of the aspect RMTraceAPI: before and after handlers for the SQLite
 * delete, execSQL, insert and insertOrThrow calls, traced in the database category,
 * and their pointcuts.
 */

    @Pointcut(value = "(call(* *..*SQLiteDatabase.delete(java.lang.String, java.lang.String, java.lang.String[])) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callRequetedeleteDatabase() {}

	/**
	 * Opens a DATABASE measurement for delete(table, whereClause, whereArgs), and
	 * afterDeleteDatabase finishes it. The body uses the same counter wrapping as the decodeFile
	 * advice.
	 */
	@SuppressAjWarnings(value = {"adviceDidNotMatch"})
	@Before(value = "callRequetedeleteDatabase()")
    public void beforeDeleteDatabase(JoinPoint thisJoinPoint) {
		// Raises the count for the whole body; the final finally lowers it.
		RMTraceAPI.cflowCounter.inc();
		try {
		    RMTraceAPI.cflowCounter.inc();
		    String RM_Config_Permission_ID;
		    try {
		        RM_Config_Permission_ID = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
		    } finally {
		        RMTraceAPI.cflowCounter.dec();
		    }
		    RMTraceAPI.cflowCounter.inc();
		    Boolean bPermission;
		    try {
		        // Reads the global trace switch, the only permission this advice tests directly.
		        bPermission = RMConfig.checkPermissions(RM_Config_Permission_ID);
		    } finally {
		        RMTraceAPI.cflowCounter.dec();
		    }
		    RMTraceAPI.cflowCounter.inc();
		    boolean booleanValue;
		    try {
		        // Unboxing a null Boolean here would throw NullPointerException, which is caught
		        // below with the count balanced.
		        booleanValue = bPermission.booleanValue();
		    } finally {
		        RMTraceAPI.cflowCounter.dec();
		    }
		    if (booleanValue) {
		        RMTraceAPI.cflowCounter.inc();
		        RMCategoryTracing databaseCategory;
		        try {
		            // Every SQLiteDatabase advice in this class uses the DATABASE category.
		            databaseCategory = RMCategoryTracing.DATABASE;
		        } finally {
		            RMTraceAPI.cflowCounter.dec();
		        }
		        RMTraceAPI.cflowCounter.inc();
		        String typeTracing;
		        try {
		            typeTracing = databaseCategory.getCategoryTracing();
		        } finally {
		            RMTraceAPI.cflowCounter.dec();
		        }
		        RMTraceAPI.cflowCounter.inc();
		        try {
		            // Stores the start entry under the join point's hash code.
		            this.beforeJoinPoint(thisJoinPoint, typeTracing);
		        } finally {
		            RMTraceAPI.cflowCounter.dec();
		        }
		    }
		}
		catch (Exception e) {
		    // Net zero on the count; only the next pair wraps the logging call.
		    RMTraceAPI.cflowCounter.inc();
		    RMTraceAPI.cflowCounter.dec();
		    RMTraceAPI.cflowCounter.inc();
		    try {
		        RMLogging.RMException(e);
		    } finally {
		        RMTraceAPI.cflowCounter.dec();
		    }
		}
		finally {
		    // Restores the count raised at the top of the method.
		    RMTraceAPI.cflowCounter.dec();
		}
    }

	/**
	 * As After advice, this runs when delete returns its row count and also when it throws, so the
	 * entry from beforeDeleteDatabase gets a finish in both cases.
	 */
	@SuppressAjWarnings(value = {"adviceDidNotMatch"})
	@After(value = "callRequetedeleteDatabase()")
    public void afterDeleteDatabase(JoinPoint thisJoinPoint) {
        RMTraceAPI.cflowCounter.inc();
        try {
            RMTraceAPI.cflowCounter.inc();
            String RM_Config_Permission_ID;
            try {
                RM_Config_Permission_ID = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            Boolean bPermission;
            try {
                bPermission = RMConfig.checkPermissions(RM_Config_Permission_ID);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            boolean booleanValue;
            try {
                // Same unboxing and NullPointerException path as the before advice.
                booleanValue = bPermission.booleanValue();
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            if (booleanValue) {
                RMTraceAPI.cflowCounter.inc();
                RMCategoryTracing databaseCategory;
                try {
                    databaseCategory = RMCategoryTracing.DATABASE;
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                String typeTracing;
                try {
                    typeTracing = databaseCategory.getCategoryTracing();
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    // Raises the DATABASE counter before the finish is scheduled.
                    RMConfig.incrementMaxLimitIntercep(typeTracing);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    // Completes the delete entry through an RMInteractionsAsyncTask.
                    this.afterJoinPoint(thisJoinPoint);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
            }
        }
        catch (Exception e) {
            RMTraceAPI.cflowCounter.inc();
            RMTraceAPI.cflowCounter.dec();
            RMTraceAPI.cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
        }
        finally {
            // Lowers the count raised at entry, on every path.
            RMTraceAPI.cflowCounter.dec();
        }
    }
    
    /**
     * Matches calls to execSQL(String) on any type whose name ends in SQLiteDatabase, in any
     * package. The cflow(within(com.jaltavik.rummobile..*)) clause drops calls made while code of
     * this library is on the stack, so the tracer's own queries are never traced.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.execSQL(java.lang.String)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callexecSQLDatabase() {}
    
    /**
     * Opens a DATABASE measurement for execSQL(String), using the same gate and counter wrapping
     * as the delete advice.
     */
    @SuppressAjWarnings(value={ "adviceDidNotMatch" })
    @Before(value = "callexecSQLDatabase()")
    public void beforeExecSQLDatabase(JoinPoint thisJoinPoint) {
        RMTraceAPI.cflowCounter.inc();
        try {
            RMTraceAPI.cflowCounter.inc();
            String RM_Config_Permission_ID;
            try {
                RM_Config_Permission_ID = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            Boolean bPermission;
            try {
                bPermission = RMConfig.checkPermissions(RM_Config_Permission_ID);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            boolean booleanValue;
            try {
                booleanValue = bPermission.booleanValue();
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            // With tracing off, nothing is stored for this statement.
            if (booleanValue) {
                RMTraceAPI.cflowCounter.inc();
                RMCategoryTracing databaseCategory;
                try {
                    databaseCategory = RMCategoryTracing.DATABASE;
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                String typeTracing;
                try {
                    typeTracing = databaseCategory.getCategoryTracing();
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    // Stores the start entry keyed by this execSQL call's join point.
                    this.beforeJoinPoint(thisJoinPoint, typeTracing);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
            }
        }
        catch (Exception e) {
            RMTraceAPI.cflowCounter.inc();
            RMTraceAPI.cflowCounter.dec();
            RMTraceAPI.cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
        }
        finally {
            RMTraceAPI.cflowCounter.dec();
        }
    }
    
    /**
     * execSQL returns nothing and throws SQLException for a bad statement. As After advice, this
     * runs in both cases.
     */
    @SuppressAjWarnings(value={ "adviceDidNotMatch" })
    @After(value = "callexecSQLDatabase()")
    public void afterExecSQLDatabase(JoinPoint thisJoinPoint) {
        RMTraceAPI.cflowCounter.inc();
        try {
            RMTraceAPI.cflowCounter.inc();
            String RM_Config_Permission_ID;
            try {
                RM_Config_Permission_ID = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            Boolean bPermission;
            try {
                bPermission = RMConfig.checkPermissions(RM_Config_Permission_ID);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            boolean booleanValue;
            try {
                booleanValue = bPermission.booleanValue();
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            if (booleanValue) {
                RMTraceAPI.cflowCounter.inc();
                RMCategoryTracing databaseCategory;
                try {
                    databaseCategory = RMCategoryTracing.DATABASE;
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                String typeTracing;
                try {
                    typeTracing = databaseCategory.getCategoryTracing();
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    // Raises the DATABASE counter first.
                    RMConfig.incrementMaxLimitIntercep(typeTracing);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    // Completes the entry from beforeExecSQLDatabase.
                    this.afterJoinPoint(thisJoinPoint);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
            }
        }
        catch (Exception e) {
            RMTraceAPI.cflowCounter.inc();
            RMTraceAPI.cflowCounter.dec();
            RMTraceAPI.cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
        }
        finally {
            RMTraceAPI.cflowCounter.dec();
        }
    }
    
    /**
     * Matches execSQL(String, Object[]), the overload with bind arguments, which is kept separate
     * from the one-argument pointcut.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.execSQL(java.lang.String, java.lang.Object[])) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callexecSQLDatabase2() {}
    
    /**
     * Opens a DATABASE measurement for execSQL with bind arguments.
     */
    @SuppressAjWarnings(value={ "adviceDidNotMatch" })
    @Before(value = "callexecSQLDatabase2()")
    public void beforeExecSQLDatabaseWithArgs(JoinPoint thisJoinPoint) {
        RMTraceAPI.cflowCounter.inc();
        try {
            RMTraceAPI.cflowCounter.inc();
            String RM_Config_Permission_ID;
            try {
                RM_Config_Permission_ID = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            Boolean bPermission;
            try {
                bPermission = RMConfig.checkPermissions(RM_Config_Permission_ID);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            boolean booleanValue;
            try {
                booleanValue = bPermission.booleanValue();
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            if (booleanValue) {
                RMTraceAPI.cflowCounter.inc();
                RMCategoryTracing databaseCategory;
                try {
                    databaseCategory = RMCategoryTracing.DATABASE;
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                String typeTracing;
                try {
                    typeTracing = databaseCategory.getCategoryTracing();
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    // Stores the start entry for this execSQL overload.
                    this.beforeJoinPoint(thisJoinPoint, typeTracing);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
            }
        }
        catch (Exception e) {
            RMTraceAPI.cflowCounter.inc();
            RMTraceAPI.cflowCounter.dec();
            RMTraceAPI.cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
        }
        finally {
            RMTraceAPI.cflowCounter.dec();
        }
    }
    
    /**
     * Finishes execSQL with bind arguments, whether it returns or throws.
     */
    @SuppressAjWarnings(value={ "adviceDidNotMatch" })
    @After(value = "callexecSQLDatabase2()")
    public void afterExecSQLDatabaseWithArgs(JoinPoint thisJoinPoint) {
        RMTraceAPI.cflowCounter.inc();
        try {
            RMTraceAPI.cflowCounter.inc();
            String RM_Config_Permission_ID;
            try {
                RM_Config_Permission_ID = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            Boolean bPermission;
            try {
                bPermission = RMConfig.checkPermissions(RM_Config_Permission_ID);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            boolean booleanValue;
            try {
                booleanValue = bPermission.booleanValue();
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            if (booleanValue) {
                RMTraceAPI.cflowCounter.inc();
                RMCategoryTracing databaseCategory;
                try {
                    databaseCategory = RMCategoryTracing.DATABASE;
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                String typeTracing;
                try {
                    typeTracing = databaseCategory.getCategoryTracing();
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    // Counts the interception, then schedules the finish below.
                    RMConfig.incrementMaxLimitIntercep(typeTracing);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    this.afterJoinPoint(thisJoinPoint);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
            }
        }
        catch (Exception e) {
            RMTraceAPI.cflowCounter.inc();
            RMTraceAPI.cflowCounter.dec();
            RMTraceAPI.cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
        }
        finally {
            RMTraceAPI.cflowCounter.dec();
        }
    }
	
    /**
     * Matches insert(table, nullColumnHack, ContentValues). insert reports failure by returning -1
     * rather than throwing, so the After advice sees a normal return in that case.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.insert(java.lang.String, java.lang.String, *)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callinsertDatabase() {}
    
    /**
     * Opens a DATABASE measurement for insert.
     */
    @SuppressAjWarnings(value={ "adviceDidNotMatch" })
    @Before(value = "callinsertDatabase()")
    public void beforeInsertDatabase(JoinPoint thisJoinPoint) {
        RMTraceAPI.cflowCounter.inc();
        try {
            RMTraceAPI.cflowCounter.inc();
            String RM_Config_Permission_ID;
            try {
                RM_Config_Permission_ID = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            Boolean bPermission;
            try {
                bPermission = RMConfig.checkPermissions(RM_Config_Permission_ID);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            boolean booleanValue;
            try {
                booleanValue = bPermission.booleanValue();
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            if (booleanValue) {
                RMTraceAPI.cflowCounter.inc();
                RMCategoryTracing databaseCategory;
                try {
                    databaseCategory = RMCategoryTracing.DATABASE;
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                String typeTracing;
                try {
                    typeTracing = databaseCategory.getCategoryTracing();
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    // Stores the start entry for this insert.
                    this.beforeJoinPoint(thisJoinPoint, typeTracing);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
            }
        }
        catch (Exception e) {
            RMTraceAPI.cflowCounter.inc();
            RMTraceAPI.cflowCounter.dec();
            RMTraceAPI.cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
        }
        finally {
            RMTraceAPI.cflowCounter.dec();
        }
    }
    
    /**
     * Finishes insert on every completion path, since this is After advice.
     */
    @SuppressAjWarnings(value={ "adviceDidNotMatch" })
    @After(value = "callinsertDatabase()")
    public void afterInsertDatabase(JoinPoint thisJoinPoint) {
        RMTraceAPI.cflowCounter.inc();
        try {
            RMTraceAPI.cflowCounter.inc();
            String RM_Config_Permission_ID;
            try {
                RM_Config_Permission_ID = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            Boolean bPermission;
            try {
                bPermission = RMConfig.checkPermissions(RM_Config_Permission_ID);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            boolean booleanValue;
            try {
                booleanValue = bPermission.booleanValue();
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            if (booleanValue) {
                RMTraceAPI.cflowCounter.inc();
                RMCategoryTracing databaseCategory;
                try {
                    databaseCategory = RMCategoryTracing.DATABASE;
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                String typeTracing;
                try {
                    typeTracing = databaseCategory.getCategoryTracing();
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    // Raises the DATABASE counter before the hand-off.
                    RMConfig.incrementMaxLimitIntercep(typeTracing);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    // Completes the insert entry.
                    this.afterJoinPoint(thisJoinPoint);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
            }
        }
        catch (Exception e) {
            RMTraceAPI.cflowCounter.inc();
            RMTraceAPI.cflowCounter.dec();
            RMTraceAPI.cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
        }
        finally {
            RMTraceAPI.cflowCounter.dec();
        }
    }
    
    /**
     * Matches insertOrThrow, which throws SQLException on failure; because the finish advice is
     * After, it still runs in that case.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.insertOrThrow(java.lang.String, java.lang.String, *)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callinsertDatabase2() {}
    
    /**
     * Opens a DATABASE measurement for insertOrThrow.
     */
    @SuppressAjWarnings(value={ "adviceDidNotMatch" })
    @Before(value = "callinsertDatabase2()")
    public void beforeInsertOrThrowDatabase(JoinPoint thisJoinPoint) {
        RMTraceAPI.cflowCounter.inc();
        try {
            RMTraceAPI.cflowCounter.inc();
            String RM_Config_Permission_ID;
            try {
                RM_Config_Permission_ID = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            Boolean bPermission;
            try {
                bPermission = RMConfig.checkPermissions(RM_Config_Permission_ID);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            boolean booleanValue;
            try {
                booleanValue = bPermission.booleanValue();
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            if (booleanValue) {
                RMTraceAPI.cflowCounter.inc();
                RMCategoryTracing databaseCategory;
                try {
                    databaseCategory = RMCategoryTracing.DATABASE;
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                String typeTracing;
                try {
                    typeTracing = databaseCategory.getCategoryTracing();
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    // Stores the start entry for insertOrThrow.
                    this.beforeJoinPoint(thisJoinPoint, typeTracing);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
            }
        }
        catch (Exception e) {
            RMTraceAPI.cflowCounter.inc();
            RMTraceAPI.cflowCounter.dec();
            RMTraceAPI.cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
        }
        finally {
            RMTraceAPI.cflowCounter.dec();
        }
    }
    
    /**
     * Finishes insertOrThrow whether it returns a row id or throws.
     */
    @SuppressAjWarnings(value={ "adviceDidNotMatch" })
    @After(value = "callinsertDatabase2()")
    public void afterInsertOrThrowDatabase(JoinPoint thisJoinPoint) {
        RMTraceAPI.cflowCounter.inc();
        try {
            RMTraceAPI.cflowCounter.inc();
            String RM_Config_Permission_ID;
            try {
                RM_Config_Permission_ID = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            Boolean bPermission;
            try {
                bPermission = RMConfig.checkPermissions(RM_Config_Permission_ID);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            RMTraceAPI.cflowCounter.inc();
            boolean booleanValue;
            try {
                booleanValue = bPermission.booleanValue();
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
            if (booleanValue) {
                RMTraceAPI.cflowCounter.inc();
                RMCategoryTracing databaseCategory;
                try {
                    databaseCategory = RMCategoryTracing.DATABASE;
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                String typeTracing;
                try {
                    typeTracing = databaseCategory.getCategoryTracing();
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    // Counts the interception even when the insert failed.
                    RMConfig.incrementMaxLimitIntercep(typeTracing);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    // Completes the insertOrThrow entry.
                    this.afterJoinPoint(thisJoinPoint);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
            }
        }
        catch (Exception e) {
            RMTraceAPI.cflowCounter.inc();
            RMTraceAPI.cflowCounter.dec();
            RMTraceAPI.cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                RMTraceAPI.cflowCounter.dec();
            }
        }
        finally {
            RMTraceAPI.cflowCounter.dec();
        }
    }
    
    /**
     * Matches insertWithOnConflict, which adds the conflict-algorithm int to the insert arguments.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.insertWithOnConflict(java.lang.String, java.lang.String, *, int)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callinsertWithOnConflictDatabase() {}

    /**
     * Plain form without the flow counter, with the same gate and the same start call.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callinsertWithOnConflictDatabase()")
    public void beforeInsertWithOnConflictDatabase(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            // Assigning the result to a primitive unboxes it, so a null result would throw
            // NullPointerException inside the try.
            boolean result = RMConfig.checkPermissions(task);
            if (result) {
                String current = RMCategoryTracing.DATABASE.getCategoryTracing();
                // Stores the start entry for insertWithOnConflict.
                beforeJoinPoint(thisJoinPoint, current);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Finishes insertWithOnConflict on both return and throw.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callinsertWithOnConflictDatabase()")
    public void afterInsertWithOnConflictDatabase(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                String current = RMCategoryTracing.DATABASE.getCategoryTracing();
                // Raises the DATABASE counter before scheduling.
                RMConfig.incrementMaxLimitIntercep(current);
                // Completes the entry opened just before the call.
                afterJoinPoint(thisJoinPoint);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

/*
 * Advice and pointcut definitions for the SQLiteDatabase calls that query, raw-query,
 * replace and update data. Each advice checks the trace permission, then records the
 * database category and calls the matching join point hook, guarded by the control-flow
 * counter.
 */
    /**
     * Matches queryWithFactory with a CancellationSignal, the overload after the nine query
     * arguments.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.queryWithFactory(*, boolean, java.lang.String, java.lang.String[], java.lang.String, java.lang.String[], java.lang.String, java.lang.String, java.lang.String, java.lang.String, *)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))", argNames = "")
    void callqueryWithFactoryDatabase2() {
    }

    /**
     * Plain before advice for queryWithFactory, while its After counterpart below uses the counter
     * wrapping; both call the same helpers.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callqueryWithFactoryDatabase2()", argNames = "")
    public void beforeQueryWithFactoryDatabase2(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result) {
                String current = RMCategoryTracing.DATABASE.getCategoryTracing();
                // Stores the start entry for this query.
                beforeJoinPoint(thisJoinPoint, current);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Runs whether queryWithFactory returns its Cursor or throws, with each step wrapped in the
     * flow counter.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callqueryWithFactoryDatabase2()", argNames = "")
    public void afterQueryWithFactoryDatabase2(JoinPoint thisJoinPoint) {
        cflowCounter.inc();
        try {
            cflowCounter.inc();
            String s;
            try {
                s = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            Boolean b;
            try {
                b = RMConfig.checkPermissions(s);
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            boolean enabled;
            try {
                // Unboxes the permission; a null Boolean throws NullPointerException and is logged
                // below.
                enabled = b;
            } finally {
                cflowCounter.dec();
            }
            if (enabled) {
                cflowCounter.inc();
                RMCategoryTracing tracing;
                try {
                    tracing = RMCategoryTracing.DATABASE;
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                String categoryTracing;
                try {
                    categoryTracing = tracing.getCategoryTracing();
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Counts the query interception.
                    RMConfig.incrementMaxLimitIntercep(categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Completes the query entry through the async task.
                    afterJoinPoint(thisJoinPoint);
                } finally {
                    cflowCounter.dec();
                }
            }
        } catch (Exception e) {
            cflowCounter.inc();
            cflowCounter.dec();
            cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                cflowCounter.dec();
            }
        } finally {
            // Restores the count raised at entry.
            cflowCounter.dec();
        }
    }

    /**
     * Matches the four-argument rawQueryWithFactory overload. The
     * !cflow(within(com.jaltavik.rummobile..*)) clause excludes any call made while code in this
     * package is already on the stack, so database work done by the tracing code itself never
     * re-enters this advice and cannot recurse.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.rawQueryWithFactory(*, java.lang.String, java.lang.String[], java.lang.String)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))", argNames = "")
    void callrawQueryWithFactoryDatabase() {
    }

    /**
     * Opens a DATABASE measurement for the four-argument rawQueryWithFactory.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callrawQueryWithFactoryDatabase()", argNames = "")
    public void beforeRawQueryWithFactoryDatabase(JoinPoint thisJoinPoint) {
        cflowCounter.inc();
        try {
            cflowCounter.inc();
            String s;
            try {
                s = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            Boolean b;
            try {
                b = RMConfig.checkPermissions(s);
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            boolean enabled;
            try {
                // Unboxes the permission inside the counter wrapping.
                enabled = b;
            } finally {
                cflowCounter.dec();
            }
            if (enabled) {
                cflowCounter.inc();
                RMCategoryTracing tracing;
                try {
                    tracing = RMCategoryTracing.DATABASE;
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                String categoryTracing;
                try {
                    categoryTracing = tracing.getCategoryTracing();
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Stores the start entry for this raw query.
                    beforeJoinPoint(thisJoinPoint, categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
            }
        } catch (Exception e) {
            cflowCounter.inc();
            cflowCounter.dec();
            cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                cflowCounter.dec();
            }
        } finally {
            cflowCounter.dec();
        }
    }

    /**
     * Finishes the four-argument rawQueryWithFactory, whether it returns or throws.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callrawQueryWithFactoryDatabase()", argNames = "")
    public void afterRawQueryWithFactoryDatabase(JoinPoint thisJoinPoint) {
        cflowCounter.inc();
        try {
            cflowCounter.inc();
            String s;
            try {
                s = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            Boolean b;
            try {
                b = RMConfig.checkPermissions(s);
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            boolean enabled;
            try {
                enabled = b;
            } finally {
                cflowCounter.dec();
            }
            if (enabled) {
                cflowCounter.inc();
                RMCategoryTracing tracing;
                try {
                    tracing = RMCategoryTracing.DATABASE;
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                String categoryTracing;
                try {
                    categoryTracing = tracing.getCategoryTracing();
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Raises the DATABASE counter first.
                    RMConfig.incrementMaxLimitIntercep(categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Completes the raw query entry.
                    afterJoinPoint(thisJoinPoint);
                } finally {
                    cflowCounter.dec();
                }
            }
        } catch (Exception e) {
            cflowCounter.inc();
            cflowCounter.dec();
            cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                cflowCounter.dec();
            }
        } finally {
            cflowCounter.dec();
        }
    }

    /**
     * Matches rawQueryWithFactory with a fifth argument, which in the platform API is a
     * CancellationSignal.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.rawQueryWithFactory(*, java.lang.String, java.lang.String[], java.lang.String, *)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))", argNames = "")
    void callrawQueryWithFactoryDatabase2() {
    }

    /**
     * Opens a DATABASE measurement for the five-argument rawQueryWithFactory.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callrawQueryWithFactoryDatabase2()", argNames = "")
    public void beforeRawQueryWithFactoryDatabase2(JoinPoint thisJoinPoint) {
        cflowCounter.inc();
        try {
            cflowCounter.inc();
            String s;
            try {
                s = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            Boolean b;
            try {
                b = RMConfig.checkPermissions(s);
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            boolean enabled;
            try {
                enabled = b;
            } finally {
                cflowCounter.dec();
            }
            if (enabled) {
                cflowCounter.inc();
                RMCategoryTracing tracing;
                try {
                    tracing = RMCategoryTracing.DATABASE;
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                String categoryTracing;
                try {
                    categoryTracing = tracing.getCategoryTracing();
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Stores the start entry for this overload.
                    beforeJoinPoint(thisJoinPoint, categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
            }
        } catch (Exception e) {
            cflowCounter.inc();
            cflowCounter.dec();
            cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                cflowCounter.dec();
            }
        } finally {
            cflowCounter.dec();
        }
    }

    /**
     * Finishes the five-argument raw query on every completion path.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callrawQueryWithFactoryDatabase2()", argNames = "")
    public void afterRawQueryWithFactoryDatabase2(JoinPoint thisJoinPoint) {
        cflowCounter.inc();
        try {
            cflowCounter.inc();
            String s;
            try {
                s = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            Boolean b;
            try {
                b = RMConfig.checkPermissions(s);
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            boolean enabled;
            try {
                enabled = b;
            } finally {
                cflowCounter.dec();
            }
            if (enabled) {
                cflowCounter.inc();
                RMCategoryTracing tracing;
                try {
                    tracing = RMCategoryTracing.DATABASE;
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                String categoryTracing;
                try {
                    categoryTracing = tracing.getCategoryTracing();
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Counts the interception before the hand-off.
                    RMConfig.incrementMaxLimitIntercep(categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Completes the entry from beforeRawQueryWithFactoryDatabase2.
                    afterJoinPoint(thisJoinPoint);
                } finally {
                    cflowCounter.dec();
                }
            }
        } catch (Exception e) {
            cflowCounter.inc();
            cflowCounter.dec();
            cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                cflowCounter.dec();
            }
        } finally {
            cflowCounter.dec();
        }
    }

    /**
     * Matches replace(table, nullColumnHack, ContentValues), which, like insert, returns -1 on
     * failure rather than throwing.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.replace(java.lang.String, java.lang.String, *)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))", argNames = "")
    void callreplaceDatabase() {
    }

    /**
     * Opens a DATABASE measurement for replace.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callreplaceDatabase()", argNames = "")
    public void beforeReplaceDatabase(JoinPoint thisJoinPoint) {
        cflowCounter.inc();
        try {
            cflowCounter.inc();
            String s;
            try {
                s = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            Boolean b;
            try {
                b = RMConfig.checkPermissions(s);
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            boolean enabled;
            try {
                enabled = b;
            } finally {
                cflowCounter.dec();
            }
            if (enabled) {
                cflowCounter.inc();
                RMCategoryTracing tracing;
                try {
                    tracing = RMCategoryTracing.DATABASE;
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                String categoryTracing;
                try {
                    categoryTracing = tracing.getCategoryTracing();
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Stores the start entry for this replace.
                    beforeJoinPoint(thisJoinPoint, categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
            }
        } catch (Exception e) {
            cflowCounter.inc();
            cflowCounter.dec();
            cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                cflowCounter.dec();
            }
        } finally {
            cflowCounter.dec();
        }
    }

    /**
     * Finishes replace whether it returns or throws.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callreplaceDatabase()", argNames = "")
    public void afterReplaceDatabase(JoinPoint thisJoinPoint) {
        cflowCounter.inc();
        try {
            cflowCounter.inc();
            String s;
            try {
                s = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            Boolean b;
            try {
                b = RMConfig.checkPermissions(s);
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            boolean enabled;
            try {
                enabled = b;
            } finally {
                cflowCounter.dec();
            }
            if (enabled) {
                cflowCounter.inc();
                RMCategoryTracing tracing;
                try {
                    tracing = RMCategoryTracing.DATABASE;
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                String categoryTracing;
                try {
                    categoryTracing = tracing.getCategoryTracing();
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Raises the DATABASE counter before scheduling.
                    RMConfig.incrementMaxLimitIntercep(categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Completes the replace entry.
                    afterJoinPoint(thisJoinPoint);
                } finally {
                    cflowCounter.dec();
                }
            }
        } catch (Exception e) {
            cflowCounter.inc();
            cflowCounter.dec();
            cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                cflowCounter.dec();
            }
        } finally {
            cflowCounter.dec();
        }
    }

    /**
     * Matches replaceOrThrow, which throws SQLException on failure; the After advice still runs in
     * that case.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.replaceOrThrow(java.lang.String, java.lang.String, *)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))", argNames = "")
    void callreplaceOrThrowDatabase() {
    }

    /**
     * Opens a DATABASE measurement for replaceOrThrow.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callreplaceOrThrowDatabase()", argNames = "")
    public void beforeReplaceOrThrowDatabase(JoinPoint thisJoinPoint) {
        cflowCounter.inc();
        try {
            cflowCounter.inc();
            String s;
            try {
                s = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            Boolean b;
            try {
                b = RMConfig.checkPermissions(s);
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            boolean enabled;
            try {
                enabled = b;
            } finally {
                cflowCounter.dec();
            }
            if (enabled) {
                cflowCounter.inc();
                RMCategoryTracing tracing;
                try {
                    tracing = RMCategoryTracing.DATABASE;
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                String categoryTracing;
                try {
                    categoryTracing = tracing.getCategoryTracing();
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Stores the start entry for replaceOrThrow.
                    beforeJoinPoint(thisJoinPoint, categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
            }
        } catch (Exception e) {
            cflowCounter.inc();
            cflowCounter.dec();
            cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                cflowCounter.dec();
            }
        } finally {
            cflowCounter.dec();
        }
    }

    /**
     * Finishes replaceOrThrow on return or throw.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callreplaceOrThrowDatabase()", argNames = "")
    public void afterReplaceOrThrowDatabase(JoinPoint thisJoinPoint) {
        cflowCounter.inc();
        try {
            cflowCounter.inc();
            String s;
            try {
                s = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            Boolean b;
            try {
                b = RMConfig.checkPermissions(s);
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            boolean enabled;
            try {
                enabled = b;
            } finally {
                cflowCounter.dec();
            }
            if (enabled) {
                cflowCounter.inc();
                RMCategoryTracing tracing;
                try {
                    tracing = RMCategoryTracing.DATABASE;
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                String categoryTracing;
                try {
                    categoryTracing = tracing.getCategoryTracing();
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Counts the interception even when replaceOrThrow failed.
                    RMConfig.incrementMaxLimitIntercep(categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Completes the replaceOrThrow entry.
                    afterJoinPoint(thisJoinPoint);
                } finally {
                    cflowCounter.dec();
                }
            }
        } catch (Exception e) {
            cflowCounter.inc();
            cflowCounter.dec();
            cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                cflowCounter.dec();
            }
        } finally {
            cflowCounter.dec();
        }
    }

    /**
     * Matches update(table, ContentValues, whereClause, whereArgs), with the values argument left
     * as a wildcard type.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.update(java.lang.String, *, java.lang.String, java.lang.String[])) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))", argNames = "")
    void callupdateDatabase() {
    }

    /**
     * Runs before update; afterUpdateDatabase counts the call through incrementMaxLimitIntercep.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callupdateDatabase()", argNames = "")
    public void beforeUpdateDatabase(JoinPoint thisJoinPoint) {
        // Raises the count for the whole body, as in the other counter-wrapped advice.
        cflowCounter.inc();
        try {
            cflowCounter.inc();
            String s;
            try {
                s = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            Boolean b;
            try {
                b = RMConfig.checkPermissions(s);
            } finally {
                cflowCounter.dec();
            }
            cflowCounter.inc();
            boolean enabled;
            try {
                // Unboxes the permission inside the counter wrapping.
                enabled = b;
            } finally {
                cflowCounter.dec();
            }
            if (enabled) {
                cflowCounter.inc();
                RMCategoryTracing tracing;
                try {
                    tracing = RMCategoryTracing.DATABASE;
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                String categoryTracing;
                try {
                    categoryTracing = tracing.getCategoryTracing();
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // Stores the start entry for this update.
                    beforeJoinPoint(thisJoinPoint, categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
            }
        } catch (Exception e) {
            // Net zero on the count before the logging call is wrapped.
            cflowCounter.inc();
            cflowCounter.dec();
            cflowCounter.inc();
            try {
                RMLogging.RMException(e);
            } finally {
                cflowCounter.dec();
            }
        } finally {
            // Lowers the count raised at entry.
            cflowCounter.dec();
        }
    }

/**
 * Advice and pointcuts that trace database updates and file I/O operations made outside
 * the control flow of the library's own code.
 */

    // Database
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callupdateDatabase()")
    public void afterUpdateDatabase(JoinPoint thisJoinPoint) {
        // Plain form without the flow counter; exceptions are logged.
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            // Unboxes the result of checkPermissions into a primitive.
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                String current = RMCategoryTracing.DATABASE.getCategoryTracing();
                // Raises the DATABASE counter before the hand-off.
                RMConfig.incrementMaxLimitIntercep(current);
                // Completes the entry from beforeUpdateDatabase, whether update returned or threw.
                afterJoinPoint(thisJoinPoint);
            }

        } catch (Exception exception) {
            // Logs the failure; the update's own result or exception is unaffected.
            RMLogging.RMException(exception);
        }
    }

    /**
     * Matches updateWithOnConflict, which adds the conflict-algorithm int to the update arguments.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.updateWithOnConflict(java.lang.String, *, java.lang.String, java.lang.String[], int)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callupdateWithOnConflictDatabase() {
    }

    /**
     * Opens a DATABASE measurement for updateWithOnConflict.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callupdateWithOnConflictDatabase()")
    public void beforeUpdateWithOnConflictDatabase(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result) {
                String current = RMCategoryTracing.DATABASE.getCategoryTracing();
                // Stores the start entry for this call.
                beforeJoinPoint(thisJoinPoint, current);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Finishes updateWithOnConflict on every completion path.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callupdateWithOnConflictDatabase()")
    public void afterUpdateWithOnConflictDatabase(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                String current = RMCategoryTracing.DATABASE.getCategoryTracing();
                // Counts the interception before scheduling the finish.
                RMConfig.incrementMaxLimitIntercep(current);
                afterJoinPoint(thisJoinPoint);
            }

        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    // File I/O
    @Pointcut(value = "(call(* java.io.File.createNewFile()) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callFileIoCreateFile() {
    }

    /**
     * Opens a FILEIO measurement for File.createNewFile.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callFileIoCreateFile()")
    public void beforeFileIoCreateFile(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                // All file advice uses the FILEIO category.
                String current = RMCategoryTracing.FILEIO.getCategoryTracing();
                beforeJoinPoint(thisJoinPoint, current);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * As After advice, this ends the measurement whether createNewFile returns true, returns false
     * because the file already exists, or throws IOException.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callFileIoCreateFile()")
    public void afterFileIoCreateFile(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                String current = RMCategoryTracing.FILEIO.getCategoryTracing();
                // Raises the FILEIO counter before scheduling.
                RMConfig.incrementMaxLimitIntercep(current);
                afterJoinPoint(thisJoinPoint);
            }

        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Matches any openFileOutput overload called on a ContextWrapper type.
     */
    @Pointcut(value = "(call(* android.content.ContextWrapper.openFileOutput(..)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callFileIoOpen() {
    }

    /**
     * Opens a FILEIO measurement for openFileOutput.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callFileIoOpen()")
    public void beforeFileIoOpen(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result) {
                String current = RMCategoryTracing.FILEIO.getCategoryTracing();
                beforeJoinPoint(thisJoinPoint, current);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Finishes openFileOutput even when it throws FileNotFoundException.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callFileIoOpen()")
    public void afterFileIoOpen(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                String current = RMCategoryTracing.FILEIO.getCategoryTracing();
                // Counts the interception, then completes the entry.
                RMConfig.incrementMaxLimitIntercep(current);
                afterJoinPoint(thisJoinPoint);
            }

        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Matches File.delete, which returns false instead of throwing when nothing is deleted.
     */
    @Pointcut(value = "(call(* java.io.File.delete()) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callFileIoDelete() {
    }

    /**
     * Opens a FILEIO measurement for File.delete.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callFileIoDelete()")
    public void beforeFileIoDelete(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                String current = RMCategoryTracing.FILEIO.getCategoryTracing();
                beforeJoinPoint(thisJoinPoint, current);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Finishes File.delete on every path.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callFileIoDelete()")
    public void afterFileIoDelete(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                String current = RMCategoryTracing.FILEIO.getCategoryTracing();
                // Raises the FILEIO counter before the hand-off.
                RMConfig.incrementMaxLimitIntercep(current);
                afterJoinPoint(thisJoinPoint);
            }

        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Each call that the Writer pattern matches is measured on its own.
     */
    @Pointcut(value = "(call(* java.io.Writer..*(..)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callFileIoWrite() {
    }

    /**
     * Opens a FILEIO measurement for the matched Writer call.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callFileIoWrite()")
    public void beforeFileIoWrite(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                String current = RMCategoryTracing.FILEIO.getCategoryTracing();
                beforeJoinPoint(thisJoinPoint, current);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Runs after every matched Writer call. If write is matched, three write calls produce three
     * separate measurements, each with its own entry and async task.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callFileIoWrite()")
    public void afterFileIoWrite(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                String current = RMCategoryTracing.FILEIO.getCategoryTracing();
                // Counts each Writer interception separately.
                RMConfig.incrementMaxLimitIntercep(current);
                afterJoinPoint(thisJoinPoint);
            }

        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }
	
	/**
	 * 
	 * Video view events
	 * 
	 */
	@Pointcut("(call(* android.widget.VideoView.setVideoPath(..)) || call(* android.widget.VideoView.setVideoURI(..)) || call(* android.widget.VideoView.start())) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*))))")
	void callVideoView() {
	}

	/**
	 * setVideoPath, setVideoURI and start share one pointcut and the MEDIA category, so each of
	 * those calls is measured separately.
	 */
	@SuppressAjWarnings("adviceDidNotMatch")
	@Before("callVideoView()")
	public void beforeVideoView(JoinPoint thisJoinPoint) {
		try {
			if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
				// Stores a MEDIA start entry for the VideoView call.
				beforeJoinPoint(thisJoinPoint, RMCategoryTracing.MEDIA.getCategoryTracing());
			}
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
	}

	/**
	 * As After advice, this runs whether the VideoView call returns or throws.
	 */
	@SuppressAjWarnings("adviceDidNotMatch")
	@After("callVideoView()")
	public void afterVideoView(JoinPoint thisJoinPoint) {

		try {
			
			// Only the global switch is tested here.
			if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
				
				// Increment the interception counter of the media category.
				String categoryTraces = RMCategoryTracing.MEDIA.getCategoryTracing();
				
				// Raises the MEDIA counter before scheduling the finish.
				RMConfig.incrementMaxLimitIntercep(categoryTraces);

				// Completes the entry opened by beforeVideoView.
				afterJoinPoint(thisJoinPoint);
			}
			
		} catch (Exception e) {
			// Logs the failure; the video call itself is unaffected.
			RMLogging.RMException(e);
		}
	}
	
	/**
	 * 
	 * Get arguments from joinpoint.
	 * 
	 * @param args
	 * @return every argument formatted as "( arg )", one after the other, or null
	 */
	public String argumentJoinPoint(Object[] args) {

		// Starts as null, so a null or empty array returns null and never "".
		String arguments = null;

		try {
			// Both a null array and a zero-length array skip the loop.
			if (args != null && args.length > 0) {
				// Each pass appends its argument, so two arguments "a", "b" give "( a )( b )". A
				// null element is appended as the text "null".
				for (int i = 0; i <= args.length - 1; i++) {
					// On the first pass arguments is still null, so the ternary starts from ""
					// rather than appending the text "null".
					arguments = new StringBuilder(arguments == null ? "" : arguments).append("( ").append(args[i])
							.append(" )").toString();
				}
			}
		} catch (Exception e) {
			// If an argument's toString throws, the exception is logged and the text built so far
			// is returned; for example "( a )" comes back when the second argument fails.
			RMLogging.RMException(e);
		}

		// Returns null, or the concatenated "( … )" groups.
		return arguments;
	}
	
	
	/**
	 * 
	 * Get the simple class name of the first argument.
	 * 
	 * @param args
	 * @return the simple class name, or null
	 */
	public String firstArgumentJoinPoint(Object[] args) {

		// Stays null unless the first element exists and is non-null.
		String arguments = null;

		try {
			// A null or empty array returns null without touching index 0.
			if (args != null && args.length > 0) {
				// getSimpleName drops the package, so an org.apache.http.client.methods.HttpGet
				// gives "HttpGet". A null first element throws NullPointerException, which is
				// logged, and null is returned.
				arguments = args[0].getClass().getSimpleName();
			}
		} catch (Exception e) {
			RMLogging.RMException(e);
		}

		// Returns the simple name, or null.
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

		// The put into mapListener is the last statement, so any earlier failure leaves no entry
		// for this join point.
		try {
			
			// Called before any value is copied into the new entry.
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
			// Logs the failure; the traced call proceeds without a start entry.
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

		// Exceptions are logged, and the traced call's result is unaffected.
		try {
			// The end time uses the same "milliseconds#nanoseconds" form as the start: clocks at
			// 2000 ms and 9000000 ns give "2000#9000000".
			String timeMilliNano = String.valueOf(System.currentTimeMillis())+"#"+String.valueOf(System.nanoTime());

			// executeOnExecutor exists only from API 11 (HONEYCOMB). From that level, execute
			// would run tasks one at a time on a single background thread, while
			// THREAD_POOL_EXECUTOR lets several finishes run in parallel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// A fresh listener and task are created for each finish, because an AsyncTask
				// instance can be executed only once.
				RMResponseListener listener = new RMResponseListener();

				// The join point and end time are passed to the task, which does its work off the
				// calling thread.
				new RMInteractionsAsyncTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, thisJoinPoint, timeMilliNano,"");
			} else {
				// Before API 11 this is the only form available.
				RMResponseListener listener = new RMResponseListener();
				// Same hand-off through the default execute.
				new RMInteractionsAsyncTask(listener).execute(thisJoinPoint,timeMilliNano);
			}

		} catch (Exception e) {
			// Logs a failure to start the task; no finish is scheduled.
			RMLogging.RMException(e);
		}

	}

	/**
	 * All three checks must pass. && stops at the first false, so with tracing off the other two
	 * switches are not consulted.
	 */
	public static final boolean loadingInteractionsEnabled() {
		if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)
				&& RMConfig
						.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_VIEW_LOADING_INTERACTIONS)
				&& RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS)) {
			// Reached only when tracing, view-loading and interactions are all on.
			return true;
		} else {
			return false;
		}
	}
	

	/**
	 * The single global switch, the one that the image, database, file and media advice test
	 * inline.
	 */
	public static final boolean traceEnabled() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
	}

	/**
	 * The view-loading switch alone, without the global or interactions switches.
	 */
	public static final boolean viewLoadingInteractionsEnabled() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_VIEW_LOADING_INTERACTIONS);
	}
	

	/**
	 * interactionsEnabled1 through interactionsEnabled15 each return the same TRACE_INTERACTIONS
	 * check and differ only in name.
	 */
	public static final boolean interactionsEnabled1() {
		return RMConfig
				.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}

	/**
	 * imagesInteractionsEnabled1 through imagesInteractionsEnabled11 each return the same
	 * TRACE_IMAGES_INTERACTIONS check.
	 */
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
		// httpRequestsEnabled1 through httpRequestsEnabled4 each require both HTTP switches but
		// not the global one, which beforeHttpResponse tests in addition.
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
		// xmlInteractionsEnabled1 through xmlInteractionsEnabled3 each check
		// TRACE_XML_INTERACTIONS alone.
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
	
	
	/**
	 * Instance field of the singleton, read and written through the two static accessors below,
	 * each of which takes the instance explicitly.
	 */
	ResponseHandler<String> responseHandler;
	
	/**
	 * Holds whatever the static initializer threw; aspectOf passes it as the cause of
	 * NoAspectBoundException.
	 */
	private static Throwable ajc$initFailureCause;
	/**
	 * Set by ajc$postClinit. It stays null if the static initializer failed before that step.
	 */
	public static RMTraceAPI ajc$perSingletonInstance;
	/**
	 * Created in ajc$preClinit and aliased by cflowCounter, so both names refer to one counter.
	 */
	public static CFlowCounter ajc$cflowCounter$0;
	/**
	 * Created in ajc$preClinit next to the other counter.
	 */
	public static CFlowCounter ajc$cflowCounter$1;
	/**
	 * Static part describing the WebView.loadUrl call, built in ajc$preClinit.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;
	/**
	 * Static part describing the WebView.setWebViewClient call, built in ajc$preClinit.
	 */
	private static JoinPoint.StaticPart ajc$tjp_1;

	// Static setup, as the weaver writes it for an aspect: the join point parts and counters first,
	// then the single instance; a failure is kept for aspectOf to report.
	static {
		try {
			// Must run first, because cflowCounter is copied from a counter that this call
			// creates.
			ajc$preClinit();
			// Makes cflowCounter the same object as ajc$cflowCounter$0, so every cflowCounter.inc
			// and dec in the advice changes that counter.
			cflowCounter = ajc$cflowCounter$0;
			// Creates the singleton only after the counters exist. If ajc$preClinit throws, this
			// step never runs.
			ajc$postClinit();
		} catch (Throwable t) {
			// Catches Throwable rather than Exception, so errors during setup are stored here
			// instead of escaping class initialization.
			ajc$initFailureCause = t;
		}
	}
	
	// Guards for the if() pointcuts: each one checks a single trace permission.
	
	public static final boolean ajc$if$189c9f6a() {
		// Checks the XML interactions switch.
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_XML_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$1d4359a2() {
		// Partner of the XML check above: the general TRACE_INTERACTIONS switch.
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$d421aeed() {
		// Checks the WebView HTTP switch. Through the next several methods, these checks alternate
		// with TRACE_HTTP_REQUESTS checks.
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_WEBVIEW_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$1$a1898353() {
		// General HTTP requests switch, paired with the WebView check above.
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$2d487763() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_WEBVIEW_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$1$8fa321c9() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$7df34770() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_WEBVIEW_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$1$df514ed6() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$9ab35ec3() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_WEBVIEW_HTTP_REQUESTS);
	}
	
	public static final boolean ajc$if$1$e09b6929() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS);
	}
	
	/**
	 * Checks the JSON interactions switch; the next method is its TRACE_INTERACTIONS partner.
	 */
	public static final boolean ajc$if$e54553d8() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_JSON_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$d0785345() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	/**
	 * From here to the file I/O group, DATABASE_INTERACTIONS checks alternate with
	 * TRACE_INTERACTIONS checks.
	 */
	public static final boolean ajc$if$369fab73() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$28ce9af7() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$ca77c485() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$230ca5a5() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$f505b1d1() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$cdbc52d9() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$d2e9299e() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$f7f5706c() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$8986323c() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$63949e0e() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$e0302f49() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$c2e04e61() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$55ee2238() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$6a8b8292() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$111fc539() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$6c234a71() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$3baf1047() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$aa76b7a3() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$ae2aa37e() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$e0a95a8c() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$7484ec1b() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$43e67d4f() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$65927db5() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$b4b3d675() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$7cd0256d() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$b4e01fbd() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$a1226715() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$47b5e115() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$5487b80d() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$64fb191d() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$d6cd8289() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$5c9c5321() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$89cd6cb6() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$5b5cd254() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$fbdd05cc() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$fde6887e() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$93dfbcdf() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$54ad000b() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$b646f746() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$e25225c4() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$e7f2273d() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$d1add3ed() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$490142d7() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$62b66313() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	/**
	 * From here, FILE_IO_INTERACTIONS checks alternate with TRACE_INTERACTIONS checks.
	 */
	public static final boolean ajc$if$5c21d62a() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$30a578f4() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$5ef06607() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$88dc35d1() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$d0bb1783() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$3fbe234d() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$9425c109() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$b455b2d3() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$6bae52be() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$31f1c988() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$797dc0d3() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$eb271c9d() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$6f38e451() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$d8449e1b() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	/**
	 * The last group, in which MEDIA_INTERACTIONS checks alternate with TRACE_INTERACTIONS checks.
	 */
	public static final boolean ajc$if$4db67b0b() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_MEDIA_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$fd2d39f0() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	public static final boolean ajc$if$6c23eea7() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_MEDIA_INTERACTIONS);
	}
	
	public static final boolean ajc$if$1$930928c() {
		return RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
	}
	
	/**
	 * Returns the one instance built in the static initializer, or throws when that instance was
	 * never created.
	 */
	public static RMTraceAPI aspectOf()
	{
		// Null only when the static initializer threw before ajc$postClinit ran.
		if (RMTraceAPI.ajc$perSingletonInstance == null)
		{
			// Carries the stored failure as the cause, so the original setup error is visible to
			// whoever asks for the aspect.
			throw new org.aspectj.lang.NoAspectBoundException("com_jaltavik_rummobile_tracing_RMTraceAPI", RMTraceAPI.ajc$initFailureCause);
		}
		// The same object is returned on every call.
		return RMTraceAPI.ajc$perSingletonInstance;
	}
	
	public static boolean hasAspect()
	{
		// true once ajc$postClinit has run successfully.
		return RMTraceAPI.ajc$perSingletonInstance != null;
	}
	
	private static void ajc$postClinit()
	{
		// aspectOf returns only this instance; any RMTraceAPI constructed elsewhere is a separate
		// object.
		RMTraceAPI.ajc$perSingletonInstance = new RMTraceAPI();
	}
	
	// Accessors for the responseHandler field, used from inlined advice.
	public static ResponseHandler ajc$inlineAccessFieldGet$com_jaltavik_rummobile_tracing_RMTraceAPI$com_jaltavik_rummobile_tracing_RMTraceAPI$responseHandler(RMTraceAPI api) {
		// api must not be null; a null argument throws NullPointerException.
		return api.responseHandler;
	}
	
	public static void ajc$inlineAccessFieldSet$com_jaltavik_rummobile_tracing_RMTraceAPI$com_jaltavik_rummobile_tracing_RMTraceAPI$responseHandler(RMTraceAPI api,
			ResponseHandler responseHandler) {
		// Replaces the handler on the given instance, with no check on the new value.
		api.responseHandler = responseHandler;
	}
	
	// Builds the static join point parts and the cflow counters.
	private static void ajc$preClinit() {
		// The Factory is bound to the source name "RMTraceAPI.aj" and this class, and the static
		// parts below are built from it.
		Factory factory = new Factory("RMTraceAPI.aj", RMTraceAPI.class);
		// Static part for a method-call join point on WebView.loadUrl(String url), returning void.
		ajc$tjp_0 = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"),
				1086);
		// Static part for a method-call join point on WebView.setWebViewClient(WebViewClient
		// client), returning void.
		ajc$tjp_1 = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient",
				"client", "", "void"), 1208);
		// Both counters are created here. They are independent objects, and only
		// ajc$cflowCounter$0 is copied into cflowCounter.
		ajc$cflowCounter$1 = new CFlowCounter();
		ajc$cflowCounter$0 = new CFlowCounter();
	}
	
	/**
	 * Throws the given Throwable unchanged. Because the cast to the type parameter is unchecked
	 * and erased, a checked exception passes without a throws clause, and the declared
	 * RuntimeException is never returned.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast is not checked at run time, so the original Throwable's own type is what the
		// caller receives.
		throw (T) thrown;
	}
}
