/*
 * Consent bar with a checkbox and two tappable labels for the service agreement and privacy
 * policy. Taps on the labels go to an optional listener, along with the page title and address.
 * Before proceeding, callers ask isAgreeAll, which shows an alert when consent is missing. All
 * view fields are filled in init, so the setters can be chained right after construction.
 */
package com.solriro.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import com.solriro.common.R

class ServerPrivacyLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var checkBox: AppCompatCheckBox
    lateinit var serverTextView: TextView
    lateinit var privacyTextView: TextView
    lateinit var tv1: TextView
    lateinit var tv2: TextView

    /**
     * While this is null, taps on either label are ignored.
     */
    var onServerPrivacyLayoutClickListener: OnServerPrivacyLayoutClickListener? = null

    /**
     * A GONE layout counts as agreed, but an INVISIBLE one still needs the box checked. When the
     * result is false, this also opens the warning dialog, so each call made while the box is
     * unchecked shows a new dialog.
     */
    fun isAgreeAll(): Boolean {
        return (checkBox.isChecked || visibility == GONE).apply {
            if (!this) {
                showWarning()
            }
        }
    }

    init {
        initView()
    }

    private fun initView() {
        val view = inflate(context, R.layout.duokecommon_view_server_privacy, this)
        checkBox = view.findViewById(R.id.checkbox)
        serverTextView = view.findViewById(R.id.tv_service_agreement)
        privacyTextView = view.findViewById(R.id.tv_privacy_policy)
        tv1 = view.findViewById(R.id.tv_1)
        tv2 = view.findViewById(R.id.tv_2)
        serverTextView.setOnClickListener {
            onServerPrivacyLayoutClickListener?.run {
                onServerClick(
                    resources.getString(R.string.login_title_app_service_agreement),
                    "http://api.vendor.example/userAgreement.html"
                )
            }
        }
        privacyTextView.setOnClickListener {
            onServerPrivacyLayoutClickListener?.run {
                onPrivacyClick(
                    resources.getString(R.string.privacy_policy),
                    "http://api.vendor.example/privacy.html"
                )
            }
        }
    }

    /**
     * Uses the blue/white check selector when isLight is true and the black one otherwise, then
     * returns this view for chaining.
     */
    fun setCheckTheme(isLight: Boolean): ServerPrivacyLayout {
        checkBox.setButtonDrawable(
            resources.getDrawable(
                if (isLight) R.drawable.duokecommon_selector_check_blue_white
                else R.drawable.duokecommon_selector_check_black_black
            )
        )
        return this
    }

    /**
     * Recolors only the two agreement labels; tv1, tv2 and the checkbox keep their colors.
     */
    fun setTextColor(color: Int): ServerPrivacyLayout {
        serverTextView.setTextColor(color)
        privacyTextView.setTextColor(color)
        return this
    }

    /**
     * The dialog's only button is OK with no handler, so it just dismisses the dialog and the box
     * stays unchecked.
     */
    fun showWarning() {
        AlertDialog.Builder(context).setMessage(R.string.check_before_login_read_policy)
            .setPositiveButton(R.string.public_okay, null).show()
    }

}
