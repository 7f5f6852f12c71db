/*
 * A final FilterBean subtype with no extra fields; its constructor only calls FilterBean's.
 */
package net.zennelia.lib.core.bean;

public final class ClientCat1Bean extends FilterBean {

    public ClientCat1Bean() {
        super();
    }
}
