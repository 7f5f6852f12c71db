package net.zennelia.admin.helper

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.JsonObject
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.constant.Request
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.analysis.GoodsAnalysisActivity
import net.zennelia.admin.module.customer.CustomerEditActivity
import net.zennelia.admin.module.customer.CustomerInfoActivity
import net.zennelia.admin.module.goods.GoodsEditActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.lib.core.bean.CustomerInfoBean
import net.zennelia.lib.core.bean.GoodsBean

/**
 * Row taps, edits and copies of goods and customers: the plugins and settings in force choose
 * between the Flutter pages and the native screens.
 */
class PluginCheckHelper {

    /**
     * 货品详情：货品分析页从 data URI 的 query 里读货品 JSON
     */
    @JvmOverloads
    fun onGoodClick(context: Context, goods: GoodsBean, fromMask: Boolean, guideMode: Int? = 0) {
        val json = JsonObject()
        json.addProperty("id", goods.id)
        goods.sku_id?.let { json.addProperty("sku_id", it) }
        json.addProperty("is_goods_from_mask", fromMask)
        val intent = Intent(context, GoodsAnalysisActivity::class.java)
        intent.data = Uri.Builder().scheme("zennelia").authority("goods")
                .encodedQuery(Uri.encode(json.toString())).build()
        guideMode?.let { intent.putExtra("guide_mode", it) }
        start(context, intent)
    }

    fun onGoodClick(context: Context, goodsId: String) {
        val goods = GoodsBean()
        goods.id = goodsId
        onGoodClick(context, goods, false, null)
    }

    /**
     * 修改货品：需有编辑权限；新属性开关打开时走 Flutter 编辑页
     */
    fun onGoodModifyClick(context: Context, goodsId: String, fromMask: Boolean) {
        if (!DataManager.getInstance().environment.editGoodsInfo) {
            AlertDialog.Builder(context)
                    .setMessage(R.string.Product_NoPermissionToModifyProduct)
                    .setPositiveButton(R.string.Public_okay, null).show()
            return
        }
        if (DataManager.getInstance().environment.isNewFlutterCustomAttributeProduct) {
            FlutterJumpHelper.jumpGoodsEdit(context, goodsId, Request.PRODUCT_OPERATION, 0)
        } else {
            val intent = Intent(context, GoodsEditActivity::class.java)
            intent.putExtra("goods_id", goodsId)
            intent.putExtra("goods_action", GoodsEditActivity.ACTION_EDIT)
            startForResult(context, intent, Request.GOODS_CHANGE)
        }
    }

    /**
     * 复制货品：记下被复制的货品，再选分组；选好后分组页发 189，由 tag 对应的页面继续复制
     */
    fun onGoodCopyClick(context: Context, goodsId: String, tag: String, onlyMixedColor: Boolean) {
        DataManager.getInstance().copyProductId = goodsId
        DataManager.getInstance().groupSelectTag = tag
        DataManager.getInstance().setOnlyMixedColor(onlyMixedColor)
        FlutterJumpHelper.jumpSelectGroup(context, "goods_group", null, true)
    }

    /**
     * 复制时先问是否连 SKU 一起复制
     */
    fun gotoCopyProduct(context: Context, goodsId: String, goodsGroupId: Long, name: String?) {
        AlertDialog.Builder(context)
                .setItems(arrayOf(context.getString(R.string.copy_sku_together),
                        context.getString(R.string.ignore_the_sku_when_copying))) { dialog, which ->
                    dialog.dismiss()
                    gotoCopyProductWithoutOption(context, goodsId, goodsGroupId, name, which == 0)
                }
                .setNegativeButton(R.string.cancel, null).show()
    }

    fun gotoCopyProductWithoutOption(context: Context, goodsId: String, goodsGroupId: Long, name: String?, withSku: Boolean) {
        DataManager.getInstance().setCopyProduct(false)
        if (DataManager.getInstance().environment.isNewFlutterCustomAttributeProduct) {
            FlutterJumpHelper.jumpGoodsCopy(context, goodsId, goodsGroupId, name, withSku, Request.PRODUCT_OPERATION)
        } else {
            val intent = Intent(context, GoodsEditActivity::class.java)
            intent.putExtra("goods_id", goodsId)
            intent.putExtra("goods_group_id", goodsGroupId)
            intent.putExtra("goods_action",
                    if (withSku) GoodsEditActivity.ACTION_COPY_WITH_SKU else GoodsEditActivity.ACTION_COPY)
            startForResult(context, intent, Request.GOODS_CHANGE)
        }
    }

    /**
     * 客户/供应商卡片：品牌连锁插件(165)打开时走 Flutter 会员详情。返回 false 表示没有可打开的客户。
     */
    @JvmOverloads
    fun onCustomerClick(context: Context, bean: CustomerInfoBean?, authId: String?, guideMode: Int? = 0): Boolean {
        val id = bean?.id ?: return false
        if (DataManager.getInstance().isPluginEnable(165)) {
            FlutterJumpHelper.jumpMemberSystemClientDetail(context, id, guideMode)
            return true
        }
        val intent = Intent(context, CustomerInfoActivity::class.java)
        intent.putExtra("json", GsonUtils.getInstance().beanToJson(bean))
        if (!authId.isNullOrEmpty()) intent.putExtra("auth_id", authId)
        guideMode?.let { intent.putExtra("guide_mode", it) }
        start(context, intent)
        return true
    }

    /**
     * 编辑客户：需有编辑权限；165 或新属性开关打开时走 Flutter 编辑页
     */
    fun toCustomerEdit(context: Context, customer: CustomerInfoBean?, authId: String?, guideMode: Int) {
        val id = customer?.id ?: return
        if (!DataManager.getInstance().environment.editClientInfo) {
            AlertDialog.Builder(context)
                    .setMessage(R.string.Client_NoPermissionToModifyClient)
                    .setPositiveButton(R.string.Public_okay, null).show()
            return
        }
        if (DataManager.getInstance().isPluginEnable(165)
                || DataManager.getInstance().environment.isNewFlutterCustomAttributeClientSupplier) {
            if (customer.isSupplier()) {
                FlutterJumpHelper.jumpSupplierEdit(context, id.toString(), Request.CLIENT_OPERATION)
            } else {
                FlutterJumpHelper.jumpCustomerEdit(context, id.toString(), Request.CLIENT_OPERATION, guideMode)
            }
            return
        }
        val intent = Intent(context, CustomerEditActivity::class.java)
        intent.putExtra("json", GsonUtils.getInstance().beanToJson(customer))
        intent.putExtra("is_create_customer", !customer.isSupplier())
        if (!authId.isNullOrEmpty()) intent.putExtra("auth_id", authId)
        intent.putExtra("guide_mode", guideMode)
        startForResult(context, intent, 34)
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun startForResult(context: Context, intent: Intent, requestCode: Int) {
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        } else {
            start(context, intent)
        }
    }
}
