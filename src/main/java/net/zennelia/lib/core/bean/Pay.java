/*
 * Holds one payment method with its id, name and price. Gson reads it from JSON, and it travels
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order, and CREATOR passes each parcel to that constructor. Equality and hashing
 * use payment_id alone, and isAlipay and isWechat compare it with fixed negative ids.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Pay implements Parcelable {
    /**
     * Boxed so it can be null; writeValue and readValue carry a null id through a parcel
     * unchanged.
     */
    public Long id;
    /**
     * Gson accepts either "payment_name" or "pay_name" as the JSON key for this field.
     */
    @SerializedName(value = "payment_name", alternate = {"pay_name"})
    public String payment_name;
    public long payment_id;
    public BigDecimal price;

    public Pay(long paymentId, String name, BigDecimal price) {
        payment_id = paymentId;
        payment_name = name;
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, name, price, payment_id, and the Parcel constructor reads in exactly
        // this order; swapping one side misreads every field after the change.
        dest.writeValue(id);
        dest.writeString(payment_name);
        dest.writeSerializable(price);
        // writeValue boxes the long to a Long, which is why the reader casts readValue's result to
        // Long before unboxing it.
        dest.writeValue(payment_id);
    }

    public Pay(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.payment_name = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        // Unboxing does not meet a null here, because writeToParcel always writes the primitive
        // payment_id at this position.
        this.payment_id = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<Pay> CREATOR = new Creator<Pay>() {
        @Override
        public Pay createFromParcel(Parcel source) {
            return new Pay(source);
        }

        @Override
        public Pay[] newArray(int size) {
            return new Pay[size];
        }
    };


    public Long getId() {
        return id;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public long getPayment_id() {
        return payment_id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public void setPayment_id(long payment_id) {
        this.payment_id = payment_id;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pay)) {
            return false;
        }
        Pay pay = (Pay) obj;
        // Only payment_id is compared, so two Pay objects with different names or prices are equal
        // when their ids match; hashCode keeps the same rule.
        if (payment_id != pay.payment_id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32 the way Long.hashCode does; for payment_id -11
        // (0xFFFFFFFFFFFFFFF5) the xor gives 0xFFFFFFFF0000000A, and the int cast keeps 10.
        return (int) (payment_id ^ (payment_id >>> 32));
    }

    public boolean isAlipay() {
        return getPayment_id() == -11;
    }

    public boolean isWechat() {
        return getPayment_id() == -12;
    }
}
