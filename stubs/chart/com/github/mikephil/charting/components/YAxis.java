package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (served by no registry), written from this app's calls: a y axis.
 * Spaces are percentages of the data's range added below and above it.
 */
public class YAxis extends AxisBase {
    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceBottom() {
        return spaceBottom;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }
}
