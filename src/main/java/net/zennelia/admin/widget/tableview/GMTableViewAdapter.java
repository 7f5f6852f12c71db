/*
 * RecyclerView adapter that flattens sections into one list, in which each section is its optional
 * header, then its rows, then its optional footer. Positions are mapped back to GMIndexPath by
 * walking the sections from the start, with headers reported as row -1 and footers as a row equal
 * to the row count. getItemViewType records each data-source view type in viewTypeMap together
 * with its kind (cell, header or footer), and onCreateViewHolder reads that map. Header and footer
 * views come from the extension interfaces when the source implements them, and otherwise from
 * built-in title layouts.
 */
package net.zennelia.admin.widget.tableview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import net.zennelia.admin.R;

public class GMTableViewAdapter extends RecyclerView.Adapter {

    /**
     * View types reported for plain title headers and footers when the source implements no
     * extension.
     */
    public static final int HEADER_TYPE = -1;
    public static final int FOOTER_TYPE = -2;

    /**
     * Item kinds stored as viewTypeMap values; they are not the view types returned to
     * RecyclerView.
     */
    public static final int VIEW_TYPE_CELL = 0;
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_FOOTER = 2;

    /**
     * Maps each view type returned by getItemViewType to its item kind. It is filled lazily, so an
     * unseen type reads as null and falls back to the cell kind.
     */
    private Map<Integer, Integer> viewTypeMap = new HashMap<>();

    private net.zennelia.admin.widget.tableview.GMTableView._GMTableViewDataSource dataSource;
    private net.zennelia.admin.widget.tableview.GMTableView._GMTableViewDelegate delegate;
    private LayoutInflater inflater;
    private net.zennelia.admin.widget.tableview.GMTableView tableView;

    public GMTableViewAdapter(net.zennelia.admin.widget.tableview.GMTableView tableView) {
        // The table is required, because the wrappers and the context are read from it here.
        if (tableView == null) throw new IllegalArgumentException();
        this.tableView = tableView;
        // Copies the table's wrappers, which remain the same objects when a new source or delegate
        // is set, so these references stay current.
        dataSource = tableView.dataSource;
        delegate = tableView.delegate;
        inflater = LayoutInflater.from(tableView.getContext());
    }

