package net.zennelia.admin.util.emptyFragment

import net.zennelia.admin.wxapi.WXMiniProgram1

class WXMiniProgramControllerConfig : ControllerConfig<WXMiniProgramFragment>() {
    override fun getFragment(): WXMiniProgramFragment {
        return WXMiniProgramFragment()
    }



    /**
     * Any payload other than a WXMiniProgram1.Builder is silently ignored.
     */
    override fun share(frag: WXMiniProgramFragment, obj: Any) {
        if (obj is WXMiniProgram1.Builder) {
            frag.share(obj)
        }
    }

}
