/*
 * Mutable model pairing an integer id with a string value to hold one configuration entry.
 */
package com.jaltavik.rummobile.models;

/**
 * 
 * Model Class that encapsulate a configuration entry
 * 
 *
 */

public class RMConfiguration {
	
	/**
	 * Both fields are public, so callers can read or assign them directly as well as through the
	 * accessors.
	 */
	public int id;
	public String value;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	public RMConfiguration(int pId, String pValue) {
		id = pId;
		value = pValue;
	}
	
	public RMConfiguration(){}

}
