package com.jaltavik.rummobile.models;

/**
 * Model Class that encapsulate an interaction
 */
public class RMInteractions extends RMObject {

	/**
	 * The traced call's arguments as one string, null until set.
	 */
	private String arguments;

	public String getArguments() {
		return arguments;
	}

	public void setArguments(String arguments) {
		this.arguments = arguments;
	}
}
