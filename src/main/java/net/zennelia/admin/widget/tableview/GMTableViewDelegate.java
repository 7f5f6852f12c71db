/*
 * Callbacks for table events, each empty by default so subclasses override only what they need.
 * EMPTY is the no-op used before a delegate is set.
 */
package net.zennelia.admin.widget.tableview;

public abstract class GMTableViewDelegate {

    public static final GMTableViewDelegate EMPTY = new GMTableViewDelegate(){};

    public void willDisplayCellForRowAtIndexPath(GMTableView tableView, GMTableViewCell cell, GMIndexPath indexPath) {
    }


    public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath indexPath) {
    }


    public void accessoryButtonTappedForRowWithIndexPath(GMTableView tableView, GMIndexPath indexPath) {
    }
}
