package com.jaltavik.rummobile.tracing.measurement;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMFinishMeasurement;
import com.jaltavik.rummobile.models.RMInteractions;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.system.RMBattery;
import com.jaltavik.rummobile.system.RMSystemMeasurement;
import com.jaltavik.rummobile.tracing.RMTraceAPI;
import com.jaltavik.rummobile.tracing.measurement.interfaces.RMInterfaceInteractionsTrace;
import java.util.Map;

/**
 * Load-tracking state is static, so every instance shares one fragment counter and one stored key.
 */
public class RMInteractionsTrace implements RMInterfaceInteractionsTrace{

	public static Map<String, RMInteractions> mapInteractions;
	public static Map<String, RMInteractions> mapInteractionsSend;
	public static int NBR_FRAGMENT;
	static int incrementFragmentLoad;
	static String keyActivity;				//where we store the load key
	static String fullClassNameLoad;
	
	public void FinishViewLoadingMesurement
	(String activity,String key,String timebefore,String timeafter,RMFinishMeasurement detailsFinishMeasurement,Long endTimeNano,String fullClassName){
		
		try{
			// Tracing, interaction tracing and screen-load tracing must all be enabled, or the
			// call does nothing.
			if(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED) &&
					 RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS) && 
					 RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_LOAD_INTERACTIONS)){
				
				if(activity.equals("onResume")){
					// Traitement Fragment loading
					String nameActivityLoad ="";
					// The first NBR_FRAGMENT onResume calls only count; the next call closes the
					// interaction. With NBR_FRAGMENT = 2, the third call finishes it.
					if(incrementFragmentLoad < NBR_FRAGMENT ){	//check number of fragments per activity
						if(incrementFragmentLoad == 0){	//first Fragment - keep the key and classeNameLoad for interaction
							keyActivity = key;
							fullClassNameLoad = fullClassName;
					}
						incrementFragmentLoad = incrementFragmentLoad+1;
					} else if(incrementFragmentLoad == NBR_FRAGMENT){
						// A counter still at 0 here means NBR_FRAGMENT is 0, so every onResume
						// finishes at once, but only for an activity.
						if(incrementFragmentLoad !=0){
							// An empty stored key falls back to the key and class of the current
							// call.
							if(keyActivity.equalsIgnoreCase("")){
								keyActivity = key;
								fullClassNameLoad = fullClassName;
							}
							if(checkMethodInClassName(fullClassNameLoad)){
									RMInteractions rmInteractions = mapInteractions.get(keyActivity);
									// The stored start time is parsed as nanoseconds; 1500000000
									// ns elapsed gives "1.5" seconds.
									Long current = endTimeNano-Long.parseLong(rmInteractions.getCurrentTime());
									String strCurrent = Double.toString(((double)current/1000000000));
									//10 ^ 9 pour nanosecondes
									String convertString = RMSystemMeasurement.convertExecTime(strCurrent);
									rmInteractions.setExecutionTime(convertString);
									rmInteractions.setEndTime(timeafter);
									rmInteractions.setCpuInfosAfter(detailsFinishMeasurement.getCpuInfosAfter());
									rmInteractions.setMemoryUsageAfter(RumMobileAgent.memoryInfosRunnable);
									rmInteractions.setConnectionType(RMConstant.NAME_CONNECTION);
									rmInteractions.setBatteryAfter(RMBattery.BatteryLevelText);
									nameActivityLoad = rmInteractions.getThread();
									// Only the thread named "main", in any case, counts as
									// foreground.
									if(nameActivityLoad.equalsIgnoreCase("main")) {
										rmInteractions.setEnvironnement("Foreground");
									} else {
										rmInteractions.setEnvironnement("Background");
									}		
									if(rmInteractions.getArguments() != null){
										rmInteractions.setArguments(detailsFinishMeasurement.getArguments().toString());
									}
									rmInteractions.setFinish(true);
									// Appending System.nanoTime() keeps repeated loads of the same
									// key from overwriting each other before sending.
									mapInteractionsSend.put(key+System.nanoTime(),rmInteractions);
									mapInteractions.remove(key);
								
							}
						} else if(detailsFinishMeasurement.isActivity()){
							if(checkMethodInClassName(fullClassName)){
								if(keyActivity.equalsIgnoreCase("")){
									keyActivity = key;	
								}
									RMInteractions rmInteractions = mapInteractions.get(keyActivity);
									Long current = endTimeNano-Long.parseLong(rmInteractions.getCurrentTime());
									String strCurrent = Double.toString(((double)current/1000000000));
									//10 ^ 9 pour nanosecondes
									String convertString = RMSystemMeasurement.convertExecTime(strCurrent);
									rmInteractions.setExecutionTime(convertString);
									rmInteractions.setEndTime(timeafter);
									rmInteractions.setCpuInfosAfter(detailsFinishMeasurement.getCpuInfosAfter());
									rmInteractions.setMemoryUsageAfter(RumMobileAgent.memoryInfosRunnable);
									rmInteractions.setConnectionType(RMConstant.NAME_CONNECTION);
									rmInteractions.setBatteryAfter(RMBattery.BatteryLevelText);
									nameActivityLoad = rmInteractions.getThread();
									if(nameActivityLoad.equalsIgnoreCase("main")) {
										rmInteractions.setEnvironnement("Foreground");
									} else {
										rmInteractions.setEnvironnement("Background");
									}		
									if(rmInteractions.getArguments() != null){
										rmInteractions.setArguments(detailsFinishMeasurement.getArguments().toString());
									}
									rmInteractions.setFinish(true);
									mapInteractionsSend.put(key+System.nanoTime(),rmInteractions);
									mapInteractions.remove(key);		
							}
						}
						
						// The reset runs after either branch, so the next screen load counts from
						// zero again.
						keyActivity = "";				
						fullClassNameLoad = "";				
						incrementFragmentLoad =0;
					}
					
					// END - Traitement Fragment loading
				} //end if on Resume
			} //end if activation module	
		} catch(Exception e){
			RMLogging.RMException(e);
			}
	}
	
}
