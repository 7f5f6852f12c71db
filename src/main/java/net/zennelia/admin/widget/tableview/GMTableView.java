/*
 * Sectioned list built on RecyclerView, with a header pinned at the top that follows the section
 * currently scrolled into view. Content comes from a GMTableViewDataSource and events go to a
 * GMTableViewDelegate, each held behind a forwarding wrapper so the adapter keeps one reference
 * while the caller's object can be swapped. On each scroll the listener finds the first visible
 * item's section, creates and binds a separate copy of that section's header through the adapter,
 * overlays it on this FrameLayout, and shifts its top margin so the following item pushes it up.
 * The wrappers must exist before an adapter is built, because the adapter copies them in its
 * constructor.
 */
package net.zennelia.admin.widget.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.zennelia.admin.R;

public class GMTableView extends FrameLayout{

    public static final int PLAIN   = 0;
    public static final int GROUPED = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Style{}

    private @Style
    int mStyle;
    private static final int DEFAULT_STYLE = PLAIN;
    public LinearLayoutManager linearLayoutManager;
    public RecyclerView recyclerView;
    public GMTableViewAdapter adapter;
    /**
     * Overlay copy of the current section's header, or null when the first visible item's section
     * has no header.
     */
    public StickyHeader stickyHeader;

    public _GMTableViewDataSource dataSource;
    public _GMTableViewDelegate delegate;

    public GMTableView(Context context) {
        this(context, null);
    }

    public GMTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GMTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mStyle = DEFAULT_STYLE;

        // Both wrappers are created before any adapter, because the adapter constructor copies
        // tableView.dataSource and tableView.delegate; reversing the order would leave the adapter
        // holding null.
        dataSource = new _GMTableViewDataSource(GMTableViewDataSource.EMPTY);
        delegate = new _GMTableViewDelegate(GMTableViewDelegate.EMPTY);
        this.adapter = new GMTableViewAdapter(this);

