// Stand-in for the DG room-chat socket server: joins a connection to a table (cmd 82), hands each line (cmd 84) to everyone at that table, and gives each member a red packet on first joining (cmd 85).
package dgserver;

import com.ca.dg.model.protoBean.PublicBeanProto.PublicBean;

import java.util.Map;
import java.util.Set;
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
    /** Members who had their red packet. */
    final Set<Long> paid = ConcurrentHashMap.newKeySet();
    /** Pays the red packets; null gives none. */
    final DgGameServer game;
    EventLoopGroup group;
    Channel server;

    public DgChatServer() {
        this(null);
    }

    public DgChatServer(DgGameServer game) {
        this.game = game;
    }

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
                Double amount = game == null || !paid.add(req.getMid()) ? null : game.grantRedPacket(req.getMid());
                if (amount != null) {
                    // A system packet drops on the table, and the joiner's share is announced.
                    toTable(req.getTableId(), PublicBean.newBuilder().setCmd(85).setType(4).setTableId(req.getTableId())
                            .addAllList(req.getListList()).build());
                    toTable(req.getTableId(), PublicBean.newBuilder().setCmd(85).setType(2).setTableId(req.getTableId())
                            .addAllList(req.getListList()).addDList(amount).build());
                }
            } else if (req.getCmd() == 84) {
                PublicBean from = joined.get(ctx.channel());
                if (from == null) {
                    return;
                }
                toTable(from.getTableId(), PublicBean.newBuilder().setCmd(84).setTableId(from.getTableId())
                        .setObject(req.getObject()).addAllList(from.getListList()).build());
            }
        }
    }

    void toTable(int tableId, PublicBean bean) {
        for (Map.Entry<Channel, PublicBean> e : joined.entrySet()) {
            if (e.getValue().getTableId() == tableId) {
                e.getKey().writeAndFlush(bean);
            }
        }
    }
}
