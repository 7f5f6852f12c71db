/*
 * Shows one of two pages chosen by the "pageType" intent extra, filling the containers
 * fl_container and fl_container1 with flow fragments. onCreate must read that extra before
 * initViews branches on it. The order-deletion page sets a white background and asks the presenter
 * for the archive status. Its fragments appear only once getArchiveStatusSuccess is called back.
 * The data-archiving page sets its title and background and fills both containers at once with a
 * flow fragment and a detail fragment.
 */
package net.zennelia.admin.module.setting

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import butterknife.BindView

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.module.setting.fragment.DelOrderFlowType
import net.zennelia.admin.module.setting.fragment.DelOrdersFlowDetailFragment
import net.zennelia.admin.module.setting.fragment.DelOrdersFlowFragment
import net.zennelia.admin.module.setting.presenter.AutoDelOrdersPresenter
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.StatusBean

class AutoDelOrdersActivity : MvpBaseActivity<AutoDelOrdersPresenter>(), AutoDelOrdersPresenter.AutoDelOrdersView {
    @BindView(R.id.dk_toolbar)
    lateinit var dk_toolbar: DKToolbar

    @BindView(R.id.ll_auto_del_orders_bg)
    lateinit var ll_auto_del_orders_bg: LinearLayout

    @BindView(R.id.v_line)
    lateinit var v_line: View

    /**
     * Overwritten in onCreate. The default matches the fallback used there, so a missing extra
     * means the order-deletion page.
     */
    private var pageTypeInt:Int? = PageType.PAGE_DEL_ORDERS_FLOW.type

    private fun initViews() {
        // A page type that matches neither branch leaves both containers empty and keeps the
        // layout's own background.
        when(pageTypeInt) {
            PageType.PAGE_DEL_ORDERS_FLOW.type -> {  //自动清理旧单流程页
                showDelOrdersFlowView()
            }
            PageType.PAGE_DATA_ARCHIVING.type -> {   //数据归档详情页
                showDataArchivingDetailView()
            }
        }
    }

    private fun showDataArchivingDetailView() {
        dk_toolbar.setTitle(getString(R.string.Option_dataArchive))
        ll_auto_del_orders_bg.setBackgroundColor(Color.parseColor("#EFEFF4"))
        val delOrdersFlowFragment = DelOrdersFlowFragment.newInstance(DelOrderFlowType.DATA_ARCHIVING_DETAIL.type)
        val delOrdersFlowDetailFragment = DelOrdersFlowDetailFragment.newInstance()
        // Both replacements go into one transaction, so a single commit applies them together.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, delOrdersFlowFragment)
                .replace(R.id.fl_container1, delOrdersFlowDetailFragment)
                .commit()
    }

    private fun showDelOrdersFlowView() {
        ll_auto_del_orders_bg.setBackgroundColor(Color.WHITE)
        // Nothing is placed in the containers here. That happens when the presenter answers
        // through getArchiveStatusSuccess.
        mPresenter.getArchiveStatus()
    }

    /**
     * The two branches differ only in the first fragment's type: DATA_ARCHIVING_FINISH when
     * archiving has finished, DATA_ARCHIVING otherwise. The second fragment is always
     * DEL_ORDER_FLOW.
     */
    override fun getArchiveStatusSuccess(data: StatusBean) {
        val isDataArchivingFinish = data.isDataArchivingFinish()
        if (isDataArchivingFinish) {
            // When AppTypeUtils.isForeign() is true, the divider is hidden and fl_container1 gets
            // no fragment below.
            v_line.visibility = if (AppTypeUtils.isForeign()) View.GONE else View.VISIBLE
            val delOrdersFlowFragmentOne = DelOrdersFlowFragment.newInstance(DelOrderFlowType.DATA_ARCHIVING_FINISH.type)
            val delOrdersFlowFragmentTwo = DelOrdersFlowFragment.newInstance(DelOrderFlowType.DEL_ORDER_FLOW.type)
            val fragmentTransaction = supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_container, delOrdersFlowFragmentOne)
            if (!AppTypeUtils.isForeign()) {
                fragmentTransaction.replace(R.id.fl_container1, delOrdersFlowFragmentTwo);
            }
            fragmentTransaction.commit()
        } else {
            v_line.visibility = if (AppTypeUtils.isForeign()) View.GONE else View.VISIBLE
            val delOrdersFlowFragmentOne = DelOrdersFlowFragment.newInstance(DelOrderFlowType.DATA_ARCHIVING.type)
            val delOrdersFlowFragmentTwo = DelOrdersFlowFragment.newInstance(DelOrderFlowType.DEL_ORDER_FLOW.type)
            val fragmentTransaction = supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_container, delOrdersFlowFragmentOne)
            if (!AppTypeUtils.isForeign()) {
                fragmentTransaction.replace(R.id.fl_container1, delOrdersFlowFragmentTwo);
            }
            fragmentTransaction.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before initViews, which branches on this value.
        pageTypeInt = intent.getIntExtra("pageType", PageType.PAGE_DEL_ORDERS_FLOW.type)
        initViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_auto_del_orders

    }
}
