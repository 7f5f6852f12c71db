package net.selderix.mcxd.gmbase.bean

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.solriro.common.gmbase.objects.rule.RechargeAmountRule
import com.solriro.zennelia.common.utils.JsonUtils

/**
 * The company's rules under "rule_config_object"; the recharge amount rules are parsed again on
 * every setData, and stay empty while the entry is missing.
 */
class RuleConfigObject : GMBaseObject<Any>("rule_config_object") {

    var rechargeAmountRules: List<RechargeAmountRule> = emptyList()
        private set

    override fun translateData(json: String?) {
        val rules = if (json.isNullOrEmpty() || json == "null") null
        else JsonParser.parseString(json).asJsonObject.get("recharge_amount_rules")
        rechargeAmountRules = if (rules == null || !rules.isJsonArray) {
            emptyList()
        } else {
            JsonUtils.getGson().fromJson(rules, object : TypeToken<List<RechargeAmountRule>>() {}.type)
        }
    }
}
