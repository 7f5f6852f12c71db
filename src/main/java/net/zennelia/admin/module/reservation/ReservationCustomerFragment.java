/*
 * Shows one shop's reservation totals and per-customer rows inside a goods detail screen, and
 * opens drill-down screens when a row or the total line is tapped. The data and the action string
 * come from the fragment arguments in lazyLoad, or later through reload and setAction. The action
 * picks which total is shown, when unsold quantity turns orange, and where a tap leads. A tap
 * either opens customer info after the plugin check, or posts the host's filter params as a sticky
 * event and starts ReservationManagerGoodsDetailActivity.
 */
package net.zennelia.admin.module.reservation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.pellavo.lib.logger.Logger;
import com.pellavo.lib.ui.widget.WithoutScrollListView;

import java.math.BigDecimal;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.customer.CustomerInfoActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.adapter.ReservationCustomerItemAdapter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.ReservationGoodsDetailResponse;
import net.zennelia.lib.core.bean.ReservationInfo;

@SuppressLint("ValidFragment")
public class ReservationCustomerFragment extends BaseFragment {

    @BindView(R.id.tv_sold)
    public TextView tvSold;
    @BindView(R.id.tv_unsold)
    public TextView tvUnsold;
    @BindView(R.id.tv_reservation)
    public TextView tvReservation;
    @BindView(R.id.listView)
    public WithoutScrollListView listView;
    @BindView(R.id.ll_total_item)
    public LinearLayout mLLTotalItem;
    private PluginCheckHelper pluginCheckHelper;

    /**
     * Null until lazyLoad or reload. initViews skips all view setup while it is null.
     */
    private ReservationGoodsDetailResponse.ReservationCustomerDetailForShop data;

    /**
     * Every action-dependent branch reads this. lazyLoad keeps the current value when the
     * arguments hold no "action" entry.
     */
    private String action;

    /**
     * Only the data goes into the arguments, so the action has to be given through setAction.
     */
    public static Fragment newInstance(ReservationGoodsDetailResponse.ReservationCustomerDetailForShop data) {
        Fragment fragment = new ReservationCustomerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reservation_goods;
    }

    private ReservationCustomerItemAdapter reservationCustomerItemAdapter;

