/*
 * Shows a paged, goods-level history detail: a totals header over per-SKU rows. initData copies
 * goods_id into the inherited mParams filter map and keeps the title and time text from the
 * intent. initView labels the header with texts chosen by the action. refresh calls the presenter
 * method that fits the action, and processData fills the totals, colours the unshipped count and
 * appends the page to the list the adapter shares. For the two statistics actions a tap opens the
 * per-SKU statistics screen; for the others it builds a title and jumps to order statistics
 * through FlutterJumpHelper.
 */
package net.zennelia.admin.module.reservation;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.adapter.RHGoodsDetailAdapter;
import net.zennelia.admin.module.reservation.config.GoodsManageFactory;
import net.zennelia.admin.module.reservation.config.IGoodsManage;
import net.zennelia.admin.module.reservation.presenter.ReservationHistoryGoodsDetailPresenter;
import net.zennelia.lib.core.bean.GoodsDetailReserveHistoryResponse;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;
import net.zennelia.lib.core.bean.ReservationInfo;
import net.zennelia.lib.core.bean.Shop;

/**
 * 预出入库商品历史详情
 */
public class ReservationHistoryGoodsDetailActivity extends BaseReservationHMActivity<ReservationHistoryGoodsDetailPresenter> implements ReservationHistoryGoodsDetailPresenter.ReservationHistoryGoodsDetailView {
    @BindView(R.id.tv_total_title_left)
    public TextView mTvTotalTitleLeft;
    @BindView(R.id.tv_total_sold_quantity)
    public TextView mTvTotalSoldCount;
    @BindView(R.id.tv_total_title_center)
    public TextView mTvTotalTitleCenter;
    @BindView(R.id.tv_total_unsold_quantity)
    public TextView mTvTotalUnsoldCount;
    @BindView(R.id.tv_total_title_right)
    public TextView mTvTotalTitleRight;
    @BindView(R.id.tv_total_reservation_quantity)
    public TextView mTvTotalReservationCount;
    @BindView(R.id.ll_total_item)
    public LinearLayout mLLTotalItem;

