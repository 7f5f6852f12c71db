/*
 * Holds one lock delay in minutes and whether it is chosen.
 */
package net.zennelia.admin.module.security

import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.R

data class LockTimeBean (var time:Int, var isSelected:Boolean){
    /**
     * A time of 0 gives the Option_setPsw_now text; a time of 5 formats the minute template with
     * "5".
     */
    val lockTime: String
        get() = if (time == 0) "${ConstantKeyManager.getKeyText(R.string.Option_setPsw_now)}" else String.format(
            ConstantKeyManager.getKeyText(R.string.new_minute),
            time.toString()
        )
}
