/*
 * Creates ShareFragment instances and passes only ShareConfig payloads to openYouMengShare. Any
 * other payload does nothing.
 */
package net.zennelia.admin.util.emptyFragment

class WebShareControllConfig : ControllerConfig<ShareFragment>() {
    override fun getFragment(): ShareFragment {
        return ShareFragment()
    }

    override fun share(frag: ShareFragment, obj: Any) {
        when (obj) {
            is ShareConfig -> frag.openYouMengShare(obj)
        }
    }

}
