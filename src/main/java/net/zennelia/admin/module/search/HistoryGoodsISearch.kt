/*
 * Searches goods in a customer's history in two modes, a plain item-number list and a
 * history-goods list with image, colour, quantity and price. onSearchClick picks the mode, reports
 * it to SearchActivity, and sends either a goods search or a history goods search to the
 * presenter. searchResult then fills the adapter's list. isHidePrice supplies mContext, which
 * starts the detail and statistics screens on tap, and getHolder reads isHistoryGood, so the mode
 * at inflation time decides which layout a row gets.
 */
package net.zennelia.admin.module.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solriro.zennelia.common.utils.stringToDoubleNoLimit
import java.math.BigDecimal
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.module.customer.GoodsHistoryDetailActivity
import net.zennelia.admin.module.customer.GoodsHistoryStatisticsActivity
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper.stringToString
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.GoodsResponse
import net.zennelia.lib.core.bean.ISearch
import net.zennelia.lib.core.bean.Response

class HistoryGoodsISearch : SearchFunCImpl() {
    var mPresenter: SearchPresenter? = null
    var hidePrice: Boolean = false
    var mContext: Activity? = null
    var isSupplier: Boolean = false
    var isHistoryGood: Boolean = false//历史商品模式，显示图片加SKU
    var keyWord: String = ""//上一次搜索关键字，如果和现在这次一样的话就不改变显示效果
    var name: String? = ""//搜索页传来的尾号，历史商品搜索时需要剔除
    var extraParam: Map<String, String> = emptyMap()
    var editText: EditText? = null

