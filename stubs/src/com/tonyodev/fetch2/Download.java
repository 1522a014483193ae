/*
 * Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which no registry serves: a
 * snapshot of one download, passed to FetchListener.
 */
package com.tonyodev.fetch2;

/**
 * One download: the request's url and file.
 */
public interface Download {
    String getUrl();

    String getFile();
}
