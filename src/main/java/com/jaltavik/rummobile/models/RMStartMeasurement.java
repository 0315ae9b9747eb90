/*
 * Holds what is known when a measurement starts: the thread name, the web view id and the size
 * sent, on top of what RMObject carries.
 */
package com.jaltavik.rummobile.models;

/**
 * Model Class that encapsulate the data of a started measurement
 */
public class RMStartMeasurement extends RMObject {

	private String threadName;

	private int idWebView;

	private int sizeSent;

	public RMStartMeasurement() {
		super();
	}

	/**
	 * Stores the given hash code through the inherited setter; the no-argument constructor does
	 * not set it.
	 */
	public RMStartMeasurement(String pHashCodeTask) {
		super();
		setHashCode(pHashCodeTask);
	}

	public String getThreadName() {
		return threadName;
	}

	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}

	public int getIdWebView() {
		return idWebView;
	}

	public void setIdWebView(int idWebView) {
		this.idWebView = idWebView;
	}

	public int getSizeSent() {
		return sizeSent;
	}

	public void setSizeSent(int sizeSent) {
		this.sizeSent = sizeSent;
	}
}
