/*
 * Exposes dealLeak, which takes a Context and calls OSUtils.isEMUI4_1(), discarding the result.
 */
package net.zennelia.lib.core.leak

import android.content.Context
import net.zennelia.lib.core.util.OSUtils

object LeakManager {
    fun dealLeak(context: Context) {
        OSUtils.isEMUI4_1()
    }
}
