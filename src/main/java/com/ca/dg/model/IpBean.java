package com.ca.dg.model;

/**
 * Reply of the HTTPDNS lookup.
 */
public class IpBean {

    private String[] ips;

    public String[] getIps() {
        return ips;
    }

    public void setIps(String[] ips) {
        this.ips = ips;
    }
}
