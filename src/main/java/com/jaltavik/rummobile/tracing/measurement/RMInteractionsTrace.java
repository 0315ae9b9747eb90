/*
 * Times interactions and moves each finished one into a shared send map. A measurement starts as
 * an RMInteractions entry in a pending map: mapInteractions for method and screen-display traces,
 * or mapListener, which this class only reads and clears, for join-point traces. Each entry gets a
 * start stamp and before-values for CPU, memory and battery. The matching finish looks it up by
 * the same key, computes elapsed seconds, adds end time, after-values, connection type and a
 * Foreground/Background label from the thread name, then files it in mapInteractionsSend under the
 * key plus the current nanoTime. onResume finishes go to a screen-load roll-up that counts
 * fragment resumes in static counters, and the measuring methods log exceptions through RMLogging
 * instead of throwing them.
 */
package com.jaltavik.rummobile.tracing.measurement;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMFinishMeasurement;
import com.jaltavik.rummobile.models.RMInteractions;
import com.jaltavik.rummobile.models.RMStartMeasurement;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.sample.RMSampler;
import com.jaltavik.rummobile.system.RMBattery;
import com.jaltavik.rummobile.system.RMSystemMeasurement;
import com.jaltavik.rummobile.tracing.RMTraceAPI;
import com.jaltavik.rummobile.tracing.measurement.interfaces.RMInterfaceInteractionsTrace;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.JoinPoint;

