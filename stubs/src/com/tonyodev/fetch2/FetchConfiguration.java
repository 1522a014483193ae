/*
 * Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which no registry serves: the
 * settings a Fetch instance is made with.
 */
package com.tonyodev.fetch2;

import android.content.Context;

/**
 * Settings of a Fetch instance: its namespace and how many downloads run at once.
 */
public class FetchConfiguration {
    public final String namespace;
    public final int concurrentLimit;

    FetchConfiguration(String namespace, int concurrentLimit) {
        this.namespace = namespace;
        this.concurrentLimit = concurrentLimit;
    }

    /**
     * Defaults: namespace "LibGlobalFetchLib", one download at a time.
     */
    public static class Builder {
        private String namespace = "LibGlobalFetchLib";
        private int concurrentLimit = 1;

        /** The stand-in needs no context. */
        public Builder(Context context) {
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            this.concurrentLimit = limit;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(namespace, concurrentLimit);
        }
    }
}
