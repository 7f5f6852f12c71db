/*
 * Adds nothing to FilterBean; it only gives that filter its own final type.
 */
package net.zennelia.lib.core.bean;

public final class SearchBean extends FilterBean {
    public SearchBean() {
        super();
    }
}
