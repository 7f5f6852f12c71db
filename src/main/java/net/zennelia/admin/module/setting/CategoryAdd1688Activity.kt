/*
 * Shows a tree of 1688 categories and lets the user pick them in one of two modes read from the
 * CategoryAddConfig intent extra. Category data comes from the DataManager cache or from the
 * presenter, and get1688CategorySuccess builds it into the shared root node that the TreeView
 * displays. In radio mode a check listener keeps exactly one node checked and copies its id and
 * name into the first entry of categorys; "next" then configures ProductManager and opens product
 * creation or template selection, depending on goodsFrom. In multi-select mode, finish posts the
 * selected leaf categories over RxBus. Search text is trimmed and switches the node view factory
 * between search display and normal display.
 */
package net.zennelia.admin.module.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.zennelia.ProductConfig
import com.zennelia.ProductListener
import com.zennelia.ProductManager
import com.zennelia.domain.model.TemplateType
import com.zennelia.moudle.product.create.CreateProductActivity
import com.zennelia.moudle.template.TemplateSelectActivity
import com.zennelia.moudle.template.TemplateSelectEntryType
import com.zennelia.moudle.template.TemplateSelectListener
import com.pellavo.lib.logger.Logger

import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.ZenneliaInterceptor
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.catchingeye.EyeCatchingActivity
import net.zennelia.admin.module.setting.adapter.CategoryAddConfig
import net.zennelia.admin.module.setting.adapter.CategoryAddNodeViewFactory
import net.zennelia.admin.module.setting.presenter.CategoryAdd1688Presenter
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter
import net.zennelia.admin.widget.refreshLayout.RefreshContainer
import net.zennelia.admin.widget.refreshLayout.RefreshLayout
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.admin.widget.treeview.TreeNode
import net.zennelia.admin.widget.treeview.TreeView
import net.zennelia.lib.core.bean.Category
import net.zennelia.lib.core.bean.Category1688V2Response.Data

/**
 * Receives data from CategoryAdd1688Presenter through get1688CategorySuccess and endPullToRefresh;
 * the layout it fills is activity_category_add_1688.
 */
class CategoryAdd1688Activity : MvpBaseActivity<CategoryAdd1688Presenter>(), CategoryAdd1688Presenter.CategoryAdd1688View{

