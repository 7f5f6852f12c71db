/*
 * A final FilterBean subtype that only declares a no-arg constructor delegating to FilterBean.
 */
package net.zennelia.lib.core.bean;

public final class ClientCat4Bean extends FilterBean {

    public ClientCat4Bean() {
        super();
    }
}
