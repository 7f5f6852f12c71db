/*
 * Contract for an item with a long id, a name, an editable order value and a read-only total
 * quantity.
 */
package net.zennelia.lib.core.bean;

public interface Type1 {
    long getId();

    void setId(long id);

    String getName();

    void setName(String name);

    int getOrder();

    void setOrder(int order);

    int getTotalQuantity();
}
