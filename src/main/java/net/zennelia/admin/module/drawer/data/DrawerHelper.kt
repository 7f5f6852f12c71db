/*
 * Builds and refreshes drawer adapters from a scene key and a DrawerBean, lists the main scene
 * keys, and turns image paths into full URLs. Both adapter methods get their nodes from
 * DrawerDataHandle.prepare with the same key and bean, so a refreshed adapter shows what a new one
 * would.
 */
package net.zennelia.admin.module.drawer.data

import android.content.Context
import android.text.TextUtils
import com.chad.library.adapter.base.entity.node.BaseNode
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter
import net.zennelia.lib.core.bean.DrawerBean

class DrawerHelper {


    companion object {
        const val DRAWER_IMAGE_DOMAIN = "http://cdn.example/"

        /**
         * Builds a new list on every call, in the fixed order below, so a caller may change it
         * freely.
         */
        @JvmStatic
        fun getMainKeys(): List<String> {
            val list = ArrayList<String>()
            //正品区
            list.add(SceneProtocol.PRODUCT_LIST_INSTOCK.biKey);
            //预售区
            list.add(SceneProtocol.PRODUCT_LIST_PRESALE.biKey);
            //预订区
            list.add(SceneProtocol.PRODUCT_LIST_BOOKING.biKey);
            //进货区
            list.add(SceneProtocol.PRODUCT_LIST_RECEIPT.biKey);
            //销售区
            list.add(SceneProtocol.PRODUCT_LIST_DELIVERY.biKey);
            //客户区
            list.add(SceneProtocol.CLIENT_LIST.biKey);
            //供应商区
            list.add(SceneProtocol.SUPPLIER_LIST.biKey);
            //单据列表
            list.add(SceneProtocol.DOCUMENT_LIST.biKey);
            //账单列表
            list.add(SceneProtocol.BILL_LIST.biKey);
            return list
        }

        fun createAdapter(context: Context, biKey: String, bean: DrawerBean): BaseDrawerAdapter {
            return BaseDrawerAdapter(context,
                DrawerDataHandle.prepare(biKey, bean), biKey)
        }

        /**
         * The cast is unchecked, as the annotation allows, so the item type is not verified here.
         */
        @Suppress("UNCHECKED_CAST")
        fun refreshAdapterData(
            drawerAdapter: BaseDrawerAdapter,
            biKey: String,
            bean: DrawerBean
        ) {
            // Replaces the whole list rather than diffing it, then redraws every row.
            val list = DrawerDataHandle.prepare(biKey, bean)
            drawerAdapter.setNewInstance(list as MutableList<BaseNode>)
            drawerAdapter.notifyDataSetChanged()
        }

        fun getDrawerPic(url: String): String {
            // Example: "a.png" becomes DRAWER_IMAGE_DOMAIN followed by "a.png"; an empty url gives
            // an empty string, not the bare domain.
            return if (TextUtils.isEmpty(url)) "" else """${DRAWER_IMAGE_DOMAIN}$url"""
        }
    }
}
