/*
 * NettyClient is a single shared Netty handler and client that keeps one socket to the game
 * server. Frames on the wire are 4-byte length-prefixed protobuf PublicBean messages. connect and
 * send do their work on a three-thread executor and report failures as Android broadcasts
 * (CONNECTION_FAILED, SENT_FAILED). Incoming PublicBean messages go first to ResponseDispatcher
 * and then to EventCenter. channelActive and channelInactive turn connection changes into
 * broadcasts, a CLOSE event, or a table rejoin, depending on the static reconnecting flag and
 * AppVariable's exit-init flag. shutdown closes everything and clears the singleton, so the next
 * getInstance builds a new client.
 */
package com.ca.dg.netty;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.ca.dg.app.AppVariable;
import com.ca.dg.biz.RequestFactory;
import com.ca.dg.biz.ResponseDispatcher;
import com.ca.dg.event.EventCenter;
import com.ca.dg.model.protoBean.PublicBeanProto.PublicBean;
import com.ca.dg.netty.Exception.NetWorkDisableException;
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

@ChannelHandler.Sharable
public class NettyClient extends SimpleChannelInboundHandler<Object>{
	static NettyClient instance;
	private Channel channel;
	private String tag = "socket connect";
	int retryCount = 0;
	/**
	 * Connects and sends run here rather than on the caller's thread; each send can hold a worker
	 * for up to 5000 ms while waiting for its write.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	Bootstrap bootstrap = new Bootstrap();
	EventLoopGroup eventLoopGroup = new NioEventLoopGroup();

	/**
	 * When true, channelActive sends a join-table request for reconnectType instead of
	 * broadcasting CONNECTION_SUCCESS, then clears the flag. While it is true, channelInactive
	 * stays silent.
	 */
	private static boolean reconnecting = false;

	private static int reconnectType = 0;

