/*
 * Turns sections into one list of RecyclerView positions, with each section laid out as an
 * optional header row, its data rows, then an optional footer row. Counts, titles and types come
 * from the table view's data source wrapper, and each position lookup walks the sections from the
 * first one, so results follow the current source. getItemViewType records in viewTypeMap whether
 * each raw type is a header, footer or cell. onCreateViewHolder gets only the raw type and uses
 * that map to pick the holder. Headers and footers use built-in title views unless the source
 * implements the matching extension.
 */
package com.zennelia.moudle.widget.tableview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class GMTableViewAdapter extends RecyclerView.Adapter {
    /**
     * Default raw types for title headers and footers, used when the source lacks the header or
     * footer extension.
     */
    public static final int FOOTER_TYPE = -2;
    public static final int HEADER_TYPE = -1;

    private GMTableView tableView;

    /**
     * Kinds stored as values in viewTypeMap; these are not raw view types.
     */
    public static final int VIEW_TYPE_CELL = 0;
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_FOOTER = 2;
    /**
     * Fully transparent; newHeaderViewHolder uses it until setHeaderBgColor is called.
     */
    public static final int DEFAULT_HEADER_COLOR = Color.parseColor("#00000000");
    /**
     * Maps a raw view type to its kind. Only getItemViewType fills it, and the last put for a type
     * wins.
     */
    private Map<Integer, Integer> viewTypeMap = new HashMap<>();
    private int headerBgColor = DEFAULT_HEADER_COLOR;
    private LayoutInflater inflater;
    private GMTableView._GMTableViewDataSource dataSource;
    private GMTableView._GMTableViewDelegate delegate;

    private Context mContext;

    /**
     * Throws IllegalArgumentException on null. It keeps the table view's data source and delegate
     * wrappers, which remain the same objects when their inner sources change.
     */
    public GMTableViewAdapter(GMTableView tableView) {
        super();
        if (tableView == null) {
            throw new IllegalArgumentException();
        }
        this.tableView = tableView;
        mContext = tableView.getContext();
        dataSource = tableView.dataSource;
        delegate = tableView.delegate;
        inflater = LayoutInflater.from(tableView.getContext());
    }

    /**
     * The 0, 1 or 2 extra rows a section adds beyond its data rows.
     */
    public int getHeaderFooterCountOffset(int section) {
        return (hasHeader(section) ? 1 : 0) + (hasFooter(section) ? 1 : 0);
    }

    /**
     * Returns a position's section and its row there, with -1 for a header row and the row count
     * for a footer row; it returns null past the last position. Example: section 0 has a header, 2
     * rows and a footer (positions 0 to 3), and section 1 has a header and 3 rows. Position 5 is
     * past end 4, then previousHeaderSize reaches 3 and previousRowCount 2, so the row is 5 - 3 -
     * 2 = 0 in section 1.
     */
    public GMIndexPath getIndexPath(int position) {
        int sectionCount = dataSource.numberOfSectionsInTableView(tableView);
        int sectionEndIndex = 0;
        int previousHeaderSize = 0;
        int previousRowCount = 0;
        for (int i = 0; i < sectionCount; i++) {
            int rowCount = dataSource.numberOfRowsInSection(tableView, i);
            sectionEndIndex += rowCount;
            sectionEndIndex += getHeaderFooterCountOffset(i);
            // The section's own header is counted before the test and its footer only after it,
            // which is why header rows come out as -1 and footer rows as rowCount.
            if (hasHeader(i)) {
                previousHeaderSize++;
            }
            if (position < sectionEndIndex) {
                position -= previousHeaderSize;
                position -= previousRowCount;
                return GMIndexPath.indexPathForRowInSection(position, i);
            }

            if (hasFooter(i)) {
                previousHeaderSize++;
            }
            previousRowCount += rowCount;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < dataSource.numberOfSectionsInTableView(tableView); i++) {
            int rowCount = dataSource.numberOfRowsInSection(tableView, i);
            count += rowCount + (hasHeader(i) ? 1 : 0) + (hasFooter(i) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        GMIndexPath indexPath = getIndexPath(position);
        int viewType;
        // Header is tested before footer, and each test walks the sections again, so the cost
        // grows with the section count.
        if (isHeaderRow(position)) {
            viewType = dataSource.supportHeaderEx() ? dataSource.getHeaderEx().viewTypeForHeaderAtSection(indexPath.section) : HEADER_TYPE;
            // Recording the kind lets onCreateViewHolder, which gets only the raw type, choose the
            // matching holder.
            viewTypeMap.put(viewType, VIEW_TYPE_HEADER);
            return viewType;
        } else if (isFooterRow(position)) {
            viewType = dataSource.supportFooterEx() ? dataSource.getFooterEx().viewTypeForFooterAtSection(indexPath.section) : FOOTER_TYPE;
            viewTypeMap.put(viewType, VIEW_TYPE_FOOTER);
            return viewType;
        } else {
            // Cell types come straight from the source, for the row's index path.
            viewType = dataSource.viewTypeForRowAtIndexPath(indexPath);
            viewTypeMap.put(viewType, VIEW_TYPE_CELL);
            return viewType;
        }
    }

    public boolean hasHeader(int sectionIndex) {
        boolean headerTitle = dataSource.titleForHeaderInSection(tableView, sectionIndex) != null;
        // A title takes priority, and the HeaderEx type is only checked when there is no title. A
        // type of NONE_HEADER means the section has no header.
        boolean headerEx = !headerTitle && dataSource.supportHeaderEx() && dataSource.getHeaderEx().viewTypeForHeaderAtSection(sectionIndex) != GMTableViewDataSourceHeaderEx.NONE_HEADER;
        return headerTitle || headerEx;
    }

    public boolean hasFooter(int sectionIndex) {
        boolean footerTitle = dataSource.titleForFooterInSection(tableView, sectionIndex) != null;
        // Same rule as hasHeader: a title first, then a FooterEx type other than NONE_FOOTER.
        boolean footerEx = !footerTitle && dataSource.supportFooterEx() && dataSource.getFooterEx().viewTypeForFooterAtSection(sectionIndex) != GMTableViewDataSourceFooterEx.NONE_FOOTER;
        return footerTitle || footerEx;
    }

    /**
     * A footer is the last position of its section, one before sectionEndIndex. Example: two
     * sections of 4 positions each, both with footers, have footers at 3 and 7.
     */
    public boolean isFooterRow(int position) {
        int sectionCount = dataSource.numberOfSectionsInTableView(tableView);
        int sectionEndIndex = 0;
        for (int i = 0; i < sectionCount; i++) {
            int rowCount = dataSource.numberOfRowsInSection(tableView, i);
            sectionEndIndex += rowCount;
            sectionEndIndex += getHeaderFooterCountOffset(i);
            // footer
            if (hasFooter(i) && position - sectionEndIndex == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subtracts each earlier section's size, so the position reaches exactly 0 at the start of the
     * section that holds it. Example: after a first section of 4 positions, position 4 becomes 0
     * at section 1, which is a header only if that section has one; otherwise the position goes
     * negative and the result is false.
     */
    public boolean isHeaderRow(int position) {
        int sectionCount = dataSource.numberOfSectionsInTableView(tableView);
        for (int i = 0; i < sectionCount; i++) {
            if (hasHeader(i) && position == 0) {
                return true;
            }
            int rowCount = dataSource.numberOfRowsInSection(tableView, i);
            position -= rowCount;
            position -= getHeaderFooterCountOffset(i);
        }
        return false;
    }

    /**
     * Same title layout as newHeaderViewHolder, but without a background color.
     */
    public TitleViewHolder newFooterViewHolder() {
        LinearLayout parent = new LinearLayout(mContext);
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#9b9b9b"));
        textView.setPadding(dip2px(mContext, 16), dip2px(mContext, 16), dip2px(mContext, 16), dip2px(mContext, 8));
        parent.addView(textView);
        return new TitleViewHolder(parent, textView);
    }


    /**
     * Title header: a vertical full-width, wrap-content LinearLayout, whose params StickyHeader
     * copies, holding a 14 sp grey TextView padded 16 dp on the left, top and right and 8 dp at
     * the bottom.
     */
    public TitleViewHolder newHeaderViewHolder() {
        LinearLayout parent = new LinearLayout(mContext);
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.setOrientation(LinearLayout.VERTICAL);
        // Read when the holder is made, so setHeaderBgColor changes only holders created later.
        parent.setBackgroundColor(headerBgColor);
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#9b9b9b"));
        textView.setPadding(dip2px(mContext, 16), dip2px(mContext, 16), dip2px(mContext, 16), dip2px(mContext, 8));
        parent.addView(textView);
        return new TitleViewHolder(parent, textView);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A raw type that getItemViewType hasn't recorded is treated as a cell.
        Integer type = viewTypeMap.get(viewType);
        if (type == null) {
            type = VIEW_TYPE_CELL;
        }
        switch (type) {
            case VIEW_TYPE_HEADER: {
                if (dataSource.supportHeaderEx()) {
                    // With the header extension, the source builds the view and a plain
                    // _ViewHolder wraps it.
                    return new _ViewHolder(dataSource.getHeaderEx().headerForRowAtIndexPath(tableView, viewType));
                }
                return newHeaderViewHolder();
            }
            case VIEW_TYPE_FOOTER: {
                if (dataSource.supportFooterEx()) {
                    return new _ViewHolder(dataSource.getFooterEx().footerForRowAtIndexPath(tableView, viewType));
                }
                return newFooterViewHolder();
            }
            case VIEW_TYPE_CELL: {
                // The source's cell must be a GMTableViewCell, because onBindViewHolder casts cell
                // holders to that type.
                return dataSource.cellForRowAtIndexPath(tableView, viewType);
            }
        }
        return dataSource.cellForRowAtIndexPath(tableView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Works out the section and view type again from the position alone, which lets the table
        // view bind its own pinned header holder through this method.
        GMIndexPath indexPath = getIndexPath(position);
        int viewType = getItemViewType(position);
        Integer type = viewTypeMap.get(viewType);
        if (type == null) {
            type = VIEW_TYPE_CELL;
        }

        switch (type) {
            case VIEW_TYPE_HEADER: {
                if (dataSource.supportHeaderEx()) {
                    // Extension headers and footers are rendered by section only.
                    dataSource.getHeaderEx().renderForHeaderAtIndexPath(holder.itemView, indexPath.section);
                } else {
                    ((TitleViewHolder) holder).title.setText(dataSource.titleForHeaderInSection(tableView, indexPath.section));
                }
                break;
            }
            case VIEW_TYPE_FOOTER: {
                if (dataSource.supportFooterEx()) {
                    dataSource.getFooterEx().renderForFooterAtIndexPath(holder.itemView, indexPath.section);
                } else {
                    ((TitleViewHolder) holder).title.setText(dataSource.titleForFooterInSection(tableView, indexPath.section));
                }
                break;
            }
            case VIEW_TYPE_CELL: {
                // The position passed on is this adapter's own position, which counts header and
                // footer rows.
                GMTableViewCell tableViewCell = (GMTableViewCell) holder;
                dataSource.renderForRowAtIndexPath(tableViewCell, indexPath, position);
                break;
            }
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest: 5 dp at density 1.5 gives 7.5 + 0.5,
     * truncated to 8.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TitleViewHolder(@NonNull View itemView, TextView title) {
            super(itemView);
            this.title = title;
        }
    }

    public static class _ViewHolder extends RecyclerView.ViewHolder {
        public _ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Affects only header holders that newHeaderViewHolder builds after this call; the table
     * view's setHeaderBgColor forwards here.
     */
    public void setHeaderBgColor(int color) {
        this.headerBgColor = color;
    }
}
