package com.jaltavik.rummobile.tracing;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.tracing.measurement.RMCategoryTracing;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.annotation.SuppressAjWarnings;

/**
 * Advice for the BitmapFactory decoding calls. When tracing is permitted, it
 * reports image-category measurements around each call.
 */
@Aspect
public class RMTraceAPI {

/**
 * The advice only runs when decodeResource returns normally. The returned bitmap is bound to r but
 * not read.
 */
@SuppressAjWarnings("adviceDidNotMatch")
@AfterReturning(pointcut = "callDecodeResource()", returning = "r")
public void afterReturningDecodeResource(Object r, JoinPoint joinpoint) {
    try {
        // If checkPermissions returns null, unboxing it into the if throws a NullPointerException.
        // The catch below logs it, and nothing is traced.
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            // The image counter is incremented before the end measurement is reported. The same
            // order is used in every after advice.
            RMConfig.incrementMaxLimitIntercep(category);
            afterJoinPoint(joinpoint);
        }
    } catch (Exception ex) {
        // Every exception is logged and swallowed, so tracing problems never propagate into the
        // app's decoding call.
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
 * SuppressAjWarnings keeps the weaver quiet when an app never calls this overload.
 */
@SuppressAjWarnings("adviceDidNotMatch")
@Before(value = "callDecodeResources()")
public void beforeDecodeResources(JoinPoint joinpoint) {
    //Runs only if trace is permited

   try {
        // The permission is checked again in each advice rather than once per call, so before and
        // after can disagree if the setting changes mid-decode.
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            beforeJoinPoint(joinpoint, category);
        }
   } catch (Exception ex) {
        RMLogging.RMException(ex);
   }
   
}

@SuppressAjWarnings("adviceDidNotMatch")
@After(value = "callDecodeResources()")
public void afterDecodeResources(JoinPoint joinpoint) {

    try {
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            RMConfig.incrementMaxLimitIntercep(category);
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
 * This pointcut matches only the four-argument decodeByteArray overload with options. The
 * three-argument form is covered separately further down, so each call matches exactly one
 * pointcut.
 */
@SuppressAjWarnings("adviceDidNotMatch")
@Before(value = "callDecodeByteArray()")
public void beforeDecodeByteArray(JoinPoint joinpoint) {

    try {
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            beforeJoinPoint(joinpoint, category);
        }
    } catch (Exception ex) {
        RMLogging.RMException(ex);
    }

}

/**
 * The counter moves only on a normal return. A decode that throws gets a begin measurement but no
 * end.
 */
@SuppressAjWarnings("adviceDidNotMatch")
@AfterReturning(pointcut = "callDecodeByteArray()", returning = "r")
public void afterReturningDecodeByteArray(Object r, JoinPoint joinpoint) {

    try {
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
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
 * The three-argument decodeByteArray overload has its own pointcut, because the signature patterns
 * in this aspect fix the argument count.
 */
@SuppressAjWarnings("adviceDidNotMatch")
@Before(value = "callDecodeByteArrays()")
public void beforeDecodeByteArrays(JoinPoint joinpoint) {

    try {
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            beforeJoinPoint(joinpoint, category);
        }
    } catch (Exception ex) {
        RMLogging.RMException(ex);
    }

}

@SuppressAjWarnings("adviceDidNotMatch")
@AfterReturning(pointcut = "callDecodeByteArrays()", returning = "r")
public void afterReturningDecodeByteArrays(Object r, JoinPoint joinpoint) {

    try {
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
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
 * decodeStream(*, *, *) and decodeStream(*) are separate pointcuts, because each pattern matches a
 * single argument count.
 */
@SuppressAjWarnings("adviceDidNotMatch")
@Before(value = "callDecodeStream()")
public void beforeDecodeStream(JoinPoint joinpoint) {
    try {
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            beforeJoinPoint(joinpoint, category);
        }
    } catch (Exception ex) {
        RMLogging.RMException(ex);
    }

}

@SuppressAjWarnings("adviceDidNotMatch")
@AfterReturning(pointcut = "callDecodeStream()", returning = "r")
public void afterReturningDecodeStream(Object r, JoinPoint joinpoint) {

    try {
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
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
        Boolean permitted = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (permitted){
            String category = RMCategoryTracing.IMAGES.getCategoryTracing();
            beforeJoinPoint(joinpoint, category);
        }
    } catch (Exception ex) {
        RMLogging.RMException(ex);
    }

}

}
