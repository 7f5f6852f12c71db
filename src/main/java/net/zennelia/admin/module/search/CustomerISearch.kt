/*
 * Drives the customer search screen: each CustomerInfoBean becomes a row with its name, a VIP or
 * supplier badge and a premium icon chosen once at construction from the app type. Searching goes
 * straight to the presenter's customerSearch, results are paged the same way as in the goods
 * searches, and a tap tints the row gray before PluginCheckHelper handles the customer.
 */
package net.zennelia.admin.module.search

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.helper.PluginCheckHelper
import net.zennelia.admin.module.customer.CustomerItemHolder
import net.zennelia.lib.core.bean.CustomerInfoBean
import net.zennelia.lib.core.bean.CustomerListResponse
import net.zennelia.lib.core.bean.ISearch
import net.zennelia.lib.core.bean.Response

class CustomerISearch : SearchFunCImpl() {

    private var premiumDrawable: Drawable?
    private var pluginCheckHelper = PluginCheckHelper()

    /**
     * Resolved once per instance so binding does not load the drawable again for every row;
     * foreign builds get the microstore icon.
     */
    init {
        premiumDrawable = ContextCompat.getDrawable(AppInitHelper.appContext, if (AppTypeUtils.isForeign()) {
            R.mipmap.icon_microstore
        } else {
            R.mipmap.wechat_green_icon
        })
    }

    override fun getHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): CustomerItemHolder {
        val itemView = inflater.inflate(R.layout.item_customer, parent, false)
        return CustomerItemHolder(itemView)
    }

    private fun onCustomerClick(view: View, bean: CustomerInfoBean) {
        // The gray background goes on the row container passed in from binding, not on the tapped
        // itemView.
        view.setBackgroundDrawable(view.context.resources.getDrawable(R.drawable.bg_gray))
        pluginCheckHelper.onCustomerClick(view.context, bean, "")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, objects: List<ISearch>, listener: SearchAdapter.OnItemClickListener?) {
        val holderView: CustomerItemHolder = holder as CustomerItemHolder
        val bean = objects[position] as CustomerInfoBean
        holderView.name.text = bean.name
        // A bean with id -99 is bound as a bare name row; a null id is still treated as a normal
        // customer.
        if (bean.id == null || -99L != bean.id) {
            holderView.vip.visibility = View.VISIBLE
            holderView.vip.tag = bean.getClientShopId()
            holderView.vip.tag = if (showShopId) bean.getClientShopId() else null
            // type 2 is shown with the supplier badge
            if (bean.type == null || bean.type != 2) {
                holderView.vip.text = bean.getVipString()
                holderView.vip.setBackgroundResource(R.drawable.bg_vip)
            } else {
                holderView.vip.text = "G"
                holderView.vip.setBackgroundResource(R.drawable.bg_supplier)
            }
            holderView.premium.setImageDrawable(premiumDrawable)
            holderView.itemView.setOnClickListener { onCustomerClick(holderView.containerLayout, bean) }
        } else {
            holderView.vip.visibility = View.GONE
            // Rows are recycled, so the listener set for an earlier customer has to be cleared
            // here, or tapping this row would trigger that customer's click.
            holderView.itemView.setOnClickListener(null)
        }
    }

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        // Unlike the goods searches, no client filter is added; the params reach the presenter
        // unchanged.
        presenter.customerSearch(params)
    }

    override fun searchResult(response: Response, data: MutableList<ISearch>, adapter: SearchAdapter) {
        val result = response as CustomerListResponse
        if (page == 1) {
            data.clear()
        }
        isLast = result.isLast
        val customerList = result.list
        data.addAll(customerList)
        adapter.notifyDataSetChanged()
    }

    override fun setHint(etSearch: EditText) {
        etSearch.setHint(R.string.Name)
    }
}
