/*
 * Records timings of code sections that the host app marks by hand, as a pair of start and stop
 * calls joined by a returned identifier. Each start call checks three config permissions, builds
 * the identifier from an MD5 of System.nanoTime, and stores a new RMInteractions snapshot under it
 * in RMInteractionsTrace.mapListener. The matching stop call looks that entry up, computes the
 * elapsed time, adds end-side CPU, memory, battery and environment data, moves the record into
 * RMInteractionsTrace.mapInteractionsSend and drops it from mapListener. A stop call only has an
 * effect when it gets an identifier returned by an earlier start call whose entry is still
 * pending.
 */
package com.jaltavik.rummobile.macro;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMInteractions;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.system.RMBattery;
import com.jaltavik.rummobile.system.RMInfosDevice;
import com.jaltavik.rummobile.system.RMSystemMeasurement;
import com.jaltavik.rummobile.tracing.RMTraceAPI;
import com.jaltavik.rummobile.tracing.measurement.RMCategoryTracing;
import com.jaltavik.rummobile.tracing.measurement.RMInteractionsTrace;

import java.util.Map;

/**
 * Class to add traces on user methods
 */
public class RMCustomTrace {

    /**
     * Starts a trace in the CUSTOM category, named after the calling method. It returns an empty
     * string when any permission is off or an exception is thrown before the identifier is set;
     * passing that to RM_TRACE_METHOD_STOP records nothing.
     */
    public static String RM_TRACE_METHOD_START() {

        RMLogging.RMVerbose(">> RMCustomTrace RM_TRACE_METHOD_START");

        String identifier = "";
        String category = "";

        // All three permissions must be on, in this order, before anything is measured; the stop
        // methods repeat the same check.
        Boolean isEnabledTrace = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (isEnabledTrace) {
            Boolean isEnabledTraceInteractions = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
            if (isEnabledTraceInteractions) {
                Boolean isEnabledTraceCustomInteractions = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_CUSTOM_INTERACTIONS);
                if (isEnabledTraceCustomInteractions) {
                    try {
                        RMLogging.RMDebug("Start Tracking Code");
                        long startTime = System.nanoTime();
                        String timeNanoSeconds = Long.toString(startTime);
                        // The hashed nanoTime is used only as a lookup key, so two starts with
                        // distinct nanoTime values get distinct keys in mapListener.
                        String md5TimeNano = RMInfosDevice.getMd5FromString(timeNanoSeconds);

                        identifier = md5TimeNano;

                        // If hashing yields an empty string, the raw nanoTime is used as the key,
                        // so the caller never gets an empty identifier once tracing is enabled.
                        if (identifier.equalsIgnoreCase("")) {
                            identifier = Long.toString(System.nanoTime());
                        }

                        Thread currentThread = Thread.currentThread();
                        // The frame at index 3 is taken as the caller's method name; adding or
                        // removing a call level between the caller and this line changes which
                        // frame that index points to.
                        StackTraceElement stackElement = currentThread.getStackTrace()[3];
                        String method = stackElement.getMethodName();

                        category = RMCategoryTracing.CUSTOM.getCategoryTracing();

                        // A failure here is only logged, but the identifier is still returned, so
                        // a later stop call with it finds no entry and does nothing.
                        beforeJoinPointCustom(method, category, identifier);
                    } catch (Exception exception) {
                        RMLogging.RMException(exception);
                    }
                }
            }
        }

        RMLogging.RMVerbose("<< RMCustomTrace RM_TRACE_METHOD_START");

