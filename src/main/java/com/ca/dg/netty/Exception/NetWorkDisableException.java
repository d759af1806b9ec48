package com.ca.dg.netty.Exception;

/**
 * Sent with CONNECTION_FAILED when the device has no network.
 */
public class NetWorkDisableException extends Exception {

    public NetWorkDisableException() {
        super("network disabled");
    }
}
