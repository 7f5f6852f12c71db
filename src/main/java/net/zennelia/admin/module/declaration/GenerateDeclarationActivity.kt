/*
 * Shows a paged, selectable list of orders that match the JSON filter map passed in the launching
 * intent, and turns the chosen orders into a declaration. The activity owns one mutable filter map
 * and hands it to GenerateDeclarationPresenter for every refresh, load-more and create call, so
 * keys the presenter writes stay in it. Results come back through onLoad, which replaces or merges
 * the list. Selection changes flow from the adapter to updateSelectNum, which sets the counter,
 * the header checkbox and whether the toolbar's right button is enabled. A successful create opens
 * the supplier declaration screen and closes this one.
 */
package net.zennelia.admin.module.declaration

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.google.gson.reflect.TypeToken
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.util.SimpleGson
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Order
import java.lang.reflect.Type

class GenerateDeclarationActivity : MvpBaseActivity<GenerateDeclarationPresenter>(), GenerateDeclarationView {

    @BindView(R.id.select_all)
    lateinit var checkBox: CheckBox
    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar
    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.tv_select_num)
    lateinit var tvSelectNum: TextView
    @BindView(R.id.tv_filter)
    lateinit var tvFilter: AppCompatTextView
    @BindView(R.id.layout_remark)
    lateinit var remarkLayout: RelativeLayout
    @BindView(R.id.switch_remark)
    lateinit var remarkSwitch: SwitchCompat

    @BindView(R.id.refresh_container)
    lateinit var refreshContainer: RefreshContainer

    lateinit var adapter: GenerateDeclarationAdapter
    /**
     * Total count from the last response, used as the base for the all-select arithmetic in
     * updateSelectNum.
     */
    private var totalNum = 0
    private var selectNum = 0
    private val orders: ArrayList<Order> = ArrayList()
    /**
     * True once the server reports the last page, after which load-more ends without sending a
     * request.
     */
    private var isLast = false
    private var filterStr = ""
    /**
     * Parsed from the "params" extra. The presenter adds page, declaration_status and mode to this
     * same map, and the right button adds select_all and doc_ids, so all of these are serialized
     * into the create request.
     */
    private lateinit var filterParams: MutableMap<String, Any>


    override fun getLayoutId(): Int {
        return R.layout.activity_generate_declaration
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = intent.getStringExtra("params")
        val type: Type = object : TypeToken<Map<String, Any>>() {}.type
        filterParams = SimpleGson.getInstance().fromJson(params, type)
        filterStr = intent.getStringExtra("title").toString()
        initView()
        // Fires the refresh listener, which loads page 1 through the presenter.
        refreshContainer.startRefresh()
    }

    private fun initView() {
        //初始化工具栏
        initToolBar()
        initRecyclerView()
        // Stays disabled until updateSelectNum finds at least one selected order.
        toolbar.mTvRight.isEnabled = false
        tvFilter.text = filterStr
        checkBox.setOnClickListener {
            // Flipping all-select changes how checkList is counted, not its contents, so the count
            // is recomputed at once.
            adapter.isAllSelect = !adapter.isAllSelect
            updateSelectNum()
        }
        remarkLayout.visibility = if (AppTypeUtils.isForeign()) View.GONE else View.VISIBLE
    }

    /**
     * In all-select mode checkList is counted as exclusions, otherwise as inclusions. With
     * totalNum 50, all-select on and 3 entries, the count is 47; with all-select off and 3
     * entries, it is 3.
     */
    fun updateSelectNum() {
        if (adapter.isAllSelect) {
            selectNum = totalNum - adapter.checkList.size
            tvSelectNum.text = String.format(getString(R.string.format_name), selectNum)
        } else {
            selectNum = adapter.checkList.size
            tvSelectNum.text = String.format(getString(R.string.format_name), selectNum)
        }
        // Checked only when every order is selected in either mode, and never for an empty result.
        checkBox.isChecked = totalNum > 0 && ((adapter.isAllSelect && adapter.checkList.size == 0) || (!adapter.isAllSelect && adapter.checkList.size == totalNum))
        toolbar.mTvRight.isEnabled = selectNum > 0
    }

    private fun initToolBar() {
        toolbar.mTvLeft.setOnClickListener {
            finish()
        }
        toolbar.mTvRight.setOnClickListener {
            // Both selection values are sent unchanged, so the server gets the same inclusion or
            // exclusion form, and selectNum goes as the quantity.
            filterParams["select_all"] = adapter.isAllSelect
            filterParams["doc_ids"] = adapter.checkList
            mPresenter.create(filterParams, selectNum, remarkSwitch.isChecked)
        }
    }

    private fun initRecyclerView() {
        adapter = GenerateDeclarationAdapter(this, orders, DataManager.getInstance().shops.size > 1)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(LineDivider(this, LinearLayoutManager.VERTICAL))
        refreshContainer.setRefreshStyle(100)
        refreshContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.refresh(filterParams)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!isLast) {
                    mPresenter.more(filterParams)
                } else {
                    // Nothing is left to load, so the load-more indicator is closed at once.
                    endPullToRefresh()
                }
            }
        })
        adapter.onClickListener(object : GenerateDeclarationAdapter.OnItemClickListener {
            override fun onCustomerClick() {
                updateSelectNum()
            }
        })
    }

    override fun endPullToRefresh() {
        if (refreshContainer != null){
            refreshContainer.finishRefreshing()
            refreshContainer.finishLoadMore()
        }
    }

    override fun pullToRefresh() {

    }

    override fun onLoad(list: List<Order>, isLast: Boolean, totalNum: Int, toRefresh: Boolean) {
        this.isLast = isLast
        this.totalNum = totalNum
        // A refresh replaces the whole list.
        if (toRefresh) {
            this.orders.clear()
            this.orders.addAll(list)
        } else {
            for (order in list) {
                // A later page may repeat orders already shown. An equal order is replaced at its
                // existing index, so positions stay stable and no duplicate is added.
                if (!this.orders.contains(order)) {
                    this.orders.add(order)
                } else {
                    val index: Int = this.orders.indexOf(order)
                    this.orders.removeAt(index)
                    this.orders.add(index, order)
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun onCreateDeclarationSuccess() {
        FlutterJumpHelper.jumpSupplierDeclaration(mContext)
        finish()
    }


}
