/*
 * Shows one reservation row per customer in a paged recycler list and opens that customer's page
 * when a row is tapped. The action string fixed at construction decides three things for every
 * row: whether the pending quantity may turn orange, which field fills the booking column, and
 * which customer type a tap sends. getItemView reads quantities as decimal strings and formats
 * them with the shared quantity precision. onItemClick parses the client id and passes a
 * CustomerInfoBean to PluginCheckHelper.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.ReservationInfo;

public class RMGoodsDetailAdapter extends BasePageMRecyclerBaseAdapter<ReservationInfo, RMGoodsDetailAdapter.ViewHolder> {

    /**
     * Screen key compared against fixed strings in both getItemView and onItemClick; only the
     * constructor sets it.
     */
    private String action = null;
    /**
     * One helper per adapter, reused for every row tap.
     */
    private final PluginCheckHelper pluginCheckHelper;

    public RMGoodsDetailAdapter(Context context, List<ReservationInfo> list, String action) {
        super(context, list);
        this.action = action;
        pluginCheckHelper = new PluginCheckHelper();
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new ViewHolder(view);
    }


    @Override
    public void getItemView(ViewHolder holder, ReservationInfo reservationInfo, int position) {
        holder.mTvCustomerName.setText(reservationInfo.getClientName());
        // BigDecimal.ZERO is passed as the fallback for the sold value before it is formatted with
        // the quantity precision.
        holder.mTvDeliveredQuantity.setText(PrecisionStrategyHelper.stringToString(reservationInfo.getSold(), BigDecimal.ZERO
                , PrecisionAndStrategy.getQUANTITY(), true));
        // Parsed once into a BigDecimal because the same value drives both the text and the colour
        // check below.
        final BigDecimal unsold = PrecisionStrategyHelper.stringToBigDecimal(reservationInfo.getUnsold(), BigDecimal.ZERO);
        holder.mTvUnDeliveredQuantity.setText(PrecisionStrategyHelper.bigDecimalToString(unsold, PrecisionAndStrategy.getQUANTITY(), true));

        // True only for the two selling and two shipping actions listed; every other action,
        // including the receiving and pre-buy ones, yields false.
        boolean isLessZero;
        switch (action) {
            case "shipping.history":
            case "pre.sell.manage":
            case "part.shipping.manage":
            case "pre.sell.history":
                isLessZero = true;
                break;
            default:
                isLessZero = false;
        }
        // Both conditions are needed. For example, unsold 3 under "pre.sell.manage" is orange,
        // while unsold 3 under "pre.buy.manage" or unsold 0 under "pre.sell.manage" is black. Both
        // branches set a colour, so a recycled holder never keeps the previous row's colour.
        if (BigDecimalUtils.moreThanZero(unsold) && isLessZero) {
            holder.mTvUnDeliveredQuantity.setTextColor(ResourceUtil.getColor(R.color.orange));
        } else {
            holder.mTvUnDeliveredQuantity.setTextColor(ResourceUtil.getColor(R.color.black));
        }

        // Partial receiving and shipping and their histories show getOneNum, and the pre-buy and
        // pre-sell screens show getReservation; any other action leaves this view's text as it
        // was.
        switch (action) {
            case "part.receiving.manage": //部分收货
            case "shipping.history":
            case "part.shipping.manage": //部分出货
            case "receive.history":
                holder.mTvBookingQuantity.setText(PrecisionStrategyHelper.stringToString(reservationInfo.getOneNum(),
                        BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
            case "pre.buy.history":
            case "pre.sell.manage":
            case "pre.sell.history":
            case "pre.buy.manage": //预购列表
                holder.mTvBookingQuantity.setText(PrecisionStrategyHelper.stringToString(reservationInfo.getReservation(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
        }
    }

    @Override
    public void onItemClick(ViewHolder holder, ReservationInfo bean, int position) {
        // -1 is only a placeholder; the method returns before using it unless a positive id was
        // parsed.
        long clientId = -1;
        // A null bean or a null id counts as no client, so the tap is ignored.
        boolean clientIdIsNull = bean == null || bean.getClientId() == null;
        try {
            if (!clientIdIsNull) {
                clientId = Long.valueOf(bean.getClientId());
                // Non-positive ids such as "0" or "-5" are treated like a missing id, so tapping
                // such a row does nothing.
                clientIdIsNull = clientId <= 0;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            CrashReportUtil.recErrorMsg(e);
            clientIdIsNull = true;
        }
        if (clientIdIsNull) {
            return;
        }
        CustomerInfoBean customerInfo = new CustomerInfoBean(clientId);
        // Receiving and pre-buy screens send type 2, and selling and partial-shipping screens send
        // type 1; history actions fall through without setting any type.
        switch (action) {
            case "part.receiving.manage"://部分收货
            case "pre.buy.manage":
                customerInfo.setType(2);
                break;
            case "pre.sell.manage":
            case "part.shipping.manage"://部分出货
                customerInfo.setType(1);
                break;
        }
        pluginCheckHelper.onCustomerClick(mContext, customerInfo, "", null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_reservation_manager_goods_detail;
    }

    /**
     * Holder for one row; its annotated fields are filled by
     * RMGoodsDetailAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.tv_customer_name)
        public TextView mTvCustomerName;
        @BindView(R.id.tv_delivered_quantity)
        public TextView mTvDeliveredQuantity;
        @BindView(R.id.tv_undelivered_quantity)
        public TextView mTvUnDeliveredQuantity;
        @BindView(R.id.tv_booking_quantity)
        public TextView mTvBookingQuantity;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
