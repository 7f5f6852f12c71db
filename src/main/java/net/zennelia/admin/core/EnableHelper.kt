/*
 * Answers feature-availability queries by combining plugin switches from DataManager, a user
 * setting from DataCenterManager, the environment's role flags and OrderBean type predicates.
 * Every check is recomputed on each call, and the only held state is one shared PluginEnable
 * instance.
 */
package net.zennelia.admin.core

import net.selderix.mcxd.gmbase.DataCenterManager
import net.zennelia.admin.AppTypeUtils
import net.zennelia.lib.core.bean.OrderBean

object EnableHelper {

    private val pluginDetail = PluginEnable()

    fun isOrderListShowRemark(): Boolean {
        // Only the exact string "1" counts as on. A missing plugin, setting or key yields null,
        // and any exception thrown while reading the setting is caught, so both give false.
        return try {
            "1" == DataManager.getInstance().getPlugin(214)?.setting?.asJsonObject?.get("show_remark")?.asString
        } catch (e: Exception) {
            false
        }
    }

    fun isOrderListShowAddress(): Boolean {
        return try {
            "1" == DataManager.getInstance().getPlugin(214)?.setting?.asJsonObject?.get("show_address")?.asString
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun getPluginDetail() = pluginDetail

    /**
     * The user setting is read only when the plugin is enabled and isProductAdd is true, because
     * && short-circuits left to right.
     */
    fun isNeedShowCreateProductSuccess(isProductAdd: Boolean): Boolean = DataManager.getInstance().isPluginEnable(175) && isProductAdd
            && DataCenterManager.getUserSettingObject().isOpen("show_create_goods_succeed")

    fun isGiveMoneyEnable(): Boolean {
        return DataManager.getInstance().isPluginEnable(239)
    }

    /**
     * 控制各类单据的分享
     */
    fun isSupportShare(order: OrderBean): Boolean {
        val purchase = DataManager.getInstance().environment.purchase
        val isManager = DataManager.getInstance().environment.isManager
        val isAdmin = DataManager.getInstance().environment.isAdmin
        // This parses as (purchase && isManager) || isAdmin, so an admin may share purchase orders
        // even without the purchase flag.
        val isPurchase = order.typeIsPurchase() && (purchase && isManager || isAdmin)
        return order.typeIsDefault() || isPurchase || order.typeIsAdvance() || order.typeIsCash() || order.typeIsTransfer()
    }

    /**
     * 控制支持分享PDF的单据
     */
    fun isSupportSharePdf(order: OrderBean) = order.typeIsDefault() && AppTypeUtils.isForeign()


    /**
     * 控制支持分享长图的单据
     */
    fun isSupportShareLongPic(order: OrderBean) = !order.typeIsInventory() && !AppTypeUtils.isForeign()


    /**
     * 控制支持凭证的分享
     */
    fun isSupportOrderShareExcel(order: OrderBean) = order.typeIsDefault() || order.typeIsPreBuy()


    /**
     * 控制支持分享拣货单的单据
     */
    fun isSupportSharePickList(order: OrderBean) = order.typeIsDefault() || order.typeIsPreSell()

    /**
     * 订单详情，支持增加附件
     */
    fun isSupportAddAttachment(type: Int): Boolean {
        // Only types 1, 2, 5, 6, 7, 8 and 9 qualify. For example, type 3 gives false even with the
        // plugin on.
        return DataManager.getInstance().isPluginEnable(221)
                && (1 == type || 6 == type || 2 == type || 7 == type || 5 == type || 9 == type || 8 == type)
    }
}
