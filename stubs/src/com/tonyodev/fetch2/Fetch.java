/*
 * Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which no registry serves: a
 * download manager that really downloads each enqueued request over HTTP (OkHttp) into its file
 * on worker threads and reports to its listeners on the main thread (see FetchImpl).
 */
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;

/**
 * A download manager instance. Get one with {@code Fetch.Impl.getInstance(configuration)}.
 */
public interface Fetch {

    /** Adds a listener for the downloads of this instance. */
    Fetch addListener(FetchListener listener);

    /**
     * Queues the request. On the main thread, onQueued gets the request once it is queued, or
     * onError gets the reason it could not be queued. How the download itself ends goes to the
     * listeners.
     */
    Fetch enqueue(Request request, Func<Request> onQueued, Func<Error> onError);

    /** Stops this instance: running downloads are cancelled and listeners hear nothing more. */
    void close();

    final class Impl {
        private Impl() {
        }

        /** A new instance with the given configuration. */
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new FetchImpl(configuration);
        }
    }
}
