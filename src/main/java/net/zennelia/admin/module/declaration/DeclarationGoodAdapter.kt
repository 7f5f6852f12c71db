/*
 * Renders goods rows for a declaration list and opens the goods editor when a row is tapped.
 * getItemView fills each recycled ViewHolder from a GoodsBean: picture, an optional shop id tag,
 * item reference and a precision-formatted quantity, with deleted goods grayed and struck through.
 * onItemClick repeats the same deleted and disabled checks, so a row that looks deleted ignores
 * taps and a disabled one only shows a toast.
 */
package net.zennelia.admin.module.declaration

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import java.math.BigDecimal
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.goods.GoodsEditActivity
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.ToastUtils
import net.zennelia.admin.widget.ABCDTextView
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.GoodsBean

/**
 * showShopId defaults to the environment's multi-shop setting, read once when the adapter is
 * built; passing false hides shop tags whatever the data holds.
 */
class DeclarationGoodAdapter(mContext: Context, list: List<GoodsBean>,
    var showShopId: Boolean = DataManager.getInstance().environment.isMoreShopGoods) : MRecyclerBaseAdapter<GoodsBean, DeclarationGoodAdapter.ViewHolder>(mContext, list) {

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getItemView(holder: ViewHolder, goodsBean: GoodsBean, index: Int) {
        holder.image.loadView(ZenneliaUtil.getFixedImageUri(goodsBean.picUrl, true))
        // An absent or JSON null goodsShopId hides the tag; otherwise it must be a JSON array.
        val goodsShopId = goodsBean.goodsShopId?.takeUnless { it.isJsonNull }?.asJsonArray
        // All three conditions must hold for the tag to show, and only the first id is displayed,
        // e.g. ["S1","S2"] shows S1.
        if (goodsShopId != null && goodsShopId.size() > 0 && showShopId) {
            holder.shopId.visibility = View.VISIBLE
            holder.shopId.setTagRadius(4)
            holder.shopId.setTag(goodsShopId[0].asString)
        } else {
            holder.shopId.visibility = View.GONE
        }
        holder.itemRef.text = goodsBean.itemRef
        holder.tvNum.text =
            PrecisionStrategyHelper.stringToString(goodsBean.quantity, BigDecimal.ZERO,
                PrecisionAndStrategy.QUANTITY, true)

        // Any dtime other than the string "0" counts as deleted, including null or an empty
        // string.
        val gone = goodsBean.dtime != "0"
        val showDisable = goodsBean.showDisable()
        // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift
        // between items.
        holder.unshelf.visibility = if (showDisable) View.VISIBLE else View.INVISIBLE
        val black = ContextCompat.getColor(mContext, R.color.black)
        val color = if (gone) {
            ContextCompat.getColor(mContext, R.color.grayAF)
        } else {
            ContextCompat.getColor(mContext, R.color.black)

        }
        holder.itemRef.setTextColor(color)
        holder.tvNum.setTextColor(color)
        // Both branches set the flags because holders are recycled; without the else, a reused row
        // would keep the strikethrough.
        if (gone) {
            holder.itemRef.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.itemRef.paint.flags = 0
        }


    }


    override fun getLayoutId(): Int {
        return R.layout.item_declaration_good
    }

    override fun onItemClick(holder: ViewHolder, item: GoodsBean, position: Int) {
        val gone = item.dtime != "0" //true已删除，false未删除
        val showDisable = item.showDisable()

        if (!gone) {
            if (showDisable) {
                ToastUtils.showShort(mContext, R.string.product_disableProductCannotEdit)
                return
            }
            // goods_id is copied into id and passed to the editor; a null goods_id throws here.
            item.id = item.goods_id!!
            val intent = Intent(mContext, GoodsEditActivity::class.java)
            val json = GsonUtils.getInstance().beanToJson(item)
            intent.putExtra("goods_action", "action_edit")
            intent.putExtra("goods_id", item.id)
            mContext.startActivity(intent)
        }
    }

    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {

        @BindView(R.id.image)
        lateinit var image: FrescoImageView

        @BindView(R.id.shop_id)
        lateinit var shopId: ABCDTextView

        @BindView(R.id.item_ref)
        lateinit var itemRef: TextView

        @BindView(R.id.tv_num)
        lateinit var tvNum: TextView

        @BindView(R.id.unshelf_mark)
        lateinit var unshelf: ImageView
    }
}
