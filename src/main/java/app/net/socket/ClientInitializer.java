/*
 * Builds the inbound pipeline for each client socket that ConnectTask opens. Idle detection comes
 * first, then CR LF line framing, then DiagnoseHandler, which parses each line against the same
 * SocketClient this initializer holds.
 */
package app.net.socket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

public class ClientInitializer extends ChannelInitializer {

    public final SocketClient client;

    @Override
    public void initChannel(Channel channel) throws Exception {
        SocketChannel schannel = (SocketChannel) channel;
        ChannelPipeline pipeline = schannel.pipeline();
        // Marks reader, writer and all idle after 3, 4 and 5 seconds. Each resulting event reaches
        // SocketHandler.userEventTriggered, which sends a heartbeat line.
        pipeline.addLast(new IdleStateHandler(3, 4, 5, TimeUnit.SECONDS));
        ByteBuf delimiter = Unpooled.copiedBuffer(new byte[]{13, 10});
        // Splits input on CR LF and strips the delimiter, so each frame is one JSON line; a line
        // over 10240 bytes fails decoding instead of being passed on.
        pipeline.addLast(new DelimiterBasedFrameDecoder(10240, delimiter));
        pipeline.addLast(new DiagnoseHandler(this));
    }

    public ClientInitializer(SocketClient client) {
        this.client = client;
    }
}
