/*
 * Extends RMStartMeasurement with what is known once a measurement ends: the URLConnection or
 * Apache HttpResponse involved, the request type, the arguments, an error code and message, the
 * received size, an HTTP-exception flag and CPU information taken afterwards. The two-argument
 * constructor passes the task hash code up to the parent and stores the CPU information. Every
 * other field is filled through its setter.
 */
package com.jaltavik.rummobile.models;

import java.net.URLConnection;

import org.apache.http.HttpResponse;

/**
 * Model Class that encapsulate the data of a finished measurement
 * 
 * 
 */
public class RMFinishMeasurement extends RMStartMeasurement {

    private URLConnection objectConnection;

    private String typeHttpRequest;

    private HttpResponse httpRepsonse;
    
    /**
     * Declared as Object, so callers must know the actual type they stored before casting it back.
     */
    private Object arguments;

    private String codeErreur;

    private String erreur;

    /**
     * Stays 0 until setSizeReceived is called, so a zero cannot be told apart from a size that was
     * never recorded.
     */
    private int sizeReceived;

    /**
     * Defaults to false until setHttpException marks the measurement as ending in an HTTP
     * exception.
     */
    private boolean isHttpException;
    
    private String cpuInfosAfter;

    /**
     * Only the hash code goes to the parent constructor; every field of this class except
     * cpuInfosAfter keeps its Java default.
     */
    public RMFinishMeasurement(String pCpuInfosAfter, String pHashCodeTask) {
        super(pHashCodeTask);
        this.cpuInfosAfter = pCpuInfosAfter;
    }

    /**
     * Calls the parent's no-argument constructor and leaves all fields of this class at their
     * defaults, including cpuInfosAfter as null.
     */
    public RMFinishMeasurement() {
        super();

    }

    public Object getArguments() {
        return arguments;
    }

    public void setArguments(Object arguments) {
        this.arguments = arguments;
    }

    public HttpResponse getHttpRepsonse() {
        return httpRepsonse;
    }

    public void setHttpRepsonse(HttpResponse httpRepsonse) {
        this.httpRepsonse = httpRepsonse;
    }

    public String getTypeHttpRequest() {
        return typeHttpRequest;
    }

    public void setTypeHttpRequest(String typeHttpRequest) {
        this.typeHttpRequest = typeHttpRequest;
    }

    public URLConnection getObjectConnection() {
        return objectConnection;
    }

    public void setObjectConnection(URLConnection objectConnection) {
        this.objectConnection = objectConnection;
    }

    public String getErreur() {
        return erreur;
    }

    public void setErreur(String erreur) {
        this.erreur = erreur;
    }

    public String getCodeErreur() {
        return codeErreur;
    }

    public void setCodeErreur(String codeErreur) {
        this.codeErreur = codeErreur;
    }

    public int getSizeReceived() {
        return sizeReceived;
    }

    public void setSizeReceived(int sizeReceived) {
        this.sizeReceived = sizeReceived;
    }

    public boolean isHttpException() {
        return isHttpException;
    }

    public void setHttpException(boolean isHttpException) {
        this.isHttpException = isHttpException;
    }

    public String getCpuInfosAfter() {
        return cpuInfosAfter;
    }

    public void setCpuInfosAfter(String pCpuInfosAfter) {
        this.cpuInfosAfter = pCpuInfosAfter;
    }
}