	private NettyClient(){

		bootstrap.group(eventLoopGroup);
		bootstrap.channel(NioSocketChannel.class);
		bootstrap.handler(new ChannelInitializer<Channel>(){
			@Override
			public void initChannel(Channel ch) {
				initPipeline((SocketChannel)ch);
			}

			public void initPipeline(SocketChannel ch) {
				ChannelPipeline pipeline = ch.pipeline();
				// Reads a 4-byte length at offset 0 and strips it (last argument 4), so
				// ProtobufDecoder gets only the body. A frame over 1024*1000 = 1,024,000 bytes is
				// rejected with TooLongFrameException.
				pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(1024*1000, 0, 4, 0, 4));
				pipeline.addLast("protobufDecoder", new ProtobufDecoder(PublicBean.getDefaultInstance()));

				// Outbound handlers run from the tail back, so protobufEncoder serialises first
				// and then frameEncoder puts the 4-byte length in front.
				pipeline.addLast("frameEncoder", new LengthFieldPrepender(4));
				pipeline.addLast("protobufEncoder", new ProtobufEncoder());
				// The same NettyClient object is added to every channel, which is why the class is
				// marked @Sharable.
				pipeline.addLast("handler", NettyClient.this);
			}

		});
		bootstrap.option(ChannelOption.TCP_NODELAY, true);
		// With a 5000 ms connect timeout, sync() in doConnect throws after at most about 5 s and
		// ends up in its catch block.
		bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000);



	}

	public static synchronized NettyClient getInstance(){
		if(instance == null){
			instance = new NettyClient();
		}

		return instance;
	}

	/**
	 * Synchronized so two queued connect tasks can't both open a channel; if the current channel
	 * is still active, it does nothing.
	 */
	private synchronized void doConnect(final String host, final int port){
		try {

			// Arms the flag that channelInactive checks, so at most one CONNECTION_CLOSED
			// broadcast follows each connect attempt.
			AppVariable.setExitInitFlg(true);

			if(!isConnected()){


				channel = bootstrap.connect(new InetSocketAddress(host, port)).sync().channel();
			}

		} catch (final Exception e) {

			Intent intent = new Intent();
			intent.setAction("com.ca.dg.game.CONNECTION_FAILED");
			// The exception itself goes along as a Serializable extra, so receivers can tell a
			// timeout from a refused connection.
			intent.putExtra("exception",e);
	   		AppVariable.getContext().sendBroadcast(intent);

			Log.i(tag, "******************连接服务器失败  "+host+":"+port);
		}
	}
	
	public void connect(final String host, final int port){
		LogUtil.i("我的信息", "netWork："+isNetworkAvailable());
		// Without an active network, it reports failure right away and queues nothing.
		if(!isNetworkAvailable()){
			Intent intent = new Intent();
			intent.setAction("com.ca.dg.game.CONNECTION_FAILED");
			intent.putExtra("exception",new NetWorkDisableException());
			AppVariable.getContext().sendBroadcast(intent);
			return;
		}
		executor.submit(new Runnable(){
			@Override
			public void run() {
				doConnect(host, port);				
			}
		});
	}
	public void send(final Object message){
		executor.execute(new Runnable(){
			@Override
			public void run() {
				// channel is null before the first successful connect, and that case is reported
				// as ChanleDisableException.
				if(channel != null && channel.isActive()){

					ChannelFuture future = channel.writeAndFlush(message);
					// A write counts as failed both when it is still pending after 5000 ms and
					// when it completed with an error.
					boolean isSuccess = future.awaitUninterruptibly(5000) && future.isSuccess();

					if(!isSuccess){
						Intent intent = new Intent();
						intent.setAction("com.ca.dg.game.SENT_FAILED");
						intent.putExtra("exception","WriteToChanleException");
						AppVariable.getContext().sendBroadcast(intent);
					}
				}else {

					Intent intent = new Intent();
					intent.setAction("com.ca.dg.game.SENT_FAILED");
					intent.putExtra("exception","ChanleDisableException");
					AppVariable.getContext().sendBroadcast(intent);

				}
			}
		});
	}
	
	/**
	 * After this the executor takes no new tasks and the event loop is stopping. Setting instance
	 * to null makes getInstance build a fresh client with its own pool and loop.
	 */
	public void shutdown(){
		if(instance.channel != null)
		instance.channel.close();
		eventLoopGroup.shutdownGracefully();
		executor.shutdown();
		instance = null;
	}

	public boolean isConnected(){
		if(channel == null) return false;
		else return channel.isActive();
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) {

		Log.i(tag, "******************连接服务器成功:" + ctx.channel().localAddress());
		if(reconnecting){
			Log.i(tag, "重连成功:"+reconnecting+"  type = "+reconnectType);
			NetManager.send(RequestFactory.buildJoinTable(reconnectType));
			reconnecting = false;
		}else{
			Log.i(tag, "连接服务器成功bbb:" + ctx.channel().localAddress());

			Intent intent = new Intent();
			intent.setAction("com.ca.dg.game.CONNECTION_SUCCESS");
	   		AppVariable.getContext().sendBroadcast(intent);
		}
	}
	
	@Override
	public void channelInactive(ChannelHandlerContext ctx){
		Log.i(tag, "******************close与服务器断开连接:" + ctx.channel().localAddress());
		// Compares channel ids so that closing an older, replaced channel does not raise close
		// events for the current one.
		if(channel.id().asLongText().equals(ctx.channel().id().asLongText())){
			if(!reconnecting){
				// The CONNECTION_CLOSED broadcast happens once, and clearing the flag keeps it
				// from repeating. The CLOSE event is sent on every unexpected close, as long as
				// the client is not reconnecting.
				if(AppVariable.getExitInitFlg()) {
					AppVariable.setExitInitFlg(false);

					Intent intent = new Intent();
					intent.setAction("com.ca.dg.game.CONNECTION_CLOSED");
					AppVariable.getContext().sendBroadcast(intent);
				}

				EventCenter.getInstance().sendEvent("CLOSE");
			}
		}
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
		Log.e(tag, "channel exception", cause);
	}
	
	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg){
		if(msg instanceof PublicBean) {
			PublicBean publicBean = (PublicBean) msg;
			try{
				ResponseDispatcher.dispatch(publicBean);
				EventCenter.getInstance().dispatch(publicBean);
			}catch(Exception e){
				LogUtil.i("bobing4","cmd: 27");
				e.printStackTrace();
			}
		}
		
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Object body) {
	}



	/**
	 * Any exception, such as a missing context, gives false. A non-null getActiveNetworkInfo means
	 * Android reports a default network, not that the server can be reached.
	 */
	public static boolean isNetworkAvailable() {
		boolean flag = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) AppVariable.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
			flag = cm.getActiveNetworkInfo() != null;
		} catch (Exception e) {

		}
		return flag;
	}
}
