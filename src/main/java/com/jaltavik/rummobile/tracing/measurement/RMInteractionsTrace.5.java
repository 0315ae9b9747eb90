package com.jaltavik.rummobile.tracing.measurement;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMInteractions;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.sample.RMSampler;
import com.jaltavik.rummobile.system.RMBattery;
import com.jaltavik.rummobile.system.RMSystemMeasurement;
import com.jaltavik.rummobile.tracing.RMTraceAPI;
import com.jaltavik.rummobile.tracing.measurement.interfaces.RMInterfaceInteractionsTrace;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

public class RMInteractionsTrace implements RMInterfaceInteractionsTrace{

    public static Map<String, RMInteractions> mapInteractionsSend;
    public static Map<String, RMInteractions> mapListener;
	
	/**
	 * Completes a pending interaction: computes its execution time, records end time, class
	 * and system info (CPU, memory, battery, connection), then moves it from mapListener
	 * to mapInteractionsSend.
	 * @param joinPoint join point of the measured method
     * @param timeMilliNano end time as "millis#nanos"
     * @param id key of the pending interaction in mapListener
	 */
    public static void InteractionsMeasurementCustom(JoinPoint joinPoint, String timeMilliNano, String id) {

		String timeMilliNanoCounter = "";
		
		try {
            if(mapListener.containsKey(id)){

                RMInteractions ActivityInfos = mapListener.get(id);

                String [] splitNano = timeMilliNano.split("#");
                // Both times are "millis#nanos": the nanos part is for the duration, the millis
                // part for the displayed dates.
                String [] splitStartNano = ActivityInfos.getStartTime().split("#");

                long TimeNano = Long.parseLong(splitNano[1]);
                long TimeNanoStart = Long.parseLong(splitStartNano[1]);
                // Nanosecond difference converted to seconds, e.g. 1500000000 ns gives 1.5.
                double executionTime = (TimeNano - TimeNanoStart) / 1000000000.0;
                String ExecTime = Double.toString (executionTime);

                ActivityInfos.setExecutionTime(RMSystemMeasurement.convertExecTime(ExecTime));

                //Time End
                Long endTimeL = Long.parseLong(splitNano[0]);

                // Convert endTime to text
                timeMilliNanoCounter = RMSystemMeasurement.dateFormat(endTimeL);

                ActivityInfos.setEndTime(timeMilliNanoCounter);


                String nom = joinPoint.getSignature().getDeclaringTypeName().toString();
                // Keeps only the part after the last dot, e.g. "a.b.Foo" gives "Foo".
                nom = nom.split("[.]")[nom.split("[.]").length -1];
                ActivityInfos.setClassName(nom);

                // Convert startTime to text

                Long starttimeL = Long.parseLong(splitStartNano[0]);
                String startTime = RMSystemMeasurement.dateFormat(starttimeL);

                // Overwrites the raw "millis#nanos" start time with formatted text, so the split
                // above must come first.
                ActivityInfos.setStartTime(startTime);

                String fullClassName = joinPoint.getSignature().getDeclaringTypeName().toString();

                ActivityInfos.setFullClassName(fullClassName);
                ActivityInfos.setFinishSent(false);

                String infosCPU = RumMobileAgent.cpuInfosRunnable;
                ActivityInfos.setCpuInfosAfter(infosCPU);
                ActivityInfos.setConnectionType(RMConstant.NAME_CONNECTION);

                String memoryUsageAfter = RumMobileAgent.memoryInfosRunnable;
                ActivityInfos.setMemoryUsageAfter(memoryUsageAfter);

                String batteryLvl = RMBattery.BatteryLevelText;
                ActivityInfos.setBatteryAfter(batteryLvl);

                // Only a thread named "main", in any case, counts as foreground.
                if (ActivityInfos.getThread().equalsIgnoreCase("main")) {
                    ActivityInfos.setEnvironnement("Foreground");
                }else{
                    ActivityInfos.setEnvironnement("Background");
                }

                ActivityInfos.setFinish(true);
                String idText = String.valueOf(id);

                // Key is the id followed by the current send-map size, e.g. id "abc" with 3
                // entries gives "abc3", so the same id can be completed more than once.
                String keyMap = new StringBuilder(idText).append(mapInteractionsSend.size()).toString();

                mapInteractionsSend.put(keyMap, ActivityInfos);

                // Removed only after every field is set, so a failure above leaves the entry
                // pending.
                mapListener.remove(id);

            }

		} catch (Exception e) {
			// Parse or lookup errors are logged, not thrown, and the interaction stays in
			// mapListener.
			RMLogging.RMException(e);
		}
	}
	
	public static void startCpuMemory(){
		try {
	        
			// Starts the sampler only once; later calls just refresh the last-use time.
			if(RMSampler.isRunning() == false){
				RMSampler.start(RMConfig.CONTEXT);
			}
	        
	        // update last time used
	        RMSampler.lastTimeOfCallMethod = System.currentTimeMillis();
			
		} catch (Exception e) {
			RMLogging.RMException(e);
		}
	}
}
