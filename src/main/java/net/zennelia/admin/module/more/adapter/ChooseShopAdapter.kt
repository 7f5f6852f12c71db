/*
 * Shows one row per Shop, titled with that shop's name. Tapping a row passes that shop and the
 * adapter context to ChangeShopNameActivity.getInstance. The overrides give the base adapter three
 * things: the row layout, a holder for each row view, and the binding of each item.
 */
package net.zennelia.admin.module.more.adapter

import android.content.Context
import android.view.View

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.admin.module.more.card.shop.ChangeShopNameActivity
import net.zennelia.admin.widget.common.CommonSettingView
import net.zennelia.lib.core.bean.Shop

class ChooseShopAdapter(mContext: Context, shopList: List<Shop>) : MRecyclerBaseAdapter<Shop,
        ChooseShopAdapter.ViewHolder>(mContext, shopList) {

    override fun getLayoutId(): Int {
        return R.layout.item_choose_shop
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    /**
     * A recycled row is bound again with a new item, so the title and the click listener are both
     * set again here.
     */
    override fun getItemView(holder: ViewHolder, item: Shop, position: Int) {
        holder.commonSettingView.setTitle(item.name)
        // The lambda keeps this call's item, and setting a listener replaces the previous one. A
        // reused row therefore opens the shop it shows now, not an earlier one.
        holder.commonSettingView.setOnClickListener {
            ChangeShopNameActivity.getInstance(mContext, item)
        }
    }

    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {

        @BindView(R.id.common_view_shop_name)
        lateinit var commonSettingView: CommonSettingView
    }
}