    /**
     * Returns true only after it has started CustomerInfoActivity. For example, client id "123"
     * gives vipId 123, while "abc" becomes -1 and returns false, as does a plugin check that
     * declines. pre.sell.manage and part.shipping.manage set type 1, and pre.buy.manage and
     * part.receiving.manage set type 2.
     */
    private boolean goToCustomerInfo(int position) {
        ReservationInfo reservationInfo = data.getReservationInfoList().get(position);
        long vipId;
        try {
            vipId = Long.valueOf(reservationInfo.getClientId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            vipId = -1L;
        }
        if (vipId == -1) return false;
        CustomerInfoBean vip = new CustomerInfoBean(vipId);
        switch (action) {
            case "pre.sell.manage":
            case "part.shipping.manage":
                vip.setType(1);
                break;
            case "pre.buy.manage":
            case "part.receiving.manage":
                vip.setType(2);
                break;
            default:
                break;
        }
        if(!pluginCheckHelper.onCustomerClick(mContext, vip, "", null)){
            return false;
        }
        Intent intent = new Intent(mContext, CustomerInfoActivity.class);
        intent.putExtra("json", SimpleGson.getInstance().toJson(vip));
        mContext.startActivity(intent);
        return true;
    }

    private void initViews() {
        pluginCheckHelper = new PluginCheckHelper();
        Logger.i("-----action:" + action + " data.getReservationInfoList():" + (data == null ? null : data.getReservationInfoList()));
        if (data != null) {
            tvSold.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getShippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
            tvUnsold.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getUnShippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));

            // With unshipped total above zero, the unsold text turns orange only for the four
            // shipping and pre-sell actions, and other actions keep the current colour. A total of
            // zero or less sets it to black.
            if (BigDecimalUtils.stringToDoubleNoLimit(data.getTotal().getUnShippedQuantityTotal()) > 0) {
                switch (action) {
                    case "part.shipping.manage":
                    case "pre.sell.manage":
                    case "shipping.history":
                    case "pre.sell.history":
                        tvUnsold.setTextColor(getResources().getColor(R.color.orange));
                        break;
                }
            } else {
                tvUnsold.setTextColor(getResources().getColor(R.color.black));
            }
            // Shipping and receiving actions show the one-num total, and the pre-sell and pre-buy
            // actions show the reserve total. Any other action leaves the text unchanged.
            switch (action) {
                case "part.shipping.manage":
                case "part.receiving.manage":
                case "shipping.history":
                case "receive.history":
                    tvReservation.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getOneNumTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                    break;
                case "pre.sell.manage":
                case "pre.buy.manage":
                case "pre.sell.history":
                case "pre.buy.history":
                    tvReservation.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getReserveQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                    break;
            }
            // A new adapter is built on every call, so reload replaces the rows.
            reservationCustomerItemAdapter = new ReservationCustomerItemAdapter(data.getReservationInfoList(), mContext, action);
            listView.setAdapter(reservationCustomerItemAdapter);
            // 合计 部分跳 不带参
            mLLTotalItem.setOnClickListener(view -> itemClick(-1));
            listView.setOnItemClickListener((view, view1, i, l) -> {
                itemClick(i);
            });
        }
    }

    /**
     * position -1 means the total line. For receiving and pre-buy actions, a total tap does
     * nothing, and a row tap tries customer info first. Otherwise the subtitle joins shop name,
     * vip name and time with dots: shop "A", vip "B", time "T" give "A.B.T", and a total tap gives
     * "A.T".
     */
    public void itemClick(int position) {
        if ("part.receiving.manage".equals(action) || "pre.buy.manage".equals(action)) {
            if (position == -1) return;
            if (goToCustomerInfo(position)) return;
        }
        // The host must be a BaseManageGoodsDetailActivity. It supplies the params, the current
        // shop, the item title and the time text.
        BaseManageGoodsDetailActivity manageGoodsDetailActivity = (BaseManageGoodsDetailActivity) getActivity();
        ParamsBuilder params = manageGoodsDetailActivity.getParamsBuilder();

        params.put("shop_id", manageGoodsDetailActivity.getCurrentShop().getId());

        Intent intent = new Intent(mContext, ReservationManagerGoodsDetailActivity.class);
        StringBuilder subTitle = new StringBuilder().append(manageGoodsDetailActivity.getCurrentShop().getName());
        if (position != -1) {
            // 客户 id 为 0 不跳转
            if ("0".equals(data.getReservationInfoList().get(position).getVip())) {
                return;
            } else {
                params.put("vip", data.getReservationInfoList().get(position).getVip());
                subTitle.append(".").append(reservationCustomerItemAdapter.getVipName(data.getReservationInfoList().get(position)));
            }

        }
        subTitle.append(".").append(manageGoodsDetailActivity.timeForString());
        // title .商品名字号
        intent.putExtra("title", manageGoodsDetailActivity.getItemRef());
        intent.putExtra("title_2", String.valueOf(subTitle));
        // Posted before the activity starts, under the same event id that
        // BaseReservationHMActivity reads into its filter params.
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_RESERVATION_FILTER_PARAMS, params.build()));
        intent.setAction(action);
        startActivity(intent);
    }

    /**
     * setAction writes into these same arguments, so an action set before this call is picked up
     * here.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        Bundle arguments = getArguments();
        data = arguments.getParcelable("data");
        action = arguments.getString("action", action);
        initViews();
    }

    /**
     * Rebuilds the views with the current action. The arguments are left untouched.
     */
    public void reload(ReservationGoodsDetailResponse.ReservationCustomerDetailForShop data) {
        this.data = data;
        initViews();
    }

    /**
     * Also writing the argument means a later lazyLoad reads back this value.
     */
    public void setAction(String action) {
        this.action = action;
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putString("action", action);
        }
    }
}
