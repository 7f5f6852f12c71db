/*
 * Binds ProductAttr rows, choosing by the element's input type between an editable field and
 * read-only text with an optional arrow. Editable rows push every text change into the title of
 * the first SecondAttr stored under the row's id in AttributeSession.secondAttr, then tell the
 * listener. A tap on a row is forwarded only for rows that show an arrow.
 */
package com.zennelia.moudle.product.create.adapter

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import java.util.WeakHashMap
import com.zennelia.base.MRecyclerBaseAdapter
import com.zennelia.domain.model.ProductInputType
import com.zennelia.domain.model.getByType
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.session.AttributeSession
import com.solriro.zennelia.common.utils.DensityUtil

class ProductAttrAdapter(context: Context, list: List<ProductAttr>?, private val listener: OnItemAttrChangeListener)
    : MRecyclerBaseAdapter<ProductAttr, ProductAttrViewHolder>(context, list) {
    /**
     * Remembers the watcher attached to each recycled EditText so it can be detached before the
     * field is rebound; weak keys let dropped views be collected.
     */
    private val watchers = WeakHashMap<View, TextWatcher>()

    override fun getLayoutId(): Int {
        return R.layout.item_product_edit_check_attrs
    }

    override fun getHolder(itemView: View): ProductAttrViewHolder {
        return ProductAttrViewHolder(itemView)
    }

    override fun getItemView(holderView: ProductAttrViewHolder, item: ProductAttr, position: Int) {
        holderView.tvTitle.text = item.title
        val type = item.element?.inputType.getByType()
        when(type){
            // Text and number types get the editable field; every other result, including null,
            // falls to the read-only branch.
            ProductInputType.InputText,ProductInputType.InputNumber->{
                etContentChange(item.element?.inputType.getByType(),holderView,item, position)
            }
            else -> {
                holderView.ivArrow.visibility   = if (item.isShowArrow) View.VISIBLE else View.GONE
                holderView.etContent.visibility = View.GONE
                holderView.tvUnit.visibility = View.GONE
                holderView.tvContent.visibility = View.VISIBLE
                holderView.tvContent.text   = item.content
            }
        }

    }

    override fun onItemClick(holderView: ProductAttrViewHolder, item: ProductAttr, position: Int) {
        if (item.isShowArrow){
            listener.onItemAttrClick(item, position)
        }
    }


    private fun etContentChange(type: ProductInputType?, holderView: ProductAttrViewHolder, item: ProductAttr, position: Int){
        if (type == ProductInputType.InputText){
            holderView.etContent.inputType = InputType.TYPE_CLASS_TEXT
        }
        else if (type == ProductInputType.InputNumber){
            holderView.etContent.inputType = InputType.TYPE_CLASS_NUMBER

        }
        holderView.ivArrow.visibility = View.GONE
        holderView.tvContent.visibility = View.GONE

        holderView.etContent.visibility     = View.VISIBLE
        // The old watcher must come off before setText, or loading this item's content would fire
        // a watcher bound to the row's previous item and write into that item's session entry.
        watchers.remove(holderView.etContent)?.let { holderView.etContent.removeTextChangedListener(it) }
        holderView.etContent.setText(item.content)
        val watcher = object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                updateAttr(s?.toString(), item.id)
                listener.onItemAttrChange(item, position)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
        // Added only after setText, so filling in the stored content does not itself trigger
        // updateAttr or the listener.
        holderView.etContent.addTextChangedListener(watcher)
        watchers[holderView.etContent] = watcher
        val units = item.element?.units
        // Only the first unit is shown; the field's right margin is 5dp beside it and 10dp without
        // one.
        if (units!=null && units.isNotEmpty()){
            holderView.tvUnit.visibility    = View.VISIBLE
            holderView.tvUnit.text = units[0]
            setMargin(holderView, 5f)
        }else{
            holderView.tvUnit.visibility    = View.GONE
            setMargin(holderView, 10f)
        }
    }

    private fun setMargin(holderView: ProductAttrViewHolder, margin:Float) {
        val layoutParams = holderView.etContent.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(0,0,DensityUtil.dip2px(mContext,margin),0)
        holderView.etContent.layoutParams = layoutParams
    }

    private fun updateAttr(value:String?, id:Long?) {
        val map = AttributeSession.secondAttr
        // Does nothing when the id has no entry or its list is empty.
        if (map!=null && map.containsKey(id)){
            val list = map[id]
            if (list!=null && list.isNotEmpty()){
                list[0].title = value
            }
        }
    }
}
