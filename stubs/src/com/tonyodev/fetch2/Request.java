/*
 * Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which no registry serves: what
 * to download (url) and where to write it (file path).
 */
package com.tonyodev.fetch2;

/**
 * A download request. Priority defaults to NORMAL; any network is used, whatever network type is
 * set.
 */
public class Request {
    private final String url;
    private final String file;
    private Priority priority = Priority.NORMAL;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setNetworkType(NetworkType networkType) {
    }
}
