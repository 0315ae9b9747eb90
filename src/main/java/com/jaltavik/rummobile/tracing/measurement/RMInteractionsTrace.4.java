package com.jaltavik.rummobile.tracing.measurement;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMInteractions;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.system.RMBattery;
import com.jaltavik.rummobile.system.RMSystemMeasurement;
import com.jaltavik.rummobile.tracing.RMTraceAPI;
import com.jaltavik.rummobile.tracing.measurement.interfaces.RMInterfaceInteractionsTrace;

import java.lang.reflect.Method;
import java.util.Map;

public class RMInteractionsTrace implements RMInterfaceInteractionsTrace {

    /**
     * The map interactions.
     */
    public static Map<String, RMInteractions> mapInteractions;

    /**
     * The map interactions send.
     */
    public static Map<String, RMInteractions> mapInteractionsSend;

    /**
     * Closes the pending display interaction stored under the given key and moves it to the send map.
     *
     * @param keydisplay  the key of the pending interaction
     * @param currenttime the current time in nanoseconds
     * @param endtime     the end time
     */
    public static void FinishViewDisplayMesurement(String keydisplay, String currenttime, String endtime) {

        try {
            // Unless all three permissions are granted, the interaction stays pending.
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED) && RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS) && RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_DISPLAY_INTERACTIONS)) {

                // If no pending interaction has this key, this is null and the next line throws,
                // so nothing is moved.
                RMInteractions interaction = mapInteractions.get(keydisplay);

                // Both times are in nanoseconds, so dividing by 1e9 gives seconds, e.g. 2500000000
                // - 1000000000 = 1.5e9 ns, which gives 1.5. A null or non-numeric time throws and
                // is logged below.
                double d = (Double.parseDouble(currenttime) - Double.parseDouble(interaction.getCurrentTime())) / 1000000000;
                String excutiontime = d + "";

                interaction.setExecutionTime(RMSystemMeasurement.convertExecTime(excutiontime));

                interaction.setEndTime(endtime);

                // cpu mesaurement
                interaction.setCpuInfosAfter(RumMobileAgent.cpuInfosRunnable);

                // memory measurement
                interaction.setMemoryUsageAfter(RumMobileAgent.memoryInfosRunnable);

                // networkconnection
                interaction.setConnectionType(RMConstant.NAME_CONNECTION);

                // battery level
                interaction.setBatteryAfter(RMBattery.BatteryLevelText);

                String threadname = interaction.getThread();

                // A null thread name throws here.
                if (threadname.equalsIgnoreCase("main")) {

                    interaction.setEnvironnement("Foreground");
                } else {
                    interaction.setEnvironnement("Background");

                }

                String args = interaction.getArguments();
                if (args != null) {
                    interaction.setArguments("");

                }

                interaction.setFinish(true);

                // The nanoTime suffix stops repeated displays under the same key from overwriting
                // each other in the send map.
                mapInteractionsSend.put(keydisplay + System.nanoTime(), interaction);

                // Removed only after the put succeeds, so a failure leaves the interaction
                // pending.
                mapInteractions.remove(keydisplay);

            }
        } catch (Exception e) {
            RMLogging.RMException(e);
        }

    }

    /**
     * Gets the map interactions send.
     *
     * @return the mapInteractionsSend
     */
    public static Map<String, RMInteractions> getMapInteractionsSend() {
        return mapInteractionsSend;
    }

    /**
     * Check method in class name using reflexion: true if the class declares an onStart method
     * or extends RMActivity.
     *
     * @param className the classname
     * @return true, if successful
     */
    public static boolean checkMethodInClassName(String className) {
        boolean checkOnStart = false;
        try {
            Class clss = Class.forName(className);
            // getSuperclass is null for interfaces and Object, so those classes throw and return
            // false.
            String superClass = clss.getSuperclass().getName();


            Method[] methods = clss.getDeclaredMethods();

            for (Method m : methods) {

                String md = m.getName();

                // Only methods declared on this class are checked, not inherited ones.
                if (md.equalsIgnoreCase("onStart")) {
                    checkOnStart = true;

                    break;
                }
            }

            // Only the direct superclass is compared.
            if (superClass.equalsIgnoreCase("com.jaltavik.rummobile.provider.RMActivity")) {
                checkOnStart = true;
            }


        } catch (ClassNotFoundException e) {
            RMLogging.RMException(e);
        } catch (Exception e) {
            RMLogging.RMException(e);

        }
        return checkOnStart;
    }


}
