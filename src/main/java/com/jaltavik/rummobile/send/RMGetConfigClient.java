/*
 * Fetches the agent's configuration from a web service, applies it, and falls back to
 * configuration saved in SharedPreferences when the service fails. getConfigClient posts action,
 * token, session and version fields. It then either shuts the agent down, or handles each entry of
 * a "params" JSON array: setConfigClient turns the entry's id into a feature flag or option, the
 * value is saved under the key from getKeybyId, and the agent's timer starts. On most failure
 * paths, whether getAllSharedConfig finds anything saved decides between shutting down and
 * carrying on. The static helpers all read the same RMConfig.prefs store, and isFromShared reports
 * whether it holds exactly 29 entries.
 */
package com.jaltavik.rummobile.send;

import android.content.SharedPreferences;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.constant.RMConstant;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMConfiguration;
import com.jaltavik.rummobile.models.RMResponseHttpClient;
import com.jaltavik.rummobile.provider.RumMobileAgent;
import com.jaltavik.rummobile.send.interfaces.RMInterfaceGetConfigClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class RMGetConfigClient implements RMInterfaceGetConfigClient{
	/**
	 * Static, so each lock is shared across all instances. addsharedLock is held while values are
	 * first written into an empty store, and updatesharedLock while an existing store is
	 * overwritten.
	 */
	private  static final ReentrantLock updatesharedLock = new ReentrantLock();
	private  static final ReentrantLock addsharedLock = new ReentrantLock();
	/**
	 * Holds the last value read by getConfigFromShared, or null when that key was absent.
	 */
	public static String flag;
	/**
	 * Holds the last result of isFromShared and stays false until that method runs.
	 */
	public static boolean fromShared = false;
	
	
		/**
		 * Synchronized on the instance, so two calls on the same object run one after the other.
		 */
		@Override
		public synchronized void getConfigClient(String url){
			try{
				RMResponseHttpClient response = new RMResponseHttpClient();  
				
				// Building post parameters  
		        final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);  
		        nameValuePairs.add(new BasicNameValuePair("action" , "config"));
		        nameValuePairs.add(new BasicNameValuePair("token" , RMConfig.TOKEN));
		        nameValuePairs.add(new BasicNameValuePair("session_id", RMConfig.SESSION_ID));
		        nameValuePairs.add(new BasicNameValuePair("version_id" , RMConfig.RM_AGENT_VERSION_ID));

				
					// With configuration stored, a non-200 response falls through to the value
					// checks below, so its body still decides between shutting down, applying
					// params and restarting the timer.
					response =  RMMethodHttpClient.sendHttpRequestToServer(url,  nameValuePairs, "action");
				
					// a failed request only stops the agent when no configuration is stored yet
					if((response.getResponsecode() != HttpStatus.SC_OK) && (getAllSharedConfig().size()==0))
				{
					// Console logging
					RMLogging.RMError("Error: Send config (Response WS :"+ response.getResponsecode() +")");
					RMLogging.RMDebug("Stopping all RumMobileAgent activities");
					RumMobileAgent.shutdown();// Error
					// Returning here skips the value checks, which could otherwise apply a params
					// body or call shutdown a second time.
					return;
				}
			
				// "-1" shuts the agent down whether or not anything is stored, while "0" does so
				// only when nothing is stored. Example: "0" with 29 saved keys fails both tests,
				// lacks "params", and reaches the last branch, which starts the timer on the saved
				// state.
				if((response.getResponsevalue().equalsIgnoreCase("-1")) || (response.getResponsevalue().equalsIgnoreCase("0") && getAllSharedConfig().size()==0))
				{
					// Console logging
					RMLogging.RMError("Error: Send config (Response WS :"+ response.getResponsevalue() +")");
					RMLogging.RMDebug("Stopping all RumMobileAgent activities");
					RumMobileAgent.shutdown();// Error
				}
				else if(response.getResponsevalue().contains("params"))	{
		
					// replaceAll treats LOCAL_SERVER_STRING as a regular expression and removes
					// every match before the rest is parsed as JSON. A parse failure lands in the
					// catch block.
					String jsonResponse= response.getResponsevalue().replaceAll(RMConstant.LOCAL_SERVER_STRING, "");
					
					JSONObject json = new JSONObject(jsonResponse);
						// getJSONArray throws if "params" is missing or is not an array, so a
						// value that merely contains the text "params" also ends in the catch
						// block.
						JSONArray config = json.getJSONArray("params");
						// The size is read once before the loop, so every entry of this response
						// takes the same branch even though the first write makes the store
						// non-empty.
						if(getAllSharedConfig().size()==0)
						{
							
							for(int i=0;i<config.length();i++)
							{
								JSONObject obji = config.getJSONObject(i);
								int id=obji.getInt("id");
								String value=obji.getString("value");
								RMConfiguration conf=new RMConfiguration(id,value);
								// Each entry is applied in memory before it is saved. Id 21 is
								// saved but not applied, and an id outside 1 to 29 is saved under
								// the empty key returned by getKeybyId.
								setConfigClient(conf);
								addsharedLock.lock(); 
								String key =getKeybyId(id);
								setConfigInShared(key, value);
								addsharedLock.unlock(); 
							}
						}
						
						else{
							// Same steps as the branch above; only the lock held around the key
							// lookup and write differs.
							for(int i=0;i<config.length();i++)
							{
								JSONObject obji = config.getJSONObject(i);
								int id=obji.getInt("id");
								String value=obji.getString("value");
								RMConfiguration conf=new RMConfiguration(id,value);
								setConfigClient(conf);	
								updatesharedLock.lock();
								String key =getKeybyId(id);
								setConfigInShared(key, value);
								updatesharedLock.unlock();
							}
						}
					
					// The timer starts and RMConfig.parseConfig runs only after every entry has
					// been applied and saved.
					RumMobileAgent rumMobileAgent  = new RumMobileAgent();
					rumMobileAgent.startTimer();
					RMConfig.parseConfig();
					
					RMLogging.RMDebug("Success: get ConfigClient");
					String config_param = RMConfig.getConfigState("Get Config from WS");
	
					RMLogging.RMDebug(config_param);
				
				}else if(getAllSharedConfig().size()==0)
				{
					// Console logging
					RMLogging.RMError("Error: Send  config (Response WS :"+ response.getResponsevalue() +")");
					RumMobileAgent.shutdown();// Error
				}
				else if(getAllSharedConfig().size()!=0)
				{
					// Saved values are not reapplied through setConfigClient here, so the timer
					// starts with whatever flag and option state the agent already holds.
					RumMobileAgent rumMobileAgent  = new RumMobileAgent();
					rumMobileAgent.startTimer();
				}
				
			}catch(Exception e){
				
				// Console logging
				RMLogging.RMException(e);
				// An answer that can't be read is handled as one without params
				if(getAllSharedConfig().size()==0)
				{
					RumMobileAgent.shutdown();// Error
				}
				else
				{
					new RumMobileAgent().startTimer();
				}

			}
		
}
	
	/**
	 * Ids 1 to 25 toggle one feature flag each, for example id 5 maps to
	 * RM_TRACE_JSON_INTERACTIONS_FLAG. The flags are not in id order: id 1 is RM_TRACE_ENABLED_FLAG
	 * and id 17 is RM_TRACE_CRASH_REPORT_FLAG. Id 21 has no branch, so its value is only stored.
	 * Ids 26 to 29 go into configOption as strings, with id 27 upper-cased. Unknown ids
	 * are ignored.
	 */
	public void setConfigClient(RMConfiguration conf)
	{
	
		
		if (conf.getId()==1)
		{
			// For flag ids, setValueFeatures enables the flag only when the value is "1".
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_ENABLED_FLAG);
		}
		else if(conf.getId()==2)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_INTERACTIONS_FLAG);
		}
		else if (conf.getId()==3)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_HTTP_REQUESTS_FLAG);
		}
		else if(conf.getId()==4)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_VIEW_LOADING_INTERACTIONS_FLAG);
		}
		else if(conf.getId()==5)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_JSON_INTERACTIONS_FLAG);
		}
		else if(conf.getId()==6)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_IMAGES_INTERACTIONS_FLAG);
		}
		else if(conf.getId()==7)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_DATABASE_INTERACTIONS_FLAG);
		}
		else if(conf.getId()==8)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_XML_INTERACTIONS_FLAG);
		}
		else if(conf.getId()==9)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_FILE_IO_INTERACTIONS_FLAG);
		}
		else if(conf.getId()==10)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_APPLICATION_INTERACTIONS_FLAG);
		}
		else if(conf.getId()==11)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_MEDIA_INTERACTIONS_FLAG);
		}
		else if(conf.getId()==12)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_CUSTOM_INTERACTIONS_FLAG);
		}
		else if(conf.getId()==13)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_REQUESTS_HTTP_REQUESTS_FLAG);
		}
		else if(conf.getId()==14)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_WEBVIEW_HTTP_REQUESTS_FLAG);
		}
		else if(conf.getId()==15)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_AGENT_LOG_FLAG);
		}
		else if(conf.getId()==16)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_CRASH_FLAG);
		}
		else if(conf.getId()==17)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_CRASH_REPORT_FLAG);
		}
		else if(conf.getId()==18)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_DEVICE_LOG_FLAG);
		}
		else if(conf.getId()==19)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_HTTP_RESPONSE_FLAG);
		}
		else if(conf.getId()==20)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_LOCALIZATION_FLAG);
		}
		else if(conf.getId()==22)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_SEND_ONLY_WITH_WIFI_FLAG);
		}
		else if(conf.getId()==23)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_SEND_CRASH_IMMEDIATELY_FLAG);
		}else if(conf.getId()==24)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_SCREEN_LOAD_INTERACTIONS_FLAG);
		}else if(conf.getId()==25)
		{
			setValueFeatures(conf.getValue(), RMConstant.RM_TRACE_SCREEN_DISPALY_INTERACTIONS_FLAG);
		}
		else if(conf.getId()==26)
		{
			// Ids 26 to 29 keep the raw string with no number parsing, so a non-numeric frequency
			// is stored as given.
			RMConfig.configOption.put(RMConstant.RM_CONFIG_PARAMETER_SEND_FREQUENCY, conf.getValue());
		}
		else if (conf.getId()==27)
		{
			// toUpperCase() without an argument uses the device's default locale.
			RMConfig.configOption.put(RMConstant.RM_CONFIG_PARAMETER_WEBSERVICE,conf.getValue().toUpperCase());
		}else if (conf.getId()==28)
		{
			RMConfig.configOption.put(RMConstant.RM_CONFIG_PARAMETER_CONSOLE_LOG_LEVEL,conf.getValue());
		}else if (conf.getId()==29)
		{
			RMConfig.configOption.put(RMConstant.RM_CONFIG_PARAMETER_MAX_LIMIT_INTERCEPTION,conf.getValue());
		}
		
			
			
}
	
	
	/**
	 * Covers ids 1 to 29, including 21, which setConfigClient does not apply, so a complete
	 * response leaves exactly the 29 keys that isFromShared counts. Any other id maps to the empty
	 * string.
	 */
	public  static String getKeybyId(int id)
	{
		
		String key="";
		 
		switch (id) {
		case 1: key= RMConfig.RM_CONFIG_PERMISSION_TRACE_ENABLED; break;
		case 2: key= RMConfig.RM_CONFIG_PERMISSION_TRACE_INTERACTIONS; break;
		case 3: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_REQUESTS; break;
		case 4: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_VIEW_LOADING_INTERACTIONS; break;
		case 5: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_JSON_INTERACTIONS; break;
		case 6: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_IMAGES_INTERACTIONS; break;
		case 7: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_DATABASE_INTERACTIONS; break;
		case 8: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_XML_INTERACTIONS; break;
		case 9: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_FILE_IO_INTERACTIONS; break;
		case 10: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_APPLICATION_INTERACTIONS; break;
		case 11: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_MEDIA_INTERACTIONS; break;
		case 12: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_CUSTOM_INTERACTIONS; break;
		case 13: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_REQUESTS_HTTP_REQUESTS; break;
		case 14: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_WEBVIEW_HTTP_REQUESTS; break;
		case 15: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_AGENT_LOG; break;
		case 16: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH; break;
		case 17: key=RMConfig.RM_CONFIG_PERMISSION_TRACE_CRASH_REPORTS; break;
		case 18 : key=RMConfig.RM_CONFIG_PERMISSION_TRACE_DEVICE_LOG; break;
		case 19 : key=RMConfig.RM_CONFIG_PERMISSION_TRACE_HTTP_RESPONSE; break;
		case 20 : key=RMConfig.RM_CONFIG_PERMISSION_TRACE_LOCALIZATION; break;
		case 21 : key=RMConfig.RM_CONFIG_PERMISSION_TRACE_FORCE_LOCALIZATION; break;
		case 22 : key=RMConfig.RM_CONFIG_PERMISSION_SEND_ONLY_WITH_WIFI; break;
		case 23 : key=RMConfig.RM_CONFIG_PERMISSION_SEND_CRASH_IMMEDIATELY; break;
		case 24 : key=RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_LOAD_INTERACTIONS; break;
		case 25 : key=RMConfig.RM_CONFIG_PERMISSION_TRACE_SCREEN_DISPLAY_INTERACTIONS; break;
		case 26 : key= RMConfig.RM_CONFIG_PARAMETER_SEND_FREQUENCY; break;
		case 27 : key= RMConfig.RM_CONFIG_PARAMETER_WEBSERVICE ; break;
		case 28 : key= RMConfig.RM_CONFIG_PARAMETER_CONSOLE_LOG_LEVEL; break;
		case 29 : key= RMConfig.RM_CONFIG_PARAMETER_MAX_LIMIT_INTERCEPTION; break;
		default: 	key="";		break;
		}
		 
		return key;
	}
	
	public void setValueFeatures(String value, int flagValue)
	{
		// Matches "1" ignoring case, and every other value, such as "0" or "true", disables the
		// flag. A null value throws a NullPointerException here.
		if (value.equalsIgnoreCase("1"))
		{
			RMConstant.rumMobileEnableFeatures( flagValue);
		}
		
		else 
		{
			RMConstant.rumMobileDisableFeatures( flagValue);
		}
		
	}
	
	/**
	 * The first parameter is the preference key, not the numeric id. commit() writes the change
	 * synchronously before returning.
	 */
	public void setConfigInShared(String id ,String value)
	{
	
		SharedPreferences.Editor editor = RMConfig.prefs.edit();
		editor.putString(id, value);
		editor.commit();
	}
	public static  String getConfigFromShared(String flag_id)
	{
	
		// Returns null when the key is absent, and the result is also left in the static flag
		// field.
		flag = RMConfig.prefs.getString(flag_id, null);
		return flag;
	}
	
	public static  Map<String, ?> getAllSharedConfig()
	{
	
		// getConfigClient treats an empty map as "no fallback configuration". Every entry in
		// RMConfig.prefs counts, not only configuration keys.
		return RMConfig.prefs.getAll();
	}
	
	public static Boolean isFromShared()
	{
	
		Map<String, ?> allpref= RMConfig.prefs.getAll();
		
		// True only with exactly 29 entries, so a missing key or any extra entry, such as one
		// saved under the empty key, makes it false. Example: 28 saved keys give false.
		if(allpref.size()==29)
		{
			 fromShared = true;
		}
		else
		{
			fromShared = false;
		}
		
		return fromShared;
		
		
		}
}
