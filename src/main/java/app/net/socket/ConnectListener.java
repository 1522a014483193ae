/*
 * Attached to the connect future in ConnectTask; when that future completes, it only checks that
 * its SocketClient is non-null.
 */
package app.net.socket;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.util.Objects;

public final class ConnectListener implements GenericFutureListener {

    public final SocketClient client;

    @Override
    public final void operationComplete(Future future) {
        Objects.requireNonNull(client);
    }

    public ConnectListener(SocketClient client) {
        this.client = client;
    }
}
