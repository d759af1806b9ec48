package com.ca.dg.model;

/**
 * Result detail of a bet record.
 */
public class Result {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
