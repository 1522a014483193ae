/*
 * There are no setters; whatever parses the reply fills the fields. status is text, so it is
 * compared as the string "200", not as a number.
 */
package com.galnonex.xdz.network;

import java.io.Serializable;

/**
 * The server's envelope: status "200" is success, "403" an expired login; data is the payload.
 */
public class ScBaseResponse<T> implements Serializable {
    private String status;
    private String message;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
