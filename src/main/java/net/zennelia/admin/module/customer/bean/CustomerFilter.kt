/*
 * Defines the preset sort choices for the customer list. Each one pairs a localized label, a
 * spinner filter type and a request-parameter map with an "order" field and usually an "isasc"
 * value. Callers pick one of the shared instances in the companion object. isShowTimeRange is true
 * only for the two transaction presets and the birthday preset.
 */
package net.zennelia.admin.module.customer.bean

import com.zennelia.multilanguage.manager.LanguageManager
import net.zennelia.lib.core.bean.CustomerSpinnerFilterType

/**
 * Equality is generated over all four properties, and all of them are var. Changing a shared
 * preset's fields or params map therefore changes the preset for every holder and changes what it
 * equals.
 */
data class CustomerFilter(
    var name: String,
    var type: CustomerSpinnerFilterType,
    var params: MutableMap<String, String>,
    var isShowTimeRange: Boolean = false
) {
     /**
      * Uses structural equality, so a copy with the same name, type, params and flag also counts.
      * Once any of those fields is changed on either side, the match fails.
      */
     fun isRecentBirthday() =  this == RECENT_BIRTHDAY

    companion object {
        /**
         * The labels are read from LanguageManager once, when the companion object is first
         * initialized. A later language switch does not update them.
         */
        val LAST_CREATE = CustomerFilter(LanguageManager.getString("Product_newClient"), CustomerSpinnerFilterType.LAST_CREATE, HashMap<String, String>().apply {
            put("order", "ctime")
            put("isasc", "0")
        })

        val LAST_UPDATE = CustomerFilter(LanguageManager.getString("Product_lastUpdated"), CustomerSpinnerFilterType.LAST_UPDATE,
            HashMap<String, String>().apply {
                put("order", "utime")
                put("isasc", "0")
            })
        /**
         * The trailing true sets isShowTimeRange for this preset.
         */
        val TRADE_MONEY_MOST = CustomerFilter(LanguageManager.getString("Product_mostTranAmount"), CustomerSpinnerFilterType.TRADE_MONEY_MOST, HashMap<String, String>().apply {
            put("order", "transaction_money")
            put("isasc", "0")
        }, true)
        val TRADE_TIME_MOST = CustomerFilter(LanguageManager.getString("Product_mostTranTime"), CustomerSpinnerFilterType.TRADE_TIME_MOST, HashMap<String, String>().apply {
            put("order", "transaction_sum")
            put("isasc", "0")
        }, true)
        val BALANCE_MOST = CustomerFilter(LanguageManager.getString("Customer_balance_most"), CustomerSpinnerFilterType.BALANCE_MOST, HashMap<String, String>().apply {
            put("order", "debt")
            put("isasc", "1")
        })
        val POINT_MOST = CustomerFilter(LanguageManager.getString("Client_integralMore"), CustomerSpinnerFilterType.POINT_MOST, HashMap<String, String>().apply {
            put("order", "point")
            put("isasc", "0")
        })
        val DEBT_MOST = CustomerFilter(LanguageManager.getString("Product_arrearsMost_unstay"), CustomerSpinnerFilterType.DEBT_MOST, HashMap<String, String>().apply {
            put("order", "debt")
            put("isasc", "0")
        })
        val DEBT_LEAST = CustomerFilter(LanguageManager.getString("Client_arrearsLater_unstay"), CustomerSpinnerFilterType.DEBT_LEAST, HashMap<String, String>().apply {
            put("order", "debt")
            put("isasc", "1")
        })
        /**
         * This preset has the same type and params as UN_CONSUME_DAY_MOST. Only the label tells
         * the two apart.
         */
        val UN_STAY_MOST = CustomerFilter(LanguageManager.getString("Client_most_unstay_time"), CustomerSpinnerFilterType.UN_CONSUME_DAY_MOST, HashMap<String, String>().apply {
            put("order", "not_purchase_time")
            put("isasc", "0")
        })
        val UN_CONSUME_DAY_MOST = CustomerFilter(LanguageManager.getString("Customer_the_most_unconsumed_days"), CustomerSpinnerFilterType.UN_CONSUME_DAY_MOST, HashMap<String, String>().apply {
            put("order", "not_purchase_time")
            put("isasc", "0")
        })

        val PROMOTION_COUPON_MOST =
            CustomerFilter(
                LanguageManager.getString("client_ist_sort_coupon_most"),
                CustomerSpinnerFilterType.PROMOTION_COUPON_MOST,
                HashMap<String, String>().apply {
                    put("order", "promotion_coupon_num")
                    put("isasc", "0")
                })

        val BALANCE_LEAST =
            CustomerFilter(LanguageManager.getString("order_by_balance_ascend"), CustomerSpinnerFilterType.BALANCE_LEAST, HashMap<String, String>().apply {
                put("order", "debt")
                put("isasc", "0")
        })

        val DEBT_MOST_DAYS =
            CustomerFilter(LanguageManager.getString("Client_arrearsLater_unpay"), CustomerSpinnerFilterType.DEBT_MOST_DAYS, HashMap<String, String>().apply {
                put("order", "debt")
                put("isasc", "0")
            })

        /**
         * This preset puts only "order" into its map and no "isasc" entry. It also shows the time
         * range.
         */
        val RECENT_BIRTHDAY = CustomerFilter(LanguageManager.getString("recent_birthday"), CustomerSpinnerFilterType.RECENT_BIRTHDAY,
                HashMap<String, String>().apply {
                    put("order", "recent_birthday")
                }, true)
    }
}
