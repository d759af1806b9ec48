/*
 * Holds the network endpoints as mutable statics: web and patch URLs, the socket server host and
 * port, and the CDN location.
 */
package com.ca.dg.netty;

public class NetConfig {
    //server config
	public static String gameBaseUrl = "https://www.gameportal.example/game/";
    public static String siteUrl = "https://www.gameportal.example/";
	public static String platformDir = "android/";

	/**
	 * Built once, when the class initialises, so a later change to siteUrl or platformDir does not
	 * change these two URLs.
	 */
	public static String appVersionUrl = siteUrl+"game/app/AppVersion/1";
	public static String appPatchUrl =siteUrl+"game/"+platformDir+"app/AppPatch/1";

	public static int configVersion = 1;

	public static String serverHost ="app.socketserver.example";
	public static int serverPort  = 8860;

    //cdn config
	public static String cdnUrl = "http://cdn.mediahost.example";

	public static String bgmPath ="/file/app/bgm/bgm.zip";
}
