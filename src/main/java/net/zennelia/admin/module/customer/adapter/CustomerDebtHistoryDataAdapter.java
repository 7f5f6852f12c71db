/*
 * Lists a customer's or supplier's orders and payment records in a ListView, one item_order row
 * each, with an OrderItemHolder stored as the row's tag. For each Order, getView first decides
 * whether it is a payment record (empty document number) or an order. It then sets the icons, the
 * red and blue progress bars, the name line, the quantity, the outstanding amount with its arrear
 * icon, the status marks, the shop id, and the address line from showMultiAddress. Clicks and long
 * clicks are forwarded to the context, which the constructor casts to IOnItemClickListener, so the
 * hosting context must implement that interface. The data list is public and can be replaced
 * through setData.
 */
package net.zennelia.admin.module.customer.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.admin.module.finance.order.OrderItemHolder;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.lib.core.bean.ClientAddressInfoBean;
import net.zennelia.lib.core.bean.Order;

public class CustomerDebtHistoryDataAdapter extends BaseAdapter {
    /**
     * True when DataManager holds more than one shop. It is read once in the constructor, so the
     * shop id label does not follow later shop changes.
     */
    private final boolean showShopId;
    private LayoutInflater inflater;
    public List<Order> data;
    private Context context;
    private IOnItemClickListener longClickListener;
    /**
     * Chooses the yellow arrear icon for suppliers and the red one for customers.
     */
    private boolean isSupplier;

