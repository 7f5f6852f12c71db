/*
 * Single-method hook that is notified each time a scan is counted.
 */
package com.solriro.zennelia.pay.moudle.callback;

public interface StatisticsListener {
    /**
     * 扫码统计回调
     */
    void scan();
}