    @Override
    public int getItemCount() {
        // Sums, over all sections, the rows plus one for each header and footer. For example,
        // sections of 2 and 3 rows, the first with a header and footer and the second with a
        // header only, give 2+2 + 3+1 = 8.
        int itemCount = 0;
        for (int section = 0, countOfSection = dataSource.numberOfSectionsInTableView(tableView);
             section < countOfSection; section++) {
            itemCount += dataSource.numberOfRowsInSection(tableView, section);
            if (hasHeader(section)) itemCount += 1;
            if (hasFooter(section)) itemCount += 1;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        net.zennelia.admin.widget.tableview.GMIndexPath indexPath = getIndexPath(position);
        int viewType;
        // Header and footer positions are checked before rows, and each branch records the
        // returned type with its kind so onCreateViewHolder can tell them apart later.
        if (isHeaderRow(position)) {
            viewType = dataSource.supportHeaderEx() ? dataSource.getHeaderEx().viewTypeForHeaderAtSection(indexPath.section) : HEADER_TYPE;
            viewTypeMap.put(viewType, VIEW_TYPE_HEADER);
        } else if (isFooterRow(position)) {
            viewType = dataSource.supportFooterEx() ? dataSource.getFooterEx().viewTypeForFooterAtSection(indexPath.section) : FOOTER_TYPE;
            viewTypeMap.put(viewType, VIEW_TYPE_FOOTER);
        } else {
            viewType = dataSource.viewTypeForRowAtIndexPath(indexPath);
            viewTypeMap.put(viewType, VIEW_TYPE_CELL);
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final net.zennelia.admin.widget.tableview.GMIndexPath indexPath = getIndexPath(position);
        int viewType = getItemViewType(position);
        // Converts the recomputed view type to its kind; an unmapped type falls back to 0, the
        // cell kind.
        Integer mapViewType = viewTypeMap.get(viewType);
        viewType = mapViewType != null ? mapViewType : 0;
        String.format("indexPath: %s ,viewType: %s", indexPath, viewType);
        // Clears any listener left from an earlier bind of this reused holder; only row cells get
        // a new one below.
        holder.itemView.setOnClickListener(null);
        if (viewType == VIEW_TYPE_HEADER) {
            // Without the extension, onCreateViewHolder built a TitleViewHolder for this kind, so
            // the cast below holds; the footer branch relies on the same pairing.
            if (dataSource.supportHeaderEx()) {
                dataSource.getHeaderEx().renderForHeaderAtIndexPath(holder.itemView, indexPath.section);
            } else {
                ((TitleViewHolder) holder).title.setText(dataSource.titleForHeaderInSection(tableView, indexPath.section));
            }
        } else if (viewType == VIEW_TYPE_FOOTER) {
            if (dataSource.supportFooterEx()) {
                dataSource.getFooterEx().renderForFooterAtIndexPath(holder.itemView, indexPath.section);
            } else {
                ((TitleViewHolder) holder).title.setText(dataSource.titleForFooterInSection(tableView, indexPath.section));
            }
        } else {
            // Row holders come from the data source's cellForRowAtIndexPath, which returns a
            // GMTableViewCell.
            final GMTableViewCell cell = (GMTableViewCell) holder;
            dataSource.renderForRowAtIndexPath(cell, indexPath);
            // The index path is captured at bind time, and a click reports that path.
            cell.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delegate.didSelectRowAtIndexPath(tableView, indexPath);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Here viewType is the data-source type; the map gives its kind, defaulting to the cell
        // kind when the type is unseen.
        Integer mapViewType = viewTypeMap.get(viewType);
        int itemKind = mapViewType != null ? mapViewType : 0;
        RecyclerView.ViewHolder viewHolder = null;
        if (itemKind == VIEW_TYPE_HEADER) {
            if (dataSource.supportHeaderEx()) {
                View view = dataSource.getHeaderEx().headerForRowAtIndexPath(tableView, viewType);
                viewHolder = new _ViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.layout_tableview_header, parent, false);
                viewHolder = new TitleViewHolder(view);
            }
        } else if (itemKind == VIEW_TYPE_FOOTER) {
            if (dataSource.supportFooterEx()) {
                View view = dataSource.getFooterEx().footerForRowAtIndexPath(tableView, viewType);
                viewHolder = new _ViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.layout_tableview_footer, parent, false);
                viewHolder = new TitleViewHolder(view);
            }
        } else {
            // The source builds the whole row holder for its own view type.
            viewHolder = dataSource.cellForRowAtIndexPath(tableView, viewType);
        }
        return viewHolder;
    }

    /**
     * A footer exists when the section has a footer title, or when the extension returns a type
     * other than NONE_FOOTER. This method and hasHeader run for each section on every count and
     * position lookup, so the source's answers must stay consistent between calls.
     */
    public boolean hasFooter(int section) {
        return dataSource.titleForFooterInSection(tableView, section) != null
                || (dataSource.supportFooterEx() &&
                dataSource.getFooterEx().viewTypeForFooterAtSection(section) != GMTableViewDataSourceFooterEx.NONE_FOOTER);
    }

    public boolean hasHeader(int section) {
        return dataSource.titleForHeaderInSection(tableView, section) != null
                || (dataSource.supportHeaderEx() &&
                dataSource.getHeaderEx().viewTypeForHeaderAtSection(section) != GMTableViewDataSourceHeaderEx.NONE_HEADER);
    }

    /**
     * Number of extra items, 0 to 2, that a section adds beyond its rows.
     */
    public int getHeaderFooterCountOffset(int section) {
        int offset = 0;
        if (hasHeader(section)) {
            offset += 1;
        }
        if (hasFooter(section)) {
            offset += 1;
        }
        return offset;
    }

    /**
     * Walks the sections until the running item count passes position, and returns null when
     * position is past the last item. For example, take section 0 with a header, 2 rows and a
     * footer, and section 1 with a header and 3 rows. Position 5 gives itemOffset 4 then 8, header
     * offsets 1 then 3, and row offset 2, so the result is row 5-3-2 = 0 of section 1. Position 4,
     * the header, gives row -1, and position 3, the footer, gives row 2.
     */
    public net.zennelia.admin.widget.tableview.GMIndexPath getIndexPath(int position) {
        net.zennelia.admin.widget.tableview.GMIndexPath indexPath = null;
        // items up to and including the current section
        int itemOffset = 0;
        // headers and footers before the current section's rows
        int headerFooterOffset = 0;
        // rows of the preceding sections
        int rowOffset = 0;
        for (int section = 0, sections = dataSource.numberOfSectionsInTableView(tableView);
             section < sections; section++) {
            int rowCount = dataSource.numberOfRowsInSection(tableView, section);
            itemOffset += getHeaderFooterCountOffset(section) + rowCount;
            int headerOffset = headerFooterOffset + (hasHeader(section) ? 1 : 0);
            if (position < itemOffset) {
                indexPath = net.zennelia.admin.widget.tableview.GMIndexPath.indexPathForRowInSection(position - headerOffset - rowOffset, section);
                break;
            }
            // This section's header and footer both count before the next section's rows.
            headerFooterOffset = headerOffset + (hasFooter(section) ? 1 : 0);
            rowOffset += rowCount;
        }
        return indexPath;
    }

    /**
     * Subtracts each section's full size from position until reaching a section start; position 0
     * at a section that has a header is that header. Once position goes negative, no later section
     * can match.
     */
    public boolean isHeaderRow(int position) {
        boolean headerRow = false;
        for (int section = 0, countOfSection = dataSource.numberOfSectionsInTableView(tableView);
             section < countOfSection; section++) {
            if (hasHeader(section) && position == 0) {
                headerRow = true;
                break;
            }
            position -= dataSource.numberOfRowsInSection(tableView, section) + getHeaderFooterCountOffset(section);
        }
        return headerRow;
    }

    /**
     * sectionFooterStart is the running end of each section, so a footer is the item just before
     * it. For example, two sections of 4 items each end at 4 and 8, so positions 3 and 7 are
     * footers when those sections have one.
     */
    public boolean isFooterRow(int position) {
        int sectionFooterStart;
        boolean footerRow = false;
        int sectionOffset = 0;
        for (int section = 0, countOfSection = dataSource.numberOfSectionsInTableView(tableView);
             section < countOfSection; section++) {
            sectionFooterStart = (sectionOffset += dataSource.numberOfRowsInSection(tableView, section)
                    + getHeaderFooterCountOffset(section));
            if (hasFooter(section) && (position - sectionFooterStart) == -1) {
                footerRow = true;
                break;
            }
        }
        return footerRow;
    }

    /**
     * Holder for the built-in title layouts. Its title is looked up by R.id.title, which both
     * layouts need to contain.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Plain holder for header and footer views supplied by the extension interfaces.
     */
    public static class _ViewHolder extends RecyclerView.ViewHolder {

        public _ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
