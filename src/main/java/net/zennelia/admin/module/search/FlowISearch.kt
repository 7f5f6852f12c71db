/*
 * Supplies the financial-flow behaviour for a shared search screen. A search click forwards the
 * query params to presenter.flowSearch. Results replace or extend the list depending on the
 * inherited page and record isLast. Each FinancialFlow is bound into a FlowItemHolder, and tapping
 * a row whose show value is not 0 opens its detail screen.
 */
package net.zennelia.admin.module.search

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.solriro.zennelia.common.utils.DateUtils

import java.util.Arrays

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.module.finance.flow.FlowDetailActivity
import net.zennelia.admin.module.finance.flow.FlowItemHolder
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.lib.core.bean.FinancialFlow
import net.zennelia.lib.core.bean.FinancialFlowListResponse
import net.zennelia.lib.core.bean.ISearch
import net.zennelia.lib.core.bean.Response

class FlowISearch : SearchFunCImpl() {
    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        presenter.flowSearch(params)
    }

    override fun searchResult(response: Response, data: MutableList<ISearch>, adapter: SearchAdapter) {
        val paymentListResponse = response as FinancialFlowListResponse
        // Page 1 replaces the list; any other page value appends to it.
        if (page == 1) {
            data.clear()
        }
        // Records whether this response is the final page.
        isLast = paymentListResponse.isLast
        val financialFlows =  paymentListResponse.paymentList;
        data.addAll(financialFlows)
        adapter.notifyDataSetChanged()
    }

    override fun getHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FlowItemHolder(inflater.inflate(R.layout.item_pay_flow, parent, false));
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, objects: MutableList<ISearch>, listener: SearchAdapter.OnItemClickListener?) {
        val viewHolder: FlowItemHolder = holder as FlowItemHolder
        // Throws ClassCastException if the list holds anything other than a FinancialFlow.
        val flow = objects[position] as FinancialFlow
        viewHolder.flowId.text = "#${flow.number}"
        // ctime is multiplied by 1000, so it is treated as seconds and passed on as milliseconds.
        viewHolder.time.text = DateUtils.getTodayInterval(flow.ctime * 1000, AppTypeUtils.isForeign())

        // Any other pay_channel, null included, shows the single-pay icon.
        if ("batch_pay" == flow.pay_channel) {
            viewHolder.image.setImageResource(R.mipmap.combined_pay);
        } else {
            viewHolder.image.setImageResource(R.mipmap.single_pay);
        }

        viewHolder.payName.text = String.format("%s(%s)", flow.payment_name, flow.client_name);
        viewHolder.amount.text = PrecisionStrategyHelper.bigDecimalToString(flow.price, PrecisionAndStrategy.PRICE, true)
        // A show value of 0 draws the amount grey and struck through. Both branches assign the
        // paint flags outright, so a recycled holder never keeps the previous row's
        // strike-through.
        if (flow.show == 0) {
            viewHolder.amount.setTextColor(Color.rgb(155, 155, 155));
            viewHolder.amount.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG;
        } else {
            viewHolder.amount.setTextColor(Color.rgb(0, 122, 255));
            viewHolder.amount.paint.flags = 0;
        }

        val tag = flow.tag;
        if (TextUtils.isEmpty(tag)) {
            viewHolder.tags.visibility = View.GONE;
        } else {
            viewHolder.tags.visibility = View.VISIBLE;
            // tag holds 1-based indices of the tag views to show, separated by '#'
            val tags = tag.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val count: Int = viewHolder.tags.childCount;
            for (i in 0 until count) {
                val child: View = viewHolder.tags.getChildAt(i);
                child.visibility = if (Arrays.asList(*tags).contains("${i + 1}")) View.VISIBLE else View.GONE;
            }
        }
        // Rapid repeat taps are ignored, so the detail screen is not opened twice.
        viewHolder.itemView.setOnClickListener(fun(view: View) {
            if (AndroidUtil.isFastDoubleClick()) {
                return;
            }
            onFlowClick(view, flow)
        });
    }


    private fun onFlowClick(view: View, flow: FinancialFlow) {
        // Rows with show 0 do nothing when tapped. The cast below throws if the row's context is
        // not an AppCompatActivity, and request code 70 comes back to that activity's result
        // callback.
        if (flow.show != 0) {
            val intent = Intent(view.context, FlowDetailActivity::class.java)
            intent.putExtra("DOC_ID", flow.id)
            intent.putExtra("DOC_NUMBER", flow.number)
            (view.context as AppCompatActivity).startActivityForResult(intent, 70);
        }
    }

    override fun setHint(etSearch: EditText) {
        etSearch.setHint(R.string.hint_flow_search)
    }
}