        initView();
    }

    private void initView() {
        recyclerView = new RecyclerView(getContext());
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new GMTableViewLineDivider(this));
        adapter = new GMTableViewAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // -1 means no item is laid out yet, for example with an empty data source, so
                // there is nothing to pin.
                if (firstVisibleItem == -1) return;
                scrollHeader(firstVisibleItem, dy);
            }

            private void scrollHeader(int firstVisibleItem, int dy) {
                GMIndexPath indexPath = adapter.getIndexPath(firstVisibleItem);
                final int sectionSize = dataSource.numberOfRowsInSection(GMTableView.this, indexPath.section);
                // A section without a header drops any pinned header, so none shows over that
                // section.
                if (!adapter.hasHeader(indexPath.section)) {
                    if (stickyHeader != null) {
                        removeView(stickyHeader.headerView);
                        stickyHeader = null;
                    }
                    return;
                }
                // Adapter position of the section's header: headers carry row -1 and rows count
                // from 0, so subtracting row + 1 lands on it. For example, with the header at 4
                // and row 1 of that section first visible at 6, this gives 6 - 2 = 4; if the
                // header itself is first, it gives 4 - 0 = 4.
                int position = firstVisibleItem - (indexPath.row + 1);
                // Position of the section's last row; the item after it, checked below, is the
                // section's footer or else the next section's header.
                int newHeaderPosition = position + sectionSize;
                // A new overlay is needed on the first scroll, or when the first visible item has
                // moved into another section.
                boolean createNewHeader = stickyHeader == null || stickyHeader.section != indexPath.section;
                if (stickyHeader != null && createNewHeader) {
                    removeView(stickyHeader.headerView);
                }
                //初始化或更新StickHeader
                if (createNewHeader) {
                    GMTableViewAdapter adapter = GMTableView.this.adapter;
                    // Uses the same view type the adapter reports for this header, so
                    // onCreateViewHolder takes its header branch through the type map.
                    int viewType = dataSource.supportHeaderEx() ? dataSource.getHeaderEx().viewTypeForHeaderAtSection(indexPath.section) : GMTableViewAdapter.HEADER_TYPE;
                    // The holder is created and bound outside the RecyclerView, so the overlay is
                    // a second copy of the header and the list's own header item keeps scrolling
                    // normally.
                    RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recyclerView, viewType);
                    adapter.onBindViewHolder(holder, position);
                    // Gives the overlay its own background, since it sits on top of the list rows.
                    holder.itemView.setBackgroundResource(R.color.white_f5);
                    stickyHeader = new StickyHeader(holder.itemView, indexPath.section);
                    // When scrolling upward into a section, the new header starts shifted up by
                    // its full height. It is measured here because it has not been laid out yet,
                    // so getHeight would still be 0.
                    if (dy < 0) {
                        int w = MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), MeasureSpec.AT_MOST);
                        int h = MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), MeasureSpec.AT_MOST);
                        stickyHeader.headerView.measure(w, h);
                        int headerHeight = stickyHeader.headerView.getMeasuredHeight();
                        stickyHeader.updateMargin(-headerHeight);
                    }
                    // Added last, so it draws above the RecyclerView in this FrameLayout.
                    addView(holder.itemView);
                }

                // Item just after the section's rows. For example, a header at 0 followed by two
                // rows gives position 3, which is the footer if the section has one.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(newHeaderPosition + 1);
                if (viewHolder != null) {
                    View view = viewHolder.itemView;
                    // While that item overlaps the pinned header, the header moves up by the
                    // overlap. For example, a header height of 40 and a next-item top of 25 give a
                    // margin of -15; a positive result is clamped to 0, so the header never moves
                    // down.
                    if (view.getY() < stickyHeader.headerView.getHeight()) {
                        int margin = -(stickyHeader.headerView.getHeight() - view.getTop());
                        stickyHeader.updateMargin(margin > 0 ? 0 : margin);
                    } else {
                        // A header created in this same pass while scrolling up keeps its hidden
                        // offset here instead of snapping back to 0.
                        if (!createNewHeader) stickyHeader.updateMargin(0);
                    }
                } else {
                    // The following item is not laid out, for example past the end of the list, so
                    // the header sits fully at the top.
                    stickyHeader.updateMargin(0);
                }
            }
        });
    }

    public void setDelegate(GMTableViewDelegate delegate) {
        this.delegate.setDelegate(delegate);
    }

    /**
     * Swaps the source inside the wrapper and refreshes the list; the wrapper object the adapter
     * holds stays the same.
     */
    public void setDataSource(GMTableViewDataSource dataSource) {
        this.dataSource.setDelegate(dataSource);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the caller's source, not the internal wrapper.
     */
    public GMTableViewDataSource getDataSource() {
        return dataSource.getDelegate();
    }

    public GMTableViewDelegate getDelegate() {
        return delegate.getDelegate();
    }

    public void notifyDataSetChanged() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Forwards every data-source call to the source set by the caller, so the adapter can keep one
     * reference while that source changes.
     */
    public class  _GMTableViewDataSource extends GMTableViewDataSource {

        private GMTableViewDataSource delegate;

        /**
         * Optional callback that setDelegate runs after each swap.
         */
        public DelegateChangeListener listener;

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
        public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
            return delegate.viewTypeForRowAtIndexPath(indexPath);
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            return delegate.cellForRowAtIndexPath(tableView, viewType);
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {
            delegate.renderForRowAtIndexPath(cell, indexPath);
        }

        @Override
        public CharSequence titleForHeaderInSection(GMTableView tableView, int section) {
            return delegate.titleForHeaderInSection(tableView, section);
        }

        @Override
        public String titleForFooterInSection(GMTableView tableView, int section) {
            return delegate.titleForFooterInSection(tableView, section);
        }

        public GMTableViewDataSource getDelegate() {
            return delegate;
        }

        public void setDelegate(GMTableViewDataSource delegate) {
            this.delegate = delegate;
            if (this.listener != null) this.listener.changed();
        }

        /**
         * True when the current source also implements the header extension. getHeaderEx casts
         * without checking, so call it only after this returns true; the same holds for the footer
         * pair.
         */
        public boolean supportHeaderEx() {
            return delegate instanceof GMTableViewDataSourceHeaderEx;
        }

        public boolean supportFooterEx() {
            return delegate instanceof GMTableViewDataSourceFooterEx;
        }

        public GMTableViewDataSourceHeaderEx getHeaderEx(){
            return (GMTableViewDataSourceHeaderEx) delegate;
        }

        public GMTableViewDataSourceFooterEx getFooterEx(){
            return (GMTableViewDataSourceFooterEx) delegate;
        }
    }

    /**
     * Forwarding wrapper for the delegate; unlike the data-source wrapper, swapping it runs no
     * listener and no refresh.
     */
    public class _GMTableViewDelegate extends GMTableViewDelegate {

        private GMTableViewDelegate delegate;

        public _GMTableViewDelegate(GMTableViewDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void willDisplayCellForRowAtIndexPath(GMTableView tableView, GMTableViewCell cell, GMIndexPath indexPath) {
            delegate.willDisplayCellForRowAtIndexPath(tableView, cell, indexPath);
        }

        @Override
        public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath indexPath) {
            delegate.didSelectRowAtIndexPath(tableView, indexPath);
        }

        @Override
        public void accessoryButtonTappedForRowWithIndexPath(GMTableView tableView, GMIndexPath indexPath) {
            delegate.accessoryButtonTappedForRowWithIndexPath(tableView, indexPath);
        }

        public GMTableViewDelegate getDelegate() {
            return delegate;
        }

        public void setDelegate(GMTableViewDelegate delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * Pinned header overlay: the header view, the section it belongs to, and layout params whose
     * top margin moves the view vertically inside this FrameLayout.
     */
    public class StickyHeader {

        public final View headerView;
        public final int section;
        public final FrameLayout.LayoutParams layoutParams;
        public boolean fromHeader = false;

        public StickyHeader(View headerView, int section) {
            this.headerView = headerView;
            this.section = section;
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(layoutParams);
        }

        /**
         * A negative margin moves the header up, partly or fully out of view; 0 pins it at the
         * top. The params are set again so the new margin takes effect.
         */
        public void updateMargin(int margin) {
            layoutParams.setMargins(0, margin, 0, 0);
            fromHeader = true;
            headerView.setLayoutParams(layoutParams);
        }
    }

    public interface DelegateChangeListener {
        void changed();
    }

}
