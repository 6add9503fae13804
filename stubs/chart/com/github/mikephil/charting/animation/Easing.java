package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart (served by no registry), written from this app's calls: the easing
 * the chart's animateY names. The stand-in does not animate.
 */
public class Easing {
    public enum EasingOption {
        EaseInSine
    }
}