    @BindView(R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar
    @BindView(R.id.refreshContainer)
    lateinit var mRefreshContainer: RefreshContainer
    @BindView(R.id.search)
    lateinit var mSearch: AppCompatEditText
    @BindView(R.id.ib_search_delete)
    lateinit var mIbSearchDelete: ImageButton
    @BindView(R.id.container)
    lateinit var viewGroup: FrameLayout
    @BindView(R.id.fl_sub_item_bg)
    lateinit var mFLSubItemBg: FrameLayout
    @BindView(R.id.tv_sub_item_hint)
    lateinit var mTvSubItemHint: TextView
    @BindView(R.id.tv_add_category_1688)
    lateinit var mTvAddCategory1688: TextView

    /**
     * Set from the "category_1688_data" extra at the start of afterOnCreate; almost every method
     * branches on its selectMode, so it must be assigned before the toolbar, listener or tree are
     * built.
     */
    private lateinit var categoryAddConfig: CategoryAddConfig
    /**
     * Created in afterOnCreate before the TreeView that wraps it, and filled by
     * Category1688DataProcess each time data arrives.
     */
    lateinit var root: TreeNode
    lateinit var categoryAddNodeViewFactory: CategoryAddNodeViewFactory
    /**
     * Only assigned in radio mode, so the node view factory receives null in multi-select mode.
     */
    private var treeViewOnCheckListener: TreeViewOnCheckListener? = null
    private var treeView: TreeView? = null
    /**
     * The one checked node in radio mode, set by the check listener or restored from categorys by
     * getShowLeafs after each load; it may be null when nothing is chosen.
     */
    private var checkedTreeNode: TreeNode? = null
    /**
     * Starts as the config's list; in radio mode setSubItem overwrites the id and name of its
     * first element with the checked category.
     */
    public var categorys: List<Category>? = null

    /**
     * True while the trimmed search text is non-empty; a data reload then expands every node
     * instead of the normal view.
     */
    public var isSearchMode = false


    companion object{
        const val CATETORY_ADD_1688 = 1
    }

    interface TreeViewOnCheckListener {
        fun onCheckListener(treeNode: TreeNode, isChecked: Boolean)
    }

    /**
     * Multi-select only sets the title; radio mode also shows cancel and next texts, wired to
     * finish and nextClicked. Any other selectMode leaves the toolbar untouched.
     */
    private fun initToolbar() {
        if (categoryAddConfig.selectMode == CategoryAddConfig.MULTI_SELECT) {
            mDKToolbar.setTitle(getString(R.string.Category_1688))
        } else if (categoryAddConfig.selectMode == CategoryAddConfig.RADIO_SELECT) {
            mDKToolbar.setTitle(getString(R.string.Category_select1688Cat))
            //显示左选项和右选项
            mDKToolbar.setToolbarStyle(DKToolbar.TOOLBAR_STYLE_CANCEL_NEXT)
            mDKToolbar.setLeftTextListener {
                finish() }
            mDKToolbar.setRightTextListener { nextClicked() }
        }
    }
    
    /**
     * Acts only in radio mode and requires a checked node; with none, it shows a toast and returns
     * before ProductManager is touched.
     */
    private fun nextClicked(){
        if (categoryAddConfig.selectMode == CategoryAddConfig.RADIO_SELECT) {
            if ( checkedTreeNode == null){
                toast(R.string.need_choose_one_cat)
                return
            }
            // The node's value must be a Data, otherwise the cast throws ClassCastException.
            val data = checkedTreeNode?.getValue() as Data
            Logger.e("nextClicked:"+data?.fullName)

            // Configures ProductManager with the chosen category id, the config's goods and
            // product ids, and two listeners. A successful template pick opens product creation
            // with the returned template id. A product result of true opens EyeCatchingActivity,
            // and false finishes this screen. A web URL opens with every double quote removed, so
            // a value written as "\"abc\"" is loaded as abc.
            ProductManager.init(
                        ProductConfig.Builder().defParams(
                                ParamsBuilder().build()
                        ).baseUrl(
                                DataManager.getInstance().getBaseDomain()
                        ).categoryId(
                                data?.categoryId
                        ).goodsId(
                                categoryAddConfig.goodsId
                        ).goodsFrom(
                                categoryAddConfig.goodsFrom
                        ).productId(
                                categoryAddConfig.productId
                        ).interceptor(ZenneliaInterceptor()).templateSelectListener(
                                object: TemplateSelectListener {
                                    override fun actionState(actionState: Boolean, templateId: String?) {
                                        if (actionState) {
                                            toCreateProduct(templateId)
                                        }
                                    }
                                }
                        ).productListener(object : ProductListener {
                            override fun actionState(actionState: Boolean) {
                                if (actionState) {
                                    startActivity(Intent(mContext,EyeCatchingActivity::class.java))
                                } else {
                                    finish()
                                }
                            }

                            override fun loadWebUrl(webUrl: String?) {
                                if (webUrl != null) {
                                    startActivity(NWebActivity.viewUrl(mContext,
                                        ConstantKeyManager.getKeyText(R.string.Option_info),
                                        webUrl.replace("\"","")))
                                }
                            }
                        }
                        ).build(), App.getContext()
                    )
            // Basic opens creation directly, while Standard and Beautifully go through template
            // selection with the config's templateId; any other goodsFrom code opens nothing after
            // init.
            when (categoryAddConfig.goodsFrom) {
                TemplateType.Basic.code ->{
                    // 基础模板不使用模板ID
                    toCreateProduct(null)
                }
                TemplateType.Standard.code,
                TemplateType.Beautifully.code-> {
                    toSelectTemplate(categoryAddConfig.templateId)
                }
            }
        }
    }

    /**
     * Uses the cached list when DataManager holds one and passes it straight to
     * get1688CategorySuccess; otherwise it asks the presenter to load it.
     */
    private fun resetData() {
        val category1688V2 = DataManager.getInstance().getCategory1688()
        if (category1688V2 == null) {
            mPresenter.get1688Category(10166)
        } else {
            get1688CategorySuccess(category1688V2)
        }
    }

    /**
     * Left empty; pull-to-refresh is handled by the listener in afterOnCreate, which calls the
     * presenter directly.
     */
    override fun pullToRefresh() {
    }

    /**
     * Multi-select shows a fixed description on grey. Radio mode shows the current pick on blue
     * and also writes the checked Data into the first element of categorys; a null categorys skips
     * that write through the safe calls.
     */
    private fun setSubItem() {
        if (categoryAddConfig.selectMode == CategoryAddConfig.MULTI_SELECT) {
            mFLSubItemBg.setBackgroundColor(Color.parseColor("#737373"))
            mTvSubItemHint.setText(getString(R.string.Category_1688Des))
        } else if (categoryAddConfig.selectMode == CategoryAddConfig.RADIO_SELECT) {
            mFLSubItemBg.setBackgroundColor(Color.parseColor("#0076ff"))
            if (checkedTreeNode != null) {
                val data = checkedTreeNode!!.getValue() as Data
                mTvSubItemHint.setText(getString(R.string.Category_current1688Cat) + ":" + data.fullName)
                categorys?.get(0)?.setCategoryId(data.categoryId)
                categorys?.get(0)?.setName(data.fullName)
            }
            if (checkedTreeNode == null) {
                mTvSubItemHint.setText(getString(R.string.Category_current1688Cat) + ":" + getString(R.string.notSelected))
            }
        }
    }

    /**
     * Runs in order: subscribe to events, read the config (the !! throws if the extra is missing),
     * build the toolbar, the listener and the tree, then call resetData last, because
     * get1688CategorySuccess needs root, treeView and the factory to already exist.
     */
    public override fun afterOnCreate(savedInstanceState: Bundle?) {
        receiveEvent()

        categoryAddConfig = getIntent().getParcelableExtra<Parcelable>("category_1688_data")!! as CategoryAddConfig
        categorys = categoryAddConfig.list
        initToolbar()
        //设置下拉刷新
        mRefreshContainer.setRefreshStyle(101)
        mRefreshContainer.setOnRefreshListener(object : OnRefreshListenerAdapter() {

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                mPresenter.get1688Category(10166)
            }

        })
        root = TreeNode.root()
        if (categoryAddConfig.selectMode == CategoryAddConfig.RADIO_SELECT) {
            treeViewOnCheckListener = object : TreeViewOnCheckListener {
                // The isChecked value is ignored: every tap sets the tapped node to state 2 and
                // the previous one to 0. Tapping the already checked node clears it and then sets
                // it again, so it stays checked.
                override fun onCheckListener(treeNode: TreeNode, isChecked: Boolean) {
                    if (categoryAddConfig.selectMode == CategoryAddConfig.RADIO_SELECT) {
                        if ( checkedTreeNode == null){
                            treeNode.setState(2) // 打勾
                            checkedTreeNode = treeNode
                        }else{
                            checkedTreeNode?.setState(0)
                            treeNode.setState(2)
                            checkedTreeNode = treeNode
                        }
                        setSubItem()
                        treeView?.refreshTreeView()
                    }
                }
            }
            // Opens category management with from=1; when that screen adds data, the
            // EVENT_CATEGORY_1688_DATA_ADD handler in onReceiveEvent reloads the tree.
            mTvAddCategory1688.setVisibility(View.VISIBLE)
            mTvAddCategory1688.setOnClickListener() {
                val intent = Intent(this, CategoryManagementActivity::class.java)
                intent.setAction("net.zennelia.admin.goods_category_management")
                intent.putExtra("from",1)
                startActivity(intent)
            }
        }
        categoryAddNodeViewFactory = CategoryAddNodeViewFactory(categoryAddConfig, treeViewOnCheckListener)
        treeView = TreeView(root, this, categoryAddNodeViewFactory)
        // The TreeView's view must be a RecyclerView, otherwise the cast throws.
        val view: RecyclerView = treeView!!.getView() as RecyclerView
        view!!.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A vertical scroll of more than 10 px in one callback asks the list for focus; if
                // the search box loses focus, the focus listener below hides the keyboard.
                if (Math.abs(dy) > 10) view.requestFocus()
            }
        })
        mSearch.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus -> if (hasFocus) AndroidUtil.showKeyBoard(mSearch) else AndroidUtil.hideKeyBoard(mSearch) })
        // The refresh container uses the tree list as its target, and the list is stretched to
        // fill the container frame.
        mRefreshContainer.setTargetView(view)
        view.setLayoutParams(ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
        viewGroup.addView(view)
        mSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Trims characters with codes at or below space from both ends. For "  shoe " (length
            // 7), start moves from 0 to 2 and end from 6 to 5, giving "shoe". Text made only of
            // blanks pushes start past end and leaves an empty string.
            override fun afterTextChanged(s: Editable) {
                var str = s.toString()
                var end = str.length - 1
                var start = 0
                var find = false
                while (start <= end) {
                    val c = if (!find) str[start] else str[end]
                    val isSpace = c.toInt() <= ' '.toInt()
                    if (!find) {
                        if (!isSpace) {
                            find = true
                        } else {
                            start++
                        }
                    } else if (!isSpace) {
                        break
                    } else {
                        end--
                    }
                }
                str = str.subSequence(start, end + 1).toString()
                // Non-empty text enters search mode with that keyword and expands all nodes; empty
                // text leaves search mode and showNode restores the normal display.
                if (!TextUtils.isEmpty(str)) {
                    isSearchMode = true
                    mIbSearchDelete.setVisibility(View.VISIBLE)
                    categoryAddNodeViewFactory.setSearchMode(true)
                    categoryAddNodeViewFactory.setKeyWord(str)
                    treeView?.expandAll()
                } else {
                    isSearchMode = false
                    mIbSearchDelete.setVisibility(View.INVISIBLE)
                    categoryAddNodeViewFactory.setSearchMode(false)
                    treeView?.showNode()
                }
            }
        })
        // Clearing the text runs afterTextChanged with empty input, which leaves search mode.
        mIbSearchDelete.setOnClickListener {
            mSearch.setText("")
        }

        resetData()
    }

    override fun endPullToRefresh() {
        mRefreshContainer.finishRefreshing()
    }

    /**
     * Builds the received list into root. Multi-select passes categorys to removeTreeNode and
     * shows level 0 unless searching. Radio mode takes the node for categorys from getShowLeafs as
     * the checked node, which may be null. Both modes then refresh the hint bar.
     */
    override fun get1688CategorySuccess(dataArray: List<Data>) {
        val process = Category1688DataProcess(dataArray, root)
        if (categoryAddConfig.selectMode == CategoryAddConfig.MULTI_SELECT) {
            process.removeTreeNode(categorys)
            if (isSearchMode) {
                treeView?.expandAll()
            }else{
                treeView?.expandLevel(0)
            }
        } else if (categoryAddConfig.selectMode == CategoryAddConfig.RADIO_SELECT) {
            checkedTreeNode = process.getShowLeafs(categorys)
            if (isSearchMode) {
                treeView?.expandAll()
            }else{
                treeView?.showNode()
            }
        }
        setSubItem()
    }

    /**
     * In multi-select mode every finish, including the toolbar cancel, posts
     * EVENT_CATEGORY_1688_DATA with only the selected nodes whose Data is a leaf. If treeView is
     * null, an empty list is posted. Radio mode posts nothing.
     */
    override fun finish() {
        if (categoryAddConfig.selectMode == CategoryAddConfig.MULTI_SELECT) {
            val categoryList: ArrayList<Data> = ArrayList()
            val expandedNodes = treeView?.getSelectedNodes()
            if (expandedNodes != null) {
                for (node in expandedNodes) {
                    val data = node.value as Data
                    Logger.e("category:"+data?.fullName)
                    if (data.isLeaf) {
                        categoryList.add(data)
                    }
                }
            }
            RxBus.getDefault().post(BaseEvent(Event.EVENT_CATEGORY_1688_DATA, categoryList))
        }
        super.finish()
    }

    /**
     * afterOnCreate runs right after super.onCreate, so the bound views must already be set up by
     * then.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        afterOnCreate(savedInstanceState)
    }

    public override fun getLayoutId(): Int {
        return R.layout.activity_category_add_1688
    }

    /**
     * Reloads the tree only for the category-added event; other event types are ignored.
     */
    public override fun onReceiveEvent(type: Int, event: BaseEvent<*>) {
        if (type == Event.EVENT_CATEGORY_1688_DATA_ADD) {
            resetData()
        }
    }

    /**
     * The template_id extra is added only when an id is given, so the Basic path opens creation
     * without it.
     */
    private fun toCreateProduct(deafult_template_id: String?) {
        val intent = Intent(this, CreateProductActivity::class.java)
        if (deafult_template_id != null) {
            intent.putExtra("template_id", deafult_template_id)
        }
        startActivity(intent)
    }
    /**
     * Unlike toCreateProduct, this puts template_id even when it is null, and marks the entry as
     * coming from category selection.
     */
    private fun toSelectTemplate(deafult_template_id: String?) {
        // 到模板选择界面
        val intent = Intent(this@CategoryAdd1688Activity, TemplateSelectActivity::class.java)
        intent.putExtra("template_id", deafult_template_id)
            intent.putExtra("entry_type",TemplateSelectEntryType.ENTRY_CATEGORY_SELECT.type)
        startActivity(intent)
    }
}
