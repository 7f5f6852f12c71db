/*
 * Shows a subclass's screen inside a drawer whose side panel lists filters for one key at a time
 * (a biKey). getFilterList requests the filters for a list of keys and caches each answer through
 * DrawerDataHandle. It builds one BaseDrawerAdapter per key into adapterMap, and setAdapter picks
 * which one the RecyclerView shows while localKey follows it. Either a top TabLayout or a bottom
 * CustomTabView switches keys, and biKeyPositionMap remembers the key chosen for each page
 * position. Subclasses give the content layout and a drawerClosed hook, then read the picked
 * filter values through getCurrentParams and the other getters.
 */
package net.zennelia.admin.module.drawer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.google.android.material.tabs.TabLayout
import com.solriro.common.widget.DividerItemDecoration
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import net.zennelia.admin.R
import net.zennelia.admin.base.IPresenter
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.LanguageHelper
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.helper.CheckHelper
import net.zennelia.admin.helper.CheckListener
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.module.drawer.data.DrawerHelper
import net.zennelia.admin.module.drawer.data.DrawerUserSetting
import net.zennelia.admin.module.drawer.data.SceneProtocol
import net.zennelia.admin.module.main.OnDrawerCloseListener
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.DensityUtil
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.Tuple2
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.widget.CustomTabView
import net.zennelia.lib.core.bean.DrawerBean
import net.zennelia.lib.core.bean.DrawerFilterBean
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean
import net.zennelia.lib.core.bean.DrawerResponse
import net.zennelia.lib.core.bean.DrawerTab
import net.zennelia.lib.core.bean.FilterConstant

/**
 * Subclasses supply getContentLayoutId and drawerClosed. The activity is also the check listener
 * of the bottom tab view, so a bottom tab change arrives in onCheckedChanged.
 */
abstract class DrawerBaseActivity<T : IPresenter<*>> : MvpBaseActivity<T>(), RadioGroup.OnCheckedChangeListener {
    private var drawerAdapter: BaseDrawerAdapter? = null
    /**
     * Holds one adapter per biKey. createAdapter makes it once and then reuses it, so switching
     * keys keeps each key's selection. The LinkedHashMap keeps insertion order.
     */
    private var adapterMap: MutableMap<String, BaseDrawerAdapter> = LinkedHashMap()
    /**
     * Maps a caller's page position to the biKey last picked there. setBottomTab and
     * saveCurrentKey fill it, and getCurrentKey reads it.
     */
    private var biKeyPositionMap: MutableMap<Int, String> = LinkedHashMap()
    /**
     * Starts at the in-stock product list key. setAdapter, create and setCurrentBiKey change it.
     */
    private var localKey: String = SceneProtocol.PRODUCT_LIST_INSTOCK.biKey //当前数据类型
    /**
     * True only while the top TabLayout is in use, as set by initTabStatus. The drawer listeners
     * then lock the drawer open while it shows and unlock it on close.
     */
    private var showTabLayout = false
    /**
     * The shared drawer layout is set here rather than through getLayoutId, which returns 0. The
     * subclass's own layout from getContentLayoutId is inflated with no parent and added into
     * content_layout.
     */
    override fun beforeBindView() {
        setContentView(R.layout.activity_drawer_view)
        super.beforeBindView()
        contentLayout = findViewById<FrameLayout>(R.id.content_layout)
        val inflate = View.inflate(mContext, getContentLayoutId(), null)
        contentLayout.addView(inflate)
    }

