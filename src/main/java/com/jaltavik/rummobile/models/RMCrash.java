/*
 * Mutable holder for one crash record: date, category, type, reason, report text and session id,
 * all kept as plain strings. Values come in either through the six-argument constructor or through
 * the setters after the no-argument constructor, and they leave unchanged through the getters.
 */
package com.jaltavik.rummobile.models;

/**
 * 
 * Model Class that encapsulate crash data
 * 
 *
 */

public class RMCrash {

	private String dateCrash;

	private String typeCrash;

	private String reasonCrash;

	private String reportCrash;

	private String sessionId;
	
	private String categoryCrash;

	/**
	 * Leaves every field null until the matching setters are called.
	 */
	public RMCrash() {};

	/**
	 * The argument order differs from the field order: category comes second, straight after the
	 * date, so callers must pass values in this constructor's order to avoid swapping category and
	 * type.
	 */
	public RMCrash(String pDateCrash, String pCategoryCrash, String pTypeCrash, String pReasonCrash,
			String pReportCrash, String pSessionId) {
		this.dateCrash = pDateCrash;
		this.categoryCrash = pCategoryCrash;
		this.typeCrash = pTypeCrash;
		this.reasonCrash = pReasonCrash;
		this.reportCrash = pReportCrash;
		this.sessionId = pSessionId;
	};

	// /////////////// GETTERS AND SETTERS ///////////// //

	public String getDateCrash() {
		return dateCrash;
	}

	public void setDateCrash(String pDateCrash) {
		this.dateCrash = pDateCrash;
	}

	public String getTypeCrash() {
		return typeCrash;
	}

	public void setTypeCrash(String pTypeCrash) {
		this.typeCrash = pTypeCrash;
	}

	public String getReasonCrash() {
		return reasonCrash;
	}

	/**
	 * Despite the parameter name, this stores the value as the reason returned by getReasonCrash.
	 */
	public void setReasonCrash(String pCrashName) {
		this.reasonCrash = pCrashName;
	}

	public String getReportCrash() {
		return reportCrash;
	}

	public void setReportCrash(String pReportCrash) {
		this.reportCrash = pReportCrash;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
    public String getCategoryCrash() {
        return categoryCrash;
    }

    public void setCategoryCrash(String categoryCrash) {
        this.categoryCrash = categoryCrash;
    }

}
