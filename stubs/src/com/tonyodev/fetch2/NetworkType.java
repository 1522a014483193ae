/*
 * Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which no registry serves: the
 * networks a download may use. The stand-in downloads on any network.
 */
package com.tonyodev.fetch2;

public enum NetworkType {
    /** Any network. */
    ALL
}