    override fun getLayoutId() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The init steps use the bound view fields, so they run after super.onCreate.
        // initBottomContainer creates tabAdapter, so it must run before any setBottomTab call.
        super.onCreate(savedInstanceState)
        receiveEvent()
        initDrawer()
        initTouch()
        initRecyclerView()
        initBottomContainer()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapterMap.clear()
        tabList.clear()
        biKeyPositionMap.clear()
        drawerAdapter?.checkParams()
    }

    private var lastCheckId = 0
    /**
     * checkedId is used as an index into tabList, so it must be the tab position reported by
     * CustomTabView, within tabList's range.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        this.checkChangeEnable(tabList[checkedId].biKey, checkedId)
    }

    private fun checkChangeEnable(biKey: String, checkedId: Int) {
        // For the supplier list key, the switch waits for CheckHelper's answer through a listener.
        // On refusal the bottom tabs are checked back to lastCheckId and the adapter stays as it
        // was.
        if (FilterConstant.COMPANION.getSUPPLIER_LIST() == biKey) {
            CheckHelper().checkAllowAccessSupplierInfo(mContext, object : CheckListener {
                override fun checkResult(allowAccess: Boolean) {
                    if (allowAccess) {
                        lastCheckId = checkedId
                        setAdapter(biKey)
                    } else {
                        mCTVTabs.check(lastCheckId)
                    }
                }
            })
        } else {
            lastCheckId = checkedId
            setAdapter(biKey)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTouch() {
        // Any touch-down on the drawer layout closes open drawers. The event still goes on to
        // DrawerLayout's own onTouchEvent, so its drag handling keeps working, and its result is
        // returned.
        drawer.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    drawer.closeDrawers()
                }
                return drawer.onTouchEvent(event)
            }
        })
    }


    private fun initBottomContainer() {
        // The bottom tab frame starts hidden; showBottomTab reveals it. The tab view's width is
        // 300dp converted to pixels.
        mFlCTVTabs.visibility = View.GONE
        tabAdapter = BottomTabAdapter(tabList)
        mCTVTabs.setTotalWidth(DensityUtil.dip2px(mContext, 300f))
        mCTVTabs.setAdapter(tabAdapter)
        mCTVTabs.setOnCheckedChangeListener(this)
        drawerTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Each top tab's tag is its index in tabList, set by setBottomTab, so the tag must
                // be an Int.
                setAdapter(tabList[tab?.tag as Int].biKey)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun initResetChooseLayout() {
        // Called from setAdapter each time the shown adapter changes. The callbacks read the
        // drawerAdapter field when they fire, so they always act on the adapter shown at that
        // moment.
        resetChooseLayout.setListener(object : ResetChooseListener {
            override fun onFilterClick(drawerUserSetting: DrawerUserSetting) {
                drawerAdapter?.let {
                    // Choosing a saved setting replaces the adapter's last params, then onRefresh
                    // reloads localKey's filters.
                    it.replaceLastParams(drawerUserSetting.data)
                    onRefresh()
                }
            }

            override fun onFilterDeleteClick(drawerUserSetting: DrawerUserSetting) {
                DrawerDataHandle.removeUserSettingParams(localKey, drawerUserSetting)
            }

            override fun resetClick() {
                // Stores an empty selection for localKey. refreshData then runs in refresh-only
                // mode, so the existing adapter is updated in place instead of rebuilt.
                DrawerDataHandle.saveParams(localKey, LinkedHashMap())
                swipeLayout.isRefreshing = true
                refreshData(localKey)
            }

            override fun save(userSetting: DrawerUserSetting?) {
                // The adapter's live selection is first copied into lastParams. It is then stored
                // as the key's single user setting under the adapter's title, and the list is read
                // back so the new entry shows.
                drawerAdapter?.refreshLastParams()
                val lastParams = drawerAdapter?.lastParams
                if (lastParams != null) {
                    DrawerDataHandle.saveOnlyOneUserSettingParams(localKey, DrawerUserSetting(lastParams, drawerAdapter!!.getTitle()))
                    resetChooseLayout.setList(DrawerDataHandle.getUserSettingParams(localKey))
                }
            }

            override fun layoutState(isOpen: Boolean) {
                // Pull-to-refresh is allowed only while the reset layout reports itself open.
                swipeLayout.isEnabled = isOpen
            }

        })
    }

    /**
     * Shows the top tab layout only for position 0 in non-Chinese languages, otherwise the bottom tabs.
     */
    private fun initTabStatus(position: Int) {
        val language = LanguageHelper.getLanguage()
        // Any position other than 0 always gets the bottom tabs, and so does a null language even
        // at position 0.
        if (position == 0 && language != null && "chs" != language && "cht" != language) {
            showTabLayout = true
            drawerTabLayout.visibility = View.VISIBLE
            mCTVTabs.visibility = View.GONE
        } else {
            showTabLayout = false
            drawerTabLayout.visibility = View.GONE
            mCTVTabs.visibility = View.VISIBLE
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initDrawer() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        // Two listeners are added. On close, this one first calls the subclass's drawerClosed,
        // then the adapter's saveLastParams, then hides the keyboard.
        drawer.addDrawerListener(object : OnDrawerCloseListener() {
            override fun onDrawerClosed(drawerView: View) {
                drawerClosed()
                drawerAdapter?.saveLastParams()
                AndroidUtil.hideKeyBoard(swipeLayout)
            }
        })
        drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            override fun onDrawerOpened(drawerView: View) {
                // Locking the drawer open in top-tab mode keeps a swipe from closing it while the
                // user picks filters.
                if (showTabLayout) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                }
                // Each time the drawer opens, the saved settings for localKey are reloaded into
                // the reset layout and the adapter redraws.
                resetChooseLayout.setList(DrawerDataHandle.getUserSettingParams(localKey)).updateBiKey(localKey)
                drawerAdapter?.notifyDataSetChanged()
            }

            override fun onDrawerClosed(drawerView: View) {
                if (showTabLayout) {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                }
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })
    }

    override fun onReceiveEvent(eventCode: Int, baseEvent: BaseEvent<*>) {
        super.onReceiveEvent(eventCode, baseEvent)
        // search result for one of the drawer filters
        if (eventCode == Event.EVENT_FILTER_SEARCH_REFRESH) {
            // The event data must be a Tuple2 of a filter bean and an Int. Only the adapter now
            // shown receives it.
            val tuple = baseEvent.data as Tuple2<DrawerFilterBean, Int>
            drawerAdapter?.updateSearchResult(tuple)
        }
    }


    /**
     * Only changes localKey; the shown adapter is not switched, unlike setAdapter(biKey).
     */
    fun setCurrentBiKey(biKey: String) {
        localKey = biKey
    }

    fun getLocalBiKey(): String {
        return localKey
    }

    fun create(biKey: String, listener: OnGetFilterListener?) {
        // localKey is set before loading, so onGetFilterSuccess shows this key's adapter once the
        // answer arrives.
        localKey = biKey
        setBiKey(biKey, listener)
    }

    fun createAdapter(biKey: String, bean: DrawerBean): BaseDrawerAdapter {
        // An existing adapter gets the new bean in place through refresh, so the RecyclerView
        // keeps the same adapter object. A missing one is built by DrawerHelper.
        var adapter = adapterMap[biKey]
        adapter = if (adapter == null) {
            DrawerHelper.createAdapter(mContext, biKey, bean)
        } else {
            refresh(biKey, bean)
            adapter
        }
        adapterMap[biKey] = adapter
        return adapter
    }

    private fun initRecyclerView() {
        // Turning off change animations stops the default cross-fade when a single item is redrawn
        // after a selection change.
        drawerRV.addItemDecoration(DividerItemDecoration(1, 1, ContextCompat.getColor(mContext, R.color.gray_38)))
        (drawerRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        swipeLayout.setOnRefreshListener { onRefresh() }
    }

    fun setBiKeys(list: List<String>) {
        getFilterList(list, false, null)
    }

    /**
     * Sends the filter map as JSON under "filter" (only when it is not empty) and the keys as JSON
     * under "biKeys". With onlyRefresh false, onGetFilterSuccess creates or refreshes all returned
     * adapters and shows localKey's. With onlyRefresh true, only existing adapters are updated.
     * The disposable goes into subscriptions.
     */
    private fun getFilterList(biKeys: List<String>, onlyRefresh: Boolean, onGetFilterListener: OnGetFilterListener?) {
        val paramsBuilder = ParamsBuilder()
        if (filter.isNotEmpty()) {
            paramsBuilder.put("filter", GsonUtils.getInstance().beanToJson(filter))
        }
        paramsBuilder.put("biKeys", GsonUtils.getInstance().beanToJson(biKeys))
        // With an empty user key nothing is sent: the spinner is not cleared and the listener is
        // not called.
        if (DataManager.getInstance().userKey.isEmpty()) {
            return
        }
        Zennelia.getInstance().data().getFilterList(paramsBuilder.build()).compose(RxUtils.applySchedulers())
                .subscribe(object : Observer<DrawerResponse> {
                    override fun onSubscribe(d: Disposable) {
                        subscriptions.add(d)
                    }

                    override fun onNext(drawerResponse: DrawerResponse) {
                        // An error answer (maintenance, a dropped login) holds no filters: it fails
                        // the load, so the screen still gets an adapter for each key
                        if (!drawerResponse.isSuccess) return onError(Throwable(drawerResponse.msg))
                        // The answer is cached before use, so a later failed load can fall back to
                        // it through getDrawerResponse.
                        DrawerDataHandle.saveDrawerData(drawerResponse.data)
                        if (onlyRefresh) {
                            // In refresh-only mode, keys missing from the answer are skipped, and
                            // refresh ignores keys with no adapter. An empty answer changes
                            // nothing.
                            for (biKey in biKeys) {
                                if (drawerResponse.data.isEmpty()) {
                                    continue
                                }
                                val drawerBean = drawerResponse.data[biKey]
                                if (drawerBean != null) {
                                    refresh(biKey, drawerBean)
                                }
                            }
                        } else {
                            onGetFilterSuccess(drawerResponse)
                        }
                        swipeLayout.isRefreshing = false
                        onGetFilterListener?.onSuccess()
                    }

                    override fun onError(e: Throwable) {
                        // A failed refresh only stops the spinner; the listener is not called.
                        if (onlyRefresh) {
                            swipeLayout.isRefreshing = false
                            return
                        }
                        // A failed full load uses the cached data for the same keys. For example,
                        // if keys [A] fail but A was cached earlier, A's adapter is built from the
                        // cache. With nothing cached, the error message is toasted. Either way,
                        // the spinner stops and onSuccess is called.
                        val response = DrawerDataHandle.getDrawerResponse(biKeys)
                        if (response.data == null || response.data.isEmpty()) {
                            toast(e.message)
                        } else {
                            onGetFilterSuccess(response)
                        }
                        swipeLayout.isRefreshing = false
                        onGetFilterListener?.onSuccess()
                    }

                    override fun onComplete() {}
                })
    }


    private fun getFilterList(biKey: String, refresh: Boolean) {
        val biKeys: MutableList<String> = ArrayList()
        biKeys.add(biKey)
        getFilterList(biKeys, refresh, null)
    }

    /**
     * Keys absent from the answer keep their old adapters. When localKey has no adapter yet,
     * setAdapter leaves the shown one in place.
     */
    private fun onGetFilterSuccess(drawerResponse: DrawerResponse) {
        val data = drawerResponse.data
        if (null != data) {
            for ((biKey, bean) in data) {
                createAdapter(biKey, bean)
            }
        }
        if (localKey.isNotEmpty()) {
            setAdapter(localKey)
        }
    }

    /**
     * Does a full load for one key without changing localKey; create is the variant that also sets
     * it.
     */
    fun setBiKey(biKey: String, onGetFilterListener: OnGetFilterListener?) {
        val biKeys: MutableList<String> = ArrayList()
        biKeys.add(biKey)
        getFilterList(biKeys, false, onGetFilterListener)
    }

    fun refreshLastParams() {
        drawerAdapter?.let {
            it.refreshLastParams()
        }
    }

    private fun onRefresh() {
        // The spinner is cleared in onNext or onError, not here.
        swipeLayout.isRefreshing = true
        getFilterList(localKey, false)
    }

    @LayoutRes
    abstract fun getContentLayoutId(): Int
    abstract fun drawerClosed()
    /**
     * Returns "bi_key" mapped to localKey, plus each real param serialized to JSON. For example,
     * one selected filter under key k gives two entries: bi_key and k. A param named bi_key would
     * replace the first entry, since the loop runs after it. With no adapter, the result is an
     * empty map.
     */
    fun getCurrentParams(): Map<String, String> {
        if (null == drawerAdapter) {
            return LinkedHashMap()
        }
        val maps: MutableMap<String, String> = LinkedHashMap()
        val params = drawerAdapter!!.getRealParams()
        maps["bi_key"] = localKey
        for ((key, value) in params) {
            maps[key] = GsonUtils.getInstance().beanToJson(value)
        }
        return maps
    }

    fun getFilterBean(selectKey: String?): DrawerFilterBean? {
        return if (null != drawerAdapter) drawerAdapter!!.getFilterBean(selectKey) else null
    }

    /**
     * True when the shown adapter's isSame reports a difference; false when no adapter is shown.
     */
    fun isParamsFilter(): Boolean {
        return if (drawerAdapter == null) {
            false
        } else !drawerAdapter!!.isSame()
    }

    fun isParamsFilter(biKey: String): Boolean {
        val adapter = adapterMap[biKey] ?: return false
        // Unlike the no-argument form, this one also calls saveLastParams on that key's adapter
        // when it reports a difference.
        if (!adapter.isSame()) {
            adapter.saveLastParams()
            return true
        }
        return false
    }

    fun getLastParams(): Map<String, DrawerFilterSelectedBean> {
        // Gives an empty map when no adapter is shown; otherwise the adapter's lastParams, which
        // must not be null.
        return if (drawerAdapter == null) {
            LinkedHashMap<String, DrawerFilterSelectedBean>()
        } else drawerAdapter?.lastParams!!
    }

    fun getParamsByKey(biKey: String): Map<String, DrawerFilterSelectedBean> {
        // Reads stored params from DrawerDataHandle, not from an adapter, so it works for keys
        // never loaded here.
        return DrawerDataHandle.getParams(biKey)
    }

    fun getShowTitle(): String {
        // Both title getters give an empty string while no adapter is shown.
        return if (drawerAdapter == null) {
            ""
        } else drawerAdapter!!.getTitle()
    }

    fun getSubTitle(): String {
        return if (drawerAdapter == null) {
            ""
        } else drawerAdapter!!.getSubTitle()
    }

    /**
     * An empty key is ignored. A key whose filters have not loaded yet keeps the current adapter (none
     * on the first load) until onGetFilterSuccess sets the key's own.
     */
    fun setAdapter(biKey: String) {
        if (biKey.isEmpty()) {
            return
        }
        setAdapter(adapterMap[biKey])
        localKey = biKey
    }

    /**
     * A null adapter changes nothing, and setting the same adapter again does nothing. A new
     * adapter is attached to the RecyclerView, the reset layout listener is set up again, and the
     * adapter gets an item click listener with an empty body.
     */
    fun setAdapter(drawerAdapter: BaseDrawerAdapter?) {
        if (null == drawerAdapter) {
            Throwable("drawerAdapter? can not empty")
            return
        }
        if (this.drawerAdapter != drawerAdapter) {
            this.drawerAdapter = drawerAdapter
            drawerRV.adapter = this.drawerAdapter
            initResetChooseLayout()
            this.drawerAdapter?.setListener(object : OnDrawerItemClickListener {
                override fun drawerItemClick(selected: Boolean, drawerFilterBean: DrawerFilterBean, isClick: Boolean) {}
            })
        }
    }

    /**
     * Null for an empty key or for a key with no loaded adapter.
     */
    fun getAdapter(biKey: String): BaseDrawerAdapter? {
        if (biKey.isEmpty()) {
            Throwable("BIKEY CAN NOT EMPTY")
            return null
        }
        return adapterMap[biKey]
    }

    fun setEnableRefresh(enable: Boolean) {
        swipeLayout.isEnabled = enable
    }

    fun setDrawerEnable(enable: Boolean) {
        // Disabling locks the drawer closed. Enabling unlocks it, which also lifts the open lock
        // of top-tab mode.
        drawer.setDrawerLockMode(if (!enable) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    fun refresh(biKey: String, bean: DrawerBean) {
        // Does nothing for a key with no adapter.
        if (adapterMap[biKey] != null) {
            DrawerHelper.refreshAdapterData(adapterMap[biKey]!!, biKey, bean)
        }
    }

    /**
     * Called after a successful load, or after a failed full load whether or not cache existed. It
     * is not called after a failed refresh-only load or when the user key is empty.
     */
    interface OnGetFilterListener {
        fun onSuccess()
    }

    fun refreshAdapter() {
        drawerAdapter?.let {
            it.notifyDataSetChanged()
        }
    }

    fun refreshAdapter(biKey: String) {
        adapterMap[biKey]?.let {
            it.notifyDataSetChanged()
        }
    }

    /**
     * This list-with-listener form does a full load. The other three forms load in refresh-only
     * mode and update only adapters that already exist.
     */
    fun refreshData(biKeys: List<String>, onGetFilterListener: OnGetFilterListener) {
        getFilterList(biKeys, false, onGetFilterListener)
    }

    fun refreshData(biKeys: List<String>) {
        getFilterList(biKeys, true, null)
    }

    fun refreshData(biKey: String) {
        getFilterList(biKey, true)
    }

    fun refreshData(biKey: String, onGetFilterListener: OnGetFilterListener) {
        val biKeys: MutableList<String> = ArrayList()
        biKeys.add(biKey)
        getFilterList(biKeys, true, onGetFilterListener)
    }


    fun drawerStateChange() {
        // Toggles the start-side drawer.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            drawer.openDrawer(GravityCompat.START)
        }
    }

    fun getDrawerLayout(): DrawerLayout {
        return drawer
    }


    @BindView(R.id.recyclerView)
    lateinit var drawerRV: RecyclerView

    @BindView(R.id.swipe_layout)
    lateinit var swipeLayout: SwipeRefreshLayout

    @BindView(R.id.drawer_layout)
    lateinit var drawer: DrawerLayout

    @BindView(R.id.layout_reset)
    lateinit var resetChooseLayout: ResetChooseLayout

    @BindView(R.id.drawer_tab_layout)
    lateinit var drawerTabLayout: TabLayout

    @BindView(R.id.ctv_tabs)
    lateinit var mCTVTabs: CustomTabView

    @BindView(R.id.fl_ctv_tabs)
    lateinit var mFlCTVTabs: FrameLayout


    private lateinit var tabAdapter: BottomTabAdapter
    /**
     * Replaced as a whole by setBottomTab, and indexed by both tab views and by onCheckedChanged.
     */
    private var tabList: MutableList<DrawerTab> = ArrayList()

    /**
     * Null when nothing was saved for that position.
     */
    fun getCurrentKey(position: Int) = biKeyPositionMap[position]
    /**
     * In top mode the tabs are rebuilt with index tags. TabLayout selects the first tab added, so
     * onTabSelected fires for index 0 before the matching tab is selected. In bottom mode the loop
     * stops at the first match. With no matching key, nothing is checked and the map is left as it
     * was.
     */
    fun setBottomTab(list: MutableList<DrawerTab>, currentKey: String, position: Int) {
        tabList = list
        initTabStatus(position)
        if (showTabLayout) {
            drawerTabLayout.removeAllTabs()
            for (index in 0 until tabList.size) {
                drawerTabLayout.addTab(drawerTabLayout.newTab().setTag(index).setText(tabList[index].name))
                if (tabList[index].biKey == currentKey) {
                    drawerTabLayout.getTabAt(index)?.select()
                    biKeyPositionMap[position] = currentKey
                }
            }
        } else {
            tabAdapter.setData(tabList)
            for (index in 0 until tabList.size) {
                if (tabList[index].biKey == currentKey) {
                    mCTVTabs.notifyDataSetChange()
                    mCTVTabs.check(index)
                    biKeyPositionMap[position] = currentKey
                    return
                }
            }
        }
    }

    /**
     * Reports 0 tabs while list is null. getItem needs a non-null list.
     */
    inner class BottomTabAdapter(var list: List<DrawerTab>?) : CustomTabView.TabAdapter {
        override fun getCount(): Int {
            return list?.size ?: 0
        }

        override fun getItem(index: Int): String {
            return list!![index].name
        }

        fun setData(tabList: List<DrawerTab>) {
            list = tabList
        }

    }


    lateinit var contentLayout: FrameLayout


    fun saveCurrentKey(position: Int) {
        // An empty localKey is not saved.
        if (localKey.isNotEmpty()) {
            biKeyPositionMap[position] = localKey
        }

    }

    fun saveCurrentKey(position: Int, biKey: String) {
        biKeyPositionMap[position] = biKey
    }

    fun setBottomTab(list: MutableList<DrawerTab>, selectPosition: Int, position: Int) {
        tabList = list
        initTabStatus(position)
        if (showTabLayout) {
            drawerTabLayout.removeAllTabs()
            for (index in 0 until tabList.size) {
                drawerTabLayout.addTab(drawerTabLayout.newTab().setTag(index).setText(tabList[index].name))
            }
            // selectPosition must be below the list size. For example, with 3 tabs, 2 picks the
            // third tab, while 3 selects and saves nothing.
            if (list.isNotEmpty() && list.size > selectPosition) {
                drawerTabLayout.getTabAt(selectPosition)?.select()
                biKeyPositionMap[position] = tabList[selectPosition].biKey
            }
        } else {
            tabAdapter.setData(tabList)
            mCTVTabs.notifyDataSetChange()
            if (list.isNotEmpty() && list.size > selectPosition) {
                mCTVTabs.check(selectPosition)
                biKeyPositionMap[position] = tabList[selectPosition].biKey
            }
        }
    }

    /**
     * Sent as "filter" with every getFilterList request when not empty.
     */
    private var filter: MutableMap<String, String> = LinkedHashMap()

    fun setFilter(filterParams: MutableMap<String, String>) {//设置搜索条件
        // The caller's map is stored, not copied, so later changes to it by the caller show up in
        // requests.
        this.filter = filterParams
    }

    fun showBottomTab(show: Boolean) {
        // Clears the filter whether showing or hiding. A map set by setFilter is the same object,
        // so the caller's map is emptied too.
        filter.clear()
        mFlCTVTabs.visibility = if (show) View.VISIBLE else View.GONE
    }

}
