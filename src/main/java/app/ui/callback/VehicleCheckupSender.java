/*
 * Sends one vehicle checkup request over the shared socket channel as a JSON line. The line
 * carries the current device number and the message type "appVehicleCheckup".
 */
package app.ui.callback;

import com.google.gson.Gson;
import com.galnonex.xdz.activity.ScDiagnoseActivity;
import com.galnonex.xdz.network.socket.SeSocketRequestBean;

import app.state.AppState;
import app.net.socket.SocketClient;

/**
 * 车辆状态体检请求发送器
 *
 * <p>通过 Socket 向服务器发送车辆状态体检消息。
 *
 * @see SocketClient
 * @see SeSocketRequestBean
 */
public final class VehicleCheckupSender implements Runnable {

    /**
     * A single shared instance is enough, because the runnable holds no state of its own.
     */
    public static final VehicleCheckupSender INSTANCE = new VehicleCheckupSender();

    public VehicleCheckupSender() {
    }

    @Override
    public void run() {
        int state = ScDiagnoseActivity.DEFAULT_STATE;
        // Without a channel or a current device, the request is dropped silently with no retry.
        if (SocketClient.INSTANCE.channel == null || AppState.device == null) {
            return;
        }
        SeSocketRequestBean requestBean = new SeSocketRequestBean();
        requestBean.setDeviceNo(AppState.device.getDeviceNo());
        requestBean.setMsgType("appVehicleCheckup");
        // Gson serialises the bean, so the message field names follow the bean's properties.
        String json = new Gson().toJson(requestBean);
        SocketClient.sendLine(SocketClient.INSTANCE.channel, json);
    }
}
