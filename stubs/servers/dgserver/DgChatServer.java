// Stand-in for the DG room-chat socket server: joins a connection to a table (cmd 82) and hands each line (cmd 84) to everyone at that table.
package dgserver;

import com.ca.dg.model.protoBean.PublicBeanProto.PublicBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;

public class DgChatServer {

    /** Connection -> the join request (table, member id, [username, nickname]). */
    final Map<Channel, PublicBean> joined = new ConcurrentHashMap<>();
    EventLoopGroup group;
    Channel server;

    public int start() throws InterruptedException {
        group = new NioEventLoopGroup(1);
        server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(1024000, 0, 4, 0, 4),
                                new ProtobufDecoder(PublicBean.getDefaultInstance()),
                                new LengthFieldPrepender(4), new ProtobufEncoder(), new Handler());
                    }
                }).bind("127.0.0.1", 0).sync().channel();
        return ((java.net.InetSocketAddress) server.localAddress()).getPort();
    }

    public void stop() {
        if (server != null) {
            server.close();
        }
        if (group != null) {
            group.shutdownGracefully();
        }
    }

    class Handler extends SimpleChannelInboundHandler<PublicBean> {
        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            joined.remove(ctx.channel());
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, PublicBean req) {
            if (req.getCmd() == 82) {
                joined.put(ctx.channel(), req);
            } else if (req.getCmd() == 84) {
                PublicBean from = joined.get(ctx.channel());
                if (from == null) {
                    return;
                }
                PublicBean line = PublicBean.newBuilder().setCmd(84).setTableId(from.getTableId())
                        .setObject(req.getObject()).addAllList(from.getListList()).build();
                for (Map.Entry<Channel, PublicBean> e : joined.entrySet()) {
                    if (e.getValue().getTableId() == from.getTableId()) {
                        e.getKey().writeAndFlush(line);
                    }
                }
            }
        }
    }
}
