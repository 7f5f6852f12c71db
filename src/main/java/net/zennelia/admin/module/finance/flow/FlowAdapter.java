/*
 * Binds financial flows to list rows and keeps a multi-select state that callers read through
 * getCheckList and getShowCheckNum. Selection is stored as an exception list: with allSelect off,
 * checkList holds the checked ids; with allSelect on, it holds the ids left unchecked, so a row is
 * checked when exactly one of the two holds. Rows whose show value is 0 are drawn grey and struck
 * through, cannot be selected and ignore long clicks. Taps reach the listener after any selection
 * update; long clicks reach it only outside multi-select mode.
 */
package net.zennelia.admin.module.finance.flow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseHeadFooterAdapter;
import net.zennelia.admin.module.goods.IBaseGoodsCusAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.lib.core.bean.FinancialFlow;

import org.jetbrains.annotations.NotNull;

class FlowAdapter extends BaseHeadFooterAdapter<FinancialFlow, FlowAdapter.ViewHolder> implements IBaseGoodsCusAdapter {

    /**
     * The same list handed to the base class, so resetData walks the adapter's own data.
     */
    private List<FinancialFlow> flowList;
    private OnFinancialFlowClickListener listener;
    private boolean isMultiSelectMode = false;
    /**
     * Ids as decimal strings, matching String.valueOf(flow.getId()) in every lookup; whether it
     * lists checked or unchecked rows depends on allSelect.
     */
    private List<String> checkList = new ArrayList<>();
    private boolean allSelect = false;
    /**
     * Set by callers; used only to turn the exception list into a count while allSelect is on.
     */
    private int totalUnPaySize;

    public FlowAdapter(Context context, List<FinancialFlow> data, OnFinancialFlowClickListener listener) {
        super(context, data);
        this.flowList = data;
        this.listener = listener;
    }

    private void resetData() {
        for(FinancialFlow flow: flowList){
            flow.setChecked(false);
        }
    }


    @NotNull
    @Override
    public List<String> getCheckList() {
        return checkList;
    }

    public List<FinancialFlow> getFlowList() {
        return flowList;
    }

    /**
     * Example: with totalUnPaySize 20 and allSelect on, 3 ids in checkList give 17 selected; with
     * allSelect off, the same list gives 3.
     */
    public int getShowCheckNum() {
        if(allSelect){
            return totalUnPaySize - checkList.size();
        }else {
            return checkList.size();
        }
    }

    public int getTotalUnPaySize() {
        return totalUnPaySize;
    }

    @Override
    public boolean isAllSelect() {
        return allSelect;
    }

