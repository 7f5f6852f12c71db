// Stands in for MPAndroidChart's formatter.IAxisValueFormatter: the text of one axis value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.XAxis;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, XAxis axis);
}
