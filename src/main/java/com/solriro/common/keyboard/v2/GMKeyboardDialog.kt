/*
 * Shows either a custom keyboard in a bottom-anchored AlertDialog or the system soft keyboard for
 * an attached EditText. Assigning editText adds click and focus listeners, so a tap or gaining
 * focus shows a keyboard and losing focus dismisses the dialog. The custom path creates a dialog
 * only when none is showing, gives the keyboard view the listener, the edit text and the scale,
 * and then suppresses the system keyboard. The dialog window is set not focusable and not touch
 * modal, which lets the edit text keep focus and lets touches outside the keyboard reach the
 * screen below.
 */
package com.solriro.common.keyboard.v2

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.example.myapplication.keyboard.GMOperateKeyboardView
import com.example.myapplication.keyboard.OnGMKeyFunctionListener
import com.example.myapplication.keyboard.OnGMKeyboardListener
import com.solriro.common.R

class GMKeyboardDialog( //键盘构建工具类
    var scale: Int = 0,
    var needCustomKeyBoard: Boolean = true,
    var gmKeyboardListener: OnGMKeyboardListener? = null
) {

    var dialog: AlertDialog? = null

    /**
     * Each assignment runs initSetting, but setting null leaves the old EditText's listeners in
     * place.
     */
    var editText: EditText? = null
        set(value) {
            field = value
            initSetting()
        }

    var gmOperateKeyboardView: GMOperateKeyboardView? = null

    private fun initSetting() {
        editText?.let {
            it.setOnClickListener { showKeyBoard() }
            it.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus){
                        showKeyBoard()
                    }else{
                        hideKeyBoard()
                    }
                }
        }
    }

    private fun showCustomKeyboard() {
        // Click and focus gain can both fire for one tap, and this check stops a second dialog
        // from stacking on the first.
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        val mContext = editText?.context
        dialog = AlertDialog.Builder(mContext).create()
        // The window is created by show, so the content view and attributes are applied to it
        // afterwards.
        dialog?.show()
        val lp = dialog!!.window!!.attributes
        val window = dialog!!.window
        window!!.setGravity(Gravity.BOTTOM)
        window.setDimAmount(0f)
        val view: View = View.inflate(mContext, R.layout.duokecommon_layout_keyboard_dialog, null)
        gmOperateKeyboardView = view.findViewById(R.id.gm_keyboard_view)
        gmOperateKeyboardView?.setGmKeyboardListener(gmKeyboardListener)

        gmOperateKeyboardView?.setGmKeyFunctionListener(object : OnGMKeyFunctionListener {
            // The keyboard view asks for dismissal through this callback, which only closes the
            // dialog.
            override fun needDismiss() {
                hideKeyBoard()
            }
        })
        gmOperateKeyboardView?.setEditText(editText)
        gmOperateKeyboardView?.setScale(scale)


        window.setContentView(view)
        // Plain assignment replaces the window's existing flags rather than adding to them.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setAttributes(lp)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

   fun hideKeyBoard(){
        dialog?.dismiss()
    }

    fun showKeyBoard(){
            if (needCustomKeyBoard) {
                showCustomKeyboard()
                // Runs after the dialog is built so the system keyboard stays hidden behind the
                // custom one.
                editText?.let { hideSystemSoftKeyboard(it) }
            } else {
                //显示原生键盘
                editText?.let {
                    // Waits 100 ms before asking for the system keyboard.
                    it.postDelayed({
                        showOriginKeyBoard(it, 0)
                    }, 100)
                }
            }

    }

    /**
     * Returns at once on null; views that are not EditText are not focused but still get the
     * showSoftInput request with the given flags.
     */
    fun showOriginKeyBoard(editText: View?, flags: Int) {
        if (editText == null) return
        (editText as? EditText)?.requestFocus()
        val imm =
            editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, flags)
    }


    companion object{
        @SuppressLint("ObsoleteSdkInt")
        fun hideSystemSoftKeyboard(editText: EditText) {
            // API 21 and up call setShowSoftInputOnFocus directly, API 11 to 20 reach it by
            // reflection and swallow any failure, and older versions fall back to TYPE_NULL input.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // API 21
                editText.setShowSoftInputOnFocus(false)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // API 11        SDK小于21,隐藏系统键盘
                try {
                    val cls: Class<*> = EditText::class.java
                    val setShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus",
                        Boolean::class.javaPrimitiveType
                    )
                    setShowSoftInputOnFocus.isAccessible = true
                    setShowSoftInputOnFocus.invoke(editText, false)
                } catch (e: Exception) {
                }
            } else {
                editText.inputType = InputType.TYPE_NULL
            }
            // Returns quietly if the service is missing or not an InputMethodManager; otherwise
            // any open system keyboard for this window is closed.
            val imm =
                editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    ?: return
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }

    }

}
