/*
 * Lists the main-screen tab kinds, each with an integer code, and the companion constants repeat
 * codes 0 to 5 in the same order.
 */
package net.zennelia.admin.module.main

enum class Function(val type: Int) {
    GOODS(0),
    CUSTOMER(1),
    REPORT(2),
    FINANCE(3),
    MORE(4),
    MARKETING(5);


    companion object {
        /**
         * These chained constants must stay in step with the enum arguments above, because nothing
         * links the two.
         */
        const val FUNCTION_GOODS: Int = 0
        const val FUNCTION_CUSTOMER: Int = FUNCTION_GOODS + 1
        const val FUNCTION_REPORT: Int = FUNCTION_CUSTOMER + 1
        const val FUNCTION_FINANCE: Int = FUNCTION_REPORT + 1
        const val FUNCTION_MORE: Int = FUNCTION_FINANCE + 1
        const val FUNCTION_MARKETING: Int = FUNCTION_MORE + 1
    }
}
