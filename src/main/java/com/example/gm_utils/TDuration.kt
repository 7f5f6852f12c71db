/*
 * Names the two toast durations; getToastDuration maps each to Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package com.example.gm_utils

import android.widget.Toast

enum class TDuration {
    SHORT, LONG;

    companion object {
        fun getToastDuration(tDuration: TDuration): Int {
            return when (tDuration) {
                TDuration.SHORT -> Toast.LENGTH_SHORT
                TDuration.LONG -> Toast.LENGTH_LONG
            }
        }
    }
}
