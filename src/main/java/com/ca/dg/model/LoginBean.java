package com.ca.dg.model;

import java.util.List;

/**
 * Reply of game/saveIp: list[0] is the socket host, object the CDN url.
 */
public class LoginBean {

    private List<String> list;
    private String object;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