    override fun getHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Binding checks the holder's class, not the flag, so each row is bound to match the
        // layout it was inflated with.
        if (isHistoryGood) {
            val itemView = inflater.inflate(R.layout.item_history_goods_detail_content, parent, false)
            holder = HistoryGoodsItemHolder(itemView)
        } else {
            val itemView = inflater.inflate(R.layout.item_history_goods_search, parent, false)
            holder = ItemRefHolder(itemView)
        }
        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, objects: MutableList<ISearch>, listener: SearchAdapter.OnItemClickListener?) {
        val bean = objects[position] as GoodsBean
        if (holder is HistoryGoodsItemHolder) {
            val fixedUri = ZenneliaUtil.getFixedImageUri(bean.img, true)
            holder.image.loadView(fixedUri)
            holder.itemRef.text = bean.itemRef + bean.factoryTag
            holder.color.text = bean.color
            holder.color.visibility = View.VISIBLE
            // When the two totals are equal, one number is shown; otherwise it is "total(one)", so
            // totals 10 and 4 show as "10(4)" after QUANTITY formatting.
            if (bean.total_quantity.stringToDoubleNoLimit() == bean.total_one_quantity.stringToDoubleNoLimit()) {
                holder.tvRight.text = stringToString(bean.total_quantity, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
            } else {
                holder.tvRight.text = String.format("%s(%s)",
                        stringToString(bean.total_quantity, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true),
                        stringToString(bean.total_one_quantity, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
                )
            }
            // When prices are hidden, tvRight keeps its space but is invisible, and tv_price shows
            // the quantity text in place of the price.
            holder.tvRight.visibility = if (hidePrice) View.INVISIBLE else View.VISIBLE
            holder.tv_price.text = if (hidePrice) holder.tvRight.text.toString() else stringToString(bean.price, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
            holder.tvRight.setTextColor(0xFF000000.toInt())
            holder.itemView.setOnClickListener { toGoodDetail(bean) }
            holder.image.setOnClickListener {
                FlutterJumpHelper.jumpImageBrowser(it.context, arrayListOf(ZenneliaUtil.getFixedImageUri(bean.img, false).toString()), bean.itemRef!!, 0)
            }
        } else if (holder is ItemRefHolder) {
            val itemRef = bean.itemRef
            holder.textview.text = itemRef + bean.factoryTag
            holder.textview.setOnClickListener(View.OnClickListener {
                if (AndroidUtil.isFastDoubleClick())
                    return@OnClickListener
                // The detail screen gets a "goods_info" bundle with customer, supplier flag, goods
                // id, and shop and time range from extraParam; shop_id must hold a numeric string
                // for toLong.
                val intent = Intent(mContext, GoodsHistoryDetailActivity::class.java)
                val bundle = Bundle()
                bundle.putLong("client_id", customerId)
                bundle.putBoolean("is_supplier", isSupplier)
                bundle.putString("goods_id", bean.id)
                bundle.putLong("shop_id", extraParam["shop_id"].toString().toLong())
                bundle.putString("start_time", extraParam["start_time"].toString())
                bundle.putString("end_time", extraParam["end_time"].toString())
                bundle.putString("item_ref", bean.itemRef)
                intent.putExtra("goods_info", bundle)
                intent.putExtra("hide_price", hidePrice)
                mContext?.startActivity(intent)
            })
        }
        // Both holder types are marked non-recyclable after binding.
        holder.setIsRecyclable(false)
    }

    private fun historyGoodSearch(keyword: String, params: MutableMap<String, String>) {
        // Nothing happens without a presenter; onSearchClick stores it before calling here.
        if (mPresenter != null) {
            isHistoryGood = true
            params["client_id"] = customerId.toString()
            params["item_ref"] = keyword
            // The history search sends the keyword as item_ref together with client_id, so the
            // generic keyword key is dropped.
            params.remove("keyword")
            mPresenter?.historyGoodSearch(params)
        }

    }

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        mPresenter = presenter
        val keyword = params["keyword"].toString()
        // History mode stays on only when it was already on and the keyword equals keyWord; a new
        // keyword always falls back to the goods search.
        isHistoryGood = keyword == keyWord && isHistoryGood
        (mContext as? SearchActivity)?.changeHistoryGoodMode(isHistoryGood)   //改成正确模式
        if (isHistoryGood) {
            var tempKeyWord = keyword
            if (!TextUtils.isEmpty(name)) {//把尾号剔除掉改成正确的搜索关键字名称
                // Cuts off the "(name)" suffix by its length, so keyword "A100(23)" with name "23"
                // becomes "A100".
                tempKeyWord = tempKeyWord.substring(0, tempKeyWord.length -  "($name)".length)
            }
            (mContext as? SearchActivity)?.filterParams?.let { filterList ->//把之前所有的搜索筛选删除掉
                if (filterList.isNotEmpty()) {
                    // Every filter key SearchActivity applied earlier is removed, so the history
                    // search sends only its own parameters.
                    filterList.forEach { (t, _) -> params.remove(t) }
                }
            }
            historyGoodSearch(keyword = tempKeyWord, params = params)
        } else {
            presenter.goodSearch(params)
        }
    }

    override fun searchResult(response: Response, data: MutableList<ISearch>, adapter: SearchAdapter) {
        // The list is cleared on page 1 before the type check, so a non-goods response on page 1
        // leaves it empty without notifying the adapter.
        if (page == 1) {
            data.clear()
        }
        if (response is GoodsResponse) {

            isLast = response.isLast
            data.addAll(response.list)//全部插入进去
            adapter.notifyDataSetChanged()
        }

    }

    override fun setHint(etSearch: EditText) {
        // Kept as a reference to the search box for later use.
        editText = etSearch
        etSearch.setHint(R.string.Product_enterNumber)
    }

    private fun toGoodDetail(bean: GoodsBean) {
        val intent = Intent(mContext, GoodsHistoryStatisticsActivity::class.java)
        val bundle = Bundle()
        bundle.putLong("client_id", customerId)
        bundle.putString("sku_id", bean.sku_id)
        // The statistics screen is keyed by sku_id with shop_id -1, unlike the detail screen,
        // which uses goods_id and a shop from extraParam.
        bundle.putLong("shop_id", -1L)
        bundle.putString("item_ref", bean.itemRef)
        intent.putExtra("goods_info", bundle)
        mContext?.startActivity(intent)
    }

    /**
     * Must run before any tap opens a screen, since mContext starts both intents and a null
     * context starts nothing.
     */
    fun isHidePrice(hidePrice: Boolean, context: Activity) {
        this.hidePrice = hidePrice
        this.mContext = context
    }
}
