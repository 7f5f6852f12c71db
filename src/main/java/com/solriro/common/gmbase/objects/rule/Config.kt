/*
 * Keyed, named setting whose text value can also act as an on/off flag.
 */
package com.solriro.common.gmbase.objects.rule

data class Config(
    val key: String,
    val name: String,
    val value: String
){
    fun isEnable(): Boolean {
        // Only an exact "1" enables; "true", " 1" or an empty value give false.
        return "1" == value
    }
}
