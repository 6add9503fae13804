/*
 * A LineChart subclass whose one constructor just passes the context to LineChart.
 */
package com.obvelia.medical.obvelia.new_stats.statsmodel;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;

public class CustomLineChart extends LineChart {
    public CustomLineChart(Context context) {
        super(context);
    }
}
