/*
 * A goods filter adapter that adds an address section at index 9, filled from addressList, and
 * sends that section's selection as the add_id parameter on top of the parent's parameters.
 */
package net.zennelia.admin.module.customer.adapter

import android.content.Context
import net.zennelia.admin.module.main.GoodsFilterAdapter
import net.zennelia.lib.core.bean.CustomerAddressUpload
import net.zennelia.lib.core.bean.FilterBean

open class GoodsHistoryFilterAdapter(context: Context, showStock: Boolean, private val addressList: ArrayList<CustomerAddressUpload>?) : GoodsFilterAdapter(context, showStock) {
  init {
    // This runs after addressList is assigned, because Kotlin sets constructor properties before
    // init blocks run.
    prepare()
  }

  override fun addParams(params: MutableMap<String, String>?) {
    super.addParams(params)
    addParams<FilterBean>(9, "add_id", params)
  }

  override fun addSection() {
    //售卖点
    filterData.addShops(0)
    //分类
    filterData.addCategories(1)
    //品牌
    filterData.addBrands(2)
    //年代
    filterData.addYears(3)
    //季节
    filterData.addSeasons(4)
    filterData.addAddressInfo(9,addressList)
  }
}