    private String mTitleContent;
    /**
     * The same list object the adapter holds, created in getAdapter; processData passes it to
     * setDataAndRefresh to fill each page.
     */
    private ArrayList<ReservationInfo> mListBeans;
    /**
     * Time text from the intent; startToRGDetailActivity falls back to the "All" string when it is
     * null.
     */
    private String timeFormat;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reservation_history_goods_detail;
    }

    @Override
    public BasePageMRecyclerBaseAdapter getAdapter() {
        // The assignment inside the call gives the adapter and mListBeans one shared list.
        return new RHGoodsDetailAdapter(this, mListBeans = new ArrayList<>(), action);
    }

    /**
     * Gives "" when mParams is null or no shop id matches, and the all-shops string when mParams
     * has no shop_id. Each match overwrites shopName, so with duplicate ids the last shop wins;
     * for example shop_id "12" matches a shop whose getId() is 12.
     */
    public String getCurrentShopName() {
        List<Shop> shops = DataManager.getInstance().getShops();
        String shopId = null;
        String shopName = "";
        if (mParams != null) {
            shopId = mParams.get("shop_id");
            if (shopId == null) {
                return getString(R.string.Option_chose_allShop);
            }
            for (Shop shop : shops) {
                if (String.valueOf(shop.getId()).equals(shopId)) {
                    shopName = shop.getName();
                }
            }
            return shopName;
        }
        return shopName;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    @Override
    public String getToolBarTitle() {
        return mTitleContent;
    }

    @Override
    public void initData() {
        super.initData();
        // A value of -1 counts as missing and leaves mParams without goods_id, so the id -1 itself
        // cannot be passed this way.
        long goodId = getIntent().getLongExtra("goods_id", -1);
        if (goodId != -1 && mParams != null) {
            mParams.put("goods_id", String.valueOf(goodId));
        }
        mTitleContent = getIntent().getStringExtra("title");
        timeFormat = getIntent().getStringExtra("timeFormat");
    }

    @Override
    public void initView() {
        // The three header titles come from the IGoodsManage the factory returns for the current
        // action.
        IGoodsManage manage = GoodsManageFactory.create(action);
        mTvTotalTitleLeft.setText(manage.getManagerTotalContent().getTotalLeftText());
        mTvTotalTitleCenter.setText(manage.getManagerTotalContent().getTotalCenterText());
        mTvTotalTitleRight.setText(manage.getManagerTotalContent().getTotalRightText());
        super.initView();
    }

    public void onItemClick(ReservationInfo data) {
        // In the two statistics actions a null row opens the statistics screen without sku_id or
        // title; onTatalClick never sends null in these actions, so null from the header only
        // reaches startToRGDetailActivity.
        if ("pre.sell.history".equals(action) || "pre.buy.history".equals(action)) {
            Intent intent = new Intent(mContext, ReservationHistoryGoodsStatisticsActivity.class);
            intent.setAction(action);
            if (data != null) {
                intent.putExtra("sku_id", data.getSkuId());
                intent.putExtra("title", data.getItemRef() + " " + data.getColor());
            }
            startActivity(intent);
        } else {
            startToRGDetailActivity(data);
        }
    }

    /**
     * In the two statistics actions a header tap does nothing; in the others it opens order
     * statistics for the whole goods.
     */
    @OnClick({R.id.ll_total_item})
    public void onTatalClick(View view) {
        if (!"pre.sell.history".equals(action) && !"pre.buy.history".equals(action)) {
            onItemClick(null);
        }
    }

    @Override
    public void processData(int pageIndex, GoodsDetailReserveHistoryResponse data) {
        ReservationGoodsResponse.Total total = data.getTotal();
        mTvTotalSoldCount.setText(PrecisionStrategyHelper.stringToString(total.getShippedQuantityTotal(),
                BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));//总配货完成
        mTvTotalUnsoldCount.setText(PrecisionStrategyHelper.stringToString(total.getUnshippedQuantityTotal(),
                BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));//未配货
        // Orange needs both an unshipped total above zero and a shipping-side action. "5" with
        // "pre.sell.history" is orange, "5" with "receive.history" is black, and an action in
        // neither case list keeps its previous colour.
        if (BigDecimalUtils.stringToDoubleNoLimit(total.getUnshippedQuantityTotal(), 0) > 0) {
            //未收合计如果大于0显示橙色,否则显示黑色
            switch (action) {//预售出库统计 预售出库管理 部分出货管理 出货历史
                case "pre.sell.history":
                case "pre.sell.manage":
                case "part.shipping.manage":
                case "shipping.history":
                    mTvTotalUnsoldCount.setTextColor(getResources().getColor(R.color.orange));
                    break;
                case "pre.buy.history":
                case "pre.buy.manage":
                case "part.receiving.manage":
                case "receive.history":
                    mTvTotalUnsoldCount.setTextColor(getResources().getColor(R.color.black));
                    break;
            }
        } else {
            mTvTotalUnsoldCount.setTextColor(getResources().getColor(R.color.black));
        }
        // Same choice as the shop fragment: received total for the partial and history actions,
        // reserved total for the pre-sell and pre-buy actions.
        switch (action) {
            case "part.receiving.manage"://部分收货管理
            case "shipping.history"://出货历史
            case "part.shipping.manage"://部分出货管理
            case "receive.history"://收货历史
                mTvTotalReservationCount.setText(PrecisionStrategyHelper.stringToString(total.getOneNumTotal(),
                        BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));//实收总数
                break;
            case "pre.sell.manage"://预售出库管理
            case "pre.sell.history"://预售出库统计
            case "pre.buy.manage"://预售进货
            case "pre.buy.history"://预售进货统计
                mTvTotalReservationCount.setText(PrecisionStrategyHelper.stringToString(total.getReserveQuantityTotal(),
                        BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));//预留总合
                break;
        }

        // The last-page flag comes from the response, which the paging base class uses to decide
        // whether more pages can be loaded.
        mIsLastPage = data.isLast();
        List<ReservationInfo> list = data.getList();
        setDataAndRefresh(pageIndex, mListBeans, list);
    }

    @Override
    public void refresh(int pageIndex) {
        super.refresh(pageIndex);
        // Only these four actions send a request; for any other action only super.refresh runs.
        switch (action) {
            case "receive.history"://收货历史
            case "shipping.history"://出货历史
                mPresenter.clientShippingGoodsDetail(pageIndex, mParams);
                break;
            case "pre.buy.history"://预售进货统计
            case "pre.sell.history"://预售出库统计
                mPresenter.loadData(pageIndex, mParams);
                break;
        }
    }

    /**
     * The title is the shop name, then "." plus colour and size for a row, then "." plus the time
     * text or "All". For example shop "A", colour "Red", size "M" and time text "T" give
     * "A.RedM.T"; the header alone gives "A.T". A row also puts its sku_id into the parameter map
     * before the jump.
     */
    public void startToRGDetailActivity(ReservationInfo data) {
        Map<String, String> param = getParam();
        String shopId = param.get("shop_id");
        Intent intent = new Intent(mContext, ReservationManagerCorrelationOrderActivity.class);
        StringBuilder builder = new StringBuilder();
        builder.append(getCurrentShopName());

        if (data != null) {
            param.put("sku_id", data.getSkuId());
            builder.append(".");
            builder.append(data.getColorName());
            builder.append(data.getSizeName());
        }
        builder.append(".");
        builder.append(getTimeFormat() == null ? getString(R.string.All) : getTimeFormat());

        intent.putExtra("title", builder.toString());
        intent.setAction(action);
        FlutterJumpHelper.jumpOrderStatistics(mContext, action, builder.toString(), param);
    }


}
