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
 * Database advice of the aspect RMTraceAPI: before and after handlers for the SQLite
 * delete, execSQL, insert and insertOrThrow calls, traced in the database category,
 * and their pointcuts.
 */
@Aspect
public class RMTraceAPI {

	// Raised around every call made by the advice, so the tracing's own calls are not intercepted.
	public static CFlowCounter cflowCounter;

	/**
	 * This suppresses the weaver warning when no call site in the woven code matches the pointcut.
	 */
	@SuppressAjWarnings(value = {"adviceDidNotMatch"})
	@Before(value = "callRequetedeleteDatabase()")
    public void beforeDeleteDatabase(JoinPoint thisJoinPoint) {
		// The outer inc is matched by the dec in the outer finally, so the counter is back to its
		// starting value whether the body returns, throws or is caught. Every inner inc likewise
		// has its own finally with a dec, so a failed step never leaves the counter raised.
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
		        // checkPermissions returns a boxed Boolean. A null result makes booleanValue below
		        // throw NullPointerException, which the catch logs. When tracing is off, nothing
		        // is traced and the call itself goes ahead unchanged.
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
		    // The category and the before hook are only touched when the permission check is true.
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
		            // The before hook receives the database category string, so the record is
		            // filed under that category.
		            this.beforeJoinPoint(thisJoinPoint, typeTracing);
		        } finally {
		            RMTraceAPI.cflowCounter.dec();
		        }
		    }
		}
		catch (Exception e) {
		    // This empty inc/dec pair leaves the counter unchanged. Only the pair around the
		    // logging call shields it.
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
                    // The intercept count for the category is raised before afterJoinPoint runs.
                    // If the increment throws, afterJoinPoint is skipped for this call and the
                    // exception is logged.
                    RMConfig.incrementMaxLimitIntercep(typeTracing);
                } finally {
                    RMTraceAPI.cflowCounter.dec();
                }
                RMTraceAPI.cflowCounter.inc();
                try {
                    // Unlike beforeJoinPoint, afterJoinPoint receives no category. It works only
                    // from the join point.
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
     * Matches calls to execSQL(String) on any type whose name ends in SQLiteDatabase, in any
     * package. The cflow(within(com.jaltavik.rummobile..*)) clause drops calls made while code of
     * this library is on the stack, so the tracer's own queries are never traced.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.execSQL(java.lang.String)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callexecSQLDatabase() {}
    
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
     * Same shape as callexecSQLDatabase, but for the execSQL overload that takes bind arguments as
     * an Object array. The two overloads need separate pointcuts because the call pattern names
     * exact parameter types.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.execSQL(java.lang.String, java.lang.Object[])) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callexecSQLDatabase2() {}
    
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
     * The trailing * accepts any third parameter type, so the pointcut does not depend on the
     * value-holder class used by insert.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.insert(java.lang.String, java.lang.String, *)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callinsertDatabase() {}
    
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
    
    @Pointcut(value = "(call(* *..*SQLiteDatabase.insertOrThrow(java.lang.String, java.lang.String, *)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callinsertDatabase2() {}
    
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
     * insertWithOnConflict takes an extra int conflict mode, so neither insert pattern matches it.
     */
    @Pointcut(value = "(call(* *..*SQLiteDatabase.insertWithOnConflict(java.lang.String, java.lang.String, *, int)) && (if(void java.lang.Object.if_()) && (if(void java.lang.Object.if_()) && !cflow(within(com.jaltavik.rummobile..*)))))")
    void callinsertWithOnConflictDatabase() {}
}
