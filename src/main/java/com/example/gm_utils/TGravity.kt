/*
 * Names three toast positions; getToastGravity maps each to the matching Gravity constant: TOP,
 * CENTER or BOTTOM.
 */
package com.example.gm_utils

import android.view.Gravity

enum class TGravity {
    TOP, CENTER, BOTTOM;

    companion object {
        fun getToastGravity(tGravity: TGravity): Int {
            return when (tGravity) {
                TOP -> Gravity.TOP
                CENTER -> Gravity.CENTER
                BOTTOM -> Gravity.BOTTOM
            }
        }
    }
}
