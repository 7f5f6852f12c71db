/*
 * Shows customers in a RecyclerView with a radio button on each row and tracks a selection as a
 * list of customer ids whose meaning depends on isAllSelect. Each row draws its checked state from
 * that pair. A click toggles the row's id and notifies an optional listener. Callers must read
 * checkList together with isAllSelect.
 */
package net.zennelia.admin.module.goods

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.admin.widget.ABCDTextView
import net.zennelia.lib.core.bean.CustomerInfoBean

/**
 * 进货-客户适配器
 */

class ReplenishmentAdapter(context: Context, list: ArrayList<CustomerInfoBean>) :
    MRecyclerBaseAdapter<CustomerInfoBean, ReplenishmentAdapter.ViewHolder>(context, list) {

    /**
     * With isAllSelect false these are the picked ids; with it true they are the excluded ids.
     */
    private val checkListField: ArrayList<Long> = ArrayList()

    private var listener: OnItemClickListener? = null
    /**
     * 是否全选
     */
    var isAllSelect = false
        set(value) {
            // Switching modes empties the id list so no earlier picks or exclusions carry over,
            // then rebinds the rows.
            if (value == field) return
            field = value
            checkListField.clear()
            notifyDataSetChanged()
        }

    /**
     * 外部想要的获得结果
     */
    val checkList: MutableList<Long>
        get() = checkListField

    fun onClickListener(mListener: OnItemClickListener) {
        listener = mListener
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getItemView(holder: ViewHolder, customer: CustomerInfoBean, i: Int) {
        // A row is checked when all-select is on and its id is not excluded, or when all-select is
        // off and its id is picked; for example, with all-select on and id 7 in the list, row 7 is
        // unchecked.
        holder.radio.isChecked =
            isAllSelect && !checkListField.contains(customer.id) || !isAllSelect && checkListField.contains(
                customer.id
            )

        // 高级会员
        holder.premium.visibility = View.GONE
        // 客户名字
        holder.name.text = customer.name
        holder.desc.text = customer.cat5_name
        holder.vip.tag = customer.getClientShopId()
        // vip 等级
        if (customer.type == null || customer.type != 2) {
            holder.vip.text = customer.getVipString()
            holder.vip.setBackgroundResource(R.drawable.bg_vip)
        } else {
            holder.vip.text = "G"
            holder.vip.setBackgroundResource(R.drawable.bg_supplier)
        }


    }

    override fun onItemClick(holder: ViewHolder, item: CustomerInfoBean, i: Int) {
        super.onItemClick(holder, item, i)
        // The contains value holds membership from before the toggle, so the radio button shows
        // the new state; for example, with all-select off, an absent id is added and the row
        // becomes checked. item.id must not be null.
        val contains = checkListField.contains(item.id!!)
        if (contains) {
            checkListField.remove(item.id!!)
        } else {
            checkListField.add(item.id!!)
        }
        holder.radio.isChecked =
            isAllSelect && contains || !isAllSelect && !contains

        if (listener != null) {
            listener?.onCustomerClick()
        }
    }

    override fun getLayoutId(): Int =
        R.layout.item_replenishment_customer


    interface OnItemClickListener {
        fun onCustomerClick()
    }


    inner class ViewHolder(view: View?) :
        RecyclerView.ViewHolder(view!!) {
        @BindView(R.id.radio)
        lateinit var radio: RadioButton

        //vip 等级
        @BindView(R.id.vip)
        lateinit var vip: ABCDTextView

        //客户名字
        @BindView(R.id.name)
        lateinit var name: TextView

        //高级会员
        @BindView(R.id.img_premium)
        lateinit var premium: ImageView

        //描述
        @BindView(R.id.desc)
        lateinit var desc: TextView

        /**
         * Binding happens once per holder and fills the lateinit view fields before getItemView
         * uses them.
         */
        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
