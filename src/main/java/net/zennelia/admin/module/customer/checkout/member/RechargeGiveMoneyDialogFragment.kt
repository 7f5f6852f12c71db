/*
 * Shows a dialog that lists the recharge bonus rules from DataCenterManager's rule configuration.
 * In onViewCreated it reads the rules once and chooses between an empty-state text and a
 * RecyclerView that uses RechargeAdapter. onStart then sizes the dialog window to 90% of the
 * screen width, with a wrapped height.
 */
package net.zennelia.admin.module.customer.checkout.member

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import net.selderix.mcxd.gmbase.DataCenterManager
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseDialogFragment
import net.zennelia.admin.module.catchingeye.SpaceItemDecoration

class RechargeGiveMoneyDialogFragment : BaseDialogFragment() {
    @BindView(R.id.recyclerview)
    lateinit var recyclerview: RecyclerView

    @BindView(R.id.tv_none)
    lateinit var noneTextView: TextView
    /**
     * This is assigned only in the non-empty branch of onViewCreated, so reading it when there are
     * no rules throws UninitializedPropertyAccessException.
     */
    lateinit var rechargeAdapter: RechargeAdapter
    public override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_recharge_give_money
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is read once, when the view is created. Later changes to the rule configuration
        // are not shown until the view is created again.
        val rechargeAmountRules = DataCenterManager.getRuleConfigObject().rechargeAmountRules
        // An empty rule list shows only the tv_none text. The RecyclerView is set to GONE, so it
        // takes up no space.
        if (rechargeAmountRules.isEmpty()) {
            noneTextView.visibility = View.VISIBLE
            recyclerview.visibility = View.GONE
        } else {
            noneTextView.visibility = View.GONE
            recyclerview.visibility = View.VISIBLE
            rechargeAdapter = RechargeAdapter(mContext, rechargeAmountRules)
            recyclerview.layoutManager = LinearLayoutManager(mContext)
            recyclerview.addItemDecoration(SpaceItemDecoration(5))
            recyclerview.adapter = rechargeAdapter
        }
    }


    /**
     * The layout is set in onStart, when the dialog window exists. For a screen 1080 px wide, the
     * width is (1080 * 0.9).toInt() = 972 px.
     */
    public override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            val window = dialog?.window
            window?.setLayout(
                (dm.widthPixels * 0.9).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
