/*
 * Response carrying a Color list and its list_num count. The count comes from its own field, not
 * from the list's size.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class ColorResponse extends Response {

    public int         list_num;
    public List<Color> list;

    public int getListNum() {
        return list_num;
    }

    public List<Color> getColors() {
        return list;
    }
}
