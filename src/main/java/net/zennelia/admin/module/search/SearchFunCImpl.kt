/*
 * Holds the per-search state that a search screen shares with its handlers: the filter params map,
 * a customer id, an action string, the paging cursor with its last-page flag, and the disposable
 * container. Subclasses read these through the getters and advance paging with nextIndex or the
 * setters. They must receive a container through setDispose before they touch compositeDisposable.
 */
package net.zennelia.admin.module.search

import io.reactivex.disposables.CompositeDisposable
import net.zennelia.admin.core.DataManager

abstract class SearchFunCImpl : ISearchFunC {

    /**
     * Stored by reference, so a subclass that changes the map returned by getParams changes it
     * here too.
     */
    private var params: MutableMap<String, String>? = null

    /**
     * Stays -1 until setCustomerId is called.
     */
    private var customerId: Long = -1L

    private var action: String = ""
    @JvmField
    protected var page = 1
    @JvmField
    protected var isLast: Boolean = false
    /**
     * Computed once when the object is built; it is true only when there is more than one shop.
     */
    var showShopId = DataManager.getInstance().shops.size > 1
    lateinit var compositeDisposable: CompositeDisposable

    override fun setParams(params: MutableMap<String, String>?) {
        this.params = params
    }

    override fun getCustomerId(): Long {
        return customerId
    }

    override fun setCustomerId(customerId: Long) {
        this.customerId = customerId
    }

    override fun getAction(): String {
        return action
    }

    override fun setAction(action: String) {
        this.action = action
    }

    override fun pageIndex(): Int {
        return page
    }

    override fun nextIndex() {
        page++
    }

    override fun setPageIndex(page: Int) {
        this.page = page
    }

    override fun getLast(): Boolean {
        return isLast
    }

    fun setLast(isLast: Boolean) {
        this.isLast = isLast
    }

    override fun getParams(): MutableMap<String, String>? {
        return params
    }

    fun getPage(): Int {
        return page
    }

    fun isLast(): Boolean {
        return isLast
    }

    fun setPage(page: Int) {
        this.page = page
    }

    override fun setDispose(compositeDisposable: CompositeDisposable) {
        this.compositeDisposable = compositeDisposable
    }
}
