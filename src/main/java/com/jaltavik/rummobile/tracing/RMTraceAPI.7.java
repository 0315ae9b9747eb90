package com.jaltavik.rummobile.tracing;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.tracing.measurement.RMCategoryTracing;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.annotation.SuppressAjWarnings;
import org.aspectj.runtime.internal.CFlowCounter;

/**
 * Advice and pointcuts that trace database updates and file I/O operations made outside
 * the control flow of the library's own code.
 */
@Aspect
public class RMTraceAPI {

    /**
     * Counter behind the cflow(within(...)) exclusion in the pointcuts; the pointcut strings
     * reference it by this name, so it must keep that name.
     */
    public static CFlowCounter ajc$cflowCounter$0;

    // Database
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callupdateDatabase()")
    public void afterUpdateDatabase(JoinPoint thisJoinPoint) {
        // Advice runs inside the host app's calls, so every failure is caught and logged here
        // rather than thrown into the intercepted database or file operation.
        try {
            // Tracing is checked on every call, not cached, so turning the permission off takes
            // effect at the next intercepted call.
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                String current = RMCategoryTracing.DATABASE.getCategoryTracing();
                // The interception counter for the category is incremented before the measurement
                // is finished, so the count also covers calls whose finishing step throws.
                RMConfig.incrementMaxLimitIntercep(current);
                afterJoinPoint(thisJoinPoint);
            }

        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Matches only calls made outside the library's own packages, so the library's own database
     * and file work is never traced and cannot re-enter this advice.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.updateWithOnConflict(java.lang.String, *, java.lang.String, java.lang.String[], int)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callupdateWithOnConflictDatabase() {
    }

    /**
     * Each before advice starts a measurement under its category, and the matching after advice
     * closes it through afterJoinPoint. Both halves check the same permission.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callupdateWithOnConflictDatabase()")
    public void beforeUpdateWithOnConflictDatabase(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result) {
                // The category passed here should match the one the after advice counts for the
                // same call; otherwise the started and counted categories differ.
                String current = RMCategoryTracing.DATABASE.getCategoryTracing();
                beforeJoinPoint(thisJoinPoint, current);
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * After advice (not AfterReturning) also runs when the intercepted call throws, so failed
     * operations are still counted and closed.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callupdateWithOnConflictDatabase()")
    public void afterUpdateWithOnConflictDatabase(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                String current = RMCategoryTracing.DATABASE.getCategoryTracing();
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

    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callFileIoCreateFile()")
    public void beforeFileIoCreateFile(JoinPoint thisJoinPoint) {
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

    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callFileIoCreateFile()")
    public void afterFileIoCreateFile(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                String current = RMCategoryTracing.FILEIO.getCategoryTracing();
                RMConfig.incrementMaxLimitIntercep(current);
                afterJoinPoint(thisJoinPoint);
            }

        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Matches only calls made through ContextWrapper or its subtypes, such as an Activity or
     * Application calling openFileOutput.
     */
    @Pointcut(value = "(call(* android.content.ContextWrapper.openFileOutput(..)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callFileIoOpen() {
    }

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

    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callFileIoOpen()")
    public void afterFileIoOpen(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                String current = RMCategoryTracing.FILEIO.getCategoryTracing();
                RMConfig.incrementMaxLimitIntercep(current);
                afterJoinPoint(thisJoinPoint);
            }

        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    @Pointcut(value = "(call(* java.io.File.delete()) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callFileIoDelete() {
    }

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

    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callFileIoDelete()")
    public void afterFileIoDelete(JoinPoint thisJoinPoint) {
        try {
            String task = RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED;
            boolean result = RMConfig.checkPermissions(task);
            if (result)  {
                String current = RMCategoryTracing.FILEIO.getCategoryTracing();
                RMConfig.incrementMaxLimitIntercep(current);
                afterJoinPoint(thisJoinPoint);
            }

        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Covers every method of java.io.Writer and its subtypes, including close and flush, so a
     * single write sequence yields several traced calls.
     */
    @Pointcut(value = "(call(* java.io.Writer..*(..)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callFileIoWrite() {
    }

    /**
     * Unlike the other file operations, writes only have a before advice in this class, so nothing
     * here counts them or runs afterJoinPoint for them.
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
}
