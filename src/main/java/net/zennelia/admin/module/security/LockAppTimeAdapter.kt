/*
 * Binds each lock delay option to a row and saves the tapped one. Each row shows the option's
 * label, a checkbox that mirrors isSelected, and a highlight color for the selected row. A click
 * stores the delay in DataManager. When the adapter is hosted by LockAppTimeActivity, the click
 * also returns RESULT_OK and closes that activity.
 */
package net.zennelia.admin.module.security

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import butterknife.BindView
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.admin.core.DataManager

class LockAppTimeAdapter(context: Context, list: List<LockTimeBean>) :
    MRecyclerBaseAdapter<LockTimeBean, LockAppTimeAdapter.ViewHolder>(context, list) {
    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getItemView(holder: ViewHolder, item: LockTimeBean, i: Int) {
        holder.mTvLeftText.text = item.lockTime
        holder.checkBox.isChecked = item.isSelected
        // Disabled so that the box only reflects state; changing the choice goes through
        // onItemClick.
        holder.checkBox.isEnabled = false
        holder.mTvLeftText.setTextColor(
            ContextCompat
                .getColor(mContext, if (item.isSelected) R.color.primaryBlueDark else R.color.black)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.item_lock_app_time
    }

    override fun onItemClick(holder: ViewHolder, item: LockTimeBean, i: Int) {
        super.onItemClick(holder, item, i)
        DataManager.getInstance().lockAppTime=item.time
        (mContext as? LockAppTimeActivity)?.let {
            it.setResult(Activity.RESULT_OK)
            it.finish()
        }



    }

    /**
     * These fields are filled by LockAppTimeAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.checkBox)
        lateinit var checkBox: AppCompatCheckBox

        @BindView(R.id.tv_left_text)
        lateinit var mTvLeftText: TextView
    }
}
