/*
 * Stores one point-history record, which Gson maps from snake_case JSON keys onto camelCase fields
 * through @SerializedName. The TYPE_ constants are int codes to compare against getType. Every
 * field has a plain getter with no conversion, and every field except typeName also has a setter.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

public class PointHistory {


    /**
     * Only three codes are named, 1, 3 and 5, so getType can return numbers that match none of
     * these constants.
     */
    public static final int TYPE_ORDER = 1;

    public static final int TYPE_CONSUME = 3;

    public static final int TYPE_RECHARGE = 5;

    /**
     * ctime, utime and dtime are longs copied from JSON as they are; this class does no unit or
     * time-zone conversion.
     */
    @SerializedName("ctime")
    private long ctime;
    @SerializedName("remark")
    private String remark;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("doc_id")
    private String docId;
    /**
     * id is a primitive long, so a missing "id" key leaves 0, while docId and clientId stay null.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("type")
    private int type;
    @SerializedName("utime")
    private long utime;
    @SerializedName("dtime")
    private long dtime;
    @SerializedName("client_id")
    private String clientId;
    /**
     * Kept as a String rather than a number, so callers must parse it before doing arithmetic.
     */
    @SerializedName("value")
    private String value;

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUtime() {
        return utime;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }

    public long getDtime() {
        return dtime;
    }

    public void setDtime(long dtime) {
        this.dtime = dtime;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
