// Stands in for MPAndroidChart's utils.ViewPortHandler: the drawing area of a chart.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    public final RectF content = new RectF();
}