    public CustomerDebtHistoryDataAdapter(Context context, List<Order> data, boolean isSupplier) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        showShopId = DataManager.getInstance().getShops().size() > 1;
        this.isSupplier = isSupplier;
        // Throws ClassCastException when the context does not implement IOnItemClickListener.
        this.longClickListener = (IOnItemClickListener) context;
    }

    /**
     * Holder whose fields ButterKnife.bind fills in the constructor.
     */
    public static class ViewHolder {
        @BindView(R.id.progress_red)
        public ProgressBar progressRed;
        @BindView(R.id.progress_blue)
        public ProgressBar progressBlue;
        @BindView(R.id.order_id)
        public TextView orderId;
        @BindView(R.id.time)
        public TextView time;
        @BindView(R.id.customer_name)
        public TextView customerName;
        @BindView(R.id.number)
        public TextView number;
        @BindView(R.id.total_price)
        public TextView totalPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Public and static, so it works with any OrderItemHolder. The address line appears only for
     * types 1 to 4 with a non-empty address. It joins company, phone and address with spaces and
     * turns nulls into empty text; for example, a null company, phone 123 and address Main St give
     * " 123 Main St".
     */
    public static void showMultiAddress(OrderItemHolder holder, Order order) {
        int type = order.getType();
        if(type == 1 || type == 2 || type == 3 || type ==4){
            holder.mTvAddressInfo.setVisibility(View.VISIBLE);
        }else{
            holder.mTvAddressInfo.setVisibility(View.GONE);
            return;
        }

        ClientAddressInfoBean clientAddressInfoBean = order.getClientAddressInfoBean();
        StringBuilder sb = new StringBuilder();

        if(clientAddressInfoBean==null || TextUtils.isEmpty(clientAddressInfoBean.getAddress())){
            holder.mTvAddressInfo.setVisibility(View.GONE);
        }else{
            sb.append(clientAddressInfoBean.getCompanyName()==null?"":clientAddressInfoBean.getCompanyName()).append(" ");
            sb.append(clientAddressInfoBean.getPhone()==null?"":clientAddressInfoBean.getPhone()).append(" ");
            sb.append(clientAddressInfoBean.getAddress()==null?"":clientAddressInfoBean.getAddress());
        }

        // When the address is empty the StringBuilder is still empty, so the hidden view's text is
        // cleared as well.
        holder.mTvAddressInfo.setText(sb.toString());
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Order getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A row is inflated only when no recycled view is given; a recycled view already carries
        // its OrderItemHolder in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_order, parent, false);
            view.setTag(new OrderItemHolder(view));
        }
        final OrderItemHolder tag = (OrderItemHolder) view.getTag();
        final Order order = getItem(position);
        boolean isInitialDebt = order.isInitialDebt();

        //没有单号时为付款记录
        boolean orderStatus = false;

        // An empty or null document number marks a payment record. Both progress bars are hidden
        // and a pay icon shows: the combined icon for the batch_pay channel, the single icon
        // otherwise.
        if (TextUtils.isEmpty(order.getDocSn())) {
            tag.progressRed.setVisibility(View.GONE);
            tag.progressBlue.setVisibility(View.GONE);

            if("batch_pay".equals(order.getPay_channel())){
                tag.imgDebt.setImageResource(R.mipmap.combined_pay);
            }else {
                tag.imgDebt.setImageResource(R.mipmap.single_pay);
            }
            tag.imgDebt.setVisibility(View.VISIBLE);

            orderStatus = true;
        } else {
            tag.progressRed.setVisibility(View.VISIBLE);
            tag.progressBlue.setVisibility(View.VISIBLE);
            tag.imgDebt.setVisibility(View.GONE);
            // A negative package quantity switches both bars to the brown and gray drawables,
            // except for type 8, the same type that turns on the inventory mark below.
            if(BigDecimalUtils.stringToDoubleNoLimit(order.getOrderQuantityPack()) < 0 && order.getType() != 8){
                tag.progressRed.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_vertical_brown));
                tag.progressBlue.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_vertical_gray));
            }else{
                tag.progressRed.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_vertical_red));
                tag.progressBlue.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_vertical_blue));

            }

            // The red bar shows payment progress. Status 2 gives 100 and status 0 gives a small
            // fill of 2. Otherwise it is the paid price divided by the calc price, times 100,
            // truncated by intValue; for example, 30 paid of 120 gives 25. ZERO and ONE are the
            // fallbacks passed for the two prices.
            tag.progressRed.setProgress(order.getPayStatus() == 2 ? 100 :
                    order.getPayStatus() == 0 ? 2 :
                            BigDecimalUtils.safeMultiply(
                                    BigDecimalUtils.safeDivide(
                                            PrecisionStrategyHelper.stringToBigDecimal(order.getPaidPrice(), BigDecimal.ZERO),
                                            PrecisionStrategyHelper.stringToBigDecimal(order.getCalcPrice(), BigDecimal.ONE)),
                                    BigDecimalUtils.doubleToBigDecimal(100.0)).intValue());
            // The blue bar shows shipping: status 0 gives 2, status 1 gives 50, and any other
            // value gives 100.
            tag.progressBlue.setProgress(order.getShippingStatus() == 0 ? 2 :
                    order.getShippingStatus() == 1 ? 50 : 100);

        }

        tag.orderId.setText(String.format("#%s", order.getNumber()));

        // Appending "000" turns a seconds value into milliseconds as text, so 5 becomes 5000.
        // ctime must therefore be numeric, or parseLong throws NumberFormatException.
        tag.time.setText(DateUtils.getTodayInterval(Long.parseLong(order.getCtime() + "000"), AppTypeUtils.isForeign()));

        // Payment records show show_name. Initial debts show the localized label followed by the
        // calc price. Orders show the staff name from staffInfo, or nothing when staffInfo is
        // null.
        if (orderStatus) {
            tag.customerName.setText(order.getShow_name());
        } else {
            if (isInitialDebt) {
                tag.customerName.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_clietnPreDebt)+" "+
                        PrecisionStrategyHelper.stringToString(order.getCalcPrice(),
                                BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
            } else {
                tag.customerName.setText(order.getStaffInfo() == null ? "" : order.getStaffInfo().get("name").getAsString());
            }
        }


        //为余额记录
        if (isInitialDebt) {
            tag.customerName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tag.customerName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // Initial debt rows leave the quantity blank.
        tag.number.setText(isInitialDebt ? "" : PrecisionStrategyHelper.stringToString(order.getOrderQuantityPack(),
                BigDecimal.ZERO, PrecisionAndStrategy.getUNIT_QUANTITY()));

        // Payment records show the unused amount and orders the unpaid amount, both formatted with
        // PRICE precision and always coloured red.
        tag.totalPrice.setText(orderStatus ? PrecisionStrategyHelper.stringToString(order.getNotUsedPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true) :
                PrecisionStrategyHelper.stringToString(order.getNotPaidPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        // Resources.getColor with a theme argument exists only from API 23 (M); older versions use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tag.totalPrice.setTextColor(context.getResources().getColor(R.color.red, context.getTheme()));
        } else {
            tag.totalPrice.setTextColor(context.getResources().getColor(R.color.red));
        }

        //欠款图标：供应商为黄色，客户为红色
        boolean needAddDrawable = (orderStatus && (BigDecimalUtils.stringToDoubleNoLimit(order.getNotUsedPrice()) < 0)) || (!orderStatus && (BigDecimalUtils.stringToDoubleNoLimit(order.getNotPaidPrice()) > 0));
        // An arrear row is either a payment with a negative unused amount or an order with a
        // positive unpaid amount. It gets a 14 dp square arrear icon. Every other row gets the
        // inverted icon at 28 dp wide, and its height is halved below to 14 dp.
        int drawableSize = (int) AndroidUtil.dip2px(context, (needAddDrawable ? 14 : 28));
        Drawable image = context.getResources().getDrawable((needAddDrawable ?
                (isSupplier ? R.mipmap.arrear_yellow_icon : R.mipmap.arrear_red_icon) : R.mipmap.inverted_arrear_icon));

        image.setBounds(new Rect(0, 0, drawableSize, needAddDrawable ? drawableSize : drawableSize / 2));
        if (!AppTypeUtils.isForeign()) {
            tag.totalPrice.setCompoundDrawables(image, null, null, null);
        }

        //锁定标识
            tag.lockMark.setVisibility(isInitialDebt ? View.GONE : (order.isLocked() ? View.VISIBLE : View.GONE));
        //预约标识
            tag.reserveMark.setVisibility((order.getType() == 6) ? View.VISIBLE : View.GONE);
        //预约关联订单
            tag.relatedMark.setVisibility((order.getReserveId() != 0) ? View.VISIBLE : View.GONE);
        //盘点单展示
            tag.inventoryMark.setVisibility((order.getType() == 8) ? View.VISIBLE : View.GONE);
        //报关凭证展示
            tag.tvDeclaration.setVisibility(order.isShowDeclaration() ? View.VISIBLE : View.GONE);
        //预约单完成状态展示
            tag.reserveComplete.setVisibility((order.getType() == 6) && order.isReserveComplete() ? View.VISIBLE : View.GONE);
        //订单标签
            tag.tags.setVisibility(View.GONE);
        //税标识
            tag.taxImage.setVisibility(AppTypeUtils.isForeign() && order.isVat() ? View.VISIBLE : View.GONE);
        //门店ID
        tag.shopId.setVisibility(isInitialDebt || !showShopId || order.getShopId() == 0 ? View.GONE : View.VISIBLE);
        // The shop id text is set even when the label is hidden, which happens for initial debts,
        // single-shop setups and shop id 0.
        tag.shopId.setText(String.valueOf(order.getShopId()));
        //多地址显示
        showMultiAddress(tag,order);
        // Listeners are reattached on every bind, so a recycled row reports its current order and
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (longClickListener != null)
                    longClickListener.onIClick(v, order, position);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null)
                    longClickListener.onILongClick(v, order, position);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        return view;
    }

    /**
     * Swaps only the list reference; the caller must call notifyDataSetChanged() before the
     * ListView shows the new data.
     */
    public void setData(List<Order> data) {
        this.data = data;
    }

}
