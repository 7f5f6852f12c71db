/*
 * Response subclass carrying a list of attribute id strings; the getter returns the stored list
 * itself, and it may be null.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class EyeBatchAttrResponse extends Response {
    private List<String> attr_ids;

    public List<String> getAttr_ids() {
        return this.attr_ids;
    }

    public void setAttr_ids(List<String> attr_ids) {
        this.attr_ids = attr_ids;
    }
}
