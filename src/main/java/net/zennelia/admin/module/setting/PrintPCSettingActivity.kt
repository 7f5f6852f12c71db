/*
 * Toggles three print options: pick and invoice printing, stored through DataManager, and logistic
 * order printing, stored as the allow_logistic_num user setting. Each switch gets its saved value
 * before its listener is attached, so the initial load writes nothing back. After that, every
 * toggle is written immediately.
 */
package net.zennelia.admin.module.setting

import android.os.Bundle
import android.widget.Switch

import butterknife.BindView

import net.selderix.mcxd.gmbase.DataCenterManager
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.widget.toolbar.DKToolbar

class PrintPCSettingActivity
    : MvpBaseActivity<PrintPcPresenter>(),
        PrintPCView {

    @BindView(R.id.pick)
    lateinit var pick: Switch

    @BindView(R.id.invoice)
    lateinit var invoice: Switch

    @BindView(R.id.dk_toolbar)
    lateinit var toolBar: DKToolbar

    @BindView(R.id.switch_logistic_order)
    lateinit var logisticOrderPrint: Switch

    override fun getLayoutId(): Int {
        return R.layout.activity_printer_pc_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pick.isChecked = DataManager.getInstance().getPickPrintTag()
        invoice.isChecked = DataManager.getInstance().getInvoicePrintTag()
        // The listeners persist each change at once; there is no separate save step.
        pick.setOnCheckedChangeListener { _, isChecked -> DataManager.getInstance().setPickPrintTag(isChecked) }
        invoice.setOnCheckedChangeListener { _, isChecked -> DataManager.getInstance().setInvoicePrintTag(isChecked) }

        logisticOrderPrint.isChecked = DataCenterManager.getUserSettingObject().isOpen("allow_logistic_num")
        logisticOrderPrint.setOnCheckedChangeListener { _, isChecked -> DataCenterManager.getUserSettingObject().setOpen("allow_logistic_num", isChecked) }
    }

}
