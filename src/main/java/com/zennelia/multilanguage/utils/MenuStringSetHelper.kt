/*
 * Assigns titles to menu items by position: item i gets the i-th resource id or string. Menu items
 * beyond the given values keep their titles, and extra values are ignored. All three methods use
 * the same loop, and @JvmStatic lets Java callers invoke them on the class.
 */
package com.zennelia.multilanguage.utils

import android.view.Menu

class MenuStringSetHelper {
    companion object {
        @JvmStatic
        fun setString(menu: Menu, vararg titleResIds: Int) {
            val size = menu.size()
            val length = titleResIds.size
            for (i in 0 until size) {
                val item = menu.getItem(i)
                // Stops once the values run out; for example, 5 items and 3 ids leave items 3 and
                // 4 unchanged.
                if (i >= length) {
                    break
                }
                item.setTitle(titleResIds[i])
            }
        }

        @JvmStatic
        fun setStringByArray(menu: Menu, array: Array<String>) {
            val size = menu.size()
            val length = array.size
            for (i in 0 until size) {
                val item = menu.getItem(i)
                if (i >= length) {
                    break
                }
                item.title = array[i]
            }
        }

        /**
         * Accepts nullable entries, and each one, null included, is passed straight to item.title.
         */
        @JvmStatic
        fun setString(menu: Menu, array: Array<String?>) {
            val size = menu.size()
            val length = array.size
            for (i in 0 until size) {
                val item = menu.getItem(i)
                if (i >= length) {
                    break
                }
                item.title = array[i]
            }
        }
    }
}
