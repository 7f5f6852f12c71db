/*
 * Parses a JSON list of AttributeConfig for the GMBaseArray and indexes it by key in map, which
 * every getter reads. translateData must run before getters see data, and each run clears and
 * rebuilds the map. Getters cast the untyped value by kind: strings for selects, lists for
 * multi-selects, numbers for switches, and int-parsed strings with fallback defaults.
 */
package com.solriro.common.gmbase.bean

import com.google.gson.reflect.TypeToken
import com.solriro.common.gmbase.objects.AttributeConfig
import com.solriro.zennelia.common.utils.JsonUtils
import net.selderix.mcxd.gmbase.bean.GMBaseArray

class AttributeConfigArray : GMBaseArray<AttributeConfig>("attribute_config_array") {
    /**
     * Keys whose fallback in getSelectByKeyAsInt is 2; repeated entries collapse into one in the
     * set.
     */
    private val defaultTwoPrecisionSet = setOf(
            "doc_detail_sale_sub_price_precision", "doc_detail_vatax_precision",
            "doc_detail_surtax_precision", "doc_detail_tax_precision",
            "doc_sub_price_precision", "doc_sale_price_precision",
            "doc_vatax_precision", "doc_surtax_precision", "doc_ship_price_vatax_precision",
            "doc_surtax_precision", "doc_ship_price_surtax_precision",
            "doc_ship_price_vatax_precision", "doc_tax_precision", "goods_price_precision",
            "sku_after_discount_price_precision"
    )

    // keys whose int value defaults to 1
    private val defaultOneSet = setOf(
            "declaration_doc_type",
            "generate_declaration_target_3"
    )

    /**
     * When two configs share a key, the later one in the list wins.
     */
    val map = mutableMapOf<String, AttributeConfig>()

    override fun translateData(jsonObj: String?): List<AttributeConfig> {
        // The literal text "null" is treated like empty input and yields an empty list.
        val list = if (jsonObj.isNullOrEmpty() || "null" == jsonObj) arrayListOf() else JsonUtils.getGson().fromJson<List<AttributeConfig>>(jsonObj, object : TypeToken<List<AttributeConfig>>() {}.type)
        map.clear()
        for (bean in list) {
            map[bean.key] = bean
        }
        return list
    }

    fun getSelectDefaultByKey(key: String): String {
        return map[key]?.defaultValue!!
    }

    fun getSelectByKey(key: String): String {
        // A missing key or a null value yields "".
        return (map[key]?.value ?: "") as String
    }

    fun getMultiSelectByKey(key: String): List<String> {
        val value = map[key]?.value ?: return arrayListOf()
        return value as MutableList<String>
    }

    fun getSwitchByKey(key: String): Boolean {
        val attributeConfig = map[key] ?: return false
        // toInt truncates, so 1 or 1.0 gives true, and 0 gives false.
        val value = attributeConfig.value as Number
        return 1 == value.toInt()
    }

    fun getSelectByKeyAsInt(key: String): Int {
        // Examples: value "3" gives 3; an absent or null value for "doc_tax_precision" gives 2,
        // for "declaration_doc_type" gives 1, and for any other key gives 0.
        return (map[key]?.value as String?)?.toInt() ?: (if (defaultOneSet.contains(key)) 1 else if (defaultTwoPrecisionSet.contains(key)) 2 else 0)
    }

}
