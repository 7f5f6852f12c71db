/*
 * Holds the views of one drawer option row, which ButterKnife binds by view id for
 * SubDrawerAdapter. Each field is lateinit, so reading one before binding has run throws an
 * UninitializedPropertyAccessException.
 */
package net.zennelia.admin.module.drawer.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.baseAdapter.BaseViewHolder
import net.zennelia.admin.widget.fresco.widget.FrescoImageView

class SubDrawerViewHolder(view: View) : BaseViewHolder(view) {
    
    @BindView(R.id.name)
    lateinit var name: TextView

    @BindView(R.id.cb_select)
    lateinit var cbSelect: CheckBox

    @BindView(R.id.tag_mark)
    lateinit var tagMark:FrescoImageView

    @BindView(R.id.layout_item)
    lateinit var layouteItem: LinearLayout

    @BindView(R.id.layout_cb)
    lateinit var layoutCb: LinearLayout

}
