/*
 * Holds a text label paired with an integer index; the label starts as an empty string rather than
 * null.
 */
package com.ca.dg.view.custom.road;

public class RoadLabel {
    private String label = "";

    private int index;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }
}
