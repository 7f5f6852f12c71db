/*
 * Shows the second-level choices for one first-level attribute as a list. The caller passes the
 * first-level id, a title and a type code as intent extras. onActivityCreate reads them, binds the
 * toolbar and list views, then runs initToolbar and initData in that order. initData picks one
 * AttributeSession map by the type code and takes the list stored under the id, so the caller must
 * fill that map before starting this screen. SecondAttrAdapter gets whatever list results,
 * including null.
 */
package com.zennelia.moudle.product.create

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennelia.base.ZenneliaBaseActivity
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.adapter.SecondAttr
import com.zennelia.moudle.product.create.adapter.SecondAttrAdapter
import com.zennelia.moudle.product.create.session.AttributeSession
import com.solriro.common.widget.AlphaStateImageView
import com.solriro.common.widget.DividerItemDecoration

class AttrSecondActivity : ZenneliaBaseActivity() {

    /**
     * Type code from the "SecondAttrType" extra. It stays 0 when that extra is absent, and
     * initData throws for any code that matches none of its branches.
     */
    private var target = 0
    private var title: String? = null
        get() = field ?: getString(com.zennelia.moudle.product.R.string.attribute_selection)
    private var firstAttrId: Long? = null

    lateinit var toolbarTitle: AppCompatTextView
    lateinit var toolbarLeft: AlphaStateImageView
    lateinit var toolbarRight: AlphaStateImageView
    lateinit var recyclerView: RecyclerView

    override fun getLayoutId(): Int = R.layout.activity_product_second_attr

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        // A missing "SecondAttrCode" extra gives -1. The lookups in initData then find nothing
        // unless a session map has -1 as a key.
        firstAttrId = intent.getLongExtra("SecondAttrCode", -1)
        title = intent.getStringExtra("SecondAttrTitle")
        if (intent.hasExtra("SecondAttrType")) {
            target = intent.getIntExtra("SecondAttrType", target)
        }
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbarLeft = findViewById(R.id.toolbar_leftImage)
        toolbarRight = findViewById(R.id.toolbar_rightImage)
        recyclerView = findViewById(R.id.recyclerView)
        initToolbar()
        initData()
    }

    private fun initData() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(DividerItemDecoration(1, 1, ContextCompat.getColor(mContext, R.color.colorCellLine)))
        // Stays null when the chosen session map is null or has no entry for firstAttrId.
        var secondAttrs: List<SecondAttr<*>>? = null
        // target: 0 second attribute, 1 address, 2 unit, 4 ship fee
        when (target) {
            AttributeSession.RequestCodeForUnit -> {
                secondAttrs = AttributeSession.unitAttr?.get(firstAttrId)
            }
            AttributeSession.RequestCodeForAddr -> {
                secondAttrs = AttributeSession.addressAttr?.get(firstAttrId)
            }
            AttributeSession.RequestCodeForShipFee -> {
                secondAttrs = AttributeSession.shipFeeAttr?.get(firstAttrId)
            }
            AttributeSession.RequestCodeForAttr -> {
                secondAttrs = AttributeSession.secondAttr?.get(firstAttrId)
            }
            else -> {
                // Reached for a type code that matches none of the four session request codes, so
                // the screen never gets an adapter.
                throw IllegalArgumentException("参数非法")
            }
        }
        recyclerView.adapter = SecondAttrAdapter(mContext, secondAttrs)
    }

    private fun initToolbar() {
        toolbarTitle.text = title
        toolbarLeft.setOnClickListener {
            finish()
        }
        toolbarRight.setOnClickListener {

        }
    }
}
