/*
 * Opens the client connection and holds it for its whole lifetime. run connects to the client's
 * host on port 8998, stores the channel in the SocketClient and sends the login line. It then
 * blocks until the channel closes and finally shuts the event loop group down.
 */
package app.net.socket;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.Objects;

public final class ConnectTask implements Runnable {

    public final SocketClient client;

    @Override
    public final void run() {
        Objects.requireNonNull(client);

        NioEventLoopGroup group = new NioEventLoopGroup();
        try {
            Bootstrap boot = new Bootstrap();
            boot.group(group).channel(NioSocketChannel.class).option(ChannelOption.SO_KEEPALIVE, true)
                    .handler(new ClientInitializer(client));
            // A failed connect throws here, which skips both the channel assignment and the login;
            // the catch prints the error and finally still releases the group.
            ChannelFuture future = boot.remoteAddress(client.host, 8998).connect().sync();
            
            future.addListener(new ConnectListener(client));
            // Must come before sendLogin, which returns without sending while the channel is null.
            client.channel = future.channel();
            client.sendLogin();
            
            future.channel().closeFuture().sync();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            group.shutdownGracefully();
        }
    }

    public ConnectTask(SocketClient client) {
        this.client = client;
    }
}
