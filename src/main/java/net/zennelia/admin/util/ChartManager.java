package net.zennelia.admin.util;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

/**
 * 图表的统一设置
 */
public class ChartManager {

    /**
     * Bars sit at x = 1, 2, …, so the bar at x gets labels.get(x - 1). A null data leaves the
     * chart showing its no-data text.
     */
    public static void initBarChart(BarChart chart, BarData data, final List<String> labels) {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setValueFormatter((value, axis) -> {
            int index = (int) value - 1;
            if (labels == null || index < 0 || index >= labels.size()) {
                return "";
            }
            return labels.get(index);
        });
        chart.setData(data);
        chart.animateY(1000);
    }

    public static void initLineChart(LineChart chart, LineData data) {
        chart.getLegend().setEnabled(false);
        chart.setData(data);
        chart.animateY(1000);
    }
}