/**
 * The two instance methods implement RMInterfaceInteractionsTrace, while the static methods serve
 * callers without an instance; both groups work on the same static maps.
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

        // ConcurrentHashMap lets several threads read and write these maps at once; it also
        // rejects null keys and values, so a null hash code or key makes put throw, which the
        // callers' catch blocks log.
        mapInteractionsSend = new ConcurrentHashMap<String, RMInteractions>();
        mapInteractions = new ConcurrentHashMap<String, RMInteractions>();
        mapProblemInteraction = new ConcurrentHashMap<String, RMInteractions>();
        mapListener = new ConcurrentHashMap<String, RMInteractions>();

    }

    /**
     * Opens a pending interaction keyed by the measurement's hash code, holding class, method,
     * category, thread, before-values, a formatted start time and a nanoTime string used later for
     * the duration. A second start with the same hash code replaces the pending entry. It also
     * starts the sampler if it is not running.
     */
    @Override
    public void startInteractionsMeasurement(RMStartMeasurement detailsStartMeasurement) {

        try {

            RMInteractions activityInfo = new RMInteractions();

            activityInfo.setCpuInfosBefore(detailsStartMeasurement.getCpuInfosBefore());
            activityInfo.setMemoryUsageBefore(RumMobileAgent.memoryInfosRunnable);
            activityInfo.setBatteryBefore(RMBattery.BatteryLevelText);

            // Keeps only the text after the last dot, so "a.b.MainActivity" becomes
            // "MainActivity"; a name without dots is kept whole.
            String name = detailsStartMeasurement.getClassName().split("[.]")[detailsStartMeasurement.getClassName().split("[.]").length - 1];

            activityInfo.setClassName(name);
            activityInfo.setFullClassName(detailsStartMeasurement.getClassName());

            String methode = detailsStartMeasurement.getMethod();
            // constructors are recorded as "init"
            if (methode.equals("<init>"))
                methode = methode.substring(1, 5);

            activityInfo.setMethod(methode);
            activityInfo.setCategory(detailsStartMeasurement.getCategory());
            activityInfo.setThread(detailsStartMeasurement.getThreadName());
            activityInfo.setHashCode(detailsStartMeasurement.getHashCode());

            activityInfo.setFinish(false);
            activityInfo.setFinishSent(false);

            // The nanoTime string is the monotonic base for the duration; the formatted wall-clock
            // time is only the displayed start, since wall-clock time can jump.
            long currentTime = System.nanoTime();
            String sTime = Long.toString(currentTime);

            Long unixTime = System.currentTimeMillis();
            String starttime = RMSystemMeasurement.dateFormat(unixTime);

            activityInfo.setStartTime(starttime);
            activityInfo.setCurrentTime(sTime);

            // The put comes after every field is set, so the entry is complete once it becomes
            // reachable through the map.
            mapInteractions.put(detailsStartMeasurement.getHashCode(), activityInfo);

            // The sampler start has its own try, so a sampler failure is logged while the pending
            // interaction already stored stays in place.
            try {

                if (!RMSampler.isRunning()) {

                    RMSampler.start(RMConfig.CONTEXT);

                }

                RMSampler.lastTimeOfCallMethod = System.currentTimeMillis();
            } catch (Exception e) {

                RMLogging.RMException(e);
            }
        } catch (Exception e) {

            RMLogging.RMException(e);
        }
    }

    /**
     * Completes the interaction that startInteractionsMeasurement recorded under the same hash
     * code and moves it to the send map; an onResume goes to the screen-load roll-up instead.
     */
    @Override
    public void finishInteractionsMeasurement(RMFinishMeasurement detailsFinishMeasurement) {

        try {
            // The hash code must match the one given to startInteractionsMeasurement; an unknown
            // key returns with no effect, so a finish without a start, or a second finish, is
            // ignored.
            String key = detailsFinishMeasurement.getHashCode();
            RMInteractions activityInfo = mapInteractions.get(key);
            if (activityInfo == null) {
                return;
            }
            long endTimeNano = System.nanoTime();
            String endTime = RMSystemMeasurement.dateFormat(System.currentTimeMillis());

            // onResume entries are not removed here; the roll-up decides whether a pending entry
            // is closed and which one.
            if (activityInfo.getMethod().equals("onResume")) {
                FinishViewLoadingMesurement(activityInfo.getMethod(), key, activityInfo.getStartTime(), endTime,
                        detailsFinishMeasurement, endTimeNano, activityInfo.getFullClassName());
                return;
            }

            // nanoseconds to seconds, e.g. 1500000000 ns gives "1.5"
            String execTime = Double.toString((endTimeNano - Long.parseLong(activityInfo.getCurrentTime())) / 1000000000.0);
            activityInfo.setExecutionTime(RMSystemMeasurement.convertExecTime(execTime));
            activityInfo.setEndTime(endTime);
            activityInfo.setCpuInfosAfter(detailsFinishMeasurement.getCpuInfosAfter());
            activityInfo.setMemoryUsageAfter(RumMobileAgent.memoryInfosRunnable);
            activityInfo.setConnectionType(RMConstant.NAME_CONNECTION);
            activityInfo.setBatteryAfter(RMBattery.BatteryLevelText);
            // A thread named "main", in any letter case, marks Foreground; any other name marks
            // Background.
            if (activityInfo.getThread().equalsIgnoreCase("main")) {
                activityInfo.setEnvironnement("Foreground");
            } else {
                activityInfo.setEnvironnement("Background");
            }
            if (detailsFinishMeasurement.getArguments() != null) {
                activityInfo.setArguments(detailsFinishMeasurement.getArguments().toString());
            }
            activityInfo.setFinish(true);
            // Appending nanoTime gives each send entry its own key, so a later interaction with
            // the same hash code does not overwrite one still waiting to be sent.
            mapInteractionsSend.put(key + System.nanoTime(), activityInfo);
            mapInteractions.remove(key);
        } catch (Exception e) {
            RMLogging.RMException(e);
        }
    }

    /**
     * Completes an interaction that beforeJoinPoint recorded under the join point's hash code.
     * @param joinPoint join point of the measured call
     * @param timeMilliNano end time as "millis#nanos"
     */
    public static void InteractionsMeasurement(JoinPoint joinPoint, String timeMilliNano) {

        try {
            // The join point's hashCode as a decimal string is the key looked up in mapListener
            // and then passed on as the id to InteractionsMeasurementCustom.
            String id = Integer.toString(joinPoint.hashCode());
            RMInteractions interaction = mapListener.get(id);
            if (interaction != null) {
                // Method name and arguments come from the join point at finish time, before the
                // shared completion step fills in the rest.
                interaction.setMethod(joinPoint.getSignature().getName());
                interaction.setArguments(RMTraceAPI.aspectOf().argumentJoinPoint(joinPoint.getArgs()));
                InteractionsMeasurementCustom(joinPoint, timeMilliNano, id);
            }
        } catch (Exception e) {
            RMLogging.RMException(e);
        }
    }


	
	/**
	 * Screen-load roll-up for onResume finishes, active only when tracing, interaction tracing and
	 * screen-load tracing are all enabled. NBR_FRAGMENT gives how many fragment resumes to expect
	 * and incrementFragmentLoad counts them; the first resume's key and class are kept in
	 * keyActivity and fullClassNameLoad. Example with NBR_FRAGMENT 2: the first onResume stores
	 * its key and counts 0 to 1, the second counts 1 to 2, and the third finds the count equal and
	 * closes the entry stored under the first key. With NBR_FRAGMENT 0, a single activity onResume
	 * closes its own entry.
	 */
	public void FinishViewLoadingMesurement
	(String activity,String key,String timebefore,String timeafter,RMFinishMeasurement detailsFinishMeasurement,Long endTimeNano,String fullClassName){
		
		try{
			if(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED) &&
					 RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS) && 
					 RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_LOAD_INTERACTIONS)){
				
				if(activity.equals("onResume")){
					// Traitement Fragment loading
					String nameActivityLoad ="";
					if(incrementFragmentLoad < NBR_FRAGMENT ){	//check number of fragments per activity
						if(incrementFragmentLoad == 0){	//first Fragment - keep the key and classeNameLoad for interaction
							keyActivity = key;
							fullClassNameLoad = fullClassName;
					}
						incrementFragmentLoad = incrementFragmentLoad+1;
					} else if(incrementFragmentLoad == NBR_FRAGMENT){
						if(incrementFragmentLoad !=0){
							// An empty keyActivity here means no earlier resume was recorded, so
							// the current call's key and class stand in for the first fragment's.
							if(keyActivity.equalsIgnoreCase("")){
								keyActivity = key;
								fullClassNameLoad = fullClassName;
							}
							// The entry is closed only when the loading class declares onStart or
							// extends RMActivity; otherwise it stays pending, though the counters
							// are still reset below.
							if(checkMethodInClassName(fullClassNameLoad)){
									// The lookup uses keyActivity, the first recorded key, not the
									// current one; with no entry there the next line throws, and
									// the catch logs and resets the counters.
									RMInteractions rmInteractions = mapInteractions.get(keyActivity);
									Long current = endTimeNano-Long.parseLong(rmInteractions.getCurrentTime());
									// For example, a 250000000 ns difference gives 0.25 seconds
									// before convertExecTime formats it.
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
									if(detailsFinishMeasurement.getArguments() != null){
										rmInteractions.setArguments(detailsFinishMeasurement.getArguments().toString());
									}
									rmInteractions.setFinish(true);
									// The send key is the current call's key plus nanoTime, while
									// the removal below uses keyActivity, the key the entry was
									// pending under.
									mapInteractionsSend.put(key+System.nanoTime(),rmInteractions);
									mapInteractions.remove(keyActivity);
								
							}
						} else if(detailsFinishMeasurement.isActivity()){
							if(checkMethodInClassName(fullClassName)){
								// keyActivity is normally empty here after the last reset, so the
								// current key is used.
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
									if(detailsFinishMeasurement.getArguments() != null){
										rmInteractions.setArguments(detailsFinishMeasurement.getArguments().toString());
									}
									rmInteractions.setFinish(true);
									mapInteractionsSend.put(key+System.nanoTime(),rmInteractions);
									mapInteractions.remove(keyActivity);		
							}
						}
						
						// The reset runs after either branch, so the next screen load counts its own
						// fragments from zero again.
						keyActivity = "";				
						fullClassNameLoad = "";				
						incrementFragmentLoad =0;
						NBR_FRAGMENT = 0;
					}
					
					// END - Traitement Fragment loading
				} //end if on Resume
			} //end if activation module	
		} catch(Exception e){
			RMLogging.RMException(e);
			// a load that failed to close ends too, so the next one counts its own fragments
			keyActivity = "";
			fullClassNameLoad = "";
			incrementFragmentLoad =0;
			NBR_FRAGMENT = 0;
			}
	}
	

	
	/**
	 * Opens a screen-display interaction when tracing, interaction tracing and screen-display
	 * tracing are all enabled. It is keyed by "[" + classname + " Display]", for example "[Home
	 * Display]", not by the hash code, which is only stored in the entry. So at most one display
	 * per class name is pending, and a repeat start while one is pending keeps the first entry and
	 * its start time. The caller supplies the formatted start time; the nanoTime base is taken
	 * here.
	 */
	public static void StartViewDisplayMesurement(String classname, String hashcode, String starttime) 
	{
		try
		{			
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
						// The CPU before-value is the agent's sampled value, not one taken from a
						// measurement object.
						detailsMeasurementdisplay.setCpuInfosBefore(RumMobileAgent.cpuInfosRunnable);
						detailsMeasurementdisplay.setMethod("Display");
						detailsMeasurementdisplay.setClassName(classname);
						// a tagged class gets its tag appended to its name
						Iterator<Map.Entry<String, String>> it = RumMobileAgent.map_tag.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry<String, String> pe = it.next();
							// Map keys are unique, so at most one tag matches; an untagged class
							// keeps its plain name.
							if( pe.getKey().equals(classname))
								detailsMeasurementdisplay.setClassName(classname+"("+pe.getValue()+")");
						}
						detailsMeasurementdisplay.setHashCode(hashcode);
						 
						detailsMeasurementdisplay.setCategory(RMCategoryTracing.SCREENDISPLAY.getCategoryTracing());
						detailsMeasurementdisplay.setStartTime(starttime);
						detailsMeasurementdisplay.setMemoryUsageBefore(RumMobileAgent.memoryInfosRunnable);
						detailsMeasurementdisplay.setBatteryBefore(RMBattery.BatteryLevelText);
						
						// This thread's name later decides Foreground or Background in
						// FinishViewDisplayMesurement.
						Thread thread = Thread.currentThread();
						String threadID = thread.getName();			
						detailsMeasurementdisplay.setThread(threadID);
						detailsMeasurementdisplay.setFinish(false);
						detailsMeasurementdisplay.setFinishSent(false);
						String  nameMeasurement = "["+classname + " Display]";
						detailsMeasurementdisplay.setCurrentTime(Long.toString(System.nanoTime()));
						
						if(!mapInteractions.containsKey(nameMeasurement))
							mapInteractions.put(nameMeasurement,detailsMeasurementdisplay);
					}
				}
			}
		}
		catch(Exception e)
		{
			RMLogging.RMException(e);
		}
	}
	



    /**
     * Closes the pending display interaction stored under the given key and moves it to the send map.
     *
     * @param keydisplay  the key of the pending interaction
     * @param currenttime the current time in nanoseconds
     * @param endtime     the end time
     */
    public static void FinishViewDisplayMesurement(String keydisplay, String currenttime, String endtime) {

        try {
            // These are the same three switches as at the start; if display tracing is turned off
            // between start and finish, the entry stays in mapInteractions.
            if (RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED) && RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS) && RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_DISPLAY_INTERACTIONS)) {

                // keydisplay must be the "[classname Display]" key from
                // StartViewDisplayMesurement; with no such entry, get returns null and the next
                // line throws, which the catch logs.
                RMInteractions interaction = mapInteractions.get(keydisplay);

                // currenttime and the stored start are both nanoTime strings; for example, start
                // 2000000000 and current 3200000000 give 1.2 seconds.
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

                if (threadname.equalsIgnoreCase("main")) {

                    interaction.setEnvironnement("Foreground");
                } else {
                    interaction.setEnvironnement("Background");

                }

                // Any non-null arguments are replaced with an empty string; null stays null.
                String args = interaction.getArguments();
                if (args != null) {
                    interaction.setArguments("");

                }

                interaction.setFinish(true);

                // As in the other finish paths, the send key is the pending key plus nanoTime, and
                // the pending entry is removed only after it is queued.
                mapInteractionsSend.put(keydisplay + System.nanoTime(), interaction);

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
        // Returns the shared field itself, so callers see, and can change, the entries the finish
        // methods add.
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
        // Starts false and stays false if the class cannot be loaded or any reflection step
        // throws, so a failure reads the same as a class without onStart.
        boolean checkOnStart = false;
        try {
            Class clss = Class.forName(className);
            // getSuperclass returns null for interfaces and for Object, which makes getName throw;
            // the generic catch then logs and the method returns false.
            String superClass = clss.getSuperclass().getName();


            // getDeclaredMethods lists only methods declared in the class itself, not inherited
            // ones, and the name match below ignores case.
            Method[] methods = clss.getDeclaredMethods();

            for (Method m : methods) {

                String md = m.getName();

                if (md.equalsIgnoreCase("onStart")) {
                    checkOnStart = true;

                    break;
                }
            }

            // Only the direct parent's name is compared, so a class two levels below RMActivity
            // passes only if it declares onStart itself.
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
            // A missing id does nothing, so once the entry has been removed, a second completion
            // for the same join point has no effect.
            if(mapListener.containsKey(id)){

                RMInteractions ActivityInfos = mapListener.get(id);

                // Both times are "millis#nanos" strings: nanos give the duration and millis the
                // displayed dates. For example, start "1000#5000000000" and end "1002#6500000000"
                // give (6500000000 - 5000000000) / 1e9 = 1.5 seconds, and 1002 is formatted as the
                // end time. A string without "#" makes index 1 throw, and the entry stays in
                // mapListener.
                String [] splitNano = timeMilliNano.split("#");
                String [] splitStartNano = ActivityInfos.getStartTime().split("#");

                long TimeNano = Long.parseLong(splitNano[1]);
                long TimeNanoStart = Long.parseLong(splitStartNano[1]);
                double executionTime = (TimeNano - TimeNanoStart) / 1000000000.0;
                String ExecTime = Double.toString (executionTime);

                ActivityInfos.setExecutionTime(RMSystemMeasurement.convertExecTime(ExecTime));

                //Time End
                Long endTimeL = Long.parseLong(splitNano[0]);

                // Convert endTime to text
                timeMilliNanoCounter = RMSystemMeasurement.dateFormat(endTimeL);

                ActivityInfos.setEndTime(timeMilliNanoCounter);


                // The short class name is the last dot-separated part of the declaring type; the
                // full name is stored as well, further down.
                String nom = joinPoint.getSignature().getDeclaringTypeName();
                nom = nom.split("[.]")[nom.split("[.]").length -1];
                ActivityInfos.setClassName(nom);

                // Convert startTime to text

                Long starttimeL = Long.parseLong(splitStartNano[0]);
                String startTime = RMSystemMeasurement.dateFormat(starttimeL);

                // The raw "millis#nanos" start is overwritten with the formatted date, after its
                // nanos part has been read above.
                ActivityInfos.setStartTime(startTime);

                String fullClassName = joinPoint.getSignature().getDeclaringTypeName();

                ActivityInfos.setFullClassName(fullClassName);
                ActivityInfos.setFinishSent(false);

                String infosCPU = RumMobileAgent.cpuInfosRunnable;
                ActivityInfos.setCpuInfosAfter(infosCPU);
                ActivityInfos.setConnectionType(RMConstant.NAME_CONNECTION);

                String memoryUsageAfter = RumMobileAgent.memoryInfosRunnable;
                ActivityInfos.setMemoryUsageAfter(memoryUsageAfter);

                String batteryLvl = RMBattery.BatteryLevelText;
                ActivityInfos.setBatteryAfter(batteryLvl);

                // A thread named "main", in any letter case, gives Foreground; any other name
                // gives Background.
                if (ActivityInfos.getThread().equalsIgnoreCase("main")) {
                    ActivityInfos.setEnvironnement("Foreground");
                }else{
                    ActivityInfos.setEnvironnement("Background");
                }

                ActivityInfos.setFinish(true);
                // Key is the id followed by the current nanoTime, as in the other send-map keys, so
                // the same id can be completed more than once.
                String keyMap = new StringBuilder(id).append(System.nanoTime()).toString();

                mapInteractionsSend.put(keyMap, ActivityInfos);

                // Removal comes after the entry is queued for sending, so an exception above
                // leaves it pending in mapListener rather than dropped.
                mapListener.remove(id);

            }

		} catch (Exception e) {
			RMLogging.RMException(e);
		}
	}
	
	/**
	 * Starts the shared sampler if it is not running and stamps the call time in
	 * RMSampler.lastTimeOfCallMethod, the same steps startInteractionsMeasurement runs, but
	 * without opening an interaction.
	 */
	public static void startCpuMemory(){
		try {
	        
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
