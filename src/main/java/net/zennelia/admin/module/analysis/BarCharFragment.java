/*
 * Draws one series of StockInfo rows as a bar chart, one bar per row. newInstance packs the rows,
 * a column selector and a series label into arguments. onCreate unpacks them and drops the first
 * row named as the All string, then onViewCreated builds the chart data and axis tags and hands
 * both to ChartManager. The column picks a pair of getters: bar heights come from the AboveZero
 * getter parsed to float, while the text over each bar comes from the matching raw getter.
 */
package net.zennelia.admin.module.analysis;

import android.graphics.Color;
import android.os.Bundle;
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
import net.zennelia.lib.core.bean.StockInfo;

public class BarCharFragment extends BaseFragment {
    @BindView(R.id.chart)
    public BarChart chart;

    /**
     * Rows left after the All row is removed; bar building, value labels and axis tags all read
     * this list, so the three line up by index.
     */
    private List<StockInfo> data;
    /**
     * Selector from 0 to 11; getBarData throws for anything else.
     */
    private int column;
    private String label;

    /**
     * Returns null when there are no rows, so callers get no BarData rather than an empty set.
     */
    private BarData getBarData() {
        if (data != null && !data.isEmpty()) {
            List<BarEntry> barEntryList = new ArrayList<>();
            // i is bumped before each use, so the first row sits at x = 1, the second at x = 2,
            // and so on.
            int i = 0;
            for (StockInfo item : data) {
                switch (column) {//根据不同的column来设置不同的数据
                    case 0:
                        barEntryList.add(new BarEntry(++i, BigDecimalUtils.stringToFloat(item.getNumAboveZero())));
                        break;
                    case 1:
                        barEntryList.add(new BarEntry(++i, BigDecimalUtils.stringToFloat(item.getPositiveNumAboveZero())));
                        break;
                    case 2:
                        barEntryList.add(new BarEntry(++i, BigDecimalUtils.stringToFloat(item.getPositiveStockValueZero())));
                        break;
                    case 3:
                        barEntryList.add(new BarEntry(++i, BigDecimalUtils.stringToFloat(item.getNegativeNumAboveZero())));
                        break;
                    case 4:
                        barEntryList.add(new BarEntry(++i, BigDecimalUtils.stringToFloat(item.getValueAboveZero())));
                        break;
                    case 5:
                        barEntryList.add(new BarEntry(++i, BigDecimalUtils.stringToFloat(item.getSaleValueAboveZero())));
                        break;
                    case 6:
                        barEntryList.add(new BarEntry(++i, BigDecimalUtils.stringToFloat(item.getInNumAboveZero())));
                        break;
                    case 7:
                        barEntryList.add(new BarEntry(++i, BigDecimalUtils.stringToFloat(item.getInNumReturnAboveZero())));
                        break;
                    case 8:
                        barEntryList.add(new BarEntry(++i, BigDecimalUtils.stringToFloat(item.getOutNumAboveZero())));
                        break;
                    case 9:
                        barEntryList.add(new BarEntry(++i, BigDecimalUtils.stringToFloat(item.getOutNumReturnAboveZero())));
                        break;
                    case 10:
                        barEntryList.add(new BarEntry(++i, BigDecimalUtils.stringToFloat(item.getTurnoverAboveZero())));
                        break;
                    case 11:
                        barEntryList.add(new BarEntry(++i, BigDecimalUtils.stringToFloat(item.getProfitAboveZero())));
                        break;
                    default:
                        throw new RuntimeException("wtf?");
                }
            }
            BarDataSet barDataSet = new BarDataSet(barEntryList, label);//设置BarDataSet
            barDataSet.setColor(Color.rgb(210, 61, 116));//设置BarDataSet的颜色为粉红色
            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);
            BarData barData = new BarData(dataSets);//获得BarChartData，表示BarChart中的数据
            barData.setValueTextSize(10);//设置ValueText的大小
            barData.setBarWidth(0.9f);//设置柱状条的宽度
            barData.setHighlightEnabled(false); //设置点击时候是否高亮显示
            // Labels are looked up by position rather than taken from the bar's value, so the
            // chart shows the raw string while the bar height uses the parsed AboveZero figure.
            barData.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
                // X was assigned from 1, so x - 1 maps back to the row: for the bar at x = 3 the
                // label comes from data.get(2).
                int index = (int) entry.getX() - 1;
                // An x beyond the row count gets an empty label instead of an index error.
                if (index + 1 > data.size()) {
                    return "";
                }
                StockInfo stockInfo = data.get(index);
                switch (column) {//根据不同的column来设置不同的数据
                    case 0:
                        return stockInfo.getNum();
                    case 1:
                        return stockInfo.getPositiveNum();
                    case 2:
                        return stockInfo.getPositive_stock_value();
                    case 3:
                        return stockInfo.getNegativeNum();
                    case 4:
                        return stockInfo.getValue();
                    case 5:
                        return stockInfo.getSaleValue();
                    case 6:
                        return stockInfo.getInNum();
                    case 7:
                        return stockInfo.getInNumReturn();
                    case 8:
                        return stockInfo.getOutNum();
                    case 9:
                        return stockInfo.getOutNumReturn();
                    case 10:
                        return stockInfo.getTurnover();
                    case 11:
                        return stockInfo.getProfit();
                    // Unlike getBarData, an unknown column here yields an empty label instead of
                    // an exception.
                    default:
                        return "";
                }
            });
            return barData;
        }
        return null;
    }

    public static BarCharFragment newInstance(List<StockInfo> data, int column, String label) {
        Bundle args = new Bundle();
        // The cast needs the caller's list to be an ArrayList; any other List type fails here with
        // a ClassCastException.
        args.putParcelableArrayList("data", (ArrayList<StockInfo>) data);
        args.putInt("column", column);
        args.putString("label", label);
        BarCharFragment fragment = new BarCharFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupChart() {
        // Axis tags come from the same trimmed rows in the same order as the bars.
        List<String> labelData = new ArrayList<>();
        for (StockInfo stockInfo : data) {
            labelData.add(stockInfo.getTag());
        }
        ChartManager.initBarChart(chart, getBarData(), labelData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bar_chart;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            List<StockInfo> stockInfos = getArguments().getParcelableArrayList("data");
            // Arguments that are present but carry no data list are treated as an error.
            if (stockInfos == null) {
                throw new RuntimeException("wtf?");
            }
            // Copied into a new list, so removing the All row leaves the Bundle's list as it was.
            data = new ArrayList<>(stockInfos);
            // 去掉 全部 数据
            for (int i = 0; i < data.size(); i++) {
                StockInfo item = data.get(i);
                // Only the first row whose name equals the All string is removed. The break ends
                // the loop, so no element is skipped after the removal shifts the list.
                if (item.getName().equals(getString(R.string.All))) {
                    data.remove(i);
                    break;
                }
            }
            column = getArguments().getInt("column");
            label = getArguments().getString("label");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupChart();
    }
}
