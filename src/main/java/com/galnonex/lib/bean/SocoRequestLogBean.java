package com.galnonex.lib.bean;

import java.io.Serializable;

/**
 * Record of one logged request. Unset strings stay null and unset times stay 0. It is
 * Serializable, so any field added must be serializable too.
 */
public class SocoRequestLogBean implements Serializable {
    private String url;
    private String body;
    private String error;
    private String headers;
    private String response;
    /**
     * Stored independently of sendTime; nothing here checks their order or computes a difference.
     */
    private long responseTime;
    private long sendTime;

    public String getBody() {
        return body;
    }

    public String getError() {
        return error;
    }

    public String getHeaders() {
        return headers;
    }

    public String getResponse() {
        return response;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
