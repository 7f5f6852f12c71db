/*
 * Plain record of one history entry: id, creation time, fee, pay state and origin company id. All
 * of it is exposed through direct getters and setters.
 */
package net.zennelia.lib.core.bean;

public class EyeHistory {
    /**
     * Creation time is kept as the raw string; nothing here parses it.
     */
    private String ctime;
    private double fee;
    private long id;
    /**
     * Returned as the raw int, with no conversion to a boolean.
     */
    private int isPay;
    private long originCompanyId;

    public long getOriginCompanyId() {
        return this.originCompanyId;
    }

    public void setOriginCompanyId(long originCompanyId) {
        this.originCompanyId = originCompanyId;
    }

    public double getFee() {
        return this.fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCtime() {
        return this.ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getIsPay() {
        return this.isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }
}