        return identifier;
    }

    /**
     * Works like the no-argument start, but it uses the given category when checkCustomCategory
     * accepts it. A null, empty or unknown category falls back to CUSTOM, so "database" is kept
     * while "Network" becomes CUSTOM.
     */
    public static String RM_TRACE_METHOD_START(String category) {

        RMLogging.RMVerbose(">> RMCustomTrace RM_TRACE_METHOD_START");

        String identifier = "";

        Boolean isEnabledTrace = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (isEnabledTrace) {
            Boolean isEnabledTraceInteractions = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
            if (isEnabledTraceInteractions) {
                Boolean isEnabledTraceCustomInteractions = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_CUSTOM_INTERACTIONS);
                if (isEnabledTraceCustomInteractions) {
                    try {
                        RMLogging.RMDebug("Start Tracking Code with category : " + category);
                        long startTime = System.nanoTime();
                        String timeNanoSeconds = Long.toString(startTime);
                        String md5TimeNano = RMInfosDevice.getMd5FromString(timeNanoSeconds);

                        identifier = md5TimeNano;

                        if (identifier.equalsIgnoreCase("")) {
                            identifier = Long.toString(System.nanoTime());
                        }

                        Thread currentThread = Thread.currentThread();
                        StackTraceElement stackElement = currentThread.getStackTrace()[3];
                        String method = stackElement.getMethodName();

                        // The null and length test comes first so that checkCustomCategory is
                        // never called with null here.
                        if (category != null && category.length() > 0) {
                            Boolean isCustomCategory = checkCustomCategory(category);
                            if (!isCustomCategory) {
                                category = RMCategoryTracing.CUSTOM.getCategoryTracing();
                            }
                        } else {
                            category = RMCategoryTracing.CUSTOM.getCategoryTracing();
                        }

                        beforeJoinPointCustom(method, category, identifier);
                    } catch (Exception exception) {
                        RMLogging.RMException(exception);
                    }
                }
            }
        }

        RMLogging.RMVerbose("<< RMCustomTrace RM_TRACE_METHOD_START");

        return identifier;
    }

    /**
     * Ends a trace started by either RM_TRACE_METHOD_START variant. If the permissions changed to
     * off since the start, the pending entry stays in mapListener.
     */
    public static void RM_TRACE_METHOD_STOP(final String uniqueName) {
        Boolean isEnabledTrace = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (isEnabledTrace) {
            Boolean isEnabledTraceInteractions = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
            if (isEnabledTraceInteractions) {
                Boolean isEnabledTraceCustomInteractions = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_CUSTOM_INTERACTIONS);
                if (isEnabledTraceCustomInteractions) {
                    afterCustomTrace(uniqueName);
                }
            }
        }
    }

    /**
     * Starts a trace recorded under the given name instead of a stack frame, always in the CUSTOM
     * category. A null or empty name still returns a fresh identifier but stores no entry, so the
     * matching stop call has no effect.
     */
    public static String RM_START_NAMED_INTERACTION(String name) {

        RMLogging.RMVerbose(">> RMCustomTrace RM_START_NAMED_INTERACTION");

        String identifier = "";

        Boolean isEnabledTrace = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (isEnabledTrace) {
            Boolean isEnabledTraceInteractions = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
            if (isEnabledTraceInteractions) {
                Boolean isEnabledTraceCustomInteractions = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_CUSTOM_INTERACTIONS);
                if (isEnabledTraceCustomInteractions) {
                    try {
                        RMLogging.RMDebug("End Tracking Code");
                        long startTime = System.nanoTime();
                        String timeNanoSeconds = Long.toString(startTime);
                        String md5TimeNano = RMInfosDevice.getMd5FromString(timeNanoSeconds);

                        identifier = md5TimeNano;

                        if (identifier.equalsIgnoreCase("")) {
                            identifier = Long.toString(System.nanoTime());
                        }

                        if(name != null && name.length() > 0) {
                            String category = RMCategoryTracing.CUSTOM.getCategoryTracing();

                            RMCustomTrace.beforeJoinPointCustom(name, category, identifier);
                        }
                    } catch (Exception exception) {
                        RMLogging.RMException(exception);
                    }
                }
            }
        }

        RMLogging.RMVerbose("<< RMCustomTrace RM_START_NAMED_INTERACTION");

        return identifier;
    }

    /**
     * Ends a named interaction; it behaves the same as RM_TRACE_METHOD_STOP and shares its
     * permission checks.
     */
    public static void RM_STOP_NAMED_INTERACTION(final String uniqueName) {
        Boolean isEnabledTrace = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
        if (isEnabledTrace) {
            Boolean isEnabledTraceInteractions = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
            if (isEnabledTraceInteractions) {
                Boolean isEnabledTraceCustomInteractions = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_CUSTOM_INTERACTIONS);
                if (isEnabledTraceCustomInteractions) {
                    afterCustomTrace(uniqueName);
                }
            }
        }
    }

    /**
     * Returns true only for the nine listed category names, compared case-insensitively. A null
     * argument throws inside the try, which is logged, and the method returns false.
     */
    public static boolean checkCustomCategory(String fromJoinPointMethodCategory) {
        RMLogging.RMVerbose(">> RMCustomTrace checkCustomCategory");

        Boolean isCustomCategory = false;

        try {
            if (fromJoinPointMethodCategory.equalsIgnoreCase("Application") || fromJoinPointMethodCategory.equalsIgnoreCase("View Loading") || fromJoinPointMethodCategory.equalsIgnoreCase("File I/O") || fromJoinPointMethodCategory.equalsIgnoreCase("JSON") || fromJoinPointMethodCategory.equalsIgnoreCase("XML") || fromJoinPointMethodCategory.equalsIgnoreCase("Images") || fromJoinPointMethodCategory.equalsIgnoreCase("Database") || fromJoinPointMethodCategory.equalsIgnoreCase("Media")|| fromJoinPointMethodCategory.equalsIgnoreCase("Custom")) {
                isCustomCategory = true;
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }


        RMLogging.RMVerbose("<< RMCustomTrace checkCustomCategory");
        return isCustomCategory;
    }

    /**
     * Captures the starting state of one trace and keys it by fromHashCode. Storing a second entry
     * under an existing key replaces the first one.
     */
    public static void beforeJoinPointCustom(String fromJoinPointMethodName, String fromJoinPointMethodCategory, String fromHashCode) {
        try {
            // The CPU and memory sampling is started before the agent's current cpuInfosRunnable
            // and memoryInfosRunnable values are copied into the record.
            RMInteractionsTrace.startCpuMemory();
            RMInteractions mInteractionsInfos = new RMInteractions();

            mInteractionsInfos.setCpuInfosBefore(RumMobileAgent.cpuInfosRunnable);
            mInteractionsInfos.setMemoryUsageBefore(RumMobileAgent.memoryInfosRunnable);
            mInteractionsInfos.setBatteryBefore(RMBattery.BatteryLevelText);
            String thread = Thread.currentThread().getName();
            mInteractionsInfos.setThread(thread);
            mInteractionsInfos.setCategory(fromJoinPointMethodCategory);
            mInteractionsInfos.setMethod(fromJoinPointMethodName);
            mInteractionsInfos.setHashCode(fromHashCode);

            // The start time is stored as "millis#nanos": the millisecond part later becomes the
            // displayed date, and the nanosecond part gives the elapsed time.
            long startTime = System.currentTimeMillis();
            String tmpTime = String.valueOf(startTime);
            tmpTime = tmpTime + "#" + System.nanoTime();
            mInteractionsInfos.setStartTime(tmpTime);
            // The entry stays in mapListener until afterCustomTrace finds it with the same key.
            RMInteractionsTrace.mapListener.put(fromHashCode, mInteractionsInfos);
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }

    /**
     * Finishes a pending trace and queues it for sending. A null, empty or unknown identifier is
     * ignored without logging.
     */
    public static void afterCustomTrace(String fromJoinPointMethodIdentifier) {
        try {
            String identifier = fromJoinPointMethodIdentifier;

            // The end time is taken right after this check, before any lookup or formatting work,
            // so that work does not add to the measured duration.
            if (identifier != null && identifier.length() > 0) {

                String endTime = String.valueOf(System.currentTimeMillis());
                endTime = endTime + "#" + System.nanoTime();

                String key = identifier;
                if (RMInteractionsTrace.mapListener.containsKey(key)) {

                    String execTime = "";
                    String dateFormattedStart = "";
                    String classNameCustom = "RMCustomTrace";

                    RMInteractions mInteractionsInfos = RMInteractionsTrace.mapListener.get(key);

                    String startTime = mInteractionsInfos.getStartTime();
                    // Both strings must be split before setStartTime below replaces the raw
                    // "millis#nanos" value with a formatted date.
                    String[] startTimeSplit = startTime.split("#");
                    String[] endTimeSplit = endTime.split("#");

                    // The nanosecond difference is converted to seconds, e.g. start 1000000000 and
                    // end 1500000000 give 500000000 / 1e9 = "0.5", which convertExecTime then
                    // formats.
                    execTime = Double.toString((Long.parseLong(endTimeSplit[1]) - Long.parseLong(startTimeSplit[1])) / 1000000000.0);
                    execTime = RMSystemMeasurement.convertExecTime(execTime);

                    mInteractionsInfos.setExecutionTime(execTime);

                    // The end date is formatted from the millisecond part of the end string, and
                    // the start date below from the start string.
                    dateFormattedStart = RMSystemMeasurement.dateFormat(Long.parseLong(endTimeSplit[0]));
                    mInteractionsInfos.setEndTime(dateFormattedStart);

                    mInteractionsInfos.setClassName(classNameCustom);

                    dateFormattedStart = RMSystemMeasurement.dateFormat(Long.parseLong(startTimeSplit[0]));
                    mInteractionsInfos.setStartTime(dateFormattedStart);

                    mInteractionsInfos.setFullClassName(classNameCustom);

                    mInteractionsInfos.setFinishSent(false);

                    mInteractionsInfos.setCpuInfosAfter(RumMobileAgent.cpuInfosRunnable);

                    String connexion = RMConstant.NAME_CONNECTION;
                    mInteractionsInfos.setConnectionType(connexion);

                    mInteractionsInfos.setMemoryUsageAfter(RumMobileAgent.memoryInfosRunnable);

                    mInteractionsInfos.setBatteryAfter(RMBattery.BatteryLevelText);

                    // A trace started on the thread named "main" is marked Foreground; every other
                    // thread name gives Background.
                    if (mInteractionsInfos.getThread().equalsIgnoreCase("main")) {
                        mInteractionsInfos.setEnvironnement("Foreground");
                    } else {
                        mInteractionsInfos.setEnvironnement("Background");
                    }

                    String category = mInteractionsInfos.getCategory();

                    // Counts this finished trace against the interception limit tracked for its
                    // category.
                    RMConfig.incrementMaxLimitIntercep(category);

                    mInteractionsInfos.setFinish(true);

                    key = identifier;
                    // The send key is the identifier plus the current size of mapInteractionsSend,
                    // e.g. "abc" with three queued entries gives "abc3". A key built this way can
                    // still match an existing one and overwrite it.
                    key = key + RMInteractionsTrace.mapInteractionsSend.size();
                    RMInteractionsTrace.mapInteractionsSend.put(key, mInteractionsInfos);

                    // Removing the pending entry makes a second stop call with the same identifier
                    // do nothing.
                    RMInteractionsTrace.mapListener.remove(fromJoinPointMethodIdentifier);
                }
            }
        } catch (Exception exception) {
            RMLogging.RMException(exception);
        }
    }
}
