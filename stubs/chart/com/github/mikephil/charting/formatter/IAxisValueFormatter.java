package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Stand-in for MPAndroidChart (served by no registry), written from this app's calls: an axis label's text. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
