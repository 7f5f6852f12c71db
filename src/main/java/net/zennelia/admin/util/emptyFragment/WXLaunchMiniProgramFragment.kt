/*
 * A fragment with no view of its own that owns one lazily created WXLaunchMiniProgram. It builds
 * requests from builders through share and detaches the launcher in onDestroy.
 */
package net.zennelia.admin.util.emptyFragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import net.zennelia.admin.wxapi.WXLaunchMiniProgram

class WXLaunchMiniProgramFragment : Fragment() {
    private val wxLaunchMiniProgram: WXLaunchMiniProgram by lazy {
        WXLaunchMiniProgram()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the fragment keeps this instance, and with it the same launcher, across
        // configuration changes.
        retainInstance = true
    }

    override fun onDestroy() {
        super.onDestroy()
        wxLaunchMiniProgram.detach()
    }

    fun share(builder: WXLaunchMiniProgram.Builder) {
        wxLaunchMiniProgram.build(builder)
    }

}
