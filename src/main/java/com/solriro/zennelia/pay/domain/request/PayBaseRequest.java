/*
 * Parcelable base for the pay requests, with no fields of its own. writeToParcel writes nothing
 * and the Parcel constructor reads nothing, so subclasses calling super first add zero bytes. This
 * CREATOR rebuilds only plain base instances; each subclass declares its own.
 */
package com.solriro.zennelia.pay.domain.request;

import android.os.Parcel;
import android.os.Parcelable;

public class PayBaseRequest implements SuperRequest, Parcelable {
    public PayBaseRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public PayBaseRequest(Parcel in) {
    }

    public static final Parcelable.Creator<PayBaseRequest> CREATOR = new Parcelable.Creator<PayBaseRequest>() {
        @Override
        public PayBaseRequest createFromParcel(Parcel source) {
            return new PayBaseRequest(source);
        }

        @Override
        public PayBaseRequest[] newArray(int size) {
            return new PayBaseRequest[size];
        }
    };
}
