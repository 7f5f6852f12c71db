/*
 * Per-field EditView settings: hint, starting text, min height in dp, length cap, counter and
 * keypad flags.
 */
package com.zennelia.moudle.widget

data class EditConfig(val hint: String? = "", var msg: String? = "",
                      val minHeight: Int=80,
                      val totalNumber: Int=30,
                      var isShowTotalNumber: Boolean=true,
                      var isNumberKeyboard:Boolean=false)
