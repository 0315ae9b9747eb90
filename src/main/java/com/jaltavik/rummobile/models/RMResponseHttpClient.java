/*
 * Pairs an HTTP response body string with its integer status code; both fields are public, so they
 * can be used directly as well as through the accessors.
 */
package com.jaltavik.rummobile.models;

public class RMResponseHttpClient {

    public String responsevalue;
    public String getResponsevalue() {
        return responsevalue;
    }
    public void setResponsevalue(String responsevalue) {
        this.responsevalue = responsevalue;
    }

    public int getResponsecode() {
        return responsecode;
    }
    public void setResponsecode(int responsecode) {
        this.responsecode = responsecode;
    }

    public int responsecode;


    public RMResponseHttpClient(String responsevalue, int responsecode) {
        super();
        this.responsevalue = responsevalue;
        this.responsecode = responsecode;
    }
    /**
     * Leaves responsevalue null and responsecode 0 until set.
     */
    public RMResponseHttpClient() {
        super();
    }

}
