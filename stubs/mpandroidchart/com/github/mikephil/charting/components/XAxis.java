// Stands in for MPAndroidChart's components.XAxis: how the x values are written under the chart.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxis {
    private IAxisValueFormatter formatter;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public String getFormattedLabel(float value) {
        if (formatter == null) {
            return String.valueOf((int) value);
        }
        return formatter.getFormattedValue(value, this);
    }
}
