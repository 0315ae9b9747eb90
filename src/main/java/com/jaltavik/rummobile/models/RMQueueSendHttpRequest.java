/*
 * Holds one queued HTTP request: a target URL, a status string, an int count and a list of Apache
 * HttpClient name-value pairs, each reachable through plain getter and setter pairs.
 */
package com.jaltavik.rummobile.models;

import java.util.List;

import org.apache.http.NameValuePair;

public class RMQueueSendHttpRequest {

    private String url;
    private String statusResponseHttp;
    /**
     * Neither constructor sets this, so it stays 0 until setLenghtList is called.
     */
    private int lenghtList;
    /**
     * Package-private, so classes in this package can read or replace it directly; the constructor
     * and setter keep the caller's list reference, so later changes to that list show through
     * here.
     */
    List<NameValuePair> nameValuePairs;


    public RMQueueSendHttpRequest() {
        super();
    }



    public RMQueueSendHttpRequest(String url, String statusResponseHttp,
                               List<NameValuePair> nameValuePairs) {
        super();
        this.url = url;
        this.statusResponseHttp = statusResponseHttp;
        this.nameValuePairs = nameValuePairs;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatusResponseHttp() {
        return statusResponseHttp;
    }

    public void setStatusResponseHttp(String statusResponseHttp) {
        this.statusResponseHttp = statusResponseHttp;
    }

    public int getLenghtList() {
        return lenghtList;
    }

    public void setLenghtList(int lenghtList) {
        this.lenghtList = lenghtList;
    }

    public List<NameValuePair> getNameValuePairs() {
        return nameValuePairs;
    }

    public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }
}
