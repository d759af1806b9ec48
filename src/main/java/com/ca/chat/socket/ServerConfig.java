/*
 * Mutable static address that connectDefault passes to the chat client.
 */
package com.ca.chat.socket;

public class ServerConfig {
    public static String host = "chat.server.example";
    public static int port = 8862;
}
