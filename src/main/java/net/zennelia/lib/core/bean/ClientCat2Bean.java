/*
 * A final FilterBean subtype adding nothing of its own; its constructor only delegates upward.
 */
package net.zennelia.lib.core.bean;

public final class ClientCat2Bean extends FilterBean {

    public ClientCat2Bean() {
        super();
    }
}
