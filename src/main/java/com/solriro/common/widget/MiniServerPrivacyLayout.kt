/*
 * Compact view that shows the service-agreement and privacy-policy labels and forwards taps on
 * them to an optional listener, together with the page title and address. Inflation and lookup run
 * in init, so both text fields are set before any caller can reach them. setTextColor returns the
 * view, so it can be chained right after construction.
 */
package com.solriro.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.solriro.common.R

class MiniServerPrivacyLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    lateinit var serverTextView: TextView
    lateinit var privacyTextView: TextView

    /**
     * While this is null, taps on either label do nothing.
     */
    var onServerPrivacyLayoutClickListener: OnServerPrivacyLayoutClickListener? = null

    init {
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val view = inflate(context, R.layout.duokecommon_view_server_privacy_mini, this)
        serverTextView = view.findViewById(R.id.tv_service_agreement)
        // The label wraps the title in 《 》 for display, but the click handler passes the bare
        // title string without the brackets.
        serverTextView.text = "《${resources.getString(R.string.login_title_app_service_agreement)}》"

        privacyTextView = view.findViewById(R.id.tv_privacy_policy)
        privacyTextView.text = "《${resources.getString(R.string.privacy_policy)}》"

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
     * Gives both labels the same color and returns this view so the call can be chained.
     */
    fun setTextColor(color: Int): MiniServerPrivacyLayout {
        serverTextView.setTextColor(color)
        privacyTextView.setTextColor(color)
        return this
    }

}
