package com.zennelia.multilanguage.utils

import android.view.Menu

class MenuStringSetHelper {
    companion object {
        @JvmStatic
        fun setString(menu: Menu, vararg intRess: Int) {
            val size = menu.size()
            val length = intRess.size
            for (i in 0 until size) {
                val mItem = menu.getItem(i)
                // Once the resources run out, the remaining menu items keep their current titles.
                if (i >= length) {
                    break
                }
                mItem.setTitle(intRess[i])
            }
        }

        @JvmStatic
        fun setStringByArray(menu: Menu, array: Array<String>) {
            val size = menu.size()
            val length = array.size
            for (i in 0 until size) {
                val mItem = menu.getItem(i)
                if (i >= length) {
                    break
                }
                mItem.title = array[i]
            }
        }

        @JvmStatic
        fun setString(menu: Menu, array: Array<String?>) {
            val size = menu.size()
            val length = array.size
            for (i in 0 until size) {
                val mItem = menu.getItem(i)
                if (i >= length) {
                    break
                }
                mItem.title = array[i]
            }
        }
    }
}
