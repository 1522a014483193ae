package app.net.socket;

import app.util.ConstantsHolder;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.util.Objects;

/**
 * Completion listener for the connect future. Both outcomes leave the client untouched; only a
 * non-null client is required.
 */
public final class ConnectListener implements GenericFutureListener {

    public final SocketClient client;

    @Override
    public final void operationComplete(Future future) {
        SocketClient client = this.client;
        // Throws NullPointerException when the listener was built with a null client.
        Objects.requireNonNull(client);

        if (future.isSuccess()) {
            int i = ConstantsHolder.DEFAULT_VALUE;
        } else {
            int i = ConstantsHolder.DEFAULT_VALUE;
        }
    }

    public ConnectListener(SocketClient client) {
        this.client = client;
    }
}
