/*
 * Lets the user choose which data to archive, confirm through a warning dialog and an SMS
 * verification code, then submit the archive task through the presenter. Every checkbox listener
 * writes its choice into one DelOrdersFlowDetailBean, and updateView redraws the sections and the
 * confirm button from that bean. The verify dialog is kept in the builder field because the
 * presenter callbacks dismiss it or clear its input. When the task is accepted, the user is logged
 * out and sent to the account center.
 */
package net.zennelia.admin.module.setting.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView

import com.solriro.zennelia.pay.moudle.ui.VerifyDialog
import com.solriro.zennelia.pay.utils.StringUtil
import com.pellavo.lib.logger.Logger

import kotlin.jvm.JvmStatic

import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseFragment
import net.zennelia.admin.base.callback.OnRxViewCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.account.AccountCenterActivity
import net.zennelia.admin.module.setting.presenter.DelOrdersFlowDetailPresenter
import net.zennelia.admin.util.AlertDialogHelper
import net.zennelia.admin.util.SystemUtils
import net.zennelia.admin.util.rxUtil.RxViewUtils

/**
 * The presenter reports the outcome of addArchiveTask through addArchiveTaskSuccess and
 * addArchiveTaskFailed.
 */
class DelOrdersFlowDetailFragment : MvpBaseFragment<DelOrdersFlowDetailPresenter>(), DelOrdersFlowDetailPresenter.DelOrdersFlowDetailView {
    @BindView(R.id.cb_goods_info)
    lateinit var cb_goods_info:CheckBox
    @BindView(R.id.cb_stock_num_zero)
    lateinit var cb_stock_num_zero:CheckBox
    @BindView(R.id.cb_initial_stock_num)
    lateinit var cb_initial_stock_num:CheckBox
    @BindView(R.id.ll_container_stock_num_deal)
    lateinit var ll_container_stock_num_deal:LinearLayout

    @BindView(R.id.cb_customer_info)
    lateinit var cb_customer_info:CheckBox
    @BindView(R.id.cb_debt_zero)
    lateinit var cb_debt_zero:CheckBox
    @BindView(R.id.cb_initial_debt)
    lateinit var cb_initial_debt:CheckBox
    @BindView(R.id.ll_container_debt_deal)
    lateinit var ll_container_debt_deal:LinearLayout

    @BindView(R.id.cb_point_zero)
    lateinit var cb_point_zero:CheckBox
    @BindView(R.id.cb_initial_point)
    lateinit var cb_initial_point:CheckBox
    @BindView(R.id.ll_container_point_deal)
    lateinit var ll_container_point_deal:LinearLayout

    @BindView(R.id.tv_call_phone)
    lateinit var tv_call_phone:TextView

    @BindView(R.id.cb_confirm_detail)
    lateinit var cb_confirm_detail:CheckBox
    @BindView(R.id.tv_confirm_hint)
    lateinit var tv_confirm_hint:TextView
    @BindView(R.id.btn_confirm)
    lateinit var btn_confirm:TextView

