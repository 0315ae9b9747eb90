/*
 * Holds one session's device, app and network attributes as plain text, so other code can fill it
 * field by field and read it back. Every field is a String with no initializer, so a new instance
 * returns null from each getter until the matching setter runs. The setters do no checks or
 * conversion, and no field depends on another. Calls may therefore come in any order, and a later
 * call simply replaces the earlier value.
 */
package com.jaltavik.rummobile.models;

public class RMSession {
    /**
     * Identifies the session; the class never generates or checks it, so the caller must set it.
     */
    private String sessionId;
    private String deviceModel;
    private String deviceManufacturer;
    private String deviceOsVersion;
    private String deviceScreenResolution;
    private String appName;
    private String appVersion;
    private String appBundleIdentifier;
    /**
     * Kept as text like the rest; an unset value stays null rather than becoming an empty string.
     */
    private String deviceImei;
    private String deviceLanguage;
    /**
     * Both addresses are stored unparsed, so any string, including a malformed one, is accepted.
     */
    private String publicIp;
    private String privateIp;
    private String deviceFamilly;
    private String deviceName;
    private String deviceScreenDensity;
    private String deviceIdentifier;
    /**
     * Stored as a String rather than a boolean, so the values it takes depend wholly on the code
     * that sets it.
     */
    private String deviceRooted;
    private String userNetworkType;
    private String userNetworkName;
    private String userOperator;

    /**
     * Leaves every field null; no constructor takes values, so the object is filled only through
     * the setters.
     */
    public RMSession() {

    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Passing null clears the stored value; the same holds for every other setter here.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public String getDeviceScreenResolution() {
        return deviceScreenResolution;
    }

    /**
     * The resolution is a single string, so width and height are not split out and their format is
     * up to the caller.
     */
    public void setDeviceScreenResolution(String deviceScreenResolution) {
        this.deviceScreenResolution = deviceScreenResolution;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppBundleIdentifier() {
        return appBundleIdentifier;
    }

    public void setAppBundleIdentifier(String appBundleIdentifier) {
        this.appBundleIdentifier = appBundleIdentifier;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    public void setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public String getPrivateIp() {
        return privateIp;
    }

    public void setPrivateIp(String privateIp) {
        this.privateIp = privateIp;
    }

    public String getDeviceFamilly() {
        return deviceFamilly;
    }

    /**
     * The name is used as it stands, so callers must match this spelling.
     */
    public void setDeviceFamilly(String deviceFamilly) {
        this.deviceFamilly = deviceFamilly;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceScreenDensity() {
        return deviceScreenDensity;
    }

    public void setDeviceScreenDensity(String deviceScreenDensity) {
        this.deviceScreenDensity = deviceScreenDensity;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    /**
     * Returns the raw string as set, so any code comparing it must agree on the exact text the
     * setter was given.
     */
    public String getDeviceRooted() {
        return deviceRooted;
    }

    public void setDeviceRooted(String deviceRooted) {
        this.deviceRooted = deviceRooted;
    }

    public String getUserNetworkType() {
        return userNetworkType;
    }

    public void setUserNetworkType(String userNetworkType) {
        this.userNetworkType = userNetworkType;
    }

    public String getUserNetworkName() {
        return userNetworkName;
    }

    public void setUserNetworkName(String userNetworkName) {
        this.userNetworkName = userNetworkName;
    }

    public String getUserOperator() {
        return userOperator;
    }

    public void setUserOperator(String userOperator) {
        this.userOperator = userOperator;
    }
}
