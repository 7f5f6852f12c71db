/*
 * Holds paging state for a refreshable list: the page index to track, the page size and a total
 * page count. The defaults are index 1, size 80 and total Integer.MAX_VALUE. RefreshUtils advances
 * the index after each loaded page.
 */
package com.solriro.common.refreshLayout;

public class RefreshConfig {

    public static final int DEF_START_INDEX = 1;
    private int pagerIndex;
    private final int pagerSize;
    private int totalPage;

    static public RefreshConfig getDefaultConfig() {
        return new RefreshConfig(RefreshConfig.newBuilder());
    }

    static public Builder newBuilder() {
        return new Builder();
    }

    public int getPagerIndex() {
        return pagerIndex;
    }

    public int getPagerSize() {
        return pagerSize;
    }

    public int getTotalPage(){
        return totalPage;
    }

    /**
     * Pre-increments, so the returned value is the new index. From the default 1, one call returns
     * 2.
     */
    public int incrementAndGetPagerIndex() {
        return ++pagerIndex;
    }

    public void resetPagerIndex() {
        // Only the index goes back to 1; the size and total page count stay as they are.
        pagerIndex = DEF_START_INDEX;
    }

    public void resetTotalPage(int pageTotal){
        this.totalPage = pageTotal;
    }

    static public class Builder {
        private int pagerIndex = DEF_START_INDEX;
        private int pagerSize = 80;
        /**
         * Integer.MAX_VALUE stands for no known limit until resetTotalPage sets one.
         */
        private int totalPage = Integer.MAX_VALUE;

        public RefreshConfig build() {
            return new RefreshConfig(this);
        }

        public Builder pagerIndex(int pagerIndex) {
            this.pagerIndex = pagerIndex;
            return this;
        }

        public Builder pagerSize(int pagerSize) {
            this.pagerSize = pagerSize;
            return this;
        }

        public Builder totalPage(int totalPage) {
            this.totalPage = totalPage;
            return this;
        }
    }

    private RefreshConfig(Builder builder) {
        pagerIndex = builder.pagerIndex;
        pagerSize = builder.pagerSize;
        totalPage = builder.totalPage;
    }
}
