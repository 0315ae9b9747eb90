package com.jaltavik.rummobile.config;

/**
 * This class is the tool to configure the permissions of
 * this application with the RUM-Mobile code inclusion
 */
public class RMConfSingletonPermission {
	
	
	/** The singleton permission instance */
	private static RMConfSingletonPermission singletonPermission= null;
    
	/**
	 * The constructor, parses the configuration
	 */
    public RMConfSingletonPermission() {
		
    	// Parsing happens on every construction, not only through the singleton method.
    	RMConfig.parseConfig();
	}

    /**
     * Creates the singleton permission instance if not existing
     * 
     */
	synchronized public static void getSingletonPermission(){
		
		// Creates the permission from the configuration if not existing
		if (singletonPermission == null){
			// Construction parses the configuration, so it runs once per process; later calls do
			// nothing.
			singletonPermission = new RMConfSingletonPermission();
		}
	}
}
