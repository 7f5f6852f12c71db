/*
 * Immutable pair of a row and a section that locates one item in the table; toString prints them
 * as "[row, section]".
 */
package com.zennelia.moudle.widget.tableview;

public class GMIndexPath {

    public final int row;

    public final int section;


    private GMIndexPath(int row, int section) {
        this.row = row;
        this.section = section;
    }

    public static GMIndexPath indexPathForRowInSection(int row, int section) {
        return new GMIndexPath(row, section);
    }

    @Override
    public String toString() {
        return "[" + row + ", " + section + "]";
    }
}
