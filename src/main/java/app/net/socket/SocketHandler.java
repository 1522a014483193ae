/*
 * Base handler at the end of the client pipeline. Each CR LF-stripped frame goes from channelRead0
 * to dispatch, which parses it as JSON into SeSocketResponseBean and routes it by its method.
 * appLogin goes to onLogin and appVehicleCheckup goes to onResponse. Idle and other user events
 * make it send an appHeartbeat line for the current device on the same channel.
 */
package app.net.socket;

import com.google.gson.Gson;
import com.galnonex.xdz.network.socket.SeSocketRequestBean;
import com.galnonex.xdz.network.socket.SeSocketResponseBean;

import app.state.AppState;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.util.ReferenceCountUtil;

public abstract class SocketHandler extends SimpleChannelInboundHandler {

    public void dispatch(ByteBuf buf) throws Exception {
        if (buf == null) {
            ReferenceCountUtil.release(buf);
            return;
        }
        try {

            // Reads from a copy, so the frame's own reader index is left as it was. The retain is
            // matched by the release in finally, which leaves the count as it was for
            // SimpleChannelInboundHandler's own release after channelRead0.
            ByteBuf buffer = Unpooled.copiedBuffer(buf);
            buf.retain();
            if (null != buffer) {
                int size = buffer.readableBytes();
                if (size > 0) {
                    byte[] data = new byte[size];
                    buffer.readBytes(data);
                    String json = new String(data);
                    Gson gson = new Gson();
                    SeSocketResponseBean bean = gson.fromJson(json, SeSocketResponseBean.class);
                    // A bean without a method throws here and is printed by the catch, as are
                    // exceptions from onLogin or onResponse. Any other method value matches
                    // neither branch, so the frame is dropped.
                    if (bean.getMethod().equals("appLogin")) {
                        onLogin();

                    } else if (bean.getMethod().equals("appVehicleCheckup")) {
                        onResponse(bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ReferenceCountUtil.release(buf);
        }
    }

    public abstract void onResponse(SeSocketResponseBean bean);

    public abstract void onLogin();

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        super.channelRead(ctx, msg);
    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
        dispatch((ByteBuf) msg);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
        Channel channel = ctx.channel();
        // No heartbeat is sent while AppState.device is null; the event itself has already been
        // passed on by the call above.
        if (AppState.device != null) {
            SeSocketRequestBean bean = new SeSocketRequestBean();
            String deviceNo = AppState.device.getDeviceNo();
            bean.setDeviceNo(deviceNo);
            bean.setMsgType("appHeartbeat");
            SocketClient.sendLine(channel, new Gson().toJson(bean));
        }
    }

}
