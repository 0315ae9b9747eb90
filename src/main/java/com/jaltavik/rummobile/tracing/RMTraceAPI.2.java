package com.jaltavik.rummobile.tracing;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMFinishMeasurement;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.tracing.measurement.RMCategoryTracing;
import com.jaltavik.rummobile.tracing.measurement.interfaces.RMInterfaceInteractionsTrace;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.annotation.SuppressAjWarnings;
import org.aspectj.runtime.internal.CFlowCounter;

/**
 * Classe que cria aspectos para os pontos de corte definidos na classe e mensura as interações do app.
 */
@Aspect
public class RMTraceAPI {

   // interface de trace em tempo de execução do app

   public static RMInterfaceInteractionsTrace interactionsTrace;

   // contadores do fluxo dos pontos de corte

   public static CFlowCounter cflowCounter;

   // nome do método interceptado do fragment atual

   public static String currentMethodFragment;

   @SuppressAjWarnings({"adviceDidNotMatch"})
   @After ("callMethodOnCreateFragment()")
   public void afterCallMethodOnCreateFragment ( final JoinPoint thisJoinPoint) {
      // This outer inc is matched by the dec in the outer finally, so the counter ends balanced on
      // every path. Without it, a caught exception would leave the counter off by one.
      cflowCounter.inc();
      try {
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
            // This is the CPU reading held by RumMobileAgent at the moment the method ends. If it
            // is null, it is passed on as null.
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
            // The join point's hashCode is stored in decimal form as the measurement's identifier.
            // For example, 12345 is stored as "12345".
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
         String argments;
         try {
            argments = argumentJoinPoin(joinPointArgs);
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         try {
            detailsFinishMeasurement.setArguments(argments);
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         try {
            // This marks the measurement as coming from a fragment rather than an activity.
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
            className = signature.getDeclaringTypeName();
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         String nameClass;
         try {
            nameClass = className.toString();
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         boolean equalsCurrentFragment;
         try {
            // The class name is filled in only when the intercepted method is declared on
            // RMFragment itself. Any other declaring class leaves className unset.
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
               // An empty CURRENT_FRAGMENT means no fragment is recorded, so neither
               // currentMethodFragment nor className is set. A null value would throw here and be
               // logged by the catch.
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
                  // The intercepted method name is kept in a static field, so the last fragment
                  // call wins across all threads.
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
                  detailsFinishMeasurement.setClassName(name);
               } finally {
                  cflowCounter.dec();
               }
            }
         }
         cflowCounter.inc();
         RMInterfaceInteractionsTrace rMInterfaceInteractionsTrace;
         try {
            rMInterfaceInteractionsTrace = interactionsTrace;
         } finally {
            cflowCounter.dec();
         }
         cflowCounter.inc();
         try {
            // If interactionsTrace was never assigned, this throws a NullPointerException, which
            // the catch below logs instead of passing it to the app.
            rMInterfaceInteractionsTrace.finishInteractionsMeasurement(detailsFinishMeasurement);
         } finally {
            cflowCounter.dec();
         }
      } catch (Exception e) {
         // The catch takes only Exception, so app code never sees a failure from tracing. Errors
         // still propagate, with the outer finally restoring the counter.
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
    * This matches the decodeFile overload with two arguments. The
    * !cflow(within(com.jaltavik.rummobile..*)) part excludes decodes made while agent code is on
    * the stack, such as from inside this advice.
    */
   @Pointcut( value = "(call(* android.graphics.BitmapFactory.decodeFile(java.lang.String, *))) && ( !cflow(within(com.jaltavik.rummobile..*)) && ( if(void java.lang.Object.if_()) && if(void java.lang.Object.if_()) ))", argNames = "")
   void callDecodeFile() { }

   /**
    * Before a two-argument decodeFile, the start of an image interaction is recorded, but only
    * when tracing is enabled in RMConfig.
    */
   @SuppressAjWarnings({"adviceDidNotMatch"})
   @Before(value = "callDecodeFile()", argNames = "")
   public void beforeDecodeFile( final JoinPoint thisJoinPoint) {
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
            // The permission is read again on every call, so enabling or disabling tracing takes
            // effect on the next decode.
            checkPermission = RMConfig.checkPermissions(key);
         } finally {
            cflowCounter.dec();
         }
         boolean boolValue;
         cflowCounter.inc();
         try {
            // Unboxing a null Boolean throws a NullPointerException. That is caught and logged,
            // and the trace is skipped.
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
    * This runs only when decodeFile returns normally. If decodeFile throws, the start recorded in
    * beforeDecodeFile gets no matching afterJoinPoint.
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
               // The category's interception count is incremented before the measurement is
               // closed. This happens once per successful decode while tracing is enabled.
               RMConfig.incrementMaxLimitIntercep(category);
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
    * This matches the single-argument decodeFile overload. It needs its own pointcut because the
    * pattern above requires a second argument.
    */
   @Pointcut( value = "( call(* android.graphics.BitmapFactory.decodeFile(java.lang.String)) ) && ( !cflow(within(com.jaltavik.rummobile..*)) && ( if(void java.lang.Object.if_()) && if(void java.lang.Object.if_()) ))" , argNames = "")
   void callDecodeFiles() { }

   /**
    * This is the same flow as beforeDecodeFile, applied to the single-argument overload.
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
    * This is the same flow as afterReturningDecodeFile, for the single-argument overload. It does
    * not run if the decode throws.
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
               RMConfig.incrementMaxLimitIntercep(category);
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
    * This matches decodeResourceStream with five arguments of any type, under the same exclusion
    * of agent-originated calls.
    */
   @Pointcut( value = "( call(* android.graphics.BitmapFactory.decodeResourceStream(*, *, *, *, *)) )  && ( !cflow(within(com.jaltavik.rummobile..*)) && ( if(void java.lang.Object.if_()) && if(void java.lang.Object.if_()) ))" , argNames = "")
   void callDecodeResourceStream() { }


   /**
    * The start of an image interaction is recorded before decodeResourceStream, when tracing is
    * enabled.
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
    * This closes the measurement after decodeResourceStream returns normally and counts it under
    * the IMAGES category.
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
               RMConfig.incrementMaxLimitIntercep(category);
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
    * This matches decodeResource with an int second argument and three arguments in total. Calls
    * from agent code are excluded, as above.
    */
   @Pointcut( value = "( call(* android.graphics.BitmapFactory.decodeResource(*, int, *)) )  && ( !cflow( within(com.jaltavik.rummobile..*) ) && ( if(void java.lang.Object.if_()) && if(void java.lang.Object.if_()) ))" , argNames = "")
   void callDecodeResource() { }

   /**
    * The start of an image interaction is recorded before decodeResource, when tracing is enabled
    * in RMConfig.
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

}
