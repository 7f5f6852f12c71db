/*
 * Ties ControllerConfig to WXMiniProgramFragment. getFragment creates a new fragment, and share
 * sends WXShareMiniProgram.Builder payloads to that fragment's share method.
 */
package net.zennelia.admin.util.emptyFragment

import net.zennelia.admin.wxapi.WXShareMiniProgram

class WXMiniProgramControllerConfig : ControllerConfig<WXMiniProgramFragment>() {
    override fun getFragment(): WXMiniProgramFragment {
        return WXMiniProgramFragment()
    }



    /**
     * Any payload other than a WXShareMiniProgram.Builder is silently ignored.
     */
    override fun share(frag: WXMiniProgramFragment, obj: Any) {
        if (obj is WXShareMiniProgram.Builder) {
            frag.share(obj)
        }
    }

}
