// Stands in for MPAndroidChart's charts.BarChart: bars from zero to each entry's y, value text above, x labels below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        float labelSpace = dp(16);
        float valueSpace = dp(14);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                minX = Math.min(minX, set.getEntryForIndex(i).getX());
                maxX = Math.max(maxX, set.getEntryForIndex(i).getX());
            }
        }
        float slots = maxX - minX + 1;
        float slotWidth = (right - left) / slots;
        float yMax = mData.getYMax() <= 0 ? 1f : mData.getYMax();
        float baseY = bottom - labelSpace;
        float chartHeight = baseY - top - valueSpace;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float center = left + (entry.getX() - minX + 0.5f) * slotWidth;
                float half = mData.getBarWidth() * slotWidth / 2f;
                float height = Math.max(0f, entry.getY()) / yMax * chartHeight;
                paint.setColor(set.getColor(i));
                canvas.drawRect(center - half, baseY - height, center + half, baseY, paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(mData.getValueTextColor());
                    paint.setTextSize(dp(mData.getValueTextSize()));
                    canvas.drawText(mData.formatValue(entry, s), center, baseY - height - dp(2), paint);
                }
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(dp(10));
                canvas.drawText(xAxis.getFormattedLabel(entry.getX()), center, bottom - dp(3), paint);
            }
        }
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, baseY, right, baseY, paint);
    }
}
