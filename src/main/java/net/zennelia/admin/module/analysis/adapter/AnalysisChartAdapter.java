/*
 * Supplies a view pager with chart pages built from a list of analysis data, choosing the fragment
 * type from the action string and the class of the list's first element. Calling reset or
 * setColumn changes the chart's label and column and then notifies the pager. Because
 * getItemPosition returns POSITION_NONE, that notification rebuilds every page from the adapter's
 * current fields.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import net.zennelia.admin.module.analysis.AnalysisActivity;
import net.zennelia.admin.module.analysis.BarCharFragment;
import net.zennelia.admin.module.analysis.EmptyFragment;
import net.zennelia.admin.module.analysis.LineChartFragment;
import net.zennelia.admin.module.analysis.RealTimeSalesPerformanceBarCharFragment;
import net.zennelia.lib.core.bean.StockInfo;
import net.zennelia.lib.core.bean.Turnover;

public class AnalysisChartAdapter extends FragmentStatePagerAdapter {
    private List<Object> objects;
    private String desc;
    private int days;
    private String label;
    private int column;
    private String action;

    public AnalysisChartAdapter(FragmentManager fm, List<Object> objects, String action) {
        super(fm);
        this.objects = objects;
        // The initial label uses index 1, which is the same entry reset(0, ...) selects through
        // type + 1.
        label = AnalysisActivity.HEAD_PROFITABILITY[1];
        column = 0;
        this.action = action;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public int getCount() {
        if (objects.isEmpty()) {
            return 1;
        }
        if ("real.time.sales.staff.performance".equals(action)) {
            // There is one page per staff heading except the first; getItem adds one to the
            // position to skip that first entry.
            return AnalysisActivity.HEAD_STAFF1.length - 1;
        }
        if (objects.get(0) instanceof StockInfo) {
            return 1;
        }
        if (objects.get(0) instanceof Turnover) {
            // Each Turnover element gets its own line chart page.
            return objects.size();
        }
        // Lists whose first element is any other type produce no pages.
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (objects.isEmpty()) {
            // getCount returns 1 for an empty list, so a single empty page is still shown.
            return new EmptyFragment();
        }
        if ("real.time.sales.staff.performance".equals(action)) {
            return RealTimeSalesPerformanceBarCharFragment.newInstance((List) objects, position, AnalysisActivity
                    .HEAD_STAFF1[position + 1]);
        }
        if (objects.get(0) instanceof StockInfo) {
            return BarCharFragment.newInstance((List) objects, column, label);
        }
        // days stays 0 unless setDays is called before the pages are built.
        return LineChartFragment.newInstance((Turnover) objects.get(position), days);
    }

    public void reset(int type, String desc) {
        this.desc = desc;
        // For example, type 2 selects HEAD_PROFITABILITY[3] and column 2.
        label = AnalysisActivity.HEAD_PROFITABILITY[type + 1];
        setColumn(type);
    }

    public void setColumn(int column) {
        this.column = column;
        notifyDataSetChanged();
    }

    public void setDays(int days) {
        this.days = days;
    }

    @Override
    public Parcelable saveState() {
        // Returning null here and ignoring restoreState means no page state is kept, so pages are
        // rebuilt from the adapter's fields.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    // Pages are always rebuilt when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
