package net.zennelia.lib.core.bean;

/**
 * A payment way. Equality uses id alone.
 */
public class Payment implements Type1, Comparable<Payment> {
    public long id;
    public String name;
    public int order;
    public int total_quantity;

    public Payment(long id, String name) {
        this.id = id;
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
        return total_quantity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((Payment) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public int compareTo(Payment another) {
        return Integer.compare(this.order, another.order);
    }
}
