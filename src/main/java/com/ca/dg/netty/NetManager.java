/*
 * Static entry points that pass straight through to the NettyClient singleton; init connects to
 * NetConfig.serverHost and serverPort.
 */
package com.ca.dg.netty;

import com.ca.dg.util.LogUtil;

public class NetManager {

	public static void connect(String host, int port){
		NettyClient.getInstance().connect(host, port);
	}
	public static void init(){
		LogUtil.i("NetManager", "init HOST = "+NetConfig.serverHost);
		connect(NetConfig.serverHost, NetConfig.serverPort);
	}
	public static void send(Object body){
		// body.toString() runs before forwarding, so a null body throws here and nothing is sent.
		LogUtil.i("我的信息", "body.toString():"+body.toString());
		NettyClient.getInstance().send(body);	
	}
	public static void shutdown(){
		NettyClient.getInstance().shutdown();
	}
}
