package net.zennelia.admin.util.emptyFragment

import androidx.fragment.app.Fragment

/**
 * ShareController 的策略：要加进页面的空 Fragment、它的 tag，以及把分享内容交给它
 */
abstract class ControllerConfig<F : Fragment> {

    abstract fun getFragment(): F

    abstract fun share(frag: F, obj: Any)

    /**
     * 每种配置一个 Fragment
     */
    open fun getTag(): String = javaClass.name
}
