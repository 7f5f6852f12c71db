package com.solriro.common.refreshLayout

import com.solriro.common.AppType

/**
 * Holds the app type used when refreshing.
 */
object RefreshManager {
    /**
     * Null until setAppType is first called, so callers of getAppType must handle null.
     */
    private var appType: AppType? = null

    fun getAppType(): AppType? = appType

    fun setAppType(appType: AppType) {
        this.appType = appType
    }
}
