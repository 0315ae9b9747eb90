/*
 * Carries the data recorded for one traced call as plain string fields: when it started and ended,
 * how long it ran, memory, battery and CPU readings taken before and after, plus thread, class,
 * method, category, connection type and environment. Each getter and setter stores or returns its
 * value without checks or conversion, so callers own any formatting. Two boolean flags track
 * whether the call has finished and whether that finish has been sent. The static helper removes
 * empty-string and JSON-null entries from a JSONObject.
 */
package com.jaltavik.rummobile.models;

import com.jaltavik.rummobile.logging.RMLogging;

import org.json.JSONArray;
import org.json.JSONObject;

public class RMObject {
    @SuppressWarnings("unused")
    private String fullClassName;
    @SuppressWarnings("unused")
    private String startTime;
    @SuppressWarnings("unused")
    private String endTime;
    @SuppressWarnings("unused")
    private String executionTime;
    @SuppressWarnings("unused")
    private String hashCode;
    @SuppressWarnings("unused")
    private String method;
    @SuppressWarnings("unused")
    private String category;
    @SuppressWarnings("unused")
    private String className;
    @SuppressWarnings("unused")
    private String thread;

    /**
     * Defaults to false, so a new instance counts as unfinished until setFinish(true) is called.
     */
    private boolean isFinish;
    /**
     * Independent of isFinish: a finished call can be recorded as not yet sent, and no code here
     * sets one flag from the other.
     */
    private boolean isFinishSent;

    @SuppressWarnings("unused")
    private String memoryUsageBefore;
    @SuppressWarnings("unused")
    private String memoryUsageAfter;
    @SuppressWarnings("unused")
    private String batteryBefore;
    @SuppressWarnings("unused")
    private String batteryAfter;
    @SuppressWarnings("unused")
    private String environnement;
    @SuppressWarnings("unused")
    private String connectionType;
    @SuppressWarnings("unused")
    private String currentTime;
    /**
     * Each before/after reading is filled by its own setter call, so a reading stays null until
     * that setter runs.
     */
    @SuppressWarnings("unused")
    private String cpuInfosAfter;
    @SuppressWarnings("unused")
    private String cpuInfosBefore;
    /**
     * The explicit false matches the boolean default; callers read it through isActivity().
     */
    @SuppressWarnings("unused")
    private boolean isActivity = false;

    public boolean isActivity() {
        return isActivity;
    }

    public void setActivity(boolean activity) {
        isActivity = activity;
    }

    public String getMemoryUsageBefore() {
        return memoryUsageBefore;
    }

    public void setMemoryUsageBefore(String memoryUsageBefore) {
        this.memoryUsageBefore = memoryUsageBefore;
    }

    public String getBatteryBefore() {
        return batteryBefore;
    }

    public void setBatteryBefore(String batteryBefore) {
        this.batteryBefore = batteryBefore;
    }

    public String getMemoryUsageAfter() {
        return memoryUsageAfter;
    }

    public void setMemoryUsageAfter(String memoryUsageAfter) {
        this.memoryUsageAfter = memoryUsageAfter;
    }

    public String getBatteryAfter() {
        return batteryAfter;
    }

    public void setBatteryAfter(String batteryAfter) {
        this.batteryAfter = batteryAfter;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    @SuppressWarnings("unused")
    public String getEnvironnement() {
        return environnement;
    }

    public void setEnvironnement(String environnement) {
        this.environnement = environnement;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    @SuppressWarnings("unused")
    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public boolean isFinishSent() {
        return isFinishSent;
    }

    public void setFinishSent(boolean finishSent) {
        isFinishSent = finishSent;
    }

    public String getCpuInfosAfter() {
        return cpuInfosAfter;
    }

    /**
     * Stores the argument as given, null included.
     */
    public void setCpuInfosAfter(String result) {
        cpuInfosAfter = result;
    }

    public String getCpuInfosBefore() {
        return cpuInfosBefore;
    }

    public void setCpuInfosBefore(String result) {
        cpuInfosBefore = result;
    }

    /***
     *** Suppression des valeurs vide du json
     ***/
    public static JSONObject cleanDictionaryForJson(JSONObject object){
        // names() returns a separate array of the keys, so removing keys from the object inside
        // the loop does not shift the indices being walked.
        JSONArray keyArr = object.names();
        // No copy is made: retour is the caller's object, so the removals below change it in place
        // and that same instance is returned.
        JSONObject retour = object;
        // names() is null for an object without keys
        if (keyArr == null) {
            return retour;
        }
        for (int i = 0; i < keyArr.length(); i++) {
            try{
                String key = keyArr.getString(i);
                Object obj =  retour.get(key);

                // Matches empty strings and JSON null, since org.json's JSONObject.NULL reports
                // itself equal to null. Example: {"a": "", "b": 1, "c": null} ends as {"b": 1};
                // values such as 0 or false are kept.
                if (obj.equals("") || obj.equals(null)){
                    retour.remove(keyArr.getString(i));
                }
            }catch (Exception e){
                // A failure on one key is logged and the loop moves on, so the remaining keys are
                // still checked.
                RMLogging.RMException(e);
            }
        }

        // Keys whose lookup threw stay in the returned object.
        return retour;
    }

    /**
     * Stored separately from className; nothing in this class derives one from the other.
     */
    public String getFullClassName() {
        return fullClassName;
    }

    public void setFullClassName(String fullClassName) {
        this.fullClassName = fullClassName;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }
}
