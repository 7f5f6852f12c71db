/*
 * Update-check reply: a Response subclass whose data object holds three Version entries, parsed
 * from max_version, min_version and notify_version. Both the reply and its data are Parcelable,
 * and only data is written to the parcel by this class, so nothing from the Response superclass
 * crosses a parcel through it. DataBean writes its three versions in a fixed order that its Parcel
 * constructor must read back identically.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VersionInfo extends Response implements Parcelable {


    /**
     * data : {"max_version":{"url":"","version":"4.0","desc":"1111"},"min_version":{"url":"","version":"3.0","desc":"1111"},"notify_version":{"url":"","version":"3.9","desc":"1111"}}
     */

    private DataBean data;

    /**
     * Accessor names differ from the field name data, which is the key Gson fills.
     */
    public DataBean getDataBean() {
        return data;
    }

    public void setDataBean(DataBean data) {
        this.data = data;
    }


    public VersionInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes a null data as null, and the constructor below then reads it back
        // as null.
        dest.writeParcelable(this.data, flags);
    }

    public VersionInfo(Parcel in) {
        // The class loader of DataBean is passed so the parcel can find the matching CREATOR when
        // reading.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel source) {
            return new VersionInfo(source);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };

    /**
     * Holds the highest, lowest and notify versions; any of them stays null when its key is
     * missing from the JSON.
     */
    public static class DataBean implements Parcelable {

        /**
         * max_version : {"url":"","version":"4.0","desc":"1111"}
         * min_version : {"url":"","version":"3.0","desc":"1111"}
         * notify_version : {"url":"","version":"3.9","desc":"1111"}
         */

        @SerializedName("max_version")
        private Version maxVersion;
        @SerializedName("min_version")
        private Version minVersion;
        /**
         * Filled from notify_version though the Java name says notice.
         */
        @SerializedName("notify_version")
        private Version noticeVersion;

        public Version getMaxVersion() {
            return maxVersion;
        }

        public void setMaxVersion(Version maxVersion) {
            this.maxVersion = maxVersion;
        }

        public Version getMinVersion() {
            return minVersion;
        }

        public void setMinVersion(Version minVersion) {
            this.minVersion = minVersion;
        }

        public Version getNoticeVersion() {
            return noticeVersion;
        }

        public void setNoticeVersion(Version noticeVersion) {
            this.noticeVersion = noticeVersion;
        }

        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is max, notice, min, not the declaration order; the Parcel constructor reads
            // in the same max, notice, min order, and changing only one side would swap the
            // minimum and notify versions.
            dest.writeParcelable(this.maxVersion, flags);
            dest.writeParcelable(this.noticeVersion, flags);
            dest.writeParcelable(this.minVersion, flags);
        }

        public DataBean(Parcel in) {
            this.maxVersion = in.readParcelable(Version.class.getClassLoader());
            this.noticeVersion = in.readParcelable(Version.class.getClassLoader());
            this.minVersion = in.readParcelable(Version.class.getClassLoader());
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

}
