/*
 * Parcelable request holding a single pay id. There is no no-argument constructor, so one is built
 * from a pay id or from a Parcel. Parceling writes the parent's data and then pay_id.
 */
package com.solriro.zennelia.pay.domain.request;

import android.os.Parcel;
import android.os.Parcelable;

public class QrCodePayRequest extends PayBaseRequest {

    /**
     * 支付的payId。
     */
    private String pay_id;

    /**
     * Callers supply the pay id at construction; setPayId can replace it later.
     */
    public QrCodePayRequest(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getPayId() {
        return pay_id;
    }

    public QrCodePayRequest setPayId(String pay_id) {
        this.pay_id = pay_id;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.pay_id);
    }

    /**
     * Reads pay_id after the parent, mirroring writeToParcel.
     */
    public QrCodePayRequest(Parcel in) {
        super(in);
        this.pay_id = in.readString();
    }

    public static final Parcelable.Creator<QrCodePayRequest> CREATOR = new Parcelable.Creator<QrCodePayRequest>() {
        @Override
        public QrCodePayRequest createFromParcel(Parcel source) {
            return new QrCodePayRequest(source);
        }

        @Override
        public QrCodePayRequest[] newArray(int size) {
            return new QrCodePayRequest[size];
        }
    };
}
