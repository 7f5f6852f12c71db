/*
 * Parcelable payment request holding mode, fee, pay code and client id as strings, with setters
 * that return this for chaining. writeToParcel writes the parent's data, then pay_code, fee, mode
 * and client_id. The Parcel constructor reads them in exactly that order, so a new field must be
 * added at the same position in both.
 */
package com.solriro.zennelia.pay.domain.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AggregatePayRequest extends PayBaseRequest {
    private String mode;
    private String fee;
    private String pay_code;
    private String client_id;

    public String getMode() {
        return mode;
    }

    /**
     * Chaining lets a request be built in one expression, e.g. new
     * AggregatePayRequest().setMode(m).setFee(f).setPay_code(c).
     */
    public AggregatePayRequest setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public String getFee() {
        return fee;
    }

    public AggregatePayRequest setFee(String fee) {
        this.fee = fee;
        return this;
    }

    public String getPay_code() {
        return pay_code;
    }

    public AggregatePayRequest setPay_code(String pay_code) {
        this.pay_code = pay_code;
        return this;
    }

    public String getClient_id() {
        return client_id;
    }

    public AggregatePayRequest setClient_id(String client_id) {
        this.client_id = client_id;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first, and the parent constructor reads first, keeping the two sides
        // aligned.
        super.writeToParcel(dest, flags);
        dest.writeString(this.pay_code);
        dest.writeString(this.fee);
        dest.writeString(this.mode);
        dest.writeString(this.client_id);
    }

    public AggregatePayRequest() {
    }

    /**
     * Each readString must match a writeString in writeToParcel one for one; swapping two reads
     * would silently put values into the wrong fields.
     */
    public AggregatePayRequest(Parcel in) {
        super(in);
        this.pay_code = in.readString();
        this.fee = in.readString();
        this.mode = in.readString();
        this.client_id = in.readString();
    }

    /**
     * Required by Parcelable so an AggregatePayRequest can be rebuilt from a Parcel.
     */
    public static final Parcelable.Creator<AggregatePayRequest> CREATOR = new Parcelable.Creator<AggregatePayRequest>() {
        @Override
        public AggregatePayRequest createFromParcel(Parcel source) {
            return new AggregatePayRequest(source);
        }

        @Override
        public AggregatePayRequest[] newArray(int size) {
            return new AggregatePayRequest[size];
        }
    };
}
