/*
 * Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which no registry serves: a
 * snapshot of one download, passed to FetchListener.
 */
package com.tonyodev.fetch2;

/**
 * One download: the request's url and file, and its error (NONE unless it failed).
 */
public interface Download {
    int getId();

    String getUrl();

    String getFile();

    Error getError();
}
