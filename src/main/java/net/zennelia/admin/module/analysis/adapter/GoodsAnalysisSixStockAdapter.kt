/*
 * Shows one goods item's stock figures for one shop as a flat list. Position 0 is a summary row of
 * shop-wide totals, followed by one block per color in goods.colorList. Each block opens with a
 * head row for the color's first sku (picture, name, size, figures), then rows for the color's
 * other skus, and, when the goods has sizes, a closing row with the color's totals.
 * getItemViewType, getItemCount and both block binders walk colorList with the same block size
 * rule, so they must change together. The cached hasSize flag drives that rule,
 * goods.sixStockSwitch decides which figure columns show, and every figure is looked up by shopId.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.SixStockSku

/**
 * 商品分析-商品库存 adapter
 */
class GoodsAnalysisSixStockAdapter(val context: Context, var goods: GoodsBean, private val shopId: Long, private val tabPosition: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cached result of goods.hasSize(), which decides whether each color block carries an extra
     * totals row. Assigning a new goods without calling refreshView leaves it stale, and the row
     * count and position mapping then disagree with the data.
     */
    var hasSize = false

    init {
        // Must run before the first layout pass, because getItemCount and getItemViewType already
        // read hasSize.
        initItems()

    }

    private fun initItems() {
        hasSize = goods.hasSize()
    }

    //刷新页面
    fun refreshView() {
        // hasSize is recomputed before the full rebind so that the rebind uses the block layout of
        // the current goods.
        initItems()
        notifyDataSetChanged()
    }

    /**
     * Maps a flat position to a row type by walking the color blocks. Example with sizes, where
     * color A has 3 skus and color B has 2: positions 1 and 5 are heads (type 1), and 2-4 and 6-7
     * are type 2. Without sizes, the heads are 1 and 4, and 2, 3 and 5 are type 2.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0;
        } else {
            // Offset, counted from position 1, at which the current color's block begins.
            var countPos = 0
            for (index in goods.colorList) {
                //颜色sku
                val sixStockSkus = goods.items[index]
                val subItemSize = sixStockSkus?.size ?: 0
                // The head test runs before the offset is advanced, so offset 0 of every block is
                // its head.
                if (position - 1 == countPos) {
                    return 1
                }
                // Advances past this color's block: with sizes it is the head plus one row per sku
                // (the last being the totals row); without sizes it is one row per sku, because
                // the head doubles as the first sku's row.
                countPos += if (hasSize) {
                    subItemSize + 1
                } else {
                    subItemSize
                }
                // Once the offset passes the position, the row lies inside this color's block
                // after its head.
                if (position - 1 < countPos) {
                    return 2
                }
            }
            // Positions beyond every block end up here, and onCreateViewHolder's else branch gives
            // this value the sku row layout.
            return -1
        }
    }

    /**
     * Counts the summary row, one row per sku and, with sizes, one totals row per color. Rows only
     * line up with the walks over goods.items when goods.sixStockSkus holds as many skus as all
     * per-color lists together. Example: 5 skus over 2 colors give 8 rows with sizes and 6
     * without.
     */
    override fun getItemCount(): Int {
        val sixStockSkus = goods.sixStockSkus
        val colorSkuSize = sixStockSkus?.size ?: 0  //颜色sku总数量
        //多少颜色
        val colorLists = goods.colorList.size
        return if (hasSize) colorSkuSize + colorLists + 1 else colorSkuSize + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 is the summary, 1 is the color head, and any other value is a sku or totals
        // row.
        return when (viewType) {
            0 -> AllItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_goods_analysis_stock_all, parent, false))
            1 -> SixStockHeadViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_goods_analysis_sales_no_size, parent, false))
            else -> SixStockItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_goods_analysis_stock_num, parent, false))
        }
    }

    /**
     * Dispatches on the holder's class, which onCreateViewHolder chose from getItemViewType, so
     * these two must stay in step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AllItemViewHolder) {
            bindAllItemViewHolder(holder, position)
        } else if (holder is SixStockHeadViewHolder) {
            bindSixStockHeadViewHolder(holder, position)
        } else if (holder is SixStockItemViewHolder) {
            bindSixStockItemViewholder(holder, position)
        }
    }

    /**
     * Fills the summary row from goods' per-shop total maps, with one title/value pair per switch.
     * If goods.sixStockSwitch is null, every pair is hidden.
     */
    private fun bindAllItemViewHolder(holder: AllItemViewHolder, position: Int) {
        // The first title switches between two key texts depending on whether the mutable stock
        // plugin setting exists and enables part shipping. The saleable switch below still decides
        // whether that title is shown at all.
        val stockPluginSetting = PluginManager.getMutableStockPluginSetting()
        if (null != stockPluginSetting && stockPluginSetting.isPartShippingEanble()) {
            holder.mTvSaleableStockTitle.text = ConstantKeyManager.getKeyText(R.string.Product_canSale)
        } else {
            holder.mTvSaleableStockTitle.text = ConstantKeyManager.getKeyText(R.string.Product_stock)
        }

        //可售库存开关
        val sealableStockEnable = goods.sixStockSwitch?.sealableStockEnable ?: false
        holder.mTvSaleableStockTitle.visibility = if (sealableStockEnable) View.VISIBLE else View.GONE
        holder.mTvSaleableStockTotal.visibility = if (sealableStockEnable) View.VISIBLE else View.GONE
        // Text is written only while the column is visible, so a hidden column keeps whatever a
        // recycled holder held. A shopId missing from the map sets null, which TextView shows as
        // empty text.
        if (sealableStockEnable) holder.mTvSaleableStockTotal.text = goods.shopSealableStockAll[shopId]
        //门店库存开关
        val storeStockEnable = goods.sixStockSwitch?.storeStockEnable ?: false
        holder.mTvStoreStockTitle.visibility = if (storeStockEnable) View.VISIBLE else View.GONE
        holder.mTvStoreStockTotal.visibility = if (storeStockEnable) View.VISIBLE else View.GONE
        if (storeStockEnable) holder.mTvStoreStockTotal.text = goods.shopStoreStockAll[shopId]
        //已售库存开关
        val soldStockEnable = goods.sixStockSwitch?.soldStockEnable ?: false
        holder.mTvSoldStockTitle.visibility = if (soldStockEnable) View.VISIBLE else View.GONE
        holder.mTvSoldStockTotal.visibility = if (soldStockEnable) View.VISIBLE else View.GONE
        if (soldStockEnable) holder.mTvSoldStockTotal.text = goods.shopSoldStockAll[shopId]
        //在途库存开关
        val onwayStockEnable = goods.sixStockSwitch?.onwayStockEnable ?: false
        holder.mTvOnwayStockTitle.visibility = if (onwayStockEnable) View.VISIBLE else View.GONE
        holder.mTvOnwayStockTotal.visibility = if (onwayStockEnable) View.VISIBLE else View.GONE
        if (onwayStockEnable) holder.mTvOnwayStockTotal.text = goods.shopOnwayStockAll[shopId]
        //累计销售开关
        val stockSalesEnable = goods.sixStockSwitch?.stockSalesEnable ?: false
        holder.mTvTotalNumTitle.visibility = if (stockSalesEnable) View.VISIBLE else View.GONE
        holder.mtvSaleTotal.visibility = if (stockSalesEnable) View.VISIBLE else View.GONE
        if (stockSalesEnable) holder.mtvSaleTotal.text = goods.shopStockSalesAll[shopId]
        //累计进货开关
        val stockPurchaseEnable = goods.sixStockSwitch?.stockPurchaseEnable ?: false
        holder.mTvTotalPurchaseNumTitle.visibility = if (stockPurchaseEnable) View.VISIBLE else View.GONE
        holder.mtvPurchaseTotal.visibility = if (stockPurchaseEnable) View.VISIBLE else View.GONE
        if (stockPurchaseEnable) holder.mtvPurchaseTotal.text = goods.shopStockPurchaseAll[shopId]
        //预约进货开关
        val preBuyStockEnable = goods.sixStockSwitch?.preBuyStockEnable ?: false
        holder.mTvPreBuyStockTitle.visibility = if (preBuyStockEnable) View.VISIBLE else View.GONE
        holder.mTvPreBuyStockTotal.visibility = if (preBuyStockEnable) View.VISIBLE else View.GONE
        if (preBuyStockEnable) holder.mTvPreBuyStockTotal.text = goods.shopPreBuyStockAll[shopId]
        //预约售出开关
        val preSellStockEnable = goods.sixStockSwitch?.preSellStockEnable ?: false
        holder.mTvPreSellStockTitle.visibility = if (preSellStockEnable) View.VISIBLE else View.GONE
        holder.mTvPreSellStockTotal.visibility = if (preSellStockEnable) View.VISIBLE else View.GONE
        if (preSellStockEnable) holder.mTvPreSellStockTotal.text = goods.shopPreSellStockAll[shopId]

        // Tapping the totals area opens inventory details for the whole goods in this shop.
        holder.mLLAllNum.setOnClickListener { view: View -> onGoodsStockClick(view) }

        // The deleted-sku entry is shown only when goods.hasDeleteSku() is true.
        holder.deleteSkuLayout.visibility = if (!goods.hasDeleteSku()) View.GONE else View.VISIBLE
        holder.deleteSkuLayout.setOnClickListener {
            context.let {
                // Opens the deleted-sku detail with a title made of the localized deleted-sku
                // string followed by "SKU". goods.itemRef is asserted non-null here, so the click
                // throws if it is null.
                FlutterJumpHelper.jumpSkuDeleteDetail(it, goods.itemRef!!, "${it.getString(R.string.deleted_sku)}SKU", goods.id)
            }
        }
    }

    /**
     * Finds the color whose block starts at this position and shows that color's first sku as the
     * head row.
     */
    private fun bindSixStockHeadViewHolder(holder: SixStockHeadViewHolder, p: Int) {

        var position = p
        //颜色开头的一级item
        var headColorSku: SixStockSku? = null
        // Same running block offset as in getItemViewType, advanced by the same block size rule
        // until it reaches the head.
        var countPos = 0
        //遍历颜色集合
        for (index in goods.colorList) {
            //颜色sku
            val sixStockSkus = goods.items[index]
            //颜色sku有一个尺码列表
            val colorSubItemSize = sixStockSkus?.size ?: 0
            if (position - 1 == countPos) {
                // The head always takes element 0 of the color's list, so that list must hold at
                // least one sku. A null list leaves headColorSku null, and its text fields come
                // out empty.
                headColorSku = sixStockSkus?.get(0)
                break
            } else {
                countPos += if (hasSize) colorSubItemSize + 1 else colorSubItemSize
            }
        }
        //有尺码时不显示货号
        val goodsSn = if (hasSize) "" else headColorSku?.goodsSn ?: ""

        //货号开关
        val goodsSnEnable = DataManager.getInstance().isPluginEnable(129)
        // Unlike the stock columns, this field's visibility comes from DataManager's plugin check
        // and not from goods.sixStockSwitch.
        holder.mTvGoodsSn.visibility = if (goodsSnEnable) View.VISIBLE else View.GONE
        holder.mTvGoodsSn.text = goodsSn

        holder.mFivPic.loadView(ZenneliaUtil.getFixedImageUri(headColorSku?.img, true))
        holder.mTvColorName.text = headColorSku?.nameNotSize
        //六格型的显示隐藏
        holder.mLLSixStock.visibility = View.VISIBLE
        // The head also shows the first sku's size name, because in both layouts that sku has no
        // row of its own.
        holder.mTvSizeName.text = headColorSku?.sizeName
        //预约售出开关
        val preSellStockEnable = goods.sixStockSwitch?.preSellStockEnable ?: false
        //预约进货开关
        val preBuyStockEnable = goods.sixStockSwitch?.preBuyStockEnable ?: false
        //在途库存开关
        val onwayStockEnable = goods.sixStockSwitch?.onwayStockEnable ?: false
        //已售库存开关
        val soldStockEnable = goods.sixStockSwitch?.soldStockEnable ?: false
        //门店库存开关
        val storeStockEnable = goods.sixStockSwitch?.storeStockEnable ?: false
        //可售库存开关
        val sealableStockEnable = goods.sixStockSwitch?.sealableStockEnable ?: false
        //累计销售开关
        val stockSalesEnable = goods.sixStockSwitch?.stockSalesEnable ?: false
        //累计进货开关
        val stockPurchaseEnable = goods.sixStockSwitch?.stockPurchaseEnable ?: false

        // Each column is hidden and blanked when its switch is off, so a recycled holder never
        // shows a stale figure. Visible values come from the head sku's per-shop maps keyed by
        // shopId.
        holder.mTvPreSellStockNum.visibility = if (preSellStockEnable) View.VISIBLE else View.GONE
        holder.mTvPreSellStockNum.text = if (preSellStockEnable) headColorSku?.shopPreSellStockStr?.get(shopId) else ""

        holder.mTvPreBuyStockNum.visibility = if (preBuyStockEnable) View.VISIBLE else View.GONE
        holder.mTvPreBuyStockNum.text = if (preBuyStockEnable) headColorSku?.shopPreBuyStockStr?.get(shopId) else ""

        holder.mtvTotalSaleNum.visibility = if (stockSalesEnable) View.VISIBLE else View.GONE
        holder.mtvTotalSaleNum.text = if (stockSalesEnable) headColorSku?.shopStockSalesStr?.get(shopId) else ""

        holder.mtvTotalPurchaseNum.visibility = if (stockPurchaseEnable) View.VISIBLE else View.GONE
        holder.mtvTotalPurchaseNum.text = if (stockPurchaseEnable) headColorSku?.shopStockPurchaseStr?.get(shopId) else ""

        holder.mTvOnwayStockNum.visibility = if (onwayStockEnable) View.VISIBLE else View.GONE
        holder.mTvOnwayStockNum.text = if (onwayStockEnable) headColorSku?.shopOnwayStockStr?.get(shopId) else ""

        holder.mTvSoldStockNum.visibility = if (soldStockEnable) View.VISIBLE else View.GONE
        holder.mTvSoldStockNum.text = if (soldStockEnable) headColorSku?.shopSoldStockStr?.get(shopId) else ""

        holder.mTvStoreStockNum.visibility = if (storeStockEnable) View.VISIBLE else View.GONE
        holder.mTvStoreStockNum.text = if (storeStockEnable) headColorSku?.shopStoreStockStr?.get(shopId) else ""

        holder.mTvSaleableStockNum.visibility = if (sealableStockEnable) View.VISIBLE else View.GONE
        holder.mTvSaleableStockNum.text = if (sealableStockEnable) headColorSku?.shopSealableStockStr?.get(shopId) else ""

        holder.mVBottomLine.visibility = View.VISIBLE
        // Tapping the head opens inventory details for the color's first sku.
        holder.mLLSixStock.setOnClickListener { view -> onGoodsStockSkuClick(headColorSku, view) }
    }

    /**
     * Resolves a type-2 position to either one sku of its color or that color's totals row.
     */
    private fun bindSixStockItemViewholder(holder: SixStockItemViewHolder, p: Int) {

        var position = p
        var sixStockSku: SixStockSku? = null
        var countPos = 0
        // Set only for the last row of a block when the goods has sizes; that row shows the
        // color's totals instead of a single sku.
        var isAddRow = false
        //遍历颜色集合
        for (index in goods.colorList) {
            //颜色sku
            val sixStockSkus = goods.items[index]
            val subItemSize = sixStockSkus?.size ?: 0
            // A block is head plus its skus with hasSize, and only its skus without. The head
            // offset 0 is never reached here, so sku[0] appears only on the head row.
            val blockSize = if (hasSize) subItemSize + 1 else subItemSize
            countPos += blockSize
            if (position - 1 < countPos) {
                //行的索引
                val indexRow = blockSize - (countPos - (position - 1))
                // Only reachable with sizes, because without them a block has subItemSize rows and
                // indexRow stays below subItemSize.
                if (indexRow == subItemSize) {  //添加行
                    isAddRow = true
                    // The totals row reads the currentColorSku* figures that the color's first sku
                    // carries.
                    sixStockSku = sixStockSkus?.get(0)
                } else {
                    sixStockSku = sixStockSkus?.get(indexRow)
                }
                break
            }
        }
        //预约售出开关
        val preSellStockEnable = goods.sixStockSwitch?.preSellStockEnable ?: false
        //预约进货开关
        val preBuyStockEnable = goods.sixStockSwitch?.preBuyStockEnable ?: false
        //在途库存开关
        val onwayStockEnable = goods.sixStockSwitch?.onwayStockEnable ?: false
        //已售库存开关
        val soldStockEnable = goods.sixStockSwitch?.soldStockEnable ?: false
        //门店库存开关
        val storeStockEnable = goods.sixStockSwitch?.storeStockEnable ?: false
        //可售库存开关
        val sealableStockEnable = goods.sixStockSwitch?.sealableStockEnable ?: false
        //累计销售开关
        val stockSalesEnable = goods.sixStockSwitch?.stockSalesEnable ?: false
        //累计进货开关
        val stockPurchaseEnable = goods.sixStockSwitch?.stockPurchaseEnable ?: false

        if (isAddRow) {
            // The size column shows the Product_smallAdd key text from ConstantKeyManager instead
            // of a size name.
            holder.mTvSizeName.text = ConstantKeyManager.getKeyText(R.string.Product_smallAdd)

            holder.mTvPreSellStockNum.visibility = if (preSellStockEnable) View.VISIBLE else View.GONE
            // Unlike the sku branch, a column that is switched off is hidden but not blanked here.
            if (preSellStockEnable) holder.mTvPreSellStockNum.text = sixStockSku?.currentColorSkuPreSellStockStr?.get(shopId)

            holder.mTvPreBuyStockNum.visibility = if (preBuyStockEnable) View.VISIBLE else View.GONE
            if (preBuyStockEnable) holder.mTvPreBuyStockNum.text = sixStockSku?.currentColorSkuPreBuyStockStr?.get(shopId)

            holder.mtvTotalSaleNum.visibility = if (stockSalesEnable) View.VISIBLE else View.GONE
            if (stockSalesEnable) holder.mtvTotalSaleNum.text = sixStockSku?.currentColorSkuStockSalesStr?.get(shopId)

            holder.mtvTotalPurchaseNum.visibility = if (stockPurchaseEnable) View.VISIBLE else View.GONE
            if (stockPurchaseEnable) holder.mtvTotalPurchaseNum.text = sixStockSku?.currentColorSkuStockPurchaseStr?.get(shopId)

            holder.mTvOnwayStockNum.visibility = if (onwayStockEnable) View.VISIBLE else View.GONE
            if (onwayStockEnable) holder.mTvOnwayStockNum.text = sixStockSku?.currentColorSkuOnwayStockStr?.get(shopId)

            holder.mTvSoldStockNum.visibility = if (soldStockEnable) View.VISIBLE else View.GONE
            if (soldStockEnable) holder.mTvSoldStockNum.text = sixStockSku?.currentColorSkuSoldStockStr?.get(shopId)

            holder.mTvStoreStockNum.visibility = if (storeStockEnable) View.VISIBLE else View.GONE
            if (storeStockEnable) holder.mTvStoreStockNum.text = sixStockSku?.currentColorSkuStoreStockStr?.get(shopId)

            holder.mTvSaleableStockNum.visibility = if (sealableStockEnable) View.VISIBLE else View.GONE
            if (sealableStockEnable) holder.mTvSaleableStockNum.text = sixStockSku?.currentColorSkuSealableStockStr?.get(shopId)

            // Holders are reused between sku rows and totals rows, so the listener a sku row set
            // must be cleared. Otherwise tapping a totals row would open the sku last bound to
            // that holder.
            holder.itemView.setOnClickListener(null)
        } else {
            holder.mTvSizeName.text = sixStockSku?.sizeName

            holder.mTvPreSellStockNum.visibility = if (preSellStockEnable) View.VISIBLE else View.GONE
            holder.mTvPreSellStockNum.text = if (preSellStockEnable) sixStockSku?.shopPreSellStockStr?.get(shopId) else ""

            holder.mTvPreBuyStockNum.visibility = if (preBuyStockEnable) View.VISIBLE else View.GONE
            holder.mTvPreBuyStockNum.text = if (preBuyStockEnable) sixStockSku?.shopPreBuyStockStr?.get(shopId) else ""

            holder.mtvTotalSaleNum.visibility = if (stockSalesEnable) View.VISIBLE else View.GONE
            holder.mtvTotalSaleNum.text = if (stockSalesEnable) sixStockSku?.shopStockSalesStr?.get(shopId) else ""

            holder.mtvTotalPurchaseNum.visibility = if (stockPurchaseEnable) View.VISIBLE else View.GONE
            holder.mtvTotalPurchaseNum.text = if (stockPurchaseEnable) sixStockSku?.shopStockPurchaseStr?.get(shopId) else ""

            holder.mTvOnwayStockNum.visibility = if (onwayStockEnable) View.VISIBLE else View.GONE
            holder.mTvOnwayStockNum.text = if (onwayStockEnable) sixStockSku?.shopOnwayStockStr?.get(shopId) else ""

            holder.mTvSoldStockNum.visibility = if (soldStockEnable) View.VISIBLE else View.GONE
            holder.mTvSoldStockNum.text = if (soldStockEnable) sixStockSku?.shopSoldStockStr?.get(shopId) else ""

            holder.mTvStoreStockNum.visibility = if (storeStockEnable) View.VISIBLE else View.GONE
            holder.mTvStoreStockNum.text = if (storeStockEnable) sixStockSku?.shopStoreStockStr?.get(shopId) else ""

            holder.mTvSaleableStockNum.visibility = if (sealableStockEnable) View.VISIBLE else View.GONE
            holder.mTvSaleableStockNum.text = if (sealableStockEnable) sixStockSku?.shopSealableStockStr?.get(shopId) else ""
            // Opens inventory details for the sku resolved for this row, captured when the row is
            // bound.
            holder.itemView.setOnClickListener {
                onGoodsStockSkuClick(sixStockSku, it)
            }
        }
        // Both branches end with the bottom line shown.
        holder.mVBottomLine.visibility = View.VISIBLE
    }

    /**
     * 总数量点击
     */
    private fun onGoodsStockClick(view: View) {
        // Passes the shop and goods id but no sku id.
        FlutterJumpHelper.jumpInventoryDetails(view.context, shopId = shopId, goodsId = goods.id)
    }

    private fun onGoodsStockSkuClick(headColorSku: SixStockSku?, view: View) {
        // Passes the id of whichever sku the caller resolved (head or sku row), or null when none
        // was found.
        FlutterJumpHelper.jumpInventoryDetails(view.context, shopId = shopId, skuId = headColorSku?.id)
    }

    class AllItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.tv_total_num_title)
        lateinit var mTvTotalNumTitle: TextView

        @BindView(R.id.tv_total_sale)
        lateinit var mtvSaleTotal: TextView

        @BindView(R.id.tv_total_purchase_num_title)
        lateinit var mTvTotalPurchaseNumTitle: TextView

        @BindView(R.id.tv_total_Purchase)
        lateinit var mtvPurchaseTotal: TextView

        @BindView(R.id.tv_pre_sell_stock_title)
        lateinit var mTvPreSellStockTitle: TextView

        @BindView(R.id.tv_pre_sell_stock_total)
        lateinit var mTvPreSellStockTotal: TextView

        @BindView(R.id.tv_pre_buy_stock_title)
        lateinit var mTvPreBuyStockTitle: TextView

        @BindView(R.id.tv_pre_buy_stock_total)
        lateinit var mTvPreBuyStockTotal: TextView

        @BindView(R.id.tv_onway_stock_title)
        lateinit var mTvOnwayStockTitle: TextView

        @BindView(R.id.tv_onway_stock_total)
        lateinit var mTvOnwayStockTotal: TextView

        @BindView(R.id.tv_sold_stock_title)
        lateinit var mTvSoldStockTitle: TextView

        @BindView(R.id.tv_sold_stock_total)
        lateinit var mTvSoldStockTotal: TextView

        @BindView(R.id.tv_store_stock_title)
        lateinit var mTvStoreStockTitle: TextView

        @BindView(R.id.tv_store_stock_total)
        lateinit var mTvStoreStockTotal: TextView

        @BindView(R.id.tv_saleable_stock_title)
        lateinit var mTvSaleableStockTitle: TextView

        @BindView(R.id.tv_saleable_stock_total)
        lateinit var mTvSaleableStockTotal: TextView

        @BindView(R.id.ll_all_num)
        lateinit var mLLAllNum: LinearLayout

        @BindView(R.id.layout_sku_delete)
        lateinit var deleteSkuLayout: LinearLayout
    }

    /**
     * Holder for the color head row in item_goods_analysis_sales_no_size. It adds picture, color
     * name and goods number to the size name and eight figure columns that the sku row holder also
     * has.
     */
    class SixStockHeadViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        //goods number
        @BindView(R.id.tv_goods_sn)
        lateinit var mTvGoodsSn: TextView

        @BindView(R.id.fiv_pic)
        lateinit var mFivPic: FrescoImageView

        @BindView(R.id.tv_color_name)
        lateinit var mTvColorName: TextView

        @BindView(R.id.tv_all_num)
        lateinit var mTvAllNum: TextView

        @BindView(R.id.ll_six_stock)
        lateinit var mLLSixStock: LinearLayout

        @BindView(R.id.tv_size_name)
        lateinit var mTvSizeName: TextView

        @BindView(R.id.tv_total_sale_num)
        lateinit var mtvTotalSaleNum: TextView

        @BindView(R.id.tv_total_purchase_num)
        lateinit var mtvTotalPurchaseNum: TextView

        @BindView(R.id.tv_pre_sell_stock_num)
        lateinit var mTvPreSellStockNum: TextView

        @BindView(R.id.tv_pre_buy_stock_num)
        lateinit var mTvPreBuyStockNum: TextView

        @BindView(R.id.tv_onway_stock_num)
        lateinit var mTvOnwayStockNum: TextView

        @BindView(R.id.tv_sold_stock_num)
        lateinit var mTvSoldStockNum: TextView

        @BindView(R.id.tv_store_stock_num)
        lateinit var mTvStoreStockNum: TextView

        @BindView(R.id.tv_saleable_stock_num)
        lateinit var mTvSaleableStockNum: TextView

        @BindView(R.id.v_bottom_line)
        lateinit var mVBottomLine: View
    }

    /**
     * Holder for both sku rows and totals rows in item_goods_analysis_stock_num. It holds the size
     * name, the eight figure columns and the bottom line filled by bindSixStockItemViewholder.
     */
    class SixStockItemViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.tv_size_name)
        lateinit var mTvSizeName: TextView

        @BindView(R.id.tv_total_sale_num)
        lateinit var mtvTotalSaleNum: TextView

        @BindView(R.id.tv_total_purchase_num)
        lateinit var mtvTotalPurchaseNum: TextView

        @BindView(R.id.tv_pre_sell_stock_num)
        lateinit var mTvPreSellStockNum: TextView

        @BindView(R.id.tv_pre_buy_stock_num)
        lateinit var mTvPreBuyStockNum: TextView

        @BindView(R.id.tv_onway_stock_num)
        lateinit var mTvOnwayStockNum: TextView

        @BindView(R.id.tv_sold_stock_num)
        lateinit var mTvSoldStockNum: TextView

        @BindView(R.id.tv_store_stock_num)
        lateinit var mTvStoreStockNum: TextView

        @BindView(R.id.tv_saleable_stock_num)
        lateinit var mTvSaleableStockNum: TextView

        @BindView(R.id.v_bottom_line)
        lateinit var mVBottomLine: View
    }
}
