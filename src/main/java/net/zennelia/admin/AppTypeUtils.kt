/*
 * Reports a fixed app type: only isForeign returns true, and getLogicType returns FOREIGN_TYPE.
 * @JvmStatic exposes each method to Java callers as a static method under the same name.
 */
package net.zennelia.admin

class AppTypeUtils {
    companion object {
        private const val FOREIGN_TYPE = 1

        @JvmName("isDomestic")
        @JvmStatic
        fun isDomestic(): Boolean {
            return false
        }

        @JvmName("isForeign")
        @JvmStatic
        fun isForeign(): Boolean {
            return true
        }

        @JvmName("isCustom")
        @JvmStatic
        fun isCustom(): Boolean {
            return false
        }

        @JvmName("getLogicType")
        @JvmStatic
        fun getLogicType(): Int {
            return FOREIGN_TYPE
        }

    }
}
