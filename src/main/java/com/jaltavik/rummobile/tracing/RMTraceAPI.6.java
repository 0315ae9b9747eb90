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

/*
 * Advice and pointcut definitions for the SQLiteDatabase calls that query, raw-query,
 * replace and update data. Each advice checks the trace permission, then records the
 * database category and calls the matching join point hook, guarded by the control-flow
 * counter.
 */
@Aspect
public class RMTraceAPI {
    /**
     * Shared across every advice in this class and incremented around each step it runs. A cflow()
     * check in a pointcut is true only while this counter is above zero, so an inc() must always
     * be balanced by a dec(), or later calls would be wrongly treated as nested and go untraced.
     */
    public static CFlowCounter cflowCounter;

    /**
     * adviceDidNotMatch is suppressed because the application being woven may never call this
     * overload.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @After(value = "callqueryWithFactoryDatabase2()", argNames = "")
    public void afterQueryWithFactoryDatabase2(JoinPoint thisJoinPoint) {
        // The outer inc() is paired with the dec() in the outermost finally. That keeps the
        // counter balanced on every path, including when checkPermissions, the category lookup or
        // the hook throws.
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
                // Unboxing throws NullPointerException if checkPermissions returns null. The outer
                // catch logs it and no tracing happens for this call.
                enabled = b;
            } finally {
                cflowCounter.dec();
            }
            // When tracing is disabled, the advice only adjusts the counter and returns without
            // touching the join point.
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
                    // After-advice bumps the interception count for the DATABASE category before
                    // the hook runs. Before-advice never does this, so each traced call is counted
                    // once.
                    RMConfig.incrementMaxLimitIntercep(categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
                    // @After runs whether the intercepted call returns or throws, so this hook
                    // also fires for a failed query.
                    afterJoinPoint(thisJoinPoint);
                } finally {
                    cflowCounter.dec();
                }
            }
        } catch (Exception e) {
            // This empty inc()/dec() pair changes nothing on balance.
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
     * Matches the four-argument rawQueryWithFactory overload. The
     * !cflow(within(com.jaltavik.rummobile..*)) clause excludes any call made while code in this
     * package is already on the stack, so database work done by the tracing code itself never
     * re-enters this advice and cannot recurse.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.rawQueryWithFactory(*, java.lang.String, java.lang.String[], java.lang.String)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))", argNames = "")
    void callrawQueryWithFactoryDatabase() {
    }

    /**
     * Runs before the four-argument rawQueryWithFactory call and passes the DATABASE category to
     * the hook. The hook receives the category here, while afterJoinPoint does not.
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
                    // Before-advice only hands the join point to the hook. The interception count
                    // is incremented in the matching after-advice.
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
     * Runs after the four-argument rawQueryWithFactory call, whether it returns or throws. It
     * counts the interception for DATABASE and then calls afterJoinPoint.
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
                    RMConfig.incrementMaxLimitIntercep(categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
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
     * Same as callrawQueryWithFactoryDatabase but for the five-argument overload; the trailing
     * wildcard lets it match whatever type the last parameter has. Both pointcuts are needed
     * because AspectJ call() matches one parameter list only.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.rawQueryWithFactory(*, java.lang.String, java.lang.String[], java.lang.String, *)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))", argNames = "")
    void callrawQueryWithFactoryDatabase2() {
    }

    /**
     * Runs before the five-argument rawQueryWithFactory overload. The steps are the same as in the
     * four-argument version.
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
     * Runs after the five-argument overload and pairs with beforeRawQueryWithFactoryDatabase2.
     * Note that afterQueryWithFactoryDatabase2 above is bound to a differently named pointcut.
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
                    RMConfig.incrementMaxLimitIntercep(categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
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
     * Matches replace(table, nullColumnHack, values). The third parameter is left as a wildcard so
     * it matches whatever type the values argument has.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.replace(java.lang.String, java.lang.String, *)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))", argNames = "")
    void callreplaceDatabase() {
    }

    /**
     * Runs before replace. The permission is checked on every call, so changing the setting at
     * runtime takes effect on the next intercepted call.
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
     * Runs after replace. The interception is counted before afterJoinPoint, so the count is still
     * recorded even if the hook throws.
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
                    RMConfig.incrementMaxLimitIntercep(categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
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
     * Matches replaceOrThrow, which has the same shape as replace. It needs its own pointcut
     * because the method name differs.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.replaceOrThrow(java.lang.String, java.lang.String, *)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))", argNames = "")
    void callreplaceOrThrowDatabase() {
    }

    /**
     * Runs before replaceOrThrow. Failures inside the advice are logged here and never surface as
     * the SQLException that replaceOrThrow itself can throw.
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
     * Runs after replaceOrThrow, including when the call throws. This means a failed replace is
     * still counted as an interception.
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
                    RMConfig.incrementMaxLimitIntercep(categoryTracing);
                } finally {
                    cflowCounter.dec();
                }
                cflowCounter.inc();
                try {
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
     * Matches update(table, values, whereClause, whereArgs). The values parameter is a wildcard,
     * and whereArgs must be declared as a String array.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.update(java.lang.String, *, java.lang.String, java.lang.String[])) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))", argNames = "")
    void callupdateDatabase() {
    }

    /**
     * Runs before update. No after-advice for update exists in this class, so these calls reach
     * beforeJoinPoint but are never counted through incrementMaxLimitIntercep.
     */
    @SuppressAjWarnings("adviceDidNotMatch")
    @Before(value = "callupdateDatabase()", argNames = "")
    public void beforeUpdateDatabase(JoinPoint thisJoinPoint) {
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
}
