/*
 * Serializable staff choice identified by id, with a display name.
 */
package net.zennelia.lib.core.bean

import android.text.TextUtils
import java.io.Serializable

data class FlowBelongStaff(
        var id: String? = null,
        var name: String = ""
) : Serializable {

    /**
     * Counts as chosen only when id is non-null, non-empty and not "0".
     */
    fun hasChooseStaff(): Boolean {
        return !TextUtils.isEmpty(id) && "0" != id
    }

}
