/*
 * A fragment with no view of its own that holds one lazily created WXShareMiniProgram. It feeds
 * builders to it through share and calls detach when the fragment is destroyed.
 */
package net.zennelia.admin.util.emptyFragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import net.zennelia.admin.wxapi.WXShareMiniProgram

class WXMiniProgramFragment : Fragment() {
    private val wxShareMiniProgram: WXShareMiniProgram by lazy {
        WXShareMiniProgram()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retention keeps the same sharer alive across configuration changes instead of recreating
        // it.
        retainInstance = true
    }

    override fun onDestroy() {
        super.onDestroy()
        wxShareMiniProgram.detach()
    }

    fun share(builder: WXShareMiniProgram.Builder) {
        wxShareMiniProgram.build(builder)
    }

}
