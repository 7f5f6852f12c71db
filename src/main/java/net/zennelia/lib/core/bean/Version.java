/*
 * Describes one release, read from JSON that may use either of two key names for each text field,
 * and Parcelable so it can be passed between Android components. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Version implements Parcelable {
    /**
     * Gson accepts either version or current for this field, and likewise desc or note, url or
     * link, web_url or webUrl below.
     */
    @SerializedName(value = "version",alternate = "current")
    public String current;
    @SerializedName(value = "desc",alternate = "note")
    public String note;
    @SerializedName(value =  "url",alternate = "link")
    public String link;
    public boolean force;
    public boolean prompt;
    @SerializedName(value =  "web_url",alternate = "webUrl")
    public String webUrl;

    public String getCurrent() {
        return current;
    }

    public String getLink() {
        return link;
    }

    public String getNote() {
        return note;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isPrompt() {
        return prompt;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setPrompt(boolean prompt) {
        this.prompt = prompt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is current, note, link, webUrl, force, prompt; the Parcel constructor reads
        // the same sequence, and reordering only one side would put values into the wrong fields.
        dest.writeString(this.current);
        dest.writeString(this.note);
        dest.writeString(this.link);
        dest.writeString(this.webUrl);
        // Booleans go out as one byte, 1 or 0; the reader counts any nonzero byte as true.
        dest.writeByte(this.force ? (byte) 1 : (byte) 0);
        dest.writeByte(this.prompt ? (byte) 1 : (byte) 0);
    }

    public Version() {
    }

    public Version(Parcel in) {
        this.current = in.readString();
        this.note = in.readString();
        this.link = in.readString();
        this.webUrl = in.readString();
        this.force = in.readByte() != 0;
        this.prompt = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Version> CREATOR = new Parcelable.Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel source) {
            return new Version(source);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };
}
