/*
 * Shows a list of arbitrary values in a two-section GMTableView and lets a tap move a value
 * between the sections: selected values appear in section 0 and unselected ones in section 1. Each
 * value is wrapped in a UnitWrapper that carries a boolean selection flag. The inner DataSource
 * rebuilds the selected and unselected lists from those flags whenever it counts rows or renders
 * one, so calling notifyDataSetChanged after every state change is what keeps the table current.
 * setData must run before setSelectedData, because the latter only flags values already held. An
 * optional StringConverter supplies the row text; without one, toString is used.
 */
package com.zennelia.moudle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennelia.application.StringConverter;
import com.zennelia.moudle.product.R;
import com.zennelia.moudle.widget.tableview.GMIndexPath;
import com.zennelia.moudle.widget.tableview.GMTableView;
import com.zennelia.moudle.widget.tableview.GMTableViewCell;
import com.zennelia.moudle.widget.tableview.GMTableViewDataSource;
import com.zennelia.moudle.widget.tableview.GMTableViewDataSourceHeaderEx;

import java.util.ArrayList;
import java.util.List;

public class SelectedCategoryView extends FrameLayout {

    /**
     * Holds every value in the order given to setData, together with its flag. Both table sections
     * are filtered views of this list, so a row index in either section depends on this order.
     */
    private List<UnitWrapper> data = new ArrayList<>();
    private GMTableView categoryTableView;
    private SelectedCategoryListener listener;
    private StringConverter converter;
    /**
     * Reused by DataSource to inflate both the header views and the cell views.
     */
    public LayoutInflater inflater;


    public SelectedCategoryView(@NonNull Context context) {
        this(context, null);
    }

    public SelectedCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout with this view as the parent and attaches it, so findViewById can then
     * locate the table among this view's own children.
     */
    public SelectedCategoryView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_selected_category, this, true);
        categoryTableView = findViewById(R.id.gmtv_category_list);
        categoryTableView.setDynamicHeaderEnabled(false);
        categoryTableView.setDataSource(new DataSource());
    }

    /**
     * Values are matched with equals. For example, if A is selected and B is tapped, A is cleared
     * silently and B becomes true. The listener is called only for B, so listeners never hear
     * about the implicit deselection of A.
     */
    private void toggleUnitState(Object unit) {
        // Only one unit may be selected at a time: clear all the others first
        for (UnitWrapper uw : data) {
            if (!uw.value.equals(unit)) {
                uw.state = false;
            }
        }

        for (UnitWrapper uw : data) {
            if (uw.value.equals(unit)) {
                uw.state = !uw.state;
                if (listener != null)
                    listener.onChange(uw.value, uw.state);
            }
        }
    }

    /**
     * Sets the flag on every wrapper whose value equals unit. It does not refresh the table and
     * does not notify the listener.
     */
    private void setUnitState(Object unit, boolean state) {
        for (UnitWrapper uw : data) {
            if (uw.value.equals(unit)) {
                uw.state = state;
            }
        }
    }

    /**
     * Each value is cast to T without a check, so a wrong T fails only later, at the point where
     * an element is used.
     */
    public <T> List<T> getData() {
        List<T> values = new ArrayList<>();
        for (UnitWrapper uv : data) {
            values.add((T) uv.value);
        }
        return values;
    }

    /**
     * Builds a new list on each call and keeps the order of data. DataSource calls this and
     * getUnSelectedData for every row it counts or renders, so each call walks the whole list.
     */
    public <T> List<T> getSelectedData() {
        List<T> selected = new ArrayList<>();
        for (UnitWrapper uv : data) {
            if (uv.state)
                selected.add((T) uv.value);
        }
        return selected;
    }

    public <T> List<T> getUnSelectedData() {
        List<T> unselected = new ArrayList<>();
        for (UnitWrapper uv : data) {
            if (!uv.state)
                unselected.add((T) uv.value);
        }
        return unselected;
    }

    public void setConverter(StringConverter converter) {
        this.converter = converter;
    }

    /**
     * Replaces all values and resets every flag to false, then refreshes the table. The listener
     * is not called for the cleared selections.
     */
    public <T> void setData(List<T> data) {
        this.data.clear();
        for (T t : data) {
            this.data.add(new UnitWrapper(t, false));
        }
        categoryTableView.notifyDataSetChanged();
    }

    public void setListener(SelectedCategoryListener listener) {
        this.listener = listener;
    }

    /**
     * Only ever sets flags to true. Values that are already selected stay selected even if they
     * are absent from selectedData. Entries in selectedData that are not in data are ignored,
     * since matching uses contains, which relies on equals.
     */
    public <T> void setSelectedData(List<T> selectedData) {
        for (UnitWrapper uw : data) {
            if (selectedData.contains(uw.value)) {
                uw.state = true;
            }
        }
        categoryTableView.notifyDataSetChanged();
    }

    public interface SelectedCategoryListener {
        void onChange(Object data, boolean state);
    }

    /**
     * Adapts the flag list to GMTableView's callbacks. It holds no state of its own; every
     * callback reads the outer view's data, converter and inflater.
     */
    public class DataSource extends GMTableViewDataSource implements GMTableViewDataSourceHeaderEx {

        @Override
        public int viewTypeForHeaderAtSection(int section) {
            return -1;
        }
        @Override
        public View headerForRowAtIndexPath(GMTableView tableView, int viewType) {
            return inflater.inflate(R.layout.item_view_selected_category_title, tableView, false);
        }

        @Override
        public void renderForHeaderAtIndexPath(View header, int section) {
            TextView title = header.findViewById(R.id.tv_title);

            // Section 0 shows the selected count only when it is nonzero. For example, 3 selected
            // values append " (3)" to the title, while 0 leaves the bare title.
            if (section == 0) {
                int size = getSelectedData().size();
                title.setText("已选择" + (size == 0 ? "" : String.format(" (%s)", size)));
            } else if (section == 1) {
                title.setText("未选择");
            }
        }

        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            return 2;
        }

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            // Any section other than 0 counts as unselected, which with two sections means section
            // 1.
            return (section == 0 ? getSelectedData() : getUnSelectedData()).size();
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            return new GMTableViewCell(inflater.inflate(R.layout.cell_type_3, tableView, false));
        }

        /**
         * Finds the row's value by indexing the filtered list for its section, so indexPath.row
         * must agree with the order that getSelectedData or getUnSelectedData return at render
         * time.
         */
        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, final GMIndexPath indexPath, int position) {
            TextView title = cell.findViewById(R.id.title);
            ImageView checked = cell.findViewById(R.id.checkbox);
            final Object unit;
            if (indexPath.section == 0) {
                unit = getSelectedData().get(indexPath.row);
                title.setText(converter == null ? unit.toString() : converter.toString(unit));
                checked.setImageResource(R.mipmap.icon_checked_small);
            } else {
                unit = getUnSelectedData().get(indexPath.row);
                title.setText(converter == null ? unit.toString() : converter.toString(unit));
                checked.setImageResource(R.mipmap.icon_unchecked_small);
            }
            // The click handler captures the value rather than the row index. After the toggle,
            // the whole table is refreshed, which moves the row to the other section and updates
            // the count in header 0.
            cell.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleUnitState(unit);
                    categoryTableView.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * A mutable pair of a value and its selection flag. It is a non-static inner class, so each
     * instance also references the owning view.
     */
    public class UnitWrapper {
        public Object value;
        public boolean state;

        public UnitWrapper(Object value, boolean state) {
            this.value = value;
            this.state = state;
        }
    }


}
