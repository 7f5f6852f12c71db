/*
 * Receives row events from the table: selection, cell display and accessory taps. Each callback is
 * an empty default, so EMPTY does nothing.
 */
package com.zennelia.moudle.widget.tableview;

public abstract class GMTableViewDelegate {
    public void didSelectRowAtIndexPath(GMTableView tableView, GMIndexPath indexPath) {

    }

    public void willDisplayCellForRowAtIndexPath(GMTableView tableView, GMTableViewCell cell, GMIndexPath indexPath) {

    }

    public void accessoryButtonTappedForRowWithIndexPath(GMTableView tableView, GMIndexPath indexPath) {
    }

    public static final GMTableViewDelegate EMPTY = new GMTableViewDelegate() {
    };
}
