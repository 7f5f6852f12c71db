/*
 * Shows the auto-lock delay choices as a list and marks the one matching the delay stored in
 * DataManager. onCreate calls afterOnCreate, which runs receiveEvent and then initViews. Picking a
 * row is handled by LockAppTimeAdapter, which saves the choice and closes this screen.
 */
package net.zennelia.admin.module.security

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.widget.DividerItemDecoration

class LockAppTimeActivity : BaseActivity() {
    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    /**
     * Delays of 0 to 5 minutes and 10 minutes, all unselected at first; a new list is built for
     * each activity instance.
     */
    private var lockTimeList: List<LockTimeBean> = mutableListOf<LockTimeBean>(
        LockTimeBean(0, false), LockTimeBean(1, false), LockTimeBean(2, false),
        LockTimeBean(3, false), LockTimeBean(4, false), LockTimeBean(5, false),
        LockTimeBean(10, false)
    )


    private fun initViews() {
        val lockAppTime = DataManager.getInstance().lockAppTime
        //直接通过对象内的变量来选中状态
        lockTimeList.forEach {
            if (it.time == lockAppTime) {
                it.isSelected = true

            }
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        if (lockTimeList != null) {
            val dividerColor = ContextCompat.getColor(mContext, R.color.line)
            // A divider is drawn in the line color between rows.
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    1,
                    1, dividerColor
                )
            )
            recyclerView.adapter = LockAppTimeAdapter(mContext, lockTimeList)
        }

    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        receiveEvent();
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        afterOnCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lock_app_time
    }
}
