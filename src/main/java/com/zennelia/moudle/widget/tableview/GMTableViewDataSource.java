/*
 * Abstract source of a table's structure and content. Subclasses must give the row count per
 * section, create a cell for a view type and bind a cell to an index path. Section count, header
 * and footer titles and the row view type all have defaults.
 */
package com.zennelia.moudle.widget.tableview;

public abstract class GMTableViewDataSource {

    /**
     * Defaults to one section, so a plain list only needs to override the row count.
     */
    public int numberOfSectionsInTableView(GMTableView tableView) {
        return 1;
    }

    public abstract int numberOfRowsInSection(GMTableView tableView, int section);

    public String titleForHeaderInSection(GMTableView tableView, int section) {
        return null;
    }

    public String titleForFooterInSection(GMTableView tableView, int section) {
        return null;
    }

    /**
     * A do-nothing source: every section has zero rows, its cell factory returns null and its bind
     * step does nothing.
     */
    public static final GMTableViewDataSource EMPTY = new GMTableViewDataSource() {
        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return 0;
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            return null;
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell holder, GMIndexPath indexPath, int position) {

        }
    };

    /**
     * The int argument is a view type, not a row index.
     */
    public abstract GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType);

    public abstract void renderForRowAtIndexPath(GMTableViewCell holder, GMIndexPath indexPath, int position);

    /**
     * Every row reports view type 2 unless a subclass overrides this.
     */
    public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
        return 2;
    }

}
