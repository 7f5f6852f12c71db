/*
 * Response extension carrying a Category list, which getList returns as stored.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class CategoryChangeResponse extends Response {

    public List<Category> list;

    public List<Category> getList() {
        return list;
    }
}
