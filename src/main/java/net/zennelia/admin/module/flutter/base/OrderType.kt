/*
 * Maps a type string to its OrderType; only "statement" matches, and any other string or null
 * gives null.
 */
package net.zennelia.admin.module.flutter.base

enum class OrderType(val type: String) {
    STATEMENT("statement");

    companion object {
        @JvmStatic
        fun getOrderType(type: String?): OrderType? {
            if (STATEMENT.type == type) {
                return STATEMENT;
            }
            return null;
        }
    }
}
