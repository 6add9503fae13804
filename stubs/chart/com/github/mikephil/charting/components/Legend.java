package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart (served by no registry), written from this app's calls: the legend, never drawn here. */
public class Legend extends ComponentBase {
    public enum LegendForm {
        LINE
    }

    private LegendForm form = LegendForm.LINE;

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
