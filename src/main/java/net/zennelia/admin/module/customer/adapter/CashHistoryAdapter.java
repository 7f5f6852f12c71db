/*
 * Renders FinancialFlow records into item_pay_flow rows and forwards taps and long presses to the
 * hosting context, which must act as an IOnItemClickListener. For each row, getItemView writes the
 * number, a relative time, the payment and client names and a formatted price. A flow with show
 * equal to 0 gets a grey struck-through price and its long presses are swallowed. Payment ids -11
 * and -12 show an extra network-pay icon and are also excluded from long press. A '#'-separated
 * tag string switches the tag layout's children on by their one-based position.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.Arrays;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.lib.core.bean.FinancialFlow;

public class CashHistoryAdapter extends MBaseAdapter<FinancialFlow, CashHistoryAdapter.ViewHolder> {
    private IOnItemClickListener listener;

    public CashHistoryAdapter(Context paramContext, List<FinancialFlow> flowList){
        super(flowList, paramContext, R.layout.item_pay_flow);
        // The cast throws ClassCastException unless the context implements IOnItemClickListener,
        // so the adapter can only be built from such a context.
        this.listener = (IOnItemClickListener) paramContext;
    }

    @Override
    public ViewHolder getHolder(View convertView, int type) {
        return new ViewHolder(convertView);
    }

    @Override
    public void getItemView(final ViewHolder holder, final FinancialFlow item) {
        // Scales ctime by 1000 into the milliseconds given to DateUtils, e.g. 1700000000 becomes
        // 1700000000000. The long literal keeps the product in long arithmetic.
        long time = item.getCtime()*1000L;
        String staffName = item.getStaff_name();
        String payType = item.getPayment_name();
        String amount = PrecisionStrategyHelper.bigDecimalToString(item.getPrice(), PrecisionAndStrategy.getPRICE(), true);
        Long orderID = item.getId();

        holder.orderId.setText(String.format("#%s", item.getNumber()));
        holder.time.setText(DateUtils.getTodayInterval(time, AppTypeUtils.isForeign()));
        // This view shows payment and client rather than staff, e.g. "Cash(ClientA)".
        holder.staffName.setText(String.format("%s(%s)", item.getPayment_name(), item.getClient_name()));
        holder.info.setText(String.format("%s", amount));

        // Both branches set colour and strike flag because holders are reused. Without the else, a
        // recycled row would keep the grey strike-through. OR and AND-NOT change only the strike
        // bit and leave the other paint flags intact.
        if (item.getShow()==0){
            holder.info.setTextColor(Color.rgb(155,155,155));
            holder.info.setPaintFlags(holder.info.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            holder.info.setTextColor(Color.BLACK);
            holder.info.setPaintFlags(holder.info.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The literal is compared first, so a null pay_channel falls through to the single-pay
        // icon.
        if ("batch_pay".equals(item.getPay_channel())){
            holder.mImage.setImageResource(R.mipmap.combined_pay);
        }else {
            holder.mImage.setImageResource(R.mipmap.single_pay);
        }

        // -11 maps to the alipay image and -12 to the wechat image. Any other id uses GONE, so the
        // icon takes no space in the row.
        if (item.getPayment_id() == -11){
            holder.mNetPayIcon.setVisibility(View.VISIBLE);
            holder.mNetPayIcon.setImageResource(R.mipmap.alipay);
        }else if (item.getPayment_id() == -12){
            holder.mNetPayIcon.setVisibility(View.VISIBLE);
            holder.mNetPayIcon.setImageResource(R.mipmap.wechat);
        }else {
            holder.mNetPayIcon.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onIClick(v,item,holder.position);
                }
            }
        });

        // Example: "1#3" shows children 0 and 2 and hides every other child. Numbers beyond the
        // child count change nothing. A null or empty tag hides the whole container.
        String tags = item.getTag();
        if(TextUtils.isEmpty(tags)){
            holder.tags.setVisibility(View.GONE);
        }else{
            holder.tags.setVisibility(View.VISIBLE);
            List<String> tagsList = Arrays.asList(tags.split("#"));
            for(int i = 0 ; i<holder.tags.getChildCount() ; i++){
                if(holder.tags.getChildAt(i)!=null){
                    holder.tags.getChildAt(i).setVisibility(tagsList.contains(String.valueOf(i+1))?View.VISIBLE:View.GONE);
                }
            }
        }
        // Every path returns true, so the long press is always consumed. Network payments and
        // hidden flows never reach the listener.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (item.getPayment_id() == -11 || item.getPayment_id() == -12){
                    return true;
                }
                if (item.getShow()==0){
                    return true;
                }
                if(listener != null){
                    listener.onILongClick(v,item,holder.position);
                }
                return true;
            }
        });
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.flow_id)
        public TextView orderId;
        @BindView(R.id.time)
        public TextView time;
        @BindView(R.id.pay_name)
        public TextView staffName;
        @BindView(R.id.amount)
        public TextView info;
        @BindView(R.id.image)
        public ImageView mImage;

        @BindView(R.id.netPayIcon)
        public ImageView mNetPayIcon;
        @BindView(R.id.rl_item_view)
        public RelativeLayout mRLItemView;

        @BindView(R.id.tags)
        public LinearLayout tags;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
