// Stands in for MPAndroidChart's components.Description: a line of text drawn in a chart's corner.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";
    private boolean enabled = true;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
