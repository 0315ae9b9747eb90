/*
 * Holds one HTTP request as plain fields, each with a getter and setter, on top of what RMObject
 * carries. No method checks or converts a value, so each getter returns exactly what the last
 * setter stored. The port, the byte totals and the response are kept as strings, not numbers.
 */
package com.jaltavik.rummobile.models;

/**
 * Model Class that encapsulate an http request
 */
public class RMHttpRequest extends RMObject {

	private String httpMethod;

	private String hostName;

	/**
	 * Text, not a number, so whatever form the caller has is stored as given.
	 */
	private String port;

	private String url;

	private String type;

	private String error;

	private String response;

	private String totalReceived;

	private String totalSent;

	/**
	 * Stays 0 until setIdWebView is called, since int fields start at zero.
	 */
	private int idWebView;

	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getTotalReceived() {
		return totalReceived;
	}

	public void setTotalReceived(String totalReceived) {
		this.totalReceived = totalReceived;
	}

	public String getTotalSent() {
		return totalSent;
	}

	public void setTotalSent(String totalSent) {
		this.totalSent = totalSent;
	}

	public int getIdWebView() {
		return idWebView;
	}

	public void setIdWebView(int idWebView) {
		this.idWebView = idWebView;
	}
}
