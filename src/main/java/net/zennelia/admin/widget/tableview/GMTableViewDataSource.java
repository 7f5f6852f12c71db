/*
 * Abstract source of table content that GMTableView queries for counts, row view types, cell
 * creation and binding, and optional header and footer titles. The defaults give one section and
 * no titles, so a plain subclass yields a single section without headers or footers.
 */
package net.zennelia.admin.widget.tableview;

public abstract class GMTableViewDataSource {

    /**
     * Placeholder used until a real source is set. It has zero rows and no titles, so the list
     * stays empty and cellForRowAtIndexPath is never reached.
     */
    public static final GMTableViewDataSource EMPTY = new GMTableViewDataSource() {
        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return 0;
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int position) {
            return null;
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath) {

        }
    };

    public int numberOfSectionsInTableView(GMTableView tableView) {
        return 1;
    }

    public abstract int numberOfRowsInSection(GMTableView tableView, int section);

    public int viewTypeForRowAtIndexPath(GMIndexPath indexPath) {
        return GMTableViewAdapter.VIEW_TYPE_FOOTER;
    }

    public abstract GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType);

    public abstract void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath);

    /**
     * A non-null title makes the adapter add a header item to that section.
     */
    public CharSequence titleForHeaderInSection(GMTableView tableView, int section) {
        return null;
    }

    public String titleForFooterInSection(GMTableView tableView, int section) {
        return null;
    }

}
