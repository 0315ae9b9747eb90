/*
 * Mutable pair of a start time and a log text, both strings, describing one event log entry.
 */
package com.jaltavik.rummobile.models;

/**
 * 
 * Model Class that encapsulate an event log entry
 * 
 *
 */

public class RMEventLog {
	private String startTime;
	private String log;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String pStartTime) {
		this.startTime = pStartTime;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String pLog) {
		this.log = pLog;
	}

	public RMEventLog(String pStartTime, String pLog) {
		startTime = pStartTime;
		log = pLog;
	}

	/**
	 * Leaves startTime and log null until they are set.
	 */
	public RMEventLog() {
	}

}
