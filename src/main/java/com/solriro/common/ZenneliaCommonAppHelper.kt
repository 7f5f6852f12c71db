/*
 * Holds a build flavor string set by init; isForeign is true only for "foreign".
 */
package com.solriro.common

object ZenneliaCommonAppHelper {
    private var buildFlavor: String = ""

    @JvmStatic
    fun isForeign(): Boolean {
        return "foreign" == buildFlavor
    }

    fun init(stringBuildFlavor: String) {
        buildFlavor = stringBuildFlavor
    }
}
