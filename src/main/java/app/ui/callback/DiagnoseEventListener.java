/*
 * Socket listener that holds the diagnose activity it was created for. No listener method is
 * overridden here.
 */
package app.ui.callback;

import com.galnonex.xdz.activity.ScDiagnoseActivity;

import app.net.socket.SocketClient;

public final class DiagnoseEventListener implements SocketClient.Listener {
    public final ScDiagnoseActivity activity;

    public DiagnoseEventListener(ScDiagnoseActivity activity) {
        this.activity = activity;
    }
}
