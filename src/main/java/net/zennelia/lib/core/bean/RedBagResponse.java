/*
 * Holds a reply carrying a list of RedBag entries, each with a code, a price and two CouponGroup
 * values, through plain getters and setters that do no checks.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class RedBagResponse extends Response {

    /**
     * Null until setList is called; the list is stored as given, not copied.
     */
    private List<RedBag> list;

    public List<RedBag> getList() {
        return list;
    }

    public void setList(List<RedBag> list) {
        this.list = list;
    }

    public static class RedBag {
        private String code;
        private CouponGroup couponInfo;
        private CouponGroup coupongroup;
        /**
         * Kept as a double, so amounts such as 0.1 are binary approximations; it stays 0.0 until
         * set.
         */
        private double price;

        public String getCode() {
            return code;
        }

        public CouponGroup getCouponInfo() {
            return couponInfo;
        }

        public CouponGroup getCoupongroup() {
            return coupongroup;
        }

        public double getPrice() {
            return price;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCouponInfo(CouponGroup couponInfo) {
            this.couponInfo = couponInfo;
        }

        public void setCoupongroup(CouponGroup coupongroup) {
            this.coupongroup = coupongroup;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
