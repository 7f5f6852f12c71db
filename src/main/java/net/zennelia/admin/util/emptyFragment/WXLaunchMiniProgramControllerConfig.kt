/*
 * Ties ControllerConfig to WXLaunchMiniProgramFragment. getFragment makes a fresh fragment, and
 * share passes only WXLaunchMiniProgram.Builder payloads to it.
 */
package net.zennelia.admin.util.emptyFragment

import net.zennelia.admin.wxapi.WXLaunchMiniProgram

class WXLaunchMiniProgramControllerConfig : ControllerConfig<WXLaunchMiniProgramFragment>() {
    override fun getFragment(): WXLaunchMiniProgramFragment {
        return WXLaunchMiniProgramFragment()
    }

    override fun share(frag: WXLaunchMiniProgramFragment, obj: Any) {
        if (obj is WXLaunchMiniProgram.Builder) {
            frag.share(obj)
        }
    }

}
