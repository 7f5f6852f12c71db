/*
 * Paging state for list loading: a current page index starting at 1, a fixed page size that
 * defaults to 80, and a total page count that defaults to Integer.MAX_VALUE, which leaves paging
 * unbounded. Instances come only from the Builder, through newBuilder or getDefaultConfig. After
 * that, the index moves forward with incrementAndGetPagerIndex, resetPagerIndex puts it back to 1,
 * and resetTotalPage replaces the limit.
 */
package net.zennelia.admin.widget.refreshLayout;

public class RefreshConfig {

    public static final int DEF_START_INDEX = 1;
    /**
     * pager index
     */
    private int pagerIndex = DEF_START_INDEX;
    /**
     * pager size
     */
    private final int pagerSize;
    /**
     * total page count
     */
    private int totalPage = Integer.MAX_VALUE;

    private RefreshConfig(Builder builder) {
        this.pagerIndex = builder.pagerIndex;
        this.pagerSize = builder.pagerSize;
        this.totalPage = builder.totalPage;
    }

    /**
     * Gives index 1, size 80 and an unbounded total.
     */
    public static RefreshConfig getDefaultConfig() {
        return new RefreshConfig(newBuilder());
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getPagerIndex() {
        return pagerIndex;
    }

    public int getPagerSize() {
        return pagerSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int incrementAndGetPagerIndex() {
        // Pre-increment returns the new value, so the first call on a fresh config moves from 1 to
        // 2 and returns 2.
        return ++pagerIndex;
    }

    public void resetPagerIndex() {
        this.pagerIndex = DEF_START_INDEX;
    }

    public void resetTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class Builder {
        private int pagerIndex = DEF_START_INDEX;
        /**
         * Default number of items per page.
         */
        private int pagerSize = 80;
        private int totalPage = Integer.MAX_VALUE;

        /**
         * A private constructor, so builders are obtained only through newBuilder.
         */
        private Builder() {

        }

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

}
