/*
 * Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which no registry serves: the
 * working Fetch instance. Each enqueued request is downloaded with an OkHttp GET on a worker
 * thread (at most concurrentLimit at a time, higher priority first) and written to its file; the
 * listeners and the enqueue callbacks are called on the main thread.
 */
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

class FetchImpl implements Fetch {
    /** Time between two onProgress reports of one download. */
    static final long PROGRESS_INTERVAL_MS = 2000L;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static int nextOrder;

    final FetchConfiguration configuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    /** Files of downloads queued or running in this instance. */
    private final Set<String> activeFiles = new HashSet<>();
    private final Set<Call> activeCalls = new HashSet<>();
    private final ThreadPoolExecutor executor;
    private volatile boolean closed;

    FetchImpl(FetchConfiguration configuration) {
        this.configuration = configuration;
        int threads = Math.max(1, configuration.concurrentLimit);
        executor = new ThreadPoolExecutor(threads, threads, 30L, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        checkOpen();
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch enqueue(final Request request, final Func<Request> onQueued, final Func<Error> onError) {
        checkOpen();
        synchronized (this) {
            if (!activeFiles.add(request.getFile())) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (onError != null) {
                            onError.call(Error.REQUEST_WITH_FILE_PATH_ALREADY_EXIST);
                        }
                    }
                });
                return this;
            }
        }
        final DownloadImpl download = new DownloadImpl(request);
        post(new Runnable() {
            @Override
            public void run() {
                if (onQueued != null) {
                    onQueued.call(request);
                }
                for (FetchListener listener : listeners) {
                    listener.onAdded(download);
                    listener.onQueued(download, false);
                }
            }
        });
        executor.execute(new Task(download));
        return this;
    }

    @Override
    public void close() {
        closed = true;
        listeners.clear();
        synchronized (this) {
            for (Call call : activeCalls) {
                call.cancel();
            }
        }
        executor.shutdownNow();
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Fetch instance (" + configuration.namespace + ") has been closed");
        }
    }

    /** Runs r on the main thread unless this instance is closed by then. */
    private void post(final Runnable r) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    r.run();
                }
            }
        });
    }

    /** Downloads the request's url into its file, then reports the outcome. */
    void download(final DownloadImpl download) {
        post(new Runnable() {
            @Override
            public void run() {
                for (FetchListener listener : listeners) {
                    listener.onStarted(download, Collections.<DownloadBlock>emptyList(), 1);
                }
            }
        });
        Error error = Error.NONE;
        Throwable throwable = null;
        Call call = null;
        try {
            call = CLIENT.newCall(new okhttp3.Request.Builder().url(download.getUrl()).build());
            synchronized (this) {
                activeCalls.add(call);
            }
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (response.code() == 404) {
                    error = Error.HTTP_NOT_FOUND;
                } else if (!response.isSuccessful() || body == null) {
                    error = Error.REQUEST_NOT_SUCCESSFUL;
                } else {
                    error = writeFile(download, body);
                }
            }
        } catch (UnknownHostException e) {
            error = Error.UNKNOWN_HOST;
            throwable = e;
        } catch (SocketTimeoutException e) {
            error = Error.CONNECTION_TIMED_OUT;
            throwable = e;
        } catch (IOException e) {
            error = Error.UNKNOWN_IO_ERROR;
            throwable = e;
        } catch (RuntimeException e) {
            // e.g. a url OkHttp cannot parse
            error = Error.UNKNOWN;
            throwable = e;
        } finally {
            synchronized (this) {
                activeCalls.remove(call);
                activeFiles.remove(download.getFile());
            }
        }
        if (closed) {
            return;
        }
        final Error result = error;
        final Throwable cause = throwable;
        post(new Runnable() {
            @Override
            public void run() {
                for (FetchListener listener : listeners) {
                    if (result == Error.NONE) {
                        listener.onCompleted(download);
                    } else {
                        listener.onError(download, result, cause);
                    }
                }
            }
        });
    }

    private Error writeFile(final DownloadImpl download, ResponseBody body) throws IOException {
        File file = new File(download.getFile());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return Error.FILE_NOT_CREATED;
        }
        final long total = body.contentLength();
        final long start = SystemClock.elapsedRealtime();
        long lastReport = start;
        long done = 0;
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            return Error.FILE_NOT_CREATED;
        }
        try (InputStream in = body.byteStream(); OutputStream o = out) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                o.write(buffer, 0, n);
                done += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    final long speed = done * 1000L / Math.max(1L, now - start);
                    final long eta = total > 0 && speed > 0 ? (total - done) * 1000L / speed : -1L;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            for (FetchListener listener : listeners) {
                                listener.onProgress(download, eta, speed);
                            }
                        }
                    });
                }
            }
        }
        return Error.NONE;
    }

    /** Queue entry: higher priority first, then in enqueue order. */
    private final class Task implements Runnable, Comparable<Task> {
        final DownloadImpl download;
        final int order;

        Task(DownloadImpl download) {
            this.download = download;
            synchronized (FetchImpl.class) {
                this.order = nextOrder++;
            }
        }

        @Override
        public void run() {
            if (!closed) {
                download(download);
            }
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = other.download.request.getPriority().compareTo(download.request.getPriority());
            return byPriority != 0 ? byPriority : Integer.compare(order, other.order);
        }
    }

    static final class DownloadImpl implements Download {
        final Request request;

        DownloadImpl(Request request) {
            this.request = request;
        }

        @Override
        public String getUrl() {
            return request.getUrl();
        }

        @Override
        public String getFile() {
            return request.getFile();
        }
    }
}
