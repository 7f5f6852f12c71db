/*
 * A final FilterBean subtype with no state of its own; its constructor just calls FilterBean's.
 */
package net.zennelia.lib.core.bean;

public final class ClientLevelBean extends FilterBean {

    public ClientLevelBean() {
        super();
    }
}
