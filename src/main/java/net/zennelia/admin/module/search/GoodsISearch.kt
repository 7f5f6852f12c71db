/*
 * Supplies goods search for the search screen's adapter. It builds goods item holders and binds
 * each GoodsBean into image, price, pack quantity, shop tag and status marks. Search clicks go to
 * the presenter's goods search, and the results come back through searchResult, which replaces the
 * list on the first page and appends on later pages before refreshing the adapter. Taps on an item
 * or its image are dropped when the fast double click check fires, and otherwise open goods
 * handling or the image viewer.
 */
package net.zennelia.admin.module.search

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solriro.zennelia.common.kotlinExtend.then
import java.math.BigDecimal
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.helper.PluginCheckHelper
import net.zennelia.admin.module.goods.GoodsItemHolder
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper.stringToString
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.GoodsResponse
import net.zennelia.lib.core.bean.ISearch
import net.zennelia.lib.core.bean.Response

class GoodsISearch : SearchFunCImpl() {
    private var pluginCheckHelper = PluginCheckHelper()
    /**
     * Evaluated once when this instance is created, so it does not follow later plugin changes; it
     * only decides whether the unshelf mark can appear in setHotIcon.
     */
    var goodsShelfEnable = DataManager.getInstance().isPluginEnable(128)

    override fun getHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GoodsItemHolder(inflater.inflate(R.layout.item_goods, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, objects: MutableList<ISearch>, listener: SearchAdapter.OnItemClickListener?) {
        holder as GoodsItemHolder
        // The cast relies on searchResult adding only GoodsResponse lists to the shared data.
        val bean = objects[position] as GoodsBean
        val fixedUri = ZenneliaUtil.getFixedImageUri(bean.picUrl, true)
        holder.image.setImageURI(fixedUri)
        holder.itemRef.text = bean.itemRef + bean.factoryTag
        // Price uses the PRICE_ORIGINAL precision strategy and pack number uses UNIT_QUANTITY,
        // both passing zero as the BigDecimal argument.
        holder.tv1.text = stringToString(bean.price, BigDecimal.ZERO, PrecisionAndStrategy.PRICE_ORIGINAL, true)
        holder.tvRight.text = stringToString(bean.packNum, BigDecimal.ZERO, PrecisionAndStrategy.UNIT_QUANTITY, false)
        holder.shopId.visibility = if (showShopId) View.VISIBLE else View.GONE
        holder.shopId.setTagRadius(4)
        // Only the first element of the goodsShopId JSON array is used as the shop tag text.
        holder.shopId.tag = bean.goodsShopId!!.asJsonArray.get(0).asString
        // Listeners are set again on every bind, so a reused holder always acts on the bean it now
        // shows.
        holder.itemView.setOnClickListener {
            if (AndroidUtil.isFastDoubleClick())
                return@setOnClickListener
            onGoodsClick(it, bean)
        }
        holder.image.setOnClickListener {
            if (AndroidUtil.isFastDoubleClick())
                return@setOnClickListener
            // The viewer gets the URI built with false, while the thumbnail above is built with
            // true.
            FlutterJumpHelper.jumpSingleImageBrowser(it.context, ZenneliaUtil.getFixedImageUri(bean.picUrl, false).toString(), bean.itemRef.then(""))
        }
        setHotIcon(holder,bean)
    }

    private fun onGoodsClick(it: View, bean: GoodsBean) {
        pluginCheckHelper.onGoodClick(it.context, bean, bean.isGoodsFromTheMask, null)
    }

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        presenter.goodSearch(params)
    }

    override fun searchResult(response: Response, data: MutableList<ISearch>, adapter: SearchAdapter) {
        response as GoodsResponse
        // Page 1 means a new search, so old rows are dropped; later pages are appended after them.
        if (page == 1) {
            data.clear()
        }
        isLast = response.isLast
        data.addAll(response.list)
        adapter.notifyDataSetChanged()
    }

    override fun setHint(etSearch: EditText) {
        etSearch.setHint(R.string.Option_Book_goodsNumber)
    }

    private fun setHotIcon(holder: GoodsItemHolder, bean: GoodsBean) {
        val isHot = bean.showHot()
        // The unshelf state counts only when the shelf plugin flag is on.
        val isUnshelf = bean.showUnshelf() && goodsShelfEnable
        val disable = bean.showDisable()
        if (!disable && !isHot && !isUnshelf) {
            // INVISIBLE keeps the marks area's space, so rows with and without marks keep the same
            // layout.
            holder.marks.visibility = View.INVISIBLE
        } else {
            holder.marks.visibility = View.VISIBLE

            if (isUnshelf)
                holder.hotMark.setImageResource(R.mipmap.ic_rec_unvisible_tag)
            if (isHot) {
                // Set after the unshelf icon, so a bean that is both hot and unshelved shows the
                // hot icon.
                holder.hotMark.setImageResource(R.mipmap.ic_rec_hot)
            }
            holder.hotMark.visibility = if (!isUnshelf && !isHot) View.GONE else View.VISIBLE

            // The disable mark uses a separate view, so it can show alongside the hot or unshelf
            // icon.
            holder.unshelfMark.setImageResource(R.mipmap.ic_rec_disable)
            holder.unshelfMark.visibility = if (disable) View.VISIBLE else View.GONE

        }
    }

}
