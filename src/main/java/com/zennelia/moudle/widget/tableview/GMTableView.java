/*
 * Hosts a RecyclerView inside a FrameLayout and lays a pinned copy of the current section's header
 * over it while the list scrolls. A GMTableViewAdapter turns the sections into flat rows and reads
 * them through _GMTableViewDataSource, a wrapper whose inner source can be swapped without
 * building a new adapter. On each scroll the listener finds the section of the first visible row.
 * It builds a header view for that section by calling the adapter's create and bind methods
 * directly, adds the view above the list, and raises its top margin as the next boundary row
 * arrives. setDataSourceWithHeader puts a list head view at position 0, and headerEnable and
 * mHeaderHeight shift the scroll math to allow for it.
 */
package com.zennelia.moudle.widget.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GMTableView extends FrameLayout {
    /**
     * Source-only lint annotation that limits int values to PLAIN or GROUPED; mStyle holds one of
     * them and starts at PLAIN.
     */
    @IntDef({PLAIN, GROUPED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {

    }

    /**
     * 默认的，普通风格
     *
     */
    public static final int PLAIN = 0;


    /**
     * 分组风格
     *
     */
    public static final int GROUPED = 1;

    private static final int DEFAULT_STYLE = PLAIN;
    private static final String TAG = GMTableView.class.getSimpleName();
    private int mStyle = DEFAULT_STYLE;
    public RecyclerView recyclerView;
    public LinearLayoutManager linearLayoutManager;
    public GMTableViewAdapter adapter;

    /**
     * initView adds this instance to the list, addDefaultItemDecoration and
     * removeDefaultItemDecoration add or remove this same instance, and the set...Gone methods
     * switch its lines off.
     */
    public GMTableViewLineDivider itemDecoration = new GMTableViewLineDivider(this);
    /**
     * Field initializers run before the constructor body calls initView, so this wrapper already
     * exists when the adapter constructor reads it; it forwards to GMTableViewDataSource.EMPTY
     * until a data source is set.
     */
    public _GMTableViewDataSource dataSource = new _GMTableViewDataSource(GMTableViewDataSource.EMPTY);
    /**
     * Built early for the same reason as dataSource; setDelegate swaps only the inner delegate, so
     * the adapter's cached reference stays valid.
     */
    public _GMTableViewDelegate delegate = new _GMTableViewDelegate(GMTableViewDelegate.EMPTY);
    /**
     * While false, scrolling never builds a pinned header.
     */
    private boolean dynamicHeaderEnabled = true;
    /**
     * The pinned header view that is currently a child over the list, or null when none is shown.
     */
    public StickyHeader stickyHeader;


    public GMTableView(Context context) {
        this(context, null);
    }

    public GMTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GMTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * True while setDataSourceWithHeader's wrapper is the list's adapter; list position 0 is then
     * the head view, and each inner position is one higher.
     */
    private boolean headerEnable = false;
    /**
     * Height given to setDataSourceWithHeader. It is subtracted from the boundary row's Y when
     * deciding whether to push the pinned header up, and it is 0 outside list-header mode.
     */
    private int mHeaderHeight = 0;
    /**
     * The observer registered on the inner adapter for the current wrapper, kept so that a later
     * setDataSourceWithHeader can unregister it.
     */
    private RecyclerView.AdapterDataObserver headObserver;
    /**
     * Called once from the constructor to build the list, attach the shared adapter and
     * decoration, and install the scroll listener that drives the pinned header.
     */
    private void initView() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new GMTableViewAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // A position in the list's current adapter, which in list-header mode is the
                // wrapper, so 0 is then the head view.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The pinned header is hidden while the list head view at position 0 is on screen,
                // so that it doesn't cover it.
                if (stickyHeader != null && headerEnable) {
                    stickyHeader.headerView.setVisibility(firstVisibleItemPosition == 0 ? View.GONE : View.VISIBLE);
                }
                // -1 means no item is visible, as in an empty list; the pinned header is then left
                // as it is.
                if (firstVisibleItemPosition == -1) {
                    return;
                }
                if (dynamicHeaderEnabled) {
                    scrollHeader(firstVisibleItemPosition, dy);
                }
            }

            // Keeps stickyHeader matched to the section of the first visible row and sets its top
            // margin so that the next boundary row pushes it off.
            private void scrollHeader(int firstVisibleItemPosition, int dy) {
                // Maps a wrapper position to an inner adapter position: in list-header mode
                // position 1 becomes 0, and Math.max maps the head view at 0 to inner 0 as well.
                int innerPosition = headerEnable ? Math.max(firstVisibleItemPosition - 1, 0) : firstVisibleItemPosition;
                GMIndexPath indexPath = adapter.getIndexPath(innerPosition);
                // Row count of the first visible row's section, used below to find where that
                // section's rows end.
                int cellCount = dataSource.numberOfRowsInSection(GMTableView.this, indexPath.section);
                // A section with no header gets no pinned header, so any existing one is removed.
                if (!adapter.hasHeader(indexPath.section)) {
                    if (stickyHeader != null) {
                        GMTableView.this.removeView(stickyHeader.headerView);
                        stickyHeader = null;
                    }
                    return;
                }
                // Inner position of this section's header row. getIndexPath gives -1 for a header
                // row and the row count for a footer row, so each case lands on the header: with
                // the header at 4, row 1 sits at 6, and 6 - (1 + 1) = 4; the header itself gives 4
                // - 0 = 4.
                int intoSectionPosition = innerPosition - (indexPath.row + 1);
                // Inner position just past the section's rows: its footer if it has one, else the
                // next section's header. Example: a header at 4 with 3 rows gives 4 + 3 + 1 = 8.
                int nextPosition = intoSectionPosition + cellCount + 1;
                // A new header is needed when none is shown or when the first visible row has
                // moved into another section.
                boolean newHeader = stickyHeader == null || stickyHeader.section != indexPath.section;
                if (stickyHeader != null && newHeader) {
                    GMTableView.this.removeView(stickyHeader.headerView);
                }
                if (newHeader) {
                    GMTableViewAdapter tableAdapter = GMTableView.this.adapter;
                    // With no HeaderEx the type is HEADER_TYPE. The adapter builds the title header
                    // from it only if getItemViewType has already recorded that type.
                    int viewType = dataSource.supportHeaderEx() ? dataSource.getHeaderEx().viewTypeForHeaderAtSection(indexPath.section) : GMTableViewAdapter.HEADER_TYPE;
                    // Built by calling the adapter directly, not through RecyclerView, so this
                    // holder is not one of the list's rows; binding it at the header's inner
                    // position makes onBindViewHolder render this section's header.
                    RecyclerView.ViewHolder headerViewHolder = tableAdapter.onCreateViewHolder(recyclerView, viewType);
                    tableAdapter.onBindViewHolder(headerViewHolder, intoSectionPosition);
                    // StickyHeader gives the view FrameLayout params so its margin can move it;
                    // this needs the view to have layout params already, which newHeaderViewHolder
                    // sets.
                    stickyHeader = new StickyHeader(headerViewHolder.itemView, indexPath.section);
                    if (stickyHeader != null && headerEnable) {
                        stickyHeader.headerView.setVisibility(firstVisibleItemPosition == 0 ? View.GONE : View.VISIBLE);
                    }
                    // When scrolling up or not moving, the new header is measured within the
                    // list's size and starts fully shown, with a top margin of 0.
                    if (dy <= 0) {
                        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(GMTableView.this.recyclerView.getWidth(), View.MeasureSpec.AT_MOST);
                        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(GMTableView.this.recyclerView.getHeight(), View.MeasureSpec.AT_MOST);
                        stickyHeader.headerView.measure(widthMeasureSpec, heightMeasureSpec);
                        int height = stickyHeader.headerView.getMeasuredHeight();
                        stickyHeader.updateMargin(0);
                    }
                    // Added after recyclerView, so FrameLayout draws it on top of the list.
                    GMTableView.this.addView(headerViewHolder.itemView);
                }

                // In list-header mode one is added back for the head view, since
                // findViewHolderForAdapterPosition takes the list's adapter positions.
                RecyclerView.ViewHolder nextItem = GMTableView.this.recyclerView.findViewHolderForAdapterPosition(headerEnable ? nextPosition + 1 : nextPosition);
                // Null when no laid-out holder is at the boundary position; the header then stays
                // fully shown.
                if (nextItem == null) {
                    stickyHeader.updateMargin(0);
                    return;
                }
                View item = nextItem.itemView;

                // The boundary row still lies at least one header height below the top, after the
                // list head height is taken off, so no push is needed. A header built during this
                // call keeps the margin it got above.
                if (item.getY()-mHeaderHeight >= stickyHeader.headerView.getHeight()) {
                    if (!newHeader) {
                        stickyHeader.updateMargin(0);
                    }
                } else {
                    // push the sticky header up as the next section's header approaches
                    float nextTop = item.getTop();
                    // Overlap of the boundary row with the header. Example: a header 100 px tall
                    // with the boundary top at 60 gives a margin of -40 and moves the header up 40
                    // px; a top beyond 100 gives a positive value, which is clamped to 0.
                    float displayHeight = (stickyHeader.headerView.getHeight() - nextTop);
                    float margin = -displayHeight;
                    stickyHeader.updateMargin(margin > 0 ? 0 : (int) margin);
                }
            }
        });
    }


    /**
     * Replaces the pinned header with a newly built and bound one for the same section, so it
     * shows changed data. It does nothing if no header is pinned, if that section no longer has a
     * header, or if dynamic headers are off.
     */
    private void refreshStickHeader() {
        if (stickyHeader != null && adapter.hasHeader(stickyHeader.section)) {
            if (dynamicHeaderEnabled) {
                GMTableView.this.removeView(stickyHeader.headerView);
                // With no items the old view has already been removed, so the pinned header is
                // simply dropped.
                if (adapter.getItemCount() <= 0) {
                    stickyHeader = null;
                    return;
                }
                int viewType = dataSource.supportHeaderEx() ? dataSource.getHeaderEx().viewTypeForHeaderAtSection(stickyHeader.section) : GMTableViewAdapter.HEADER_TYPE;
                RecyclerView.ViewHolder headerViewHolder = adapter.onCreateViewHolder(recyclerView, viewType);
                int headerPosition = 0;
                // Finds the first inner position whose section matches; a section's header is its
                // first position. The bound stops at the last position if the section isn't found.
                while (headerPosition < adapter.getItemCount() - 1 && adapter.getIndexPath(headerPosition).section != stickyHeader.section) {
                    headerPosition++;
                }
                adapter.onBindViewHolder(headerViewHolder, headerPosition);
                // Keeps the section but starts from the new view's own params, so any margin from
                // scrolling resets to 0 until the next scroll event.
                stickyHeader = new StickyHeader(headerViewHolder.itemView, stickyHeader.section);
                GMTableView.this.addView(headerViewHolder.itemView);
            }
        }
    }


    /**
     * Disabling removes the pinned header at once; enabling builds nothing until the next scroll
     * event.
     */
    public void setDynamicHeaderEnabled(boolean enabled) {
        if (enabled == dynamicHeaderEnabled) {
            return;
        }
        this.dynamicHeaderEnabled = enabled;
        if (!enabled) {
            if (stickyHeader != null) {
                GMTableView.this.removeView(stickyHeader.headerView);
                stickyHeader = null;
            }
        }
    }

    public void setHeaderBgColor(int color) {
        adapter.setHeaderBgColor(color);
    }

    /**
     * Returns the client source held inside the wrapper, not the wrapper itself.
     */
    public GMTableViewDataSource getDataSource() {
        return dataSource.getDelegate();
    }

    /**
     * Leaves list-header mode, so the scroll logic stops counting a list header row.
     */
    public void setDataSource(GMTableViewDataSource dataSource) {
        headerEnable = false;
        mHeaderHeight = 0;
        // Puts the plain adapter back if setDataSourceWithHeader had installed a wrapper on the
        // list.
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
        // Swapping only the inner source keeps the adapter's cached wrapper valid;
        // notifyDataSetChanged then makes the adapter read counts and types again.
        this.dataSource.setDelegate(dataSource);
        adapter.notifyDataSetChanged();

    }

    /**
     * Shows headView as the list's first row, above all sections. height is compared with item Y
     * positions in the scroll code, so it should be the head view's height in pixels.
     */
    public void setDataSourceWithHeader(GMTableViewDataSource dataSource,final View headView,int height) {
        headerEnable = true;
        mHeaderHeight = height;
        this.dataSource.setDelegate(dataSource);
        // Anonymous wrapper whose head row holds headView; each call builds a new wrapper.
        HeadWrapperAdapter headWrapperAdapter = new HeadWrapperAdapter(adapter) {
            @Override
            public RecyclerView.ViewHolder getHeadViewHolder(ViewGroup parent) {

                return new HeaderViewHolder(headView);
            }

        };
        // Unregisters the earlier wrapper's observer, so changes to the inner adapter are
        // forwarded only to the current wrapper.
        if (headObserver != null) {
            adapter.unregisterAdapterDataObserver(headObserver);
        }
        RecyclerView.AdapterDataObserver observer= new HeadDataObserver(headWrapperAdapter);
        adapter.registerAdapterDataObserver(observer);
        headObserver = observer;
        recyclerView.setAdapter(headWrapperAdapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces only the inner delegate; the wrapper instance held by the adapter stays the same.
     */
    public void setDelegate(GMTableViewDelegate delegate) {
        this.delegate.setDelegate(delegate);
    }

    public GMTableViewDelegate getDelegate() {
        return delegate.getDelegate();
    }

    /**
     * Forwarded to the inner list, because that is the view that scrolls.
     */
    @Override
    public void setNestedScrollingEnabled(boolean isEnabled) {
        recyclerView.setNestedScrollingEnabled(isEnabled);
    }

    /**
     * Also rebuilds the pinned header; notifyItemChanged does not.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        refreshStickHeader();
    }

    public void notifyItemChanged(int position) {
        // The position counts section header and footer rows, as adapter positions do. While a
        // list header is shown, HeadDataObserver shifts it by one.
        adapter.notifyItemChanged(position);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.removeItemDecoration(itemDecoration);
    }

    public void setFooterLineGone() {
        itemDecoration.setFootLineVisible(false);
    }

    public void setFooterAndHeaderLineGone() {
        itemDecoration.setHeaderLineVisible(false);
        itemDecoration.setFootLineVisible(false);
    }

    public void setHeaderLineGone() {
        itemDecoration.setHeaderLineVisible(false);
    }

    public void addDefaultItemDecoration() {
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void removeDefaultItemDecoration() {
        recyclerView.removeItemDecoration(itemDecoration);
    }

    public boolean isDynamicHeaderEnabled() {
        return dynamicHeaderEnabled;
    }

    /**
     * The wrapper the adapter keeps for the table's whole life. Each call forwards to the current
     * inner source, so setDelegate changes the data without a new adapter.
     */
    public class _GMTableViewDataSource extends GMTableViewDataSource {
        /**
         * Called from setDelegate after the inner source changes, if it is set.
         */
        public DelegateChangeListener listener;

        private GMTableViewDataSource delegate;

        public _GMTableViewDataSource(GMTableViewDataSource delegate) {
            this.delegate = delegate;
        }

        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            return delegate.numberOfSectionsInTableView(tableView);
        }

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return delegate.numberOfRowsInSection(tableView, section);
        }

        @Override
        public String titleForHeaderInSection(GMTableView tableView, int section) {
            return delegate.titleForHeaderInSection(tableView, section);
        }

        @Override
        public String titleForFooterInSection(GMTableView tableView, int section) {
            return delegate.titleForFooterInSection(tableView, section);
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            return delegate.cellForRowAtIndexPath(tableView, viewType);
        }

        @Override
        public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
            return delegate.viewTypeForRowAtIndexPath(indexPath);
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath, int position) {
            delegate.renderForRowAtIndexPath(cell, indexPath, position);
        }

        public GMTableViewDataSource getDelegate() {
            return delegate;
        }

        public void setDelegate(GMTableViewDataSource delegate) {
            this.delegate = delegate;
            if (listener != null)
                listener.changed();
        }

        /**
         * True when the current inner source also implements the header extension; getHeaderEx
         * casts, so call it only after this returns true.
         */
        public boolean supportHeaderEx() {
            return delegate instanceof GMTableViewDataSourceHeaderEx;
        }

        /**
         * Footer counterpart of supportHeaderEx; getFooterEx needs this to be true.
         */
        public boolean supportFooterEx() {
            return delegate instanceof GMTableViewDataSourceFooterEx;
        }

        public GMTableViewDataSourceHeaderEx getHeaderEx() {
            return (GMTableViewDataSourceHeaderEx) delegate;
        }

        public GMTableViewDataSourceFooterEx getFooterEx() {
            return (GMTableViewDataSourceFooterEx) delegate;
        }
    }

    /**
     * Forwards row callbacks to the current inner delegate, which starts as
     * GMTableViewDelegate.EMPTY.
     */
    public class _GMTableViewDelegate extends GMTableViewDelegate {
        private GMTableViewDelegate delegate;

        public _GMTableViewDelegate(GMTableViewDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath indexPath) {
            delegate.didSelectRowAtIndexPath(tableView, indexPath);
        }

        @Override
        public void accessoryButtonTappedForRowWithIndexPath(GMTableView tableView, GMIndexPath indexPath) {
            delegate.accessoryButtonTappedForRowWithIndexPath(tableView, indexPath);
        }

        @Override
        public void willDisplayCellForRowAtIndexPath(GMTableView tableView, GMTableViewCell cell, GMIndexPath indexPath) {
            delegate.willDisplayCellForRowAtIndexPath(tableView, cell, indexPath);
        }

        public GMTableViewDelegate getDelegate() {
            return delegate;
        }

        public void setDelegate(GMTableViewDelegate delegate) {
            this.delegate = delegate;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * The pinned header view, the section it shows, and the FrameLayout params whose top margin
     * places it over the list.
     */
    public class StickyHeader {
        public final View headerView;
        public final FrameLayout.LayoutParams layoutParams;
        public final int section;
        public boolean fromHeader = false;

        public StickyHeader(View view, int section) {
            // The view must already have layout params; their width and height are copied into new
            // FrameLayout params that have no margins.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            this.layoutParams = new LayoutParams(params.width, params.height);
            this.headerView = view;
            this.section = section;
            headerView.setLayoutParams(layoutParams);
        }

        /**
         * A negative top margin slides the header up and partly out of view; setting the params
         * again makes the view lay out again.
         */
        public void updateMargin(int marginTop) {
            layoutParams.setMargins(0, marginTop, 0, 0);
            fromHeader = true;
            headerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Type of _GMTableViewDataSource.listener, called when the inner data source is replaced.
     */
    public interface DelegateChangeListener {
        void changed();
    }

    /**
     * Plain holder for the list head view passed to setDataSourceWithHeader.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
