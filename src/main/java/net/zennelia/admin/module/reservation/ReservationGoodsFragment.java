/*
 * Shows one shop's reservation totals in a header row and its per-SKU rows in a non-scrolling
 * list, and opens an order-statistics screen when the header or a row is tapped. newInstance packs
 * the shop data and package count into the arguments. lazyLoad reads them back together with the
 * action and calls initViews. initViews fills the totals, uses the action to choose which total
 * and colour to show, builds the adapter and wires the taps. A tap goes through
 * startToRGDetailActivity, which reads the shop and query parameters from the host activity, so
 * the fragment only works inside a BaseManageGoodsDetailActivity.
 */
package net.zennelia.admin.module.reservation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.pellavo.lib.ui.widget.WithoutScrollListView;

import java.math.BigDecimal;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.adapter.BaseReservationAdapter;
import net.zennelia.lib.core.bean.ReservationGoodsDetailResponse;
import net.zennelia.lib.core.bean.ReservationInfo;

/**
 * Shows one shop's totals and per-SKU rows. data, packageNum and action come from the arguments in
 * lazyLoad; action is put there by setAction. setAction must therefore be called before lazyLoad,
 * because the switches in initViews throw NullPointerException on a null action.
 */
@SuppressLint("ValidFragment")
public class ReservationGoodsFragment extends BaseFragment {
    /**
     * Argument key shared by newInstance, which writes the package count, and lazyLoad, which
     * reads it back.
     */
    public static final String PACKAGE_NUM = "package_num";
    /**
     * Mode string that decides which totals, colours and stock row appear; it is also passed to
     * the adapter and to the Flutter jump.
     */
    private String action;
    private ReservationGoodsDetailResponse.ReservationGoodsDetailForShop data;
    private BaseReservationAdapter adapter;
    /**
     * Passed to the adapter; here it only matters when it equals 1 together with the
     * "pre.sell.manage" action.
     */
    private int packageNum;


    @BindView(R.id.tv_sold)
    public TextView tvSold;
    @BindView(R.id.tv_unsold)
    public TextView tvUnsold;
    @BindView(R.id.tv_reservation)
    public TextView tvReservation;
    @BindView(R.id.tv_stock)
    public TextView tvStock;
    @BindView(R.id.listView)
    public WithoutScrollListView listView;
    @BindView(R.id.ll_total_item)
    public LinearLayout mLLTotalItem;

