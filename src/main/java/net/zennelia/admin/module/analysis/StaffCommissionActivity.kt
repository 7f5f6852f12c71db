/*
 * Edits the staff commission plan: a piece-rate text field plus two single-choice option lists.
 * initView wires the toolbar and both lists, then asks the presenter for the current settings.
 * obtainSuccess fills the lists and the field from them. Leaving by the toolbar back icon or the
 * back key runs preFinish, which serialises the choices into one JSON "setting" parameter and
 * submits it. The screen closes only in the submit callbacks. Success also posts
 * EVENT_STAFF_TURNOVER_UPDATE on RxBus so other screens can refresh.
 */
package net.zennelia.admin.module.analysis

import android.os.Bundle
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.solriro.zennelia.common.utils.JsonUtils
import com.solriro.zennelia.common.utils.ToastUtils

import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.analysis.adapter.CheckPriceItem
import net.zennelia.admin.module.analysis.adapter.StaffCommissionAdapter
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.LineDivider
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.StaffSetting

class StaffCommissionActivity : MvpBaseActivity<StaffCommissionPresent>(), StaffCommissionView {
    override fun getLayoutId(): Int = R.layout.activity_staff_commission

    @BindView(R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    @BindView(R.id.recyclerPrice)
    lateinit var recyclerPrice: RecyclerView

    @BindView(R.id.recyclerRange)
    lateinit var recyclerRange: RecyclerView

    @BindView(R.id.et_commission)
    lateinit var etCommission: EditText

    @BindView(R.id.tv_notice)
    lateinit var tvNotice: TextView

    /**
     * These lists are passed by reference to the two adapters and only modified in place, never
     * reassigned. So clearing, filling and then notifying is enough to refresh the views.
     */
    private var checkPriceItems: MutableList<CheckPriceItem> = mutableListOf()
    private var checkRangeItems: MutableList<CheckPriceItem> = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    /**
     * Both lists are cleared first, so a repeated response replaces the items instead of
     * duplicating them. Settings with any other code are ignored.
     */
    override fun obtainSuccess(response: MutableList<StaffSetting>) {
        checkPriceItems.clear()
        checkRangeItems.clear()
        response.forEach {
            when (it.code) {
                "turnover_piece" -> {
                    // Assumes the turnover_piece setting is non-null, since !! throws otherwise.
                    etCommission.setText(it.setting!!)
                }
                "turnover_basic_price" -> {
                    // Each option entry becomes one item, checked when its key equals the current
                    // setting. For example, setting "a" with options {a, b} checks only a.
                    it.option?.forEach { (t, u) ->
                        checkPriceItems.add(CheckPriceItem(it.code, t, u, t == it.setting))
                    }
                }
                "turnover_doc_range" -> {
                    it.option?.forEach { (t, u) ->
                        checkRangeItems.add(CheckPriceItem(it.code, t, u, t == it.setting))
                    }
                }
            }
        }

        recyclerPrice.adapter?.notifyDataSetChanged()
        recyclerRange.adapter?.notifyDataSetChanged()
    }

    override fun submitSuccess(response: Response) {
        RxBus.getDefault().post(BaseEvent(Event.EVENT_STAFF_TURNOVER_UPDATE,null))
        ToastUtils.showShort(App.getContext(), response.msg)
        // Skips finish() when the activity is already finishing.
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * A failed submit also closes the screen after the message, so the user's edits are lost on
     * error.
     */
    override fun submitFail(msg: String) {
        ToastUtils.showShort(App.getContext(), msg)
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * Items from one list share the same code, so if several were checked, the last one would win
     * the map key. turnover_piece is always sent as the raw field text, even when empty. The
     * activity is not finished here, because closing waits for submitSuccess or submitFail.
     */
    private fun preFinish() {
        val build = ParamsBuilder()
        val mapParams = mutableMapOf<String, Any>()
        checkPriceItems.forEach {
            if (it.checked)
                mapParams[it.code] = it.params
        }
        checkRangeItems.forEach {
            if (it.checked)
                mapParams[it.code] = it.params
        }
        mapParams["turnover_piece"] = etCommission.text.toString()
        build.put("setting", JsonUtils.toJson(mapParams))
        mPresenter.submit(build.build())
    }

    fun initView() {
        mDKToolbar.setTitle(resources.getString(R.string.Option_staff_commissioPlanSetting))
        tvNotice.text = getString(R.string.Option_sheet_commissionPlanSettingExplain1)
        mDKToolbar.setLeftIconListener {
            preFinish()
        }
        recyclerPrice.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerPrice.addItemDecoration(LineDivider(this, LinearLayoutManager.VERTICAL))
        recyclerPrice.adapter = StaffCommissionAdapter(checkPriceItems, mContext)
        recyclerRange.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerRange.addItemDecoration(LineDivider(this, LinearLayoutManager.VERTICAL))
        recyclerRange.adapter = StaffCommissionAdapter(checkRangeItems, mContext)
        // The request is made after both adapters are attached, so obtainSuccess always has
        // adapters to notify.
        mPresenter.getResult()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // For the back key, super.onKeyDown is not called and false is returned. The press only
        // triggers the submit, and closing happens in the submit callbacks.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            preFinish()
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
