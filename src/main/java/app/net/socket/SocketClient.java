/*
 * Holds the single client's connection state: the server host read once at construction, the
 * channel set by ConnectTask, and the device number and token of the last login. sendLine frames
 * each outgoing string as UTF-8 bytes followed by CR LF. sendLogin uses sendLine for the appLogin
 * message.
 */
package app.net.socket;

import com.google.gson.Gson;
import com.galnonex.xdz.network.socket.SeSocketRequestBean;

import app.net.service.ServerConfig;
import app.state.AppState;
import app.state.LoginHelper;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import java.nio.charset.StandardCharsets;

public class SocketClient {

    public static final String TAG = "e";
    public static Thread connectThread;
    /**
     * Created when the class is first loaded, so host is fixed to the server IP configured at that
     * moment.
     */
    public static SocketClient INSTANCE = new SocketClient();

    public final String host;
    public Channel channel;
    /**
     * DiagnoseHandler casts this to DiagnoseEventListener, so a listener set here must be of that
     * type.
     */
    public Listener listener;
    public String deviceNo;
    public String token;

    private SocketClient() {
        host = ServerConfig.instance.serverIp;
    }

    public interface Listener {

    }

    // 协议附加的回车换行
    public static final byte[] CRLF = {0x0D, 0x0A};

    /**
     * 用于字符串的发送
     */
    public static void sendLine(Channel channel, String data) {
        byte[] toSendBytes = data.getBytes(StandardCharsets.UTF_8);
        // For data "ab" the UTF-8 bytes are 61 62, and the frame becomes 61 62 0D 0A, four bytes
        // in all.
        byte[] byteAll = new byte[toSendBytes.length + CRLF.length];
        System.arraycopy(toSendBytes, 0, byteAll, 0, toSendBytes.length);
        System.arraycopy(CRLF, 0, byteAll, toSendBytes.length, CRLF.length);
        ByteBuf buffer = Unpooled.buffer(byteAll.length);
        buffer.writeBytes(byteAll);
        if (channel.isOpen()) {

            channel.writeAndFlush(buffer);
        }
    }

    /**
     * Sends only once a channel exists and a current device is set. Records the device number and
     * the token used for this login.
     */
    public void sendLogin() {
        if (channel == null) {
            return;
        }
        if (AppState.device != null) {
            SeSocketRequestBean bean = new SeSocketRequestBean();
            this.deviceNo = AppState.device.getDeviceNo();
            bean.setDeviceNo(deviceNo);
            bean.setMsgType("appLogin");
            this.token = LoginHelper.getToken();
            bean.setToken(token);
            Gson gson = new Gson();
            String strCommand = gson.toJson(bean);
            sendLine(channel, strCommand);
        }
    }

}
