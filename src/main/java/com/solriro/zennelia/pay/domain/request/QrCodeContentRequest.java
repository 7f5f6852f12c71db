/*
 * Parcelable request carrying fee, type, client id, mode and merchant host as strings, with
 * chained setters. WECHAT and ALIPAY are the two type values declared here. Parceling writes the
 * parent's data, then fee, type, client_id, mode and merchant_host, and the Parcel constructor
 * reads them back in the same order.
 */
package com.solriro.zennelia.pay.domain.request;

import android.os.Parcel;
import android.os.Parcelable;

public class QrCodeContentRequest extends PayBaseRequest {
    /**
     * Constant for the type field; setType(WECHAT) stores "WX".
     */
    public static final String WECHAT = "WX";
    public static final String ALIPAY = "ZFB";
    private String fee;
    /**
     * WX
     * ZFB
     */
    private String type;
    private String client_id;
    private String mode;
    private String merchant_host;

    public String getMerchant_host() {
        return merchant_host;
    }

    public QrCodeContentRequest setMerchant_host(String merchant_host) {
        this.merchant_host = merchant_host;
        return this;
    }

    public String getFee() {
        return fee;
    }

    public QrCodeContentRequest setFee(String fee) {
        this.fee = fee;
        return this;
    }

    public String getType() {
        return type;
    }

    public QrCodeContentRequest setType(String type) {
        this.type = type;
        return this;
    }

    public String getClient_id() {
        return client_id;
    }

    /**
     * The setter is named setClientId while the getter is getClient_id; both use the client_id
     * field.
     */
    public QrCodeContentRequest setClientId(String client_id) {
        this.client_id = client_id;
        return this;
    }

    public String getMode() {
        return mode;
    }

    public QrCodeContentRequest setMode(String mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.fee);
        dest.writeString(this.type);
        dest.writeString(this.client_id);
        dest.writeString(this.mode);
        dest.writeString(this.merchant_host);
    }

    public QrCodeContentRequest() {
    }

    /**
     * Reads must follow the write order: with type WECHAT, "WX" is the second string after the
     * parent's data.
     */
    public QrCodeContentRequest(Parcel in) {
        super(in);
        this.fee = in.readString();
        this.type = in.readString();
        this.client_id = in.readString();
        this.mode = in.readString();
        this.merchant_host = in.readString();
    }

    /**
     * Required by Parcelable so a QrCodeContentRequest can be rebuilt from a Parcel.
     */
    public static final Parcelable.Creator<QrCodeContentRequest> CREATOR = new Parcelable.Creator<QrCodeContentRequest>() {
        @Override
        public QrCodeContentRequest createFromParcel(Parcel source) {
            return new QrCodeContentRequest(source);
        }

        @Override
        public QrCodeContentRequest[] newArray(int size) {
            return new QrCodeContentRequest[size];
        }
    };
}
