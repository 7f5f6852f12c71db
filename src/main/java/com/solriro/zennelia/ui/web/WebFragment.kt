package com.solriro.zennelia.ui.web

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * Shows the page of a WebConfigBuilder in a WebView; onRefresh loads it again.
 */
class WebFragment : Fragment() {

    private var webView: WebView? = null
    private var config: WebConfigBuilder? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        config = arguments?.getParcelable(KEY_CONFIG)
        val view = WebView(requireContext())
        view.webViewClient = WebViewClient()
        config?.let {
            view.settings.javaScriptEnabled = it.mJavaScriptEnable
            view.settings.cacheMode = if (it.mCacheEnable) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
            if (!it.mHardwareAccelerateEnable) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
        }
        webView = view
        load()
        return view
    }

    fun onRefresh() {
        load()
    }

    private fun load() {
        val url = config?.mUrl ?: return
        val builder = Uri.parse(url).buildUpon()
        config?.mUrlArgs?.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        webView?.loadUrl(builder.build().toString())
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_CONFIG = "web_config"

        @JvmStatic
        fun newInstance(config: WebConfigBuilder): WebFragment = WebFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_CONFIG, config) }
        }
    }
}
