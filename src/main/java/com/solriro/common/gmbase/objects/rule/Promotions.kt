/*
 * Holds promotion counts beside id lists typed only as Any.
 */
package com.solriro.common.gmbase.objects.rule

/**
 * Elements are typed Any, so each reader must cast them.
 */
data class Promotions(
    val all_promotion_ids: List<Any>,
    val all_promotion_quantity_map: List<Any>,
    val can_use_num: Int,
    val expired_num: Int,
    val promotion_ids: List<Any>
)
