/*
 * Fragment page for one step of the order-deletion and data-archiving settings flow, chosen by an
 * integer "type" argument. When the view is created, the type picks an icon, a hint text, a button
 * label, whether the button is shown or enabled, and what a click does. Clicks either confirm
 * deleting all orders through the presenter, open the archiving activity, or open the
 * data-restoration web page. Which of these applies in the delete-order case depends on
 * AppTypeUtils.isForeign().
 */
package net.zennelia.admin.module.setting.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView

import com.pellavo.lib.logger.Logger

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseFragment
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.setting.AutoDelOrdersActivity
import net.zennelia.admin.module.setting.PageType
import net.zennelia.admin.module.setting.presenter.DelOrdersFlowPresenter
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.AlertDialogHelper

class DelOrdersFlowFragment : MvpBaseFragment<DelOrdersFlowPresenter>(), DelOrdersFlowPresenter.DelOrdersFlowView {

    @BindView(R.id.btn_confirm)
    lateinit var btn_confirm: Button

    @BindView(R.id.iv_icon)
    lateinit var iv_icon: ImageView

    @BindView(R.id.tv_hint)
    lateinit var tv_hint: TextView

    override fun getLayoutId(): Int {
        return R.layout.frag_del_orders_flow
    }

    override fun onViewCreatedMethod(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreatedMethod(view, savedInstanceState)
        val isForeign = AppTypeUtils.isForeign()
        arguments?.apply {
            // With no "type" argument, getInt returns -1. Because apply is inline, this return
            // leaves onViewCreatedMethod entirely and the view is left as the layout defines it.
            val type = getInt("type", -1)
            if (type == -1) return
            // Zero means "no resource" and gates the icon and hint updates below. Visibility is
            // only ever switched to VISIBLE here, never hidden.
            var icon = 0
            var btnHint = 0
            var hint = 0
            var showBtn = true
            var btnEnable = true
            // In the foreign build, the button asks to delete all orders. In the other build, it
            // links to a data-restoration web page instead.
            if (type == DelOrderFlowType.DEL_ORDER_FLOW.type) {
                showBtn = true
                btnEnable = true

                if (isForeign) {
                    icon = R.mipmap.ic_del_order_flow
                    btnHint = R.string.Option_clearOrder
                    hint = R.string.Option_dataDeleteOrderAndTurnoverNew
                    btn_confirm.setOnClickListener { deleteAll() }
                } else {
                    icon = R.mipmap.ic_data_restoration
                    btnHint = R.string.public_data_restoration_price
                    hint = R.string.public_data_restoration_tip
                    btn_confirm.setOnClickListener { toMallDetail() }
                }
            } else if (type == DelOrderFlowType.DATA_ARCHIVING.type) {
                showBtn = true
                btnEnable = true
                icon = R.mipmap.ic_data_archiving
                btnHint = R.string.Option_dataArchive
                hint = R.string.Option_dataDeleArealet
                btn_confirm.setOnClickListener { dataArchiving() }
            } else if (type == DelOrderFlowType.DATA_ARCHIVING_DETAIL.type) {
                showBtn = false
                icon = R.mipmap.ic_data_archiving
                hint = R.string.Option_dataDeleArealet
            } else if (type == DelOrderFlowType.DATA_ARCHIVING_FINISH.type) {
                btnEnable = false
                icon = R.mipmap.ic_data_archiving_finish
                btnHint = R.string.Option_dataArchived_des
                hint = R.string.data_archiving_finish_hint

            }

            if (icon != 0) {
                iv_icon.visibility = View.VISIBLE
                iv_icon.setImageResource(icon)
            }
            if (showBtn) {
                btn_confirm.visibility = View.VISIBLE
                btn_confirm.isEnabled = btnEnable
                btn_confirm.setText(btnHint)
            }
            if (hint != 0) {
                tv_hint.visibility = View.VISIBLE
                tv_hint.setText(hint)
            }
        }
    }

    /**
     * 数据归档
     */
    private fun dataArchiving() {
        Logger.e("dataArchiving")
        val intent = Intent(activity, AutoDelOrdersActivity::class.java)
        intent.putExtra("pageType", PageType.PAGE_DATA_ARCHIVING.type)
        activity?.startActivity(intent)
    }

    /**
     * 删除全部订单
     */
    private fun deleteAll() {
        Logger.e("deleteAll")
        // Asks for confirmation with an empty title. The first listener does nothing. The second
        // one starts the presenter's deleteAllOrderPayment.
        AlertDialogHelper.showAlertDialog(activity, "", getString(R.string.detele_all_order), DialogInterface.OnClickListener { di, i ->

        }, DialogInterface.OnClickListener { dialog, l -> mPresenter.deleteAllOrderPayment() })
    }
    private fun toMallDetail() {
        // getPlugin may return null, and in that case a null urlType is passed to
        // NWebActivity.viewUrl.
        val plugin = DataManager.getInstance().getPlugin(20005)
        val intent = NWebActivity.viewUrl(mContext, getString(R.string.public_data_restoration), DataManager.getInstance().dataRecoverUrl, plugin?.urlType)
        mContext.startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): Fragment {
            val fragment = DelOrdersFlowFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
