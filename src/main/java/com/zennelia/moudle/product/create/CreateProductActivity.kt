package com.zennelia.moudle.product.create

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.zennelia.ProductManager
import com.zennelia.application.CreateProductSession
import com.zennelia.base.MvpBaseActivity
import com.zennelia.domain.model.ProductAttribute
import com.zennelia.domain.model.ProductAttributeType
import com.zennelia.domain.response.BaseResponse
import com.zennelia.domain.response.PreviewResponse
import com.zennelia.domain.response.ProductCreateResponse
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.session.AttributeSession
import com.solriro.zennelia.common.utils.ToastUtils
import com.solriro.common.widget.ClearEditText

/**
 * 创建1688商品：按属性生成各个编辑块，保存草稿或提交
 */
class CreateProductActivity : MvpBaseActivity<ProductPresenter>(), ProductCreateView {

    lateinit var scrollView: ScrollView
    lateinit var rlInput: RelativeLayout
    lateinit var etInput: ClearEditText
    lateinit var btnConfirm: Button
    private lateinit var llContainer: LinearLayout

    private val handlers = mutableListOf<IProductAttributeHandler>()
    private var attributes: List<ProductAttribute> = listOf()

    override fun getLayoutId(): Int = R.layout.product_activity_create_product

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        scrollView = findViewById(R.id.sv_create_product)
        llContainer = findViewById(R.id.ll_create_attrs)
        rlInput = findViewById(R.id.rl_create_input)
        etInput = findViewById(R.id.et_create_input)
        btnConfirm = findViewById(R.id.btn_create_confirm)
        findViewById<View>(R.id.tv_create_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_create_draft).setOnClickListener { mPresenter.saveSketch(attributes) }
        findViewById<View>(R.id.tv_create_submit).setOnClickListener { mPresenter.addProduct(attributes) }
        mPresenter.loadAttributes()
    }

    /**
     * 自定义输入框是否可输入，不可输入时同时收起
     */
    fun setInputViewEnable(enable: Boolean) {
        etInput.isEnabled = enable
        if (!enable) {
            rlInput.visibility = View.GONE
        }
    }

    fun findTargetHandler(type: ProductAttributeType): IProductAttributeHandler? =
        handlers.firstOrNull { (it as BaseProductAttributeHandler).productAttribute.attributeType == type }

    fun getUnitName(): String = com.zennelia.moudle.product.create.getUnitName(this)

    /**
     * 依赖该属性的属性块，按新的选中值显示或隐藏
     */
    fun updateWhenRelyConditionChanged(handler: BaseProductAttributeHandler, code: Int) {
        val type = handler.productAttribute.attributeType
        handlers.forEach {
            val target = it as BaseProductAttributeHandler
            target.productAttribute.relyAttributeTypes?.filter { rely -> rely.productAttributeType == type }?.forEach { rely ->
                rely.currentCode = code
                target.targetView.visibility = if (rely.relatedCodes.contains(code)) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * 单位改变后，表格里的单位名称要刷新
     */
    fun updateWhenUnitChanged() {
        findTargetHandler(ProductAttributeType.Number)?.updateView()
        findTargetHandler(ProductAttributeType.SpecificationPrice)?.updateView()
    }

    /**
     * 颜色、尺码改变后，按规格组合的表格要刷新
     */
    fun updateWhenAttributeSelectorChanged(attribute: ProductAttribute) {
        handlers.filter { (it as BaseProductAttributeHandler).productAttribute !== attribute }
            .filter {
                val type = (it as BaseProductAttributeHandler).productAttribute.attributeType
                type == ProductAttributeType.Number || type == ProductAttributeType.SpecificationPrice
            }
            .forEach { it.updateView() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val type = when (requestCode) {
            AttributeSession.RequestCodeForAttr -> ProductAttributeType.ProductAttributes
            AttributeSession.RequestCodeForAddr -> ProductAttributeType.ShippingAddress
            AttributeSession.RequestCodeForUnit -> ProductAttributeType.Unit
            AttributeSession.RequestCodeForShipFee -> ProductAttributeType.ShippingFee
            else -> null
        }
        type?.let { findTargetHandler(it)?.updateView() }
    }

    override fun onProductMessageResult(productAttributes: List<ProductAttribute>, descriptionUrl: String?) {
        attributes = productAttributes
        handlers.clear()
        llContainer.removeAllViews()
        productAttributes.forEach {
            val handler = ProductAttributeFactory.generateByProductAttribute(this, it)
            val view = handler.generateView()
            handler.setTargetView(view)
            handlers.add(handler)
            llContainer.addView(view)
        }
    }

    override fun onCreateResult(createResponse: ProductCreateResponse) {
        ToastUtils.showShort(this, getString(R.string.product_create_done))
        ProductManager.config?.productListener?.actionState(true)
        finish()
    }

    override fun onSaveResult(baseResponse: BaseResponse<*>?) {
        ToastUtils.showShort(this, getString(R.string.product_create_saved))
    }

    override fun onAutoSaveResult(baseResponse: BaseResponse<*>?, showPreview: Boolean?) {}

    override fun onPreviewResult(previewResponse: PreviewResponse?) {}

    override fun onDestroy() {
        super.onDestroy()
        AttributeSession.clear()
        CreateProductSession.getInstance().clear()
    }
}
