/*
 * Immutable row-and-section pair that locates an item in the sectioned table, created only through
 * the static factory; the adapter reports headers as row -1.
 */
package net.zennelia.admin.widget.tableview;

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
        StringBuilder sb = new StringBuilder();
        sb.append("[")
                .append(row)
                .append(", ")
                .append(section)
                .append("]");
        return sb.toString();
    }
}
