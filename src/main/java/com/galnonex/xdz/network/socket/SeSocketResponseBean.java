/*
 * Carries a socket response as a serializable bean: an int status, a message, a method name and a
 * Gson JsonElement payload that is kept as a raw tree for the caller to decode.
 */
package com.galnonex.xdz.network.socket;

import com.google.gson.JsonElement;

import java.io.Serializable;

public class SeSocketResponseBean implements Serializable {

    /**
     * A primitive, so it reads 0 when never set.
     */
    private int status;
    private String message;
    private String method;
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getMethod() {
        return method;
    }

    public int getStatus() {
        return status;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The text leaves out data, so a large payload never appears in it; a null message or
        // method prints as null inside the quotes.
        return "SeSocketResponseBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", method='" + method + '\'' +
                '}';
    }
}
