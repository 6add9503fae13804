package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart (served by no registry), written from this app's calls: the chart's description, never drawn here. */
public class Description extends ComponentBase {
}
