/*
 * Passes diagnosis results from SocketHandler to the diagnosis screen. The SocketClient listener
 * is cast to DiagnoseEventListener to reach its activity, and a result is posted only while that
 * activity is running.
 */
package app.net.socket;

import com.galnonex.xdz.activity.ScDiagnoseActivity;
import com.galnonex.xdz.network.socket.SeSocketResponseBean;

import app.ui.callback.DiagnoseEventListener;
import app.ui.callback.DiagnoseResultTask;
import app.util.HandlerHolder;

import java.util.Objects;

public class DiagnoseHandler extends SocketHandler {

    public final ClientInitializer initializer;

    @Override
    public void onResponse(SeSocketResponseBean bean) {
        SocketClient client = initializer.client;
        SocketClient.Listener listener = client.listener;
        if (listener != null) {
            ScDiagnoseActivity activity = ((DiagnoseEventListener) listener).activity;
            if (activity.running) {
                // Cancels any queued pendingRunnable, then posts the result task to the main
                // handler rather than running it on the calling event-loop thread.
                HandlerHolder.mainHandler.removeCallbacks(activity.pendingRunnable);
                HandlerHolder.mainHandler.post(new DiagnoseResultTask(activity, bean));
            }
        }
    }

    @Override
    public void onLogin() {
        SocketClient client = initializer.client;
        Objects.requireNonNull(client);
    }

    public DiagnoseHandler(ClientInitializer initializer) {
        this.initializer = initializer;
    }
}
