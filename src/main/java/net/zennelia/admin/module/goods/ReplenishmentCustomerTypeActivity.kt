/*
 * Lets the user pick customers from a pageable, searchable list and create a category named in a
 * text field from that selection. Selection state lives in the adapter as a flag, isAllSelect,
 * plus an id list, checkList: with the flag off the list holds chosen ids, with it on it holds
 * excluded ids, so counts and checkbox state are derived from totalNum. Focusing the search field
 * switches to a search mode that disables pull-to-refresh and keeps totalNum from being
 * overwritten by search results. The presenter answers loads through onLoad and onMore, and a
 * successful create returns the category as JSON.
 */
package net.zennelia.admin.module.goods

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.solriro.zennelia.common.utils.JsonUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Category
import net.zennelia.lib.core.bean.CustomerInfoBean

class ReplenishmentCustomerTypeActivity : MvpBaseActivity<ReplenishmentCustomerTypePresenter>(),
    ReplenishmentCustomerTypeView {
    /**
     * Set from the latest load; when true, load-more only stops the spinner instead of asking the
     * presenter for another page.
     */
    private var isLast = false
    /**
     * The query also used for load-more, so later pages continue the same search; an empty query
     * means the full list.
     */
    private var searchText = ""
    private var customers = ArrayList<CustomerInfoBean>()
    /**
     * Total customer count from the last non-search load, the base for counting selections while
     * all-select is on.
     */
    private var totalNum = 0
    /**
     * Derived in updateSelectNum; the create action is refused while it is zero or less.
     */
    private var selectNum = 0
    lateinit var adapter: ReplenishmentAdapter

    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar

    @BindView(R.id.et_category_name)
    lateinit var etCategoryName: EditText

    @BindView(R.id.refresh_container)
    lateinit var refreshContainer: RefreshContainer

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.select_all)
    lateinit var checkBox: CheckBox

    @BindView(R.id.tv_select_num)
    lateinit var tvSelectNum: TextView

    @BindView(R.id.btn_cancel_search)
    lateinit var cancel: Button

    @BindView(R.id.et_search)
    lateinit var etSearch: EditText

    override fun pullToRefresh() {
    }

    override fun getLayoutId() = R.layout.activity_replenishment_customer_type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views, adapter and refresh listener must be set up before the refresh container starts
        // its first load.
        initView()
        refreshContainer.startRefresh()
    }

    private fun initView() {
        initToolBar()
        initRecyclerView()
        initButton()
    }

    private fun initToolBar() {
        toolbar.mTvLeft.setOnClickListener { finish() }

        toolbar.mTvRight.setOnClickListener {
            val name = etCategoryName.text.toString()
            if (TextUtils.isEmpty(name.trim())) {
                showDialogTip(getString(R.string.Buhuobao_didNotEnterName))
                return@setOnClickListener
            }
            if (selectNum <= 0) {
                showDialogTip(getString(R.string.Buhuobao_didNotChooseClient))
                return@setOnClickListener
            }
            val params = HashMap<String, Any?>()
            // The server gets the selection in the same two-part form the adapter keeps, so ids
            // mean excluded customers when select_all is true.
            params["select_all"] = adapter.isAllSelect
            params["ids"] = adapter.checkList
            params["quantity"] = selectNum
            params["type"] = 1
            // The name is trimmed here so surrounding spaces never reach the category name.
            mPresenter.createCategory(etCategoryName.text.toString().trim(), params)
        }
    }

    fun startMultiEditSearch() {
        // Search mode shows the toggle as text only; the cancel handler restores the drawable.
        checkBox.buttonDrawable = null //去除图片
        checkBox.setText(R.string.Product_AllChooseList)
        isMultiEditModeSearch = true
        refreshContainer.setEnableRefresh(false) //搜索模式下取消刷新
        cancel.visibility = View.VISIBLE
        // The full list is emptied, so nothing shows until the first search result arrives.
        customers.clear()
        adapter.notifyDataSetChanged()
        updateSelectNum()
    }

    private fun initRecyclerView() {
        adapter = ReplenishmentAdapter(this, customers)
        recyclerView.setAdapter(adapter)
        recyclerView.addItemDecoration(LineDivider(this, LinearLayoutManager.VERTICAL))
        refreshContainer.setRefreshStyle(100)
        refreshContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-to-refresh always reloads the unfiltered list, dropping any previous
                // query.
                searchText = ""
                mPresenter.search(searchText)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!isLast) {
                    mPresenter.more(searchText)
                } else {
                    endPullToRefresh()
                }
            }
        })
        adapter.onClickListener(object : ReplenishmentAdapter.OnItemClickListener {
            override fun onCustomerClick() {
                updateSelectNum()
            }
        })
    }

    /**
     * True between focusing the search field and pressing cancel; it changes how the select-all
     * toggle, totalNum and the button label behave.
     */
    private var isMultiEditModeSearch = false

    private fun initButton() {
        //取消搜索模式
        cancel.setOnClickListener {
            // Leaving search mode undoes each change made by startMultiEditSearch, then reloads
            // the full list.
            checkBox.setButtonDrawable(R.drawable.radio_button_green)
            checkBox.text = getString(R.string.Client_allChose) + " "
            isMultiEditModeSearch = false
            refreshContainer.setEnableRefresh(true) //开启刷新功能
            etSearch.clearFocus()
            searchText = ""
            cancel.visibility = View.GONE
            // Setting empty text does not trigger a search, because the text watcher ignores blank
            // input.
            etSearch.setText(searchText)
            AndroidUtil.hideKeyBoard(etSearch)
            refreshContainer.startRefresh()
        }

        etSearch.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Any running refresh or load-more animation is stopped before the list is cleared
                // for searching.
                endPullToRefresh()
                startMultiEditSearch()
            } else {
                AndroidUtil.hideKeyBoard(etSearch)
            }
        }

        etSearch.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // Blank input is ignored, so deleting the query leaves the last results on screen
                // instead of reloading.
                if (s.toString().trim { it <= ' ' } == "") {
                    return
                }
                searchText = s.toString().trim()
                mPresenter.search(searchText)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                AndroidUtil.hideKeyBoard(etSearch)
                return@setOnEditorActionListener true
            }
            false
        }

        //全选/取消全选
        checkBox.setOnClickListener {
            // In search mode only the visible ids are toggled in checkList. What an id in
            // checkList means depends on isAllSelect, so with all-select on any visible id there
            // is removed first, and otherwise unchecking happens only when all are there.
            if (isMultiEditModeSearch) {
                val idList =  ArrayList<Long>()
                // Each customer's second component is taken as its id.
                customers.forEach { (_, id) ->
                    idList.add(id!!.toLong())
                }
                // Example with all-select off, visible ids 3 and 5: checkList [3, 5, 9] contains
                // both, so they are removed, leaving [9]; checkList [3] does not, so [3, 5]
                // results. With all-select on and 5 excluded, removing 3 and 5 selects both again.
                if (if (adapter.isAllSelect) idList.any { adapter.checkList.contains(it) } else adapter.checkList.containsAll(idList)) {
                    adapter.checkList.removeAll(idList)
                } else { //勾选
                    adapter.checkList.removeAll(idList) //去重
                    adapter.checkList.addAll(idList)
                }
                adapter.notifyDataSetChanged()
            } else if (!adapter.isAllSelect && adapter.checkList.size == totalNum) {
                adapter.checkList.clear()
                adapter.notifyDataSetChanged()
            } else {
                // Flipping the flag keeps checkList, so its ids switch between chosen and
                // excluded.
                adapter.isAllSelect = !adapter.isAllSelect
            }
            updateSelectNum()
        }
    }

    /**
     * 根据当前列表的选中状态更新全选按钮文字
     */
    fun updateAllSelectBtnText() {
        // With all-select on, the label offers cancelling only when no visible customer is in the
        // excluded list; otherwise only when all visible ids are chosen.
        val currentIds = ArrayList<Long>()
        for (customer in customers) {
            currentIds.add(customer.id!!)
        }
        var isAllCheck = true
        if (adapter.isAllSelect) { //全选
            for (id in currentIds) {
                if (adapter.checkList.contains(id)) { //搜索的Item和未选中的Item相交
                    isAllCheck = false
                    break
                }
            }
        } else {
            isAllCheck = adapter.checkList.containsAll(currentIds)
        }
        if (isAllCheck) {
            checkBox.setText(R.string.Product_CancelAllList)
        } else {
            checkBox.setText(R.string.Product_AllChooseList)
        }
    }

    fun updateSelectNum() {
        if (adapter.isAllSelect) { //全选
            // Example: totalNum 20 with three excluded ids gives 17 selected.
            selectNum = totalNum - adapter.checkList!!.size
            tvSelectNum.text = String.format(getString(R.string.format_name), selectNum)
        } else {
            selectNum = adapter.checkList!!.size
            tvSelectNum.text = String.format(getString(R.string.format_name), selectNum)
        }
        // In search mode the toggle is text only, so its label is updated instead of its checked
        // state.
        if (isMultiEditModeSearch) {
            updateAllSelectBtnText()
        } else {
            // Example with totalNum 10: checked when all-select is on with nothing excluded, or
            // off with 10 chosen ids.
            val setAll = (adapter.isAllSelect && adapter.checkList!!.size == 0
                    || adapter.isAllSelect.not() && adapter.checkList!!.size == totalNum)
            checkBox.isChecked = setAll
        }
    }

    private fun showDialogTip(msg: String) {
        AlertDialog.Builder(this)
            .setMessage(msg)
            .setPositiveButton(R.string.Option_QR_sure, null)
            .show()
    }

    override fun onLoad(list: List<CustomerInfoBean>, isLast: Boolean, totalNum: Int) {
        this.isLast = isLast
        // Search results carry their own count, which must not replace the full total used for
        // selection counts.
        if (!isMultiEditModeSearch) {
            this.totalNum = totalNum
        }
        // A load replaces the list, whereas onMore appends a page.
        this.customers.clear()
        this.customers.addAll(list)
        adapter.notifyDataSetChanged()
        updateSelectNum()
    }

    override fun onMore(list: List<CustomerInfoBean>, isLast: Boolean) {
        this.isLast = isLast
        this.customers.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun createSuccess(category: Category) {
        toast(R.string.Option_Successed)
        val intent = Intent()
        // The new category goes back to the caller as JSON under the "category" key together with
        // RESULT_OK.
        intent.putExtra("category", JsonUtils.toJson(category))
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun endPullToRefresh() {
        if (refreshContainer != null) {
            // Both animations are stopped, since this is called after a refresh, a load-more or
            // the last page.
            refreshContainer.finishRefreshing()
            refreshContainer.finishLoadMore()
        }
    }
}
