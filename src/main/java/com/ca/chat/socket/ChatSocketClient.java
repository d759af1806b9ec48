/*
 * Keeps one Netty TCP connection to the chat server as a lazily built singleton that is also the
 * channel's inbound handler. Frames carry a 4-byte length prefix around a protobuf PublicBean.
 * Connecting and sending run on a three-thread executor, so callers never block, and results are
 * reported as broadcast Intents with the CHATCONNECTION_FAILED, SUCCESS and CLOSED actions.
 * Incoming beans go to ChatMessageDispatcher. close() tears down the loop group and executor and
 * clears the singleton, so the next getInstance() builds a fresh client.
 */
package com.ca.chat.socket;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ca.dg.app.AppVariable;
import com.ca.dg.model.protoBean.PublicBeanProto;
import com.ca.dg.util.LogUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Required because this one instance is added to the pipeline of every channel the bootstrap
 * creates; Netty rejects reusing a handler that is not marked sharable.
 */
@ChannelHandler.Sharable
public class ChatSocketClient extends SimpleChannelInboundHandler<Object> {
    Bootstrap bootstrap = new Bootstrap();
    private Channel channel;
    EventLoopGroup eventLoopGroup = new NioEventLoopGroup();
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    static ChatSocketClient instance = null;
    private String logTag = "chat socket";

    private ChatSocketClient() {
        this.bootstrap.group(this.eventLoopGroup);
        this.bootstrap.channel(NioSocketChannel.class);
        this.bootstrap.handler(new ChannelInitializer() {
            @Override
            public void initChannel(Channel channel) {
                initPipeline((SocketChannel) channel);
            }

            public void initPipeline(SocketChannel socketChannel) {
                ChannelPipeline pipeline = socketChannel.pipeline();
                // Accepts frames up to 1,024,000 bytes whose length sits in the first 4 bytes;
                // those 4 bytes are stripped before the protobuf decoder sees the body.
                pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(1024000, 0, 4, 0, 4));
                pipeline.addLast("protobufDecoder", new ProtobufDecoder(PublicBeanProto.PublicBean.getDefaultInstance()));
                // Outbound handlers run from the tail, so the protobuf encoder serializes first
                // and this one then prepends the 4-byte length.
                pipeline.addLast("frameEncoder", new LengthFieldPrepender(4));
                pipeline.addLast("protobufEncoder", new ProtobufEncoder());
                pipeline.addLast("handler", ChatSocketClient.this);
            }
        });
        this.bootstrap.option(ChannelOption.TCP_NODELAY, true);
    }

    public static synchronized ChatSocketClient getInstance() {
        ChatSocketClient chatSocketClient;
        synchronized (ChatSocketClient.class) {
            // A null instance, at start or after close(), makes a new client with its own event
            // loop group and executor.
            if (instance == null) {
                instance = new ChatSocketClient();
            }
            chatSocketClient = instance;
        }
        return chatSocketClient;
    }

    private synchronized void connectSync(String host, int port) {
        try {
            // Serialized by the method lock, so overlapping calls do not open a second channel
            // while one is active; sync() blocks this executor thread until the connect finishes.
            if (!isConnected()) {
                this.channel = this.bootstrap.connect(new InetSocketAddress(host, port)).sync().channel();
            }
        } catch (Exception e) {
            // A failed connect broadcasts the failure with the exception as an extra; the channel
            // field keeps its previous value.
            Intent intent = new Intent();
            intent.setAction("com.ca.dg.game.CHATCONNECTION_FAILED");
            intent.putExtra("exception", e);
            AppVariable.getContext().sendBroadcast(intent);
            Log.i(this.logTag, "******************聊天连接服务器失败  " + host + ":" + port);
        }
    }

    public void connectAsync(final String host, final int port) {
        LogUtil.i("我的信息", "netWork：" + isNetworkAvailable());
        // With no active network the failure is broadcast at once, without an extra, and nothing
        // is queued.
        if (!isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setAction("com.ca.dg.game.CHATCONNECTION_FAILED");
            AppVariable.getContext().sendBroadcast(intent);
            return;
        }
        this.executor.submit(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ChatSocketClient.this.connectSync(host, port);
            }
        });
    }

    public void sendMessage(final Object obj) {
        this.executor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // The channel check runs on the executor thread when the task executes, not when
                // sendMessage is called.
                if (ChatSocketClient.this.channel != null && ChatSocketClient.this.channel.isActive()) {
                    ChannelFuture future = ChatSocketClient.this.channel.writeAndFlush(obj);
                    // Waits at most 5000 ms; a timeout or a failed write both broadcast the
                    // write-failure extra.
                    if (future.awaitUninterruptibly(5000L) && future.isSuccess()) {
                        LogUtil.i("我的信息", "消息发送成功");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction("com.ca.dg.game.CHATCONNECTION_FAILED");
                    intent.putExtra("exception", "WriteToChanleException");
                    AppVariable.getContext().sendBroadcast(intent);
                    return;
                }
                Intent intent2 = new Intent();
                intent2.setAction("com.ca.dg.game.CHATCONNECTION_FAILED");
                intent2.putExtra("exception", "ChanleDisableException");
                AppVariable.getContext().sendBroadcast(intent2);
            }
        });
    }

    public void close() {
        // Order matters: the channel closes before its event loop group shuts down; executor
        // shutdown still lets queued tasks run, and clearing instance makes this object
        // unreachable through getInstance.
        if (instance.channel != null) {
            instance.channel.close();
        }
        this.eventLoopGroup.shutdownGracefully();
        this.executor.shutdown();
        instance = null;
    }

    public boolean isConnected() {
        if (this.channel == null) {
            return false;
        }
        return this.channel.isActive();
    }

    @Override
    public void channelActive(ChannelHandlerContext channelHandlerContext) {
        Log.i(this.logTag, "******************聊天连接服务器成功:" + channelHandlerContext.channel().localAddress());
        Intent intent = new Intent();
        intent.setAction("com.ca.dg.game.CHATCONNECTION_SUCCESS");
        AppVariable.getContext().sendBroadcast(intent);
    }

    @Override
    public void channelInactive(ChannelHandlerContext channelHandlerContext) {
        Log.i(this.logTag, "******************close与聊天服务器断开连接:" + channelHandlerContext.channel().localAddress());
        // Compares channel ids so only the current channel's close broadcasts CLOSED; an older
        // channel that goes inactive after a reconnect stays silent.
        if (this.channel.id().asLongText().equals(channelHandlerContext.channel().id().asLongText())) {
            Intent intent = new Intent();
            intent.setAction("com.ca.dg.game.CHATCONNECTION_CLOSED");
            AppVariable.getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext channelHandlerContext, Throwable th) {
    }

    @Override
    public void channelRead(ChannelHandlerContext channelHandlerContext, Object obj) {
        // Runs on the Netty event loop thread; only PublicBean messages are dispatched, anything
        // else is ignored.
        if (obj instanceof PublicBeanProto.PublicBean) {
            PublicBeanProto.PublicBean publicBean = (PublicBeanProto.PublicBean) obj;
            LogUtil.i("我的信息", "聊天总开关:" + publicBean + ";" + publicBean.getCodeId());
            com.ca.dg.chat.ChatMessageDispatcher.getInstance().dispatch(publicBean);
        }
    }

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, Object obj) {
        LogUtil.i("readResult", "messageReceived");
    }

    public static boolean isNetworkAvailable() {
        boolean available = false;
        try {
            // True whenever the system reports any active network, even one not yet connected;
            // false if there is none or the lookup throws.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) AppVariable.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                available = true;
            }
        } catch (Exception e) {
        }
        return available;
    }
}
