package net.zennelia.lib.core.bean;

/**
 * A delivery way. The server keeps only the ordered names, so id and order are local. The id is
 * not -1, which CommonManageActivity takes for a way not saved yet: a deleted way is queued.
 */
public class Delivery implements Type1 {
    private long id;
    private String name;
    private int order;

    public Delivery(String name) {
        this.name = name;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int getTotalQuantity() {
        return 0;
    }
}
