package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart (served by no registry), written from this app's calls: the x axis, labelled below the chart. */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
