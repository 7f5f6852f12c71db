/*
 * Final FilterBean subtype that adds nothing and only calls the superclass constructor.
 */
package net.zennelia.lib.core.bean;

public final class DimensionsBean extends FilterBean {
    public DimensionsBean() {
        super();
    }
}
