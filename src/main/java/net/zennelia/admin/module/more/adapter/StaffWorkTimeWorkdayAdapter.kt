/*
 * Lists weekdays with a checkbox that shows whether each day is selected. The checkbox is
 * disabled, so a row click is the way to change it: onItemClick flips the shown state through
 * setCheck. setCheck writes the new state into the bean first and then scans the whole list. If no
 * day is left selected, it shows an alert and undoes the change on both the bean and the checkbox,
 * so a click never leaves the list with no selected day.
 */
package net.zennelia.admin.module.more.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox

import butterknife.BindView

import com.pellavo.lib.logger.Logger

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.module.more.modle.WeekDayBean

class StaffWorkTimeWorkdayAdapter(context: Context,
                                  list: MutableList<WeekDayBean>) :
        MRecyclerBaseAdapter<WeekDayBean, StaffWorkTimeWorkdayAdapter.ViewHolder>(context, list) {

    override fun getLayoutId(): Int {
        return R.layout.item_staff_work_time_workday
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getItemView(holder: ViewHolder, item: WeekDayBean, position: Int) {
        // getWeekDay returns a string resource id, which is resolved with the label's own context.
        holder.mTvLeftText.text = holder.mTvLeftText.context.getString(item.getWeekDay())
        holder.checkBox.isChecked = item.isSelected
        // Disabled so the user cannot tick the checkbox directly; its state changes only from here
        // and from setCheck.
        holder.checkBox.isEnabled = false
    }

    override fun onItemClick(holder: ViewHolder, item: WeekDayBean, position: Int) {
        super.onItemClick(holder, item, position)
        // The new state is the opposite of what the checkbox shows, and getItemView set that from
        // item.isSelected.
        setCheck(!holder.checkBox.isChecked, holder, item)
    }

    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {

        @BindView(R.id.tv_left_text)
        lateinit var mTvLeftText: TextView
        @BindView(R.id.checkBox)
        lateinit var checkBox: AppCompatCheckBox
    }

    /**
     * Returns false at the first selected bean. Returns true only when none is selected, which
     * includes an empty list.
     */
    private fun checkIsLastSelect(): Boolean {
        for (bean in list) {
            if (bean.isSelected) {
                return false
            }
        }
        return true
    }

    private fun setCheck(isCheck: Boolean, holder: ViewHolder, bean: WeekDayBean) {
        bean.isSelected = isCheck
        //只有当至少保留一天为工时日, 所以没有勾选任何一天的时候, 需要弹框提示至少选择一天
        if (checkIsLastSelect()){
            showAlertDialog()
            //取消选择和勾选state状态
            bean.isSelected = !isCheck
            holder.checkBox.isChecked = !isCheck
        }else{
            // The checkbox is updated directly because this path does not rebind the row.
            holder.checkBox.isChecked = isCheck
        }
        Logger.e("isCheck: $isCheck")
    }

    private fun showAlertDialog(){
        val builder = AlertDialog.Builder(mContext)
        builder.setCancelable(true)
        builder.setTitle("")
        builder.setMessage(ConstantKeyManager.getKeyText(R.string.Option_alert_setWorkTime))
        // The button has no listener, so tapping it only closes the dialog.
        builder.setPositiveButton(ConstantKeyManager.getKeyText(R.string.Option_know), null)
        builder.show()
    }
}