    @Override
    public void setAllSelect(boolean select) {
        // An unchanged mode returns early and keeps checkList; otherwise the list is cleared
        // because its meaning inverts, and every row is redrawn.
        if(select == allSelect){
            return;
        }
        allSelect = select;
        checkList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setMultiSelectMode(boolean isMultiSelectMode) {
        this.isMultiSelectMode = isMultiSelectMode;
        // Leaving multi-select drops the selection and clears each flow's checked flag; entering
        // it keeps checkList as it is. No redraw is requested here.
        if(!isMultiSelectMode) {
            checkList.clear();
            resetData();
        }
    }

    public void setTotalUnPaySize(int totalUnPaySize) {
        this.totalUnPaySize = totalUnPaySize;
    }

    @Override
    public ViewHolder getHolder(@NonNull View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pay_flow;
    }

    @Override
    public void getItemView(@NonNull ViewHolder holder, @NonNull FinancialFlow flow, int position) {
        // Outside multi-select the button is GONE; inside it, rows with show 0 keep the button's
        // space but hide it.
        holder.radioButton.setVisibility(isMultiSelectMode ? flow.getShow() == 0 ? View.INVISIBLE : View.VISIBLE : View.GONE);
        // Example: allSelect on and the id absent from checkList gives checked; allSelect off and
        // the id absent gives unchecked.
        holder.radioButton.setChecked(
                (allSelect && !checkList.contains(String.valueOf(flow.getId()))) ||
                        (!allSelect && checkList.contains(String.valueOf(flow.getId())))
        );
        holder.flowId.setText(String.format("#%s", flow.getNumber()));
        // The 1000L factor forces long arithmetic, so the product cannot overflow an int.
        holder.time.setText(DateUtils.getTodayInterval(flow.getCtime() * 1000L, AppTypeUtils.isForeign()));
        if ("batch_pay".equals(flow.getPay_channel())) {
            holder.image.setImageResource(R.mipmap.combined_pay);
        } else {
            holder.image.setImageResource(R.mipmap.single_pay);
        }
        holder.payName.setText(String.format("%s(%s)", flow.getPayment_name(), flow.getClient_name()));
        holder.amount.setText(PrecisionStrategyHelper.bigDecimalToString(flow.getPrice(), PrecisionAndStrategy.getPRICE(),true));
        if (flow.getShow()==0) {
            holder.amount.setTextColor(Color.rgb(155, 155, 155));
            // Holders are recycled, so both branches must set or clear strike-through.
            holder.amount.setPaintFlags(holder.amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.amount.setTextColor(Color.rgb(0, 122, 255));
            holder.amount.setPaintFlags(holder.amount.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        String tag = flow.getTag();
        if(TextUtils.isEmpty(tag)){
            holder.tags.setVisibility(View.GONE);
        }else{
            holder.tags.setVisibility(View.VISIBLE);
            // The tag is a '#'-separated list of 1-based positions: "2#5" shows the second and
            // fifth children of tags and hides the rest; parts that match no index show nothing.
            List<String> tagList = Arrays.asList(tag.split("#"));
            for(int i = 0 ; i< holder.tags.getChildCount(); i++){
                if(holder.tags.getChildAt(i) != null){
                    holder.tags.getChildAt(i).setVisibility(tagList.contains(String.valueOf(i + 1)) ? View.VISIBLE : View.GONE);
                }
            }
        }
        // Payment ids -11 and -12 select their icons; every other id hides the icon, which also
        // clears a recycled holder.
        if (flow.getPayment_id() ==-11 ) {
            holder.mNetPayIcon.setVisibility(View.VISIBLE);
            holder.mNetPayIcon.setImageResource(R.mipmap.alipay);
        }else  if (flow.getPayment_id() ==-12 ) {
            holder.mNetPayIcon.setVisibility(View.VISIBLE);
            holder.mNetPayIcon.setImageResource(R.mipmap.wechat);
        } else {
            holder.mNetPayIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(@NonNull ViewHolder holder, @NonNull FinancialFlow flow, int position) {
        // A fast repeated tap is dropped entirely, including the listener call.
        if(AndroidUtil.isFastDoubleClick()){return;}
        // Rows with show 0 never enter checkList, yet the listener still receives the tap.
        if(isMultiSelectMode && flow.getShow() != 0){
            String id = String.valueOf(flow.getId());
            boolean isChecked = checkList.contains(id);
            if(isChecked){
                checkList.remove(id);
            }else{
                checkList.add(id);
            }

            // isChecked is membership before the toggle. Example: allSelect off and the id just
            // added gives checked; allSelect on and the id just added, now excluded, gives
            // unchecked.
            holder.radioButton.setChecked((allSelect && isChecked) || (!allSelect && !isChecked));
        }
        if(listener != null)
            listener.onFinancialFlowClick(flow, isMultiSelectMode);
    }

    @Override
    public void onItemLongClick(ViewHolder holder, FinancialFlow financialFlow, int position) {
        // Long clicks stop here in multi-select mode, for payment ids -11 and -12, and for rows
        // with show 0; only other rows reach the listener with the row view and position.
        if(isMultiSelectMode)
            return;

        if(financialFlow.getPayment_id()==-11 || financialFlow.getPayment_id()==-12){
            return;
        }

        if(financialFlow.getShow()==0){
            return;
        }

        if(listener != null)
            listener.onFinancialFlowLongClick(holder.itemView, financialFlow, position);
    }

    /**
     * Extending View.OnCreateContextMenuListener means an implementer must also supply
     * onCreateContextMenu.
     */
    public interface OnFinancialFlowClickListener extends View.OnCreateContextMenuListener{

        void onFinancialFlowClick(FinancialFlow flow, boolean isMultiEditMode);

        void onFinancialFlowLongClick(View view, FinancialFlow financialFlow, int position);
    }

    /**
     * Looks up each row view by id once, at construction, so binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View tagMark1;
        public View tagMark2;
        public View tagMark3;
        public View tagMark4;
        public View tagMark5;
        public View tagMark6;
        public View tagMark7;
        public View tagMark8;
        public View tagMark9;
        public View tagMark10;
        public View tagMark11;
        public View tagMark12;
        public View tagMark13;
        public View tagMark14;
        public View tagMark15;
        public LinearLayout tags;
        public TextView flowId;
        public TextView time;
        public TextView payName;
        public TextView amount;
        public ImageView image, mNetPayIcon;
        public RadioButton radioButton;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            tagMark1 = view.findViewById(R.id.tag_mark_1);
            tagMark2 = view.findViewById(R.id.tag_mark_2);
            tagMark3 = view.findViewById(R.id.tag_mark_3);
            tagMark4 = view.findViewById(R.id.tag_mark_4);
            tagMark5 = view.findViewById(R.id.tag_mark_5);
            tagMark6 = view.findViewById(R.id.tag_mark_6);
            tagMark7 = view.findViewById(R.id.tag_mark_7);
            tagMark8 = view.findViewById(R.id.tag_mark_8);
            tagMark9 = view.findViewById(R.id.tag_mark_9);
            tagMark10 = view.findViewById(R.id.tag_mark_10);
            tagMark11 = view.findViewById(R.id.tag_mark_11);
            tagMark12 = view.findViewById(R.id.tag_mark_12);
            tagMark13 = view.findViewById(R.id.tag_mark_13);
            tagMark14 = view.findViewById(R.id.tag_mark_14);
            tagMark15 = view.findViewById(R.id.tag_mark_15);
            tags = view.findViewById(R.id.tags);
            flowId = view.findViewById(R.id.flow_id);
            time = view.findViewById(R.id.time);
            payName = view.findViewById(R.id.pay_name);
            amount = view.findViewById(R.id.amount);
            mNetPayIcon = view.findViewById(R.id.netPayIcon);
            radioButton = view.findViewById(R.id.radio);
        }
    }
}
