/*
 * Parcelable request holding a pay id, vcode and phone as strings, with chained setters.
 * writeToParcel writes the parent's data, then pay_id, vcode and phone. The Parcel constructor
 * reads them back in that same order, so new fields must be added at matching positions.
 */
package com.solriro.zennelia.pay.domain.request;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundPayRequest extends PayBaseRequest {
    private String pay_id;  //当前交易id
    private String vcode;
    private String phone;

    public String getPay_id() {
        return pay_id;
    }

    public RefundPayRequest setPay_id(String pay_id) {
        this.pay_id = pay_id;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public RefundPayRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getVcode() {
        return vcode;
    }

    public RefundPayRequest setVcode(String vcode) {
        this.vcode = vcode;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calling the parent first keeps this in step with super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.pay_id);
        dest.writeString(this.vcode);
        dest.writeString(this.phone);
    }

    public RefundPayRequest() {
    }

    /**
     * The order pay_id, vcode, phone must match writeToParcel exactly, or the values land in the
     * wrong fields.
     */
    public RefundPayRequest(Parcel in) {
        super(in);
        this.pay_id = in.readString();
        this.vcode = in.readString();
        this.phone = in.readString();
    }

    /**
     * Required by Parcelable so a RefundPayRequest can be rebuilt from a Parcel.
     */
    public static final Parcelable.Creator<RefundPayRequest> CREATOR = new Parcelable.Creator<RefundPayRequest>() {
        @Override
        public RefundPayRequest createFromParcel(Parcel source) {
            return new RefundPayRequest(source);
        }

        @Override
        public RefundPayRequest[] newArray(int size) {
            return new RefundPayRequest[size];
        }
    };
}