    /**
     * The action is not stored here; a setAction call made after this puts it into the same
     * arguments bundle.
     */
    public static Fragment newInstance(ReservationGoodsDetailResponse.ReservationGoodsDetailForShop data, int packageNum) {
        Fragment fragment = new ReservationGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putInt(PACKAGE_NUM, packageNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reservation_goods;
    }

    public void initViews() {
        // With no data the views keep their layout defaults, and no adapter or click listener is
        // set.
        if (this.data != null) {
            tvSold.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getShippedQuantityTotal(),
                    BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));

            tvUnsold.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getUnShippedQuantityTotal(),
                    BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));

            // The third column shows the received total for the partial and history actions and
            // the reserved total for the pre-sell and pre-buy actions; any other action leaves its
            // text unchanged.
            switch (action) {
                case "part.receiving.manage"://部分收货管理
                case "shipping.history"://出货历史
                case "part.shipping.manage"://部分出货管理
                case "receive.history"://收货历史
                    tvReservation.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getOneNumTotal(),
                            BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));//实收总数
                    break;
                case "pre.sell.manage"://预售出库管理
                case "pre.sell.history"://预售出库统计
                case "pre.buy.manage"://预售进货
                case "pre.buy.history"://预售进货统计
                    tvReservation.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getReserveQuantityTotal(),
                            BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));//预留总合
                    break;
            }

            // Only the shipping-side actions recolour the unshipped total, for example "3" gives
            // orange and "0" gives black; the other actions keep the layout colour.
            switch (action) {
                case "shipping.history":
                case "pre.sell.manage":
                case "pre.sell.history":
                case "part.shipping.manage": //部分出货管理
                    //未收合计如果大于0显示橙色,否则显示黑色
                    if (BigDecimalUtils.stringToDoubleNoLimit(data.getTotal().getUnShippedQuantityTotal()) > 0) {
                        tvUnsold.setTextColor(getResources().getColor(R.color.orange));
                    } else {
                        tvUnsold.setTextColor(getResources().getColor(R.color.black));
                    }
                    break;
                default:
            }

            // Both conditions must hold: "pre.sell.manage" with packageNum 2 still hides the stock
            // row.
            if ("pre.sell.manage".equals(action) && 1 == packageNum) { //预售出库，显示实收不显示库存
                tvStock.setVisibility(View.VISIBLE);
                tvStock.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getOneNumTotal(),
                        BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));//实收
            } else {
                tvStock.setVisibility(View.GONE);
            }


            adapter = new BaseReservationAdapter(data.getReservationInfoList(), mContext, action);
            adapter.setPackageNum(packageNum);
            listView.setAdapter(adapter);
            adapter.setType(1);

            // The header passes null, so the jump carries no sku_id and covers the whole shop; a
            // row passes the entry at the tapped position of the same list the adapter was built
            // from.
            mLLTotalItem.setOnClickListener(v -> startToRGDetailActivity(null));
            listView.setOnItemClickListener((parent, view, position, id) -> startToRGDetailActivity(data.getReservationInfoList().get(position)));
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        Bundle arguments = getArguments();
        data = arguments.getParcelable("data");
        packageNum = arguments.getInt(PACKAGE_NUM);
        // The current field is used as the default, so an action set before any arguments existed
        // survives when the bundle has no "action" key.
        action = arguments.getString("action", action);
        initViews();
    }

    /**
     * Only replaces the fields and does not redraw; lazyLoad later reads data and packageNum from
     * the arguments again.
     */
    public void reload(ReservationGoodsDetailResponse.ReservationGoodsDetailForShop data, int packageNum) {
        this.data = data;
        this.packageNum = packageNum;
    }

    /**
     * Writing to both the field and the arguments keeps the value available to lazyLoad, which
     * reads the action back from the bundle.
     */
    public void setAction(String action) {
        this.action = action;
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putString("action", action);
        }
    }

    public void reload(int packageNum) {
        this.packageNum = packageNum;
    }


    /**
     * The cast throws ClassCastException if the host is another activity type. shop_id, and sku_id
     * for a row, are put into the builder the activity returns. The title joins the shop name, "."
     * plus colour and size for a row, then "." plus the activity's time text: shop "A", colour
     * "Red", size "M" and time text "T" give "A.RedM.T", and the header alone gives "A.T".
     */
    private void startToRGDetailActivity(ReservationInfo data) {
        BaseManageGoodsDetailActivity activity = (BaseManageGoodsDetailActivity) getActivity();
        ParamsBuilder paramsBuilder = activity.getParamsBuilder();
        paramsBuilder.put("shop_id", activity.getCurrentShop().getId());
        Intent intent = new Intent(mContext, ReservationManagerCorrelationOrderActivity.class);
        StringBuilder builder = new StringBuilder();
        builder.append(activity.getCurrentShop().getName());

        if (data != null) {
            paramsBuilder.put("sku_id", data.getSkuId());
            builder.append(".");
            builder.append(data.getColorName());
            builder.append(data.getSizeName());
        }
        builder.append(".");
        builder.append(activity.timeForString());

        intent.putExtra("title", builder.toString());
        intent.setAction(action);
        // The screen is opened through FlutterJumpHelper with the action, the built title and the
        // parameters.
        FlutterJumpHelper.jumpOrderStatistics(mContext, action, builder.toString(), paramsBuilder.build());
    }

}
