package com.jaltavik.rummobile.tracing.measurement;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMInteractions;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.system.RMBattery;
import com.jaltavik.rummobile.tracing.RMTraceAPI;
import com.jaltavik.rummobile.tracing.measurement.interfaces.RMInterfaceInteractionsTrace;
import java.util.Iterator;
import java.util.Map;

public class RMInteractionsTrace implements RMInterfaceInteractionsTrace
{
	public static Map<String, RMInteractions> mapInteractions;

	
	public static void StartViewDisplayMesurement(String classname, String hashcode, String starttime) 
	{
		try
		{			
			// All three switches (tracing, interactions, screen display) must be on, checked in
			// that order.
			Boolean checkPermissionEnableDisplayScreen = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED);
			// if SDK enable continue else SDK is disable
			if(checkPermissionEnableDisplayScreen)
			{
				
				checkPermissionEnableDisplayScreen = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS);
				
				if(checkPermissionEnableDisplayScreen)
				{
					checkPermissionEnableDisplayScreen = RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_DISPLAY_INTERACTIONS);
					
					if(checkPermissionEnableDisplayScreen)
					{
						RMInteractions detailsMeasurementdisplay = new RMInteractions();
						detailsMeasurementdisplay.setCpuInfosBefore(RumMobileAgent.cpuInfosRunnable);
						detailsMeasurementdisplay.setMethod("Display");
						// a tagged class gets its tag appended to its name
						Iterator<Map.Entry<String, String>> it = RumMobileAgent.map_tag.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<String, String> pe = (Map.Entry<String, String>)it.next();
							// Map keys are unique, so at most one tag matches; an untagged class
							// leaves the class name unset.
							if( pe.getKey().equals(classname))
								detailsMeasurementdisplay.setClassName(String.valueOf(classname)+"("+pe.getValue()+")");
						}
						detailsMeasurementdisplay.setHashCode(hashcode);
						 
						detailsMeasurementdisplay.setCategory(RMCategoryTracing.SCREENDISPLAY.getCategoryTracing());
						detailsMeasurementdisplay.setStartTime(starttime);
						detailsMeasurementdisplay.setMemoryUsageBefore(RumMobileAgent.memoryInfosRunnable);
						detailsMeasurementdisplay.setBatteryBefore(RMBattery.BatteryLevelText);
						
						Thread thread = Thread.currentThread();
						String threadID = thread.getName();			
						detailsMeasurementdisplay.setThread(threadID);
						detailsMeasurementdisplay.setFinish(false);
						detailsMeasurementdisplay.setFinishSent(false);
						String  nameMeasurement = "["+classname + " Display]";
						// nanoTime is only meaningful as a difference against another nanoTime
						// reading.
						detailsMeasurementdisplay.setCurrentTime(Long.toString(System.nanoTime()));
						
						// Only the first start per class is kept: the key holds the class name but
						// not the hash code, so later instances of the same class are ignored
						// until this entry is removed.
						if(!mapInteractions.containsKey(nameMeasurement))
							mapInteractions.put(nameMeasurement,detailsMeasurementdisplay);
					}
				}
			}
		}
		catch(Exception e)
		{
			// Any failure is logged here and never reaches the caller.
			RMLogging.RMException(e);
		}
	}
	
}
