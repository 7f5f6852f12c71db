/*
 * Warehouse record with a display name and a numeric id, read through plain getters.
 */
package net.zennelia.lib.core.bean;

public class Warehouse {
    /**
     * name : 默认仓库(温州)
     * id : 17
     */

    public String name;
    public long id;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
