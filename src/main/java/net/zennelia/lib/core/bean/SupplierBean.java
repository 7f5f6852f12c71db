/*
 * Final subclass of FilterBean that adds no state or behavior, only a no-argument constructor.
 */
package net.zennelia.lib.core.bean;

public final class SupplierBean extends FilterBean {
        public SupplierBean() {
            super();
        }

}
