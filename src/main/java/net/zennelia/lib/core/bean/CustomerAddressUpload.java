/*
 * Address record for a customer that Gson serializes and Android passes between components as a
 * Parcelable. The default and sync_invoice flags are stored as ints, 1 for on and 0 for off, and
 * their boolean setters write those values. Equality and hashing depend on id alone. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, because a Parcel
 * carries no field names.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CustomerAddressUpload implements Parcelable {
    /**
     * company_name : 我的
     * address : 地址
     * email : 邮件
     * city : 城市
     * zip : 55555
     * default : 1
     */

    private String id;
    private boolean isAutoAdd;
    private String country;
    @SerializedName("phone_code")
    private String phoneCode;
    @SerializedName("phone")
    private String phone;

    @SerializedName("company_name")
    private String companyName;
    private String address;
    private String email;
    private String city;
    private String zip;
    /**
     * Kept as an int so the JSON "default" key round-trips as 1 or 0. isDefault treats only
     * exactly 1 as true, so a stored 2 reads as false.
     */
    @SerializedName("default")
    private int def;

    /**
     * As with def, isSyncInvoice is true only for exactly 1.
     */
    @SerializedName("sync_invoice")
    private int syncInvoice;

    public boolean isDefault() {
        return def == 1;
    }

    public void setDefault(boolean def) {
        this.def = def ? 1 : 0;
    }

    public int getSyncInvoice() {
        return syncInvoice;
    }

    public boolean isSyncInvoice() {
        return syncInvoice == 1;
    }

    public void setSyncInvoice(boolean syncInvoice) {
        this.syncInvoice = syncInvoice ? 1 : 0;
    }

    /**
     * Stores any int unchanged, so getSyncInvoice can return a value other than 0 or 1.
     */
    public void setSyncInvoice(int syncInvoice) {
        this.syncInvoice = syncInvoice;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCompany_name(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isAutoAdd() {
        return isAutoAdd;
    }

    public void setAutoAdd(boolean autoAdd) {
        isAutoAdd = autoAdd;
    }


    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public int getDef() {
        return def;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public CustomerAddressUpload() {
    }

    /**
     * Two addresses are equal when their ids match, including when both ids are null. Every other
     * field is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CustomerAddressUpload that = (CustomerAddressUpload) o;

        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, so all addresses without an id share one bucket.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve values in a fixed order. isAutoAdd goes out as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyName);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.email);
        dest.writeString(this.city);
        dest.writeString(this.zip);
        dest.writeInt(this.def);
        dest.writeString(this.id);
        dest.writeByte(this.isAutoAdd ? (byte) 1 : (byte) 0);
        dest.writeString(this.phoneCode);
        dest.writeString(this.country);
        dest.writeInt(this.syncInvoice);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must take the same position in
     * both methods, or every later value is read from the wrong slot.
     */
    public CustomerAddressUpload(Parcel in) {
        this.companyName = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.email = in.readString();
        this.city = in.readString();
        this.zip = in.readString();
        this.def = in.readInt();
        this.id = in.readString();
        // Any nonzero byte restores true, which matches the 1 written for true.
        this.isAutoAdd = in.readByte() != 0;
        this.phoneCode = in.readString();
        this.country = in.readString();
        this.syncInvoice = in.readInt();
    }

    /**
     * Android rebuilds instances and typed arrays through this field, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<CustomerAddressUpload> CREATOR = new Creator<CustomerAddressUpload>() {
        @Override
        public CustomerAddressUpload createFromParcel(Parcel source) {
            return new CustomerAddressUpload(source);
        }

        @Override
        public CustomerAddressUpload[] newArray(int size) {
            return new CustomerAddressUpload[size];
        }
    };
}
