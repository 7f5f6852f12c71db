/*
 * Draws one bar chart of turnover figures, with one bar per Turnover entry, for a metric chosen by
 * column index. newInstance packs the list, column and label into arguments, and onCreate unpacks
 * them and drops the "All" row. onViewCreated then builds bar entries and x-axis tags from the
 * same filtered list and passes both to ChartManager. Since entries and tags come from one list in
 * one order, tag i labels the bar at x = i + 1.
 */
package net.zennelia.admin.module.analysis;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.util.ChartManager;
import net.zennelia.lib.core.bean.Turnover;

public class RealTimeSalesPerformanceBarCharFragment extends BaseFragment {

    @BindView(R.id.chart) public BarChart chart;

    /**
     * Copy of the argument list without the first entry whose name matches the localized "All"
     * string.
     */
    private List<Turnover> data;
    /**
     * Metric index from 0 to 6; any other value makes getBarData throw.
     */
    private int column;
    private String label;

    private BarData getBarData() {
        // With no entries this returns null, not an empty dataset.
        if (data == null || data.isEmpty()) {
            return null;
        }
        ArrayList<BarEntry> barEntryList = new ArrayList<>();
        // x positions start at 1 because of the pre-increment: three entries give bars at 1, 2 and
        // 3.
        int index = 0;
        for (Turnover turnover : data) {
            // Column mapping: 0 order_price, 1 doc_income, 2 payment_income, 3 document_sum, 4
            // goods_quantity, 5 per_price, 6 per_num. Each string is parsed by BigDecimalUtils and
            // narrowed to float.
            switch (column) {
                case 0: {
                    Double amount = BigDecimalUtils.stringToDoubleNoLimit(turnover.getOrder_price());
                    barEntryList.add(new BarEntry(++index, amount.floatValue()));
                    break;
                }

                case 1: {
                    Double amount = BigDecimalUtils.stringToDoubleNoLimit(turnover.getDoc_income());
                    barEntryList.add(new BarEntry(++index, amount.floatValue()));
                    break;
                }

                case 2: {
                    Double amount = BigDecimalUtils.stringToDoubleNoLimit(turnover.getPayment_income());
                    barEntryList.add(new BarEntry(++index, amount.floatValue()));
                    break;
                }

                case 3: {
                    Double amount = BigDecimalUtils.stringToDoubleNoLimit(turnover.getDocument_sum());
                    barEntryList.add(new BarEntry(++index, amount.floatValue()));
                    break;
                }

                case 4: {
                    Double amount = BigDecimalUtils.stringToDoubleNoLimit(turnover.getGoods_quantity());
                    barEntryList.add(new BarEntry(++index, amount.floatValue()));
                    break;
                }

                case 5: {
                    Double amount = BigDecimalUtils.stringToDoubleNoLimit(turnover.getPer_price());
                    barEntryList.add(new BarEntry(++index, amount.floatValue()));
                    break;
                }

                case 6: {
                    Double amount = BigDecimalUtils.stringToDoubleNoLimit(turnover.getPer_num());
                    barEntryList.add(new BarEntry(++index, amount.floatValue()));
                    break;
                }

                default:
                    throw new RuntimeException("wtf?");
            }
        }

        BarDataSet barDataSet = new BarDataSet(barEntryList, label);
        barDataSet.setColor(Color.rgb(210, 61, 116));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Bars sit one unit apart, so a width of 0.9 leaves a 0.1 gap between neighbours.
        data.setBarWidth(0.9f);
        // Highlighting is off, so tapping a bar does not mark it.
        data.setHighlightEnabled(false);
        return data;
    }

    public static RealTimeSalesPerformanceBarCharFragment newInstance(List<Turnover> data, int column, String label) {
        Bundle args = new Bundle();
        // The cast needs the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
        args.putInt("column", column);
        args.putString("label", label);
        RealTimeSalesPerformanceBarCharFragment fragment = new RealTimeSalesPerformanceBarCharFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupChart() {
        List<String> values = new ArrayList<>();
        // Tags come from the filtered list, so they line up with the bars built in getBarData.
        for (Turnover turnover : data) {
            values.add(turnover.getTag());
        }
        ChartManager.initBarChart(chart, getBarData(), values);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            ArrayList<Turnover> parcelableArrayList = getArguments().getParcelableArrayList("data");
            // A missing "data" entry fails at once instead of leaving data null.
            if (parcelableArrayList == null) throw new RuntimeException("wtf?");
            // Copied into a new list before the "All" row is removed.
            data = new ArrayList<>(parcelableArrayList);
            for (int i = 0; i < data.size(); i++) {
                Turnover turnover = data.get(i);
                // Only the first matching row is removed; the loop stops right after, so the
                // removal shifts no index that is still to be visited.
                if (turnover.getName().equals(getString(R.string.All))) {
                    data.remove(i);
                    break;
                }
            }

            column = getArguments().getInt("column");
            label = getArguments().getString("label");
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because chart is bound only once the view exists.
        setupChart();
    }

    @Override public int getLayoutId() {
        return R.layout.bar_chart;
    }
}
