/*
 * Shows a web page, whose URL comes from the intent, inside a web fragment. The toolbar buttons
 * depend on an integer view type that is also read from the intent. Type 0 is a detail view whose
 * right button can open template selection. Types 1 and 2 are template previews whose right button
 * saves the template through the presenter. Results come back through onActivityResult or
 * saveGoodsTemplateResult, which either refresh the page or set RESULT_OK and finish.
 */
package com.zennelia.moudle.template

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import com.zennelia.ProductManager
import com.zennelia.base.MvpBaseActivity
import com.zennelia.domain.model.TemplateType
import com.zennelia.domain.response.BaseResponse
import com.zennelia.moudle.product.R
import com.solriro.common.widget.StateButton
import com.solriro.zennelia.common.kotlinExtend.rxClick
import com.solriro.zennelia.common.utils.ToastUtils
import com.solriro.zennelia.ui.web.WebConfigBuilder
import com.solriro.zennelia.ui.web.WebFragment

class TemplatePreviewActivity : MvpBaseActivity<TemplatePreViewPresenter>(), TemplatePreViewPresenter.TemplatePreViewView {

    lateinit var webFragment: WebFragment
    lateinit var toolbar_cancel: StateButton
    lateinit var toolbar_right_btn: StateButton
    lateinit var toolbar_title: AppCompatTextView
    /**
     * Read from the "entry_type" extra. In onActivityResult it decides whether to refresh the page
     * or pass the result up and close.
     */
    var entryType: Int = 0
    lateinit var url: String

    override fun getLayoutId(): Int {
        return R.layout.product_activity_template_preview
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        toolbar_cancel = findViewById<StateButton>(R.id.toolbar_cancel)
        toolbar_right_btn = findViewById<StateButton>(R.id.toolbar_right_btn)
        toolbar_title = findViewById<AppCompatTextView>(R.id.toolbar_title)
        url = intent.getStringExtra(VIEW_URL) ?: ""

        // A missing or empty URL shows a toast and returns before any toolbar setup or fragment is
        // added.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(mContext, "url is null :$url")
            return
        }
        var toolBarTitle: String? = null
        // The "entryType1" extra picks the toolbar layout, while "entry_type" picks how results
        // are handled. Both default to 0.
        var currentViewType = intent.getIntExtra("entryType1", 0)
        entryType = intent.getIntExtra("entry_type", 0)
        when (currentViewType) {
            0 -> {
                toolBarTitle = String.format("图文详情", intent.getStringExtra(TITLE));
                toolbar_cancel.setBackgroundResource(R.drawable.product_shape_ic_back)

                val config = ProductManager.config
                val selectConfig = ProductManager.config
                // The right button gets its text and a click handler only when goodsFrom equals
                // the Standard or Beautifully code. Otherwise it is enabled below without either.
                if ((config != null && config.goodsFrom == TemplateType.Standard.code
                                || (selectConfig != null && selectConfig.goodsFrom == TemplateType.Beautifully.code)
                                )) {
                    toolbar_right_btn.text = "切换模板"
                    toolbar_right_btn.rxClick {
                        toSelectTemplate(null)
                    }
                }

                toolbar_cancel.rxClick {
                    finish()
                }
                toolbar_right_btn.isEnabled = true
            }
            // Type 1 (CURRENT_VIEW_SWITCH) and type 2 share the preview setup. Any other type
            // leaves the buttons unset and the title null.
            CURRENT_VIEW_SWITCH, 2 -> {
                toolBarTitle = String.format("模板预览(%s)", intent.getStringExtra(TITLE));
                toolbar_cancel.text = "关闭"
                toolbar_right_btn.text = "选择"
                toolbar_cancel.rxClick {
                    finish()
                }
                toolbar_right_btn.isEnabled = true
                toolbar_right_btn.rxClick {
                    // Nothing happens if the intent has no template_id. Otherwise the current
                    // goodsFrom, or 0 when the config is null, is mapped to the version string
                    // sent as imageVersion.
                    val templateId = intent.getStringExtra("template_id")
                    templateId?.let {
                        val template = getTemplate(ProductManager.config?.goodsFrom ?: 0)
                        mPresenter.saveGoodsTemplate(it, template)
                    }
                }
            }
            else -> {
            }
        }
        toolbar_title.text = toolBarTitle
        val webConfig = WebConfigBuilder.Builder()
                .url(url)
                .refreshEnable(true)
                .build()
        webFragment = WebFragment.newInstance(webConfig)

        // Calling executePendingTransactions right after the commit attaches the fragment before
        // onActivityCreate returns.
        supportFragmentManager.beginTransaction().add(R.id.product_frame_container, webFragment).commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Maps a goodsFrom code to its TemplateType value. Any other code throws a RuntimeException
     * from inside the click handler.
     */
    private fun getTemplate(fromId: Int) = when (fromId) {
        TemplateType.Standard.code -> TemplateType.Standard.value
        TemplateType.Beautifully.code -> TemplateType.Beautifully.value
        else -> throw RuntimeException("Type is not correct. type is $fromId")
    }

    /**
     * 去模板切换
     */
    private fun toSelectTemplate(selectedTemplate: String?) {
        val intent = Intent(this, TemplateSelectActivity::class.java)
        intent.putExtra("template_id", selectedTemplate)
        intent.putExtra("entry_type", TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT.type)
        // Request code 1 is the code that onActivityResult matches.
        startActivityForResult(intent, 1)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request 1 is handled. With the ENTRY_PREVIEW_PRODUCT entry type the
        // page reloads, and otherwise the success is passed to the caller.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (entryType == TemplateSelectEntryType.ENTRY_PREVIEW_PRODUCT.type) {
                webFragment.onRefresh()
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun saveGoodsTemplateResult(baseResponse: BaseResponse<Any>?) {
        // Returns the activity's own launch intent as result data, so the caller gets back the
        // extras it sent. The response is not inspected, so even a null response closes the
        // screen.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Extra keys used by callers, plus the view type value 1 for the preview layout.
     */
    companion object {
        const val VIEW_URL = "view_url"
        const val CURRENT_VIEW_SWITCH = 1
        const val TITLE = "title"
    }

}
