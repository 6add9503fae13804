package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart (served by no registry), written from this app's calls: a line's
 * points and what the chart draws them with.
 */
public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** The entry's position in this set, or -1. */
    int getEntryIndex(Entry e);

    int getColor();

    float getLineWidth();

    int getCircleColor();

    float getCircleRadius();
}
