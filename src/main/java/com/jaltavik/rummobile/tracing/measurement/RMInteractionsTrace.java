package com.jaltavik.rummobile.tracing.measurement;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMInteractions;
import com.jaltavik.rummobile.models.RMStartMeasurement;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.sample.RMSampler;
import com.jaltavik.rummobile.system.RMBattery;
import com.jaltavik.rummobile.system.RMSystemMeasurement;
import com.jaltavik.rummobile.tracing.RMTraceAPI;
import com.jaltavik.rummobile.tracing.measurement.interfaces.RMInterfaceInteractionsTrace;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks interactions in shared static maps.
 */
public class RMInteractionsTrace implements RMInterfaceInteractionsTrace {

    /**
     * Map of interactions to send
     */
    public static Map<String, RMInteractions> mapInteractionsSend;
    /**
     * Map of running interactions
     */
    public static Map<String, RMInteractions> mapInteractions;
    /**
     * Map of interactions with problem
     */
    public static Map<String, RMInteractions> mapProblemInteraction;
    /**
     * Map of listeners
     */
    public static Map<String, RMInteractions> mapListener;
    /**
     * Fragment counter
     */
    public static int NBR_FRAGMENT = 0;
    /**
     * Counter of loaded fragments
     */
    static int incrementFragmentLoad = 0;
    /**
     * Counter of displayed fragments
     */
    int incrementFragmentDisplay = 0;
    /**
     * Activity key
     */
    static String keyActivity = "";
    /**
     * Class name displayed
     */
    String classNameDisplay = "";
    /**
     * Full class name displayed
     */
    String fullClassNameDisplay = "";
    /**
     * Full class name when loading
     */
    static String fullClassNameLoad = "";

    static{

        mapInteractionsSend = new ConcurrentHashMap<String, RMInteractions>();
        mapInteractions = new ConcurrentHashMap<String, RMInteractions>();
        mapProblemInteraction = new ConcurrentHashMap<String, RMInteractions>();
        mapListener = new ConcurrentHashMap<String, RMInteractions>();

    }

    @Override
    public void startInteractionsMeasurement(RMStartMeasurement detailsStartMeasurement) {

        try {

            RMInteractions activityInfo = new RMInteractions();

            activityInfo.setCpuInfosBefore(detailsStartMeasurement.getCpuInfosBefore());
            activityInfo.setMemoryUsageBefore(RumMobileAgent.memoryInfosRunnable);
            activityInfo.setBatteryBefore(RMBattery.BatteryLevelText);

            // Keeps the text after the last dot, e.g. "com.app.MainActivity" gives "MainActivity";
            // a name without dots is kept whole.
            String name = detailsStartMeasurement.getClassName().split("[.]")[detailsStartMeasurement.getClassName().split("[.]").length - 1];

            activityInfo.setClassName(name);
            activityInfo.setFullClassName(detailsStartMeasurement.getClassName());

            String methode = detailsStartMeasurement.getMethod();
            // constructors are recorded as "init"
            if (methode.equals("<init>"))
                methode = methode.substring(1, 5);

            activityInfo.setMethod(methode.toString());
            activityInfo.setCategory(detailsStartMeasurement.getCategory());
            activityInfo.setThread(detailsStartMeasurement.getThreadName());
            activityInfo.setHashCode(detailsStartMeasurement.getHashCode());

            // New entries always start unfinished and not yet sent.
            activityInfo.setFinish(false);
            activityInfo.setFinishSent(false);

            // nanoTime only has meaning as a difference between two readings, so the wall-clock
            // start time is taken separately below.
            long currentTime = System.nanoTime();
            String sTime = Long.toString(currentTime);

            Long unixTime = System.currentTimeMillis();
            String starttime = RMSystemMeasurement.dateFormat(unixTime);

            activityInfo.setStartTime(starttime);
            activityInfo.setCurrentTime(sTime);

            // Keyed by the measurement's hash code, so a second start with the same hash code
            // replaces the earlier running entry. ConcurrentHashMap rejects null keys and values,
            // so a null hash code throws here and nothing is recorded.
            mapInteractions.put(detailsStartMeasurement.getHashCode(), activityInfo);

            // Separate try so a sampler failure is logged without undoing the interaction already
            // stored above.
            try {

                if (!RMSampler.isRunning()) {

                    RMSampler.start(RMConfig.CONTEXT);

                }

                RMSampler.lastTimeOfCallMethod = System.currentTimeMillis();
            } catch (Exception e) {

                RMLogging.RMException(e);
            }
        } catch (Exception e) {

            // Exceptions are logged rather than propagated to the measured code.
            RMLogging.RMException(e);
        }
    }

}
