/*
 * A final FilterBean subtype with no fields or methods besides a constructor that calls super().
 */
package net.zennelia.lib.core.bean;

public final class ClientCat3Bean extends FilterBean {

    public ClientCat3Bean() {
        super();
    }
}