    /**
     * Holds every selection; listeners write to it and updateView reads from it, so the bean, not
     * the widgets, decides what is submitted.
     */
    private val delOrdersFlowDetailBean:DelOrdersFlowDetailBean=DelOrdersFlowDetailBean()
    /**
     * Assigned only in showVerifyDialog, so it must have been built before cancelClicked,
     * addArchiveTaskSuccess or addArchiveTaskFailed run.
     */
    lateinit var builder: VerifyDialog
    private fun initView(){
        cb_goods_info.setOnCheckedChangeListener { buttonView, isChecked ->
            if(!isChecked) {//不勾选
                // Unchecking goods info asks for confirmation first; one button re-checks the box,
                // which runs this listener again through the checked branch, and the other commits
                // the unchecked state.
                AlertDialogHelper.showAlertDialog(mContext,mContext.getString(R.string.Client_clientAleart),mContext.getString(R.string.Option_alert_dataArchive), DialogInterface.OnClickListener { dialog, which ->
                    cb_goods_info.isChecked = true
                }, DialogInterface.OnClickListener { dialog, which ->
                    delOrdersFlowDetailBean.goodsInfoChecked=isChecked
                    updateView()
                })
            }else{//勾选
                delOrdersFlowDetailBean.goodsInfoChecked=isChecked
                updateView()
            }
        }

        // The two stock options act as a radio pair; the bean is updated before the other box is
        // cleared, so that box's else branch reads false and stays unchecked.
        cb_stock_num_zero.setOnCheckedChangeListener { buttonView, isChecked -> //库存
            if(isChecked){
                delOrdersFlowDetailBean.stockNumZeroChecked=true
                delOrdersFlowDetailBean.initialStockNumChecked=false
                buttonView.isChecked=true
                cb_initial_stock_num.isChecked=false
        }else{
            // A direct uncheck by the user is undone here: the bean still holds true for this
            // option, so the box is checked again.
            buttonView.isChecked=delOrdersFlowDetailBean.stockNumZeroChecked
            }
        }
        cb_initial_stock_num.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                delOrdersFlowDetailBean.stockNumZeroChecked=false
                delOrdersFlowDetailBean.initialStockNumChecked=true
                buttonView.isChecked=true
                cb_stock_num_zero.isChecked=false
            }else{
                buttonView.isChecked=delOrdersFlowDetailBean.initialStockNumChecked
            }
        }

        // Read once; the point section is shown only when plugin 165 is enabled and customer info
        // is checked.
        val  isShowPoint = DataManager.getInstance().isPluginEnable(165)
        cb_customer_info.setOnCheckedChangeListener { buttonView, isChecked ->
            delOrdersFlowDetailBean.customerInfoChecked=isChecked
            // updateView does not touch the point container, so its visibility is set only here
            // and at setup.
            ll_container_point_deal.visibility = if (isShowPoint&&isChecked) View.VISIBLE else View.GONE
            updateView()
        }

        cb_debt_zero.setOnCheckedChangeListener { buttonView, isChecked -> //欠款
            if(isChecked){
                delOrdersFlowDetailBean.debtZeroChecked=true
                delOrdersFlowDetailBean.initialDebtChecked=false
                buttonView.isChecked=true
                cb_initial_debt.isChecked=false
            }else{
                buttonView.isChecked=delOrdersFlowDetailBean.debtZeroChecked
            }
        }
        cb_initial_debt.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                delOrdersFlowDetailBean.debtZeroChecked=false
                delOrdersFlowDetailBean.initialDebtChecked=true
                buttonView.isChecked=true
                cb_debt_zero.isChecked=false
            }else{
                buttonView.isChecked=delOrdersFlowDetailBean.initialDebtChecked
            }
        }

         // Sets the initial point section visibility, since the customer info listener only runs
         // on later changes.
         ll_container_point_deal.visibility = if (isShowPoint&&cb_customer_info.isChecked) View.VISIBLE else View.GONE

        // The bean has no field for this option; it is treated as the opposite of
        // initialpointChecked.
        cb_point_zero.setOnCheckedChangeListener { buttonView, isChecked ->//积分 点亮后期初数置为不点亮
            if(isChecked){
                delOrdersFlowDetailBean.initialpointChecked=false
                cb_initial_point.isChecked=false
            }else{
                // Example: if the user unchecks this box while initialpointChecked is false, it is
                // set back to true. If cb_initial_point clears it, that flag is already true, so
                // the box stays unchecked.
                buttonView.isChecked=!delOrdersFlowDetailBean.initialpointChecked
            }
        }
        cb_initial_point.setOnCheckedChangeListener { buttonView, isChecked -> //期初数点亮，积分不点亮
            if(isChecked){
                delOrdersFlowDetailBean.initialpointChecked=true
                cb_point_zero.isChecked=false
            }else{
                buttonView.isChecked=delOrdersFlowDetailBean.initialpointChecked
            }
        }

        tv_call_phone.setOnClickListener {
            // The support call prompt is offered only when AppTypeUtils.isForeign() is false.
            if(!AppTypeUtils.isForeign()) {
                SystemUtils.callPhoneAlert(activity, "0000-00000000")
            }
        }

        // This acknowledgement alone decides whether the confirm button is enabled.
        cb_confirm_detail.setOnCheckedChangeListener { buttonView, isChecked ->
            delOrdersFlowDetailBean.confirmBtnChecked=isChecked
            updateView()
        }

        // The second string is wrapped in a red font tag, so the result text shows in red after
        // the hint.
        val html =getString(R.string.clarified_operation) + "<font color='#FF0000'>" + getString(R.string.result_of)+"</font>"
        val spanned: Spanned?
        spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // android 7.0及以上
            // On Android 7.0 and later the flag form is used; the single-argument form is for
            // older versions.
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
        tv_confirm_hint.text=spanned

        // A click only opens the warning dialog; the verification step starts only after that
        // dialog's confirm callback.
        RxViewUtils.clicks(btn_confirm)
                .subscribe(object : OnRxViewCallback<Any>() {
                    override fun onResponse(o: Any) {
                        Logger.e("delOrdersFlowDetailBean:$delOrdersFlowDetailBean")
                        var dataArchivingWarningDialogFragment=DataArchivingWarningDialogFragment()
                        dataArchivingWarningDialogFragment.onDataArchivingWaringListener = object : OnDataArchivingWaringListener {
                            override fun onConfirmClick() {
                                showVerifyDialog()
                            }
                        }
                        dataArchivingWarningDialogFragment.show(childFragmentManager,"")
                    }
                })

    }

     internal fun showVerifyDialog() {
        // Returns without acting if the fragment is no longer attached to a context.
        val context = context?: return
        // The code is requested before the dialog is shown, and resendMsg requests it again.
        mPresenter.sendArchiveCaptcha()
        var phone = DataManager.getInstance().environment.company_account//手机号
        // Characters 3 to 7 of the company account are replaced with four asterisks before it
        // appears in the prompt.
        phone = StringUtil.replaceRange(phone, 3, 7, "****")
        val builder = VerifyDialog.Builder()
        val content = String.format(context.getString(R.string.keep_safe_pwd), phone)
        // The local builder shadows the field; the field receives the dialog that builder(context)
        // creates.
        this.builder=builder.setContent(content).setTheme(R.style.VerifyDialog).setOnVerifyListener(object : VerifyDialog.OnVerifyListener {
            override fun confirmClicked(verify: String?) {
                // A null code is ignored. A non-null code is sent with the bean and the current
                // customer info state.
                verify?.let {
                    mPresenter.addArchiveTask(delOrdersFlowDetailBean,verify,cb_customer_info.isChecked)
                }
            }
            override fun cancelClicked() {
                this@DelOrdersFlowDetailFragment.builder.dismiss()
            }
            override fun resendMsg() {
                mPresenter.sendArchiveCaptcha()
            }
        }).builder(context)
        this.builder.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_del_orders_flow_detail
    }

    /**
     * Setting the stock checkboxes fires their listeners, but the values match the bean, so the
     * bean stays the same.
     */
    private fun updateView(){
        ll_container_stock_num_deal.visibility= if(delOrdersFlowDetailBean.goodsInfoChecked) View.VISIBLE else View.GONE
        cb_stock_num_zero.isChecked=delOrdersFlowDetailBean.stockNumZeroChecked
        cb_initial_stock_num.isChecked=delOrdersFlowDetailBean.initialStockNumChecked
      if(delOrdersFlowDetailBean.customerInfoChecked) {
          ll_container_debt_deal.visibility = View.VISIBLE
      }else {
          ll_container_debt_deal.visibility = View.GONE
      }
        // The button text also changes, which tells the user whether the acknowledgement is still
        // missing.
        btn_confirm.isEnabled=delOrdersFlowDetailBean.confirmBtnChecked
        btn_confirm.text=if(delOrdersFlowDetailBean.confirmBtnChecked) getString(R.string.Option_startDataArchive) else getString(R.string.Option_startDataArchive_notRead)
    }

    override fun addArchiveTaskSuccess() {
        builder.dismiss()
        // The session is ended before the account center is opened.
        DataManager.getInstance().onLogout(false)
        startActivity(Intent(activity, AccountCenterActivity::class.java))
        // Every activity in the app stack is finished except AccountCenterActivity instances.
        for (activity in AppInitHelper.getStack()) {
            if (activity is AccountCenterActivity) continue
            activity.finish()
        }
    }

    override fun addArchiveTaskFailed(message: String) {
        AlertDialogHelper.showAlertDialog(context,"",message,null,null,true)
        // The entered code is cleared so the user can type a new one in the same dialog.
        builder?.clearEditText()
    }


    override fun onViewCreatedMethod(view: View?, savedInstanceState: Bundle?) {
        // Listeners are attached before updateView, so the first redraw reflects the bean's
        // defaults.
        initView()
        updateView()
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            // No arguments are passed; the fragment takes all of its state from DataManager and
            // user input.
            val args = Bundle()
            val fragment = DelOrdersFlowDetailFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

}
