/*
 * Shows turnover amounts as a filled line chart on a fragment screen. newInstance stores the
 * Turnover and a day count in the arguments, onCreate reads them back, and onViewCreated calls
 * setupChart, which sets a description from the day count and hands the chart and the data from
 * getLineData to ChartManager.initLineChart.
 */
package net.zennelia.admin.module.analysis;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.util.ChartManager;
import net.zennelia.lib.core.bean.Turnover;

public class LineChartFragment extends BaseFragment {
    private Turnover turnover;

    @BindView(R.id.chart)
    public LineChart chart;

    private int days;

    /**
     * Returns null when there is no turnover or its list is empty, and ChartManager.initLineChart
     * receives that null.
     */
    private LineData getLineData() {
        if (turnover == null || turnover.getList().isEmpty()) {
            return null;
        }

        LineData lineData = new LineData();
        List<Entry> entries = new ArrayList<>();
        // Each amount becomes a point whose x is its position: ["12.5", "0", "30"] gives (0,
        // 12.5), (1, 0), (2, 30).
        int i = 0;
        for (String amount : turnover.getList()) {
            Double usingAmount = BigDecimalUtils.stringToDoubleNoLimit(amount);
            Entry value = new Entry(i, usingAmount.floatValue());
            entries.add(value);
            i++;
        }

        LineDataSet dataSet = new LineDataSet(entries, turnover.getName());
        dataSet.setDrawFilled(true);
        dataSet.setColor(Color.rgb(210, 61, 116));
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setFillDrawable(getResources().getDrawable(R.drawable.fade_red));
        lineData.addDataSet(dataSet);
        return lineData;
    }

    /**
     * Arguments are used instead of constructor fields so the values survive the fragment being
     * recreated.
     */
    public static LineChartFragment newInstance(Turnover turnOver, int days) {
        LineChartFragment fragment = new LineChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("turnover", turnOver);
        bundle.putInt("days", days);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupChart() {
        // format_amount is filled with days, which is 0 when no arguments were set.
        String description = String.format(getString(R.string.format_amount), days);
        chart.getDescription().setText(description);
        ChartManager.initLineChart(chart, getLineData());
    }

    @Override
    public int getLayoutId() {
        return R.layout.line_chart;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments turnover stays null and days 0, so the chart gets no data.
        if (getArguments() != null) {
            turnover = getArguments().getParcelable("turnover");
            days = getArguments().getInt("days");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupChart();
    }
}
