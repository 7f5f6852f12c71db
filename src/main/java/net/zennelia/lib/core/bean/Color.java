package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods colour. Equality uses id alone; selectedItem is the local pick state.
 */
public class Color implements Type1, Comparable<Color>, Parcelable {
    public long id;
    public String name;
    public int order;
    /**
     * Number of goods that use the colour.
     */
    public int num;
    public int total_quantity;
    /**
     * Colour number of the unit-number plugin.
     */
    public String unit_number;
    private boolean selectedItem;

    public Color(long id, String name) {
        this.id = id;
        this.name = name;
    }

    protected Color(Parcel in) {
        id = in.readLong();
        name = in.readString();
        order = in.readInt();
        num = in.readInt();
        total_quantity = in.readInt();
        unit_number = in.readString();
        selectedItem = in.readByte() != 0;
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

    public int getNum() {
        return num;
    }

    public String getUnit_number() {
        return unit_number;
    }

    public void setUnit_number(String unit_number) {
        this.unit_number = unit_number;
    }

    public boolean isSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(boolean selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((Color) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(order);
        dest.writeInt(num);
        dest.writeInt(total_quantity);
        dest.writeString(unit_number);
        dest.writeByte((byte) (selectedItem ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Color> CREATOR = new Creator<Color>() {
        @Override
        public Color createFromParcel(Parcel in) {
            return new Color(in);
        }

        @Override
        public Color[] newArray(int size) {
            return new Color[size];
        }
    };

    @Override
    public int compareTo(Color another) {
        return Integer.compare(this.order, another.order);
    }
}
