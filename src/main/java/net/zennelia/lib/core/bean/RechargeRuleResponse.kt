/*
 * Reading result before it is assigned throws UninitializedPropertyAccessException, as with any
 * lateinit property.
 */
package net.zennelia.lib.core.bean

import com.solriro.common.gmbase.objects.rule.RechargeAmountRule

class RechargeRuleResponse : Response() {
    lateinit var result : DataWrapper<RechargeAmountRule>
}
