package unnamed;

import com.tonyodev.fetch2.fetch.FetchImpl$c;

import app.functions.callback.Callback;

import kotlin.Pair;

/**
 * Runnable that hands one element of a Pair result to a callback held by the owner.
 */
public final class ResultCallbackTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object result;

    public ResultCallbackTask(int kind, Object owner, Object result) {
        this.kind = kind;
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Kind 0 passes the Pair's second element to val$b; kind 1 passes its first element to
        // val$c.
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            Callback callback = ((FetchImpl$c)owner).val$c;
            // A null callback is skipped and the result goes unused.
            if (callback != null) {
                callback.call(((Pair)result).getFirst());
            }
        } else {
            Callback callback = ((FetchImpl$c)owner).val$b;
            if (callback != null) {
                callback.call(((Pair)result).getSecond());
            }
        }

    }
}
