/*
 * Static helpers that read dimensions, colors, drawables and screen size. They use
 * App.getContext() by default or a caller-supplied context. The context and Resources are looked
 * up on every call, not cached.
 */
package net.zennelia.admin.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import net.zennelia.admin.App

/**
 * The private constructor means the class is only used through its companion.
 */
class ResourceUtil private constructor() {


    companion object {
        /**
         * The getter re-reads App.getContext() on each access.
         */
        @JvmStatic
        private val context: Context
            get() = App.getContext()

        @JvmStatic
        val resource: Resources
            get() = context.resources

        @JvmStatic
        fun getDimen(@DimenRes resId: Int): Float {
            // getDimension returns pixels scaled by display density. For example, 16dp at density
            // 2.0 gives 32.0f.
            return resource.getDimension(resId)
        }

        @JvmStatic
        fun getColor(@ColorRes resId: Int): Int {
            return ContextCompat.getColor(context, resId)
        }

        @JvmStatic
        fun getDrawable(@DrawableRes resId: Int): Drawable? {
            // This returns null when ContextCompat cannot load the drawable.
            return ContextCompat.getDrawable(context, resId)
        }

        /**
         * Use this overload when the color must resolve against a specific context's theme.
         */
        @JvmStatic
        fun getColor(context: Context, @ColorRes resId: Int): Int {
            return ContextCompat.getColor(context, resId)
        }

        @JvmStatic
        fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? {
            return ContextCompat.getDrawable(context, resId)
        }

        @JvmStatic
        fun getWidthPixels(): Int {
            // This is read from the resources' display metrics at call time.
            return resource.getDisplayMetrics().widthPixels

        }

        @JvmStatic
        fun getHeightPixels(): Int {
            return resource.getDisplayMetrics().heightPixels

        }
    }
}
