package com.ca.dg.model;

import java.util.Map;

/**
 * One video line: server address and, per table id, the stream path and name.
 */
public class Video {

    private String ip;
    private String priority;
    private Map<String, String> tablePath;
    private Map<String, String> tableStream;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public Map<String, String> getTablePath() {
        return tablePath;
    }

    public void setTablePath(Map<String, String> tablePath) {
        this.tablePath = tablePath;
    }

    public Map<String, String> getTableStream() {
        return tableStream;
    }

    public void setTableStream(Map<String, String> tableStream) {
        this.tableStream = tableStream;
    }
}
