/*
 * Shows one SKU's reservation history as a paged list under a header of three quantity totals.
 * initData takes a label set chosen by the inherited action, plus the sku_id and title extras.
 * initView writes those labels into both the header and the column names and sets the totals to 0.
 * refresh adds sku_id to the inherited params and asks the presenter for a page. processData then
 * formats the three totals and merges the page into mListBeans, the same list the adapter was
 * given.
 */
package net.zennelia.admin.module.reservation;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.adapter.RHGoodsStatisticsAdapter;
import net.zennelia.admin.module.reservation.config.GoodsManageFactory;
import net.zennelia.admin.module.reservation.config.TotalTitleData;
import net.zennelia.admin.module.reservation.presenter.ReservationManagerCorrelationOrderPresenter;
import net.zennelia.lib.core.bean.CorrelationOrderReserveManagerResponse;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;

public class ReservationHistoryGoodsStatisticsActivity extends BaseReservationHMActivity<ReservationManagerCorrelationOrderPresenter> implements ReservationManagerCorrelationOrderPresenter.ReservationManagerCorrelationOrderView {
    /**
     * Despite the ids tv_total_row, tv_total_count and tv_total_price, these three views hold the
     * shipped, unshipped and reserved quantity totals written in processData.
     */
    @BindView(R.id.tv_total_row)
    public TextView mTvTotalDeliveredCount;
    @BindView(R.id.tv_total_count)
    public TextView mTvTotalUnDeliveredCount;
    @BindView(R.id.tv_total_price)
    public TextView mTvTotalReserveCount;

    @BindView(R.id.tv_sold)
    public TextView mTvDeliveredName;
    @BindView(R.id.tv_unsold)
    public TextView mTvUnDeliveredName;
    @BindView(R.id.tv_reservation)
    public TextView mTvReservationName;

    @BindView(R.id.tv_total_row_name)
    public TextView mTvTotalDelivered;
    @BindView(R.id.tv_total_count_name)
    public TextView mTvTotalUnDelivered;
    @BindView(R.id.tv_total_price_name)
    public TextView mTvTotalReserve;

    /**
     * Created in getAdapter and handed to the adapter, so setDataAndRefresh changes exactly the
     * rows the adapter shows.
     */
    private ArrayList<CorrelationOrderReserveManagerResponse.ListBean> mListBeans;

    private String mSkuId;
    private String mProductTypeTitle;

    /**
     * Left, center and right label texts, used twice in initView: once for the total labels and
     * once for the column names.
     */
    private TotalTitleData totalText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_history_statistics;
    }

    @Override
    public BasePageMRecyclerBaseAdapter getAdapter() {
        mListBeans = new ArrayList<>();
        return new RHGoodsStatisticsAdapter(this, mListBeans);
    }

    @Override
    public String getToolBarTitle() {
        return mProductTypeTitle;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();

        // initView reads totalText, so this assignment must happen before initView runs.
        totalText = GoodsManageFactory.create(action).getManagerTotalContent();

        mSkuId = intent.getStringExtra("sku_id");
        mProductTypeTitle = intent.getStringExtra("title");
    }

    @Override
    public void initView() {
        mTvTotalDelivered.setText(totalText.getTotalLeftText());
        mTvTotalUnDelivered.setText(totalText.getTotalCenterText());
        mTvTotalReserve.setText(totalText.getTotalRightText());

        mTvDeliveredName.setText(totalText.getTotalLeftText());
        mTvUnDeliveredName.setText(totalText.getTotalCenterText());
        mTvReservationName.setText(totalText.getTotalRightText());

        // The totals show 0 until the first page's response arrives.
        mTvTotalDeliveredCount.setText(String.valueOf(0));
        mTvTotalUnDeliveredCount.setText(String.valueOf(0));
        mTvTotalReserveCount.setText(String.valueOf(0));
        super.initView();
    }

    @Override
    public void processData(int page, CorrelationOrderReserveManagerResponse bean) {

        ReservationGoodsResponse.Total total = bean.getTotal();
        // Each total arrives as a string and is formatted with the quantity precision from
        // PrecisionAndStrategy, with BigDecimal.ZERO and true passed to PrecisionStrategyHelper.
        mTvTotalDeliveredCount.setText(PrecisionStrategyHelper.stringToString(total.getShippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        mTvTotalUnDeliveredCount.setText(PrecisionStrategyHelper.stringToString(total.getUnshippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        mTvTotalReserveCount.setText(PrecisionStrategyHelper.stringToString(total.getReserveQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));

        // The last-page flag is stored before the list is merged.
        mIsLastPage = bean.isLast();
        List<CorrelationOrderReserveManagerResponse.ListBean> list = bean.getList();
        setDataAndRefresh(page, mListBeans, list);
    }


    @Override
    public void refresh(int page) {
        super.refresh(page);
        // sku_id is added after super.refresh(page), so it is in mParams when the presenter reads
        // them. String.valueOf turns a null mSkuId into the text "null".
        mParams.put("sku_id", String.valueOf(mSkuId));
        mPresenter.loadData(page, mParams);
    }
}
