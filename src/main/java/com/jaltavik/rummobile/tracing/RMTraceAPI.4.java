package com.jaltavik.rummobile.tracing;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMStartMeasurement;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.tracing.measurement.RMCategoryTracing;
import com.jaltavik.rummobile.tracing.measurement.interfaces.RMInterfaceHttpRequestTrace;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.annotation.SuppressAjWarnings;

@Aspect
public class RMTraceAPI {

    public static RMInterfaceHttpRequestTrace httpRequestTrace;

    /**
     * The adviceDidNotMatch warning is suppressed because an app that never calls the targeted
     * method would otherwise raise a weave-time warning for this advice.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @AfterReturning(pointcut = "callDecodeStreams()",
            argNames = "r",
            returning = "r")
    public void afterReturningDecodeStreams(Object r, JoinPoint joinPoint) {
        // Any exception is caught and logged so a tracing failure never reaches the app's own call
        // that was intercepted.
        try {
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                String valueCategoryTracing = RMCategoryTracing.IMAGES.getCategoryTracing();
                // The image category's interception counter is raised only after the decode has
                // returned; a decode that throws does not run @AfterReturning advice and so is
                // never counted.
                RMConfig.incrementMaxLimitIntercep(valueCategoryTracing);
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

    @SuppressAjWarnings("adviceDidNotMatch")
    @Before("callDecodeFileDescriptor()")
    public void beforeDecodeFileDescriptor(JoinPoint joinPoint) {
        try {
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                String valueCategoryTracing = RMCategoryTracing.IMAGES.getCategoryTracing();
                beforeJoinPoint(joinPoint, valueCategoryTracing);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    @SuppressAjWarnings("adviceDidNotMatch")
    @AfterReturning(pointcut = "callDecodeFileDescriptor()",
            argNames = "r",
            returning = "r")
    public void afterReturningDecodeFileDescriptor(Object r, JoinPoint joinPoint) {
        try {
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                String valueCategoryTracing = RMCategoryTracing.IMAGES.getCategoryTracing();
                RMConfig.incrementMaxLimitIntercep(valueCategoryTracing);
                afterJoinPoint(joinPoint);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * This pointcut takes the one-argument overload of decodeFileDescriptor; the three-argument
     * overload has its own pointcut above, so each advice pair fires only for its own overload.
     */
    @Pointcut("(call(* android.graphics.BitmapFactory.decodeFileDescriptor(*)) && (!cflow(within(com.jaltavik.rummobile..*)) && " +
            "(if(void java.lang.Object.if_()) " +
            "&& if(void java.lang.Object.if_()))))")
    void callDecodeFileDescriptors() {
    }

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

    @SuppressAjWarnings("adviceDidNotMatch")
    @AfterReturning(pointcut = "callDecodeFileDescriptors()",
            argNames = "r",
            returning = "r")
    public void afterReturningDecodeFileDescriptors(Object r, JoinPoint joinPoint) {
        try {
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED)) {
                String valueCategoryTracing = RMCategoryTracing.IMAGES.getCategoryTracing();
                RMConfig.incrementMaxLimitIntercep(valueCategoryTracing);
                afterJoinPoint(joinPoint);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Every overload of HttpClient.execute matches through (..), while calls made inside the
     * library's own control flow are left out.
     */
    @Pointcut("" +
            "(call(* org.apache.http.client.HttpClient.execute(..)) " +
            "&& !cflow(within(com.jaltavik.rummobile..*)))")
    void callHttpResponse() {
    }

    /**
     * This advice has no after counterpart in this class, so the measurement started here is
     * closed elsewhere through httpRequestTrace.
     */
    @Before("callHttpResponse()")
    public void beforeHttpResponse(JoinPoint joinPoint) {
        try {
            String stringPermission = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            // All three permissions must hold, checked from the broadest to the narrowest, before
            // any measurement is built.
            if (RMConfig.checkPermissions(stringPermission)) {
                String permission = RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS;
                if (RMConfig.checkPermissions(permission)) {
                    String httpRequestRm = RMConfig.RM_CONFIG_PERMISSION_TRACE_REQUESTS_HTTP_REQUESTS;
                    if (RMConfig.checkPermissions(httpRequestRm)) {
                        RMStartMeasurement measure = new RMStartMeasurement();
                        measure.setCpuInfosBefore(RumMobileAgent.cpuInfosRunnable);
                        String stringMethod = joinPoint.getSignature().getName();
                        measure.setMethod(stringMethod);
                        String stringClass = joinPoint.getSignature().getDeclaringTypeName().toString();
                        measure.setClassName(stringClass);
                        // The join point's hash code serves as the measurement's identifier, and
                        // the thread name records which thread issued the request.
                        String stringHashCode = Integer.toString(joinPoint.hashCode());
                        measure.setHashCode(stringHashCode);
                        String stringThreadName = Thread.currentThread().getName();
                        measure.setThreadName(stringThreadName);
                        String stringCategoryTracing = RMCategoryTracing.HTTPREQUEST.getCategoryTracing();
                        measure.setCategory(stringCategoryTracing);
                        // httpRequestTrace is a static field that is never assigned in this class;
                        // if it is still null here, the resulting exception is caught and logged
                        // below.
                        httpRequestTrace.startHttpRequestMeasurement(measure);
                    }
                }
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }
}
