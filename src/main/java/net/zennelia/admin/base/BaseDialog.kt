/*
 * Base for custom dialogs: creation drops the title bar, inflates the subclass's layout, sizes the
 * window to full width by content height on a transparent background, then binds views with
 * ButterKnife.
 */
package net.zennelia.admin.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

import butterknife.ButterKnife

/**
 *自定义对话框基类
 */
abstract class BaseDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        /**隐藏标题 */
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        val window = window
        if (window != null) {
            /**此处可以设置显示的位置，宽，高等属性 */
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Binding runs last because the views exist only after setContentView.
        ButterKnife.bind(this)
    }

    abstract fun getLayoutId(): Int
}
