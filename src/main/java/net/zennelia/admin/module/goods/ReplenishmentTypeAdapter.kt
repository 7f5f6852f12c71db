/*
 * Recycler adapter that shows Category items in item_replenishment_type rows, each with a label
 * and a checkbox.
 */
package net.zennelia.admin.module.goods

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import butterknife.BindView
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.lib.core.bean.Category

class ReplenishmentTypeAdapter(context: Context, list: MutableList<Category>) : MRecyclerBaseAdapter<Category, ReplenishmentTypeAdapter.ViewHolder>(context, list) {
    override fun getLayoutId(): Int =
        R.layout.item_replenishment_type

    /**
     * Each inflated row gets its own ViewHolder, which binds the row's views.
     */
    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getItemView(holder: ViewHolder, item: Category, i: Int) {
    }

    /**
     * The views are bound by ButterKnife from the BindView ids, so reading them before binding
     * throws on the lateinit fields.
     */
    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.tv_left_text)
        lateinit var mTvLeftText: TextView

        @BindView(R.id.checkBox)
        lateinit var checkBox: AppCompatCheckBox
    }
}
