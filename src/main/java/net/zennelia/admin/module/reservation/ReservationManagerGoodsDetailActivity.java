/*
 * Shows the reservation goods detail screen: a paged list of ReservationInfo rows under three
 * totals whose labels and values depend on the action string held by the base class. initData
 * reads the "title" and "title_2" intent extras and builds iGoodsManage from action, and initView
 * then reads iGoodsManage for the three total labels, so initData has to run first. refresh asks
 * the presenter for a page, and the presenter's callback processData fills the totals and hands
 * the page to setDataAndRefresh. The row list that getAdapter creates is the same object that
 * processData later fills, so the activity and the adapter share one list.
 */
package net.zennelia.admin.module.reservation;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.adapter.RMGoodsDetailAdapter;
import net.zennelia.admin.module.reservation.config.GoodsManageFactory;
import net.zennelia.admin.module.reservation.config.IGoodsManage;
import net.zennelia.admin.module.reservation.presenter.ReservationManagerGoodsDetailPresenter;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.lib.core.bean.GoodsDetailReserveManagerResponse;
import net.zennelia.lib.core.bean.ReservationInfo;

public class ReservationManagerGoodsDetailActivity extends BaseReservationHMActivity<ReservationManagerGoodsDetailPresenter>
        implements ReservationManagerGoodsDetailPresenter.ReservationManagerGoodsDetailView {


    private String mSmallTitleContent;
    private String mTitleContent;

    @BindView(R.id.tv_tip)
    public TextView mTvTip;//小标题
    @BindView(R.id.tv_total_delivered_quantity)
    public TextView mTvTotalDeliveredQuantity;//已送货总数量
    @BindView(R.id.tv_total_undelivered_quantity)
    public TextView mTvTotalUndeliveredQuantity;//未送货总数量
    @BindView(R.id.tv_total_reservation_quantity)
    public TextView mTvTotalReservationQuantity;//预定数量总计
    @BindView(R.id.tv_total_title_left)
    public TextView mTvTotalTitleLeft;//3个总计替换标题
    @BindView(R.id.tv_total_title_center)
    public TextView mTvTotalTitleCenter;//3个总计替换标题
    @BindView(R.id.tv_total_title_right)
    public TextView mTvTotalTitleRight;//3个总计替换标题

    private ArrayList<ReservationInfo> mListBeans;
    private IGoodsManage iGoodsManage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reservation_manager_goods_detail;
    }

    @Override
    public BasePageMRecyclerBaseAdapter getAdapter() {
        // The list is created here and handed to the adapter, and processData later passes the
        // same instance to setDataAndRefresh; a second call would swap in a new, empty list.
        mListBeans = new ArrayList<>();
        return new RMGoodsDetailAdapter(this, mListBeans, action);
    }

    @Override
    public String getToolBarTitle() {
        return mTitleContent;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        mSmallTitleContent = intent.getStringExtra("title_2");
        mTitleContent = intent.getStringExtra("title");
        // The factory chooses the total-label texts from action, so action must already be set
        // when initData runs.
        iGoodsManage = GoodsManageFactory.create(action);
    }

    @Override
    public void initView() {

        mTvTip.setText(mSmallTitleContent);
        // The three texts come from the object that GoodsManageFactory built for this action; this
        // call fails if initData has not set iGoodsManage yet.
        mTvTotalTitleLeft.setText(iGoodsManage.getManagerTotalContent().getTotalLeftText());
        mTvTotalTitleCenter.setText(iGoodsManage.getManagerTotalContent().getTotalCenterText());
        mTvTotalTitleRight.setText(iGoodsManage.getManagerTotalContent().getTotalRightText());

        // The labels are filled before the base view setup runs.
        super.initView();
    }

    @Override
    public void onDestroy() {
        // Drops the "vip" key from the request parameter map before the base teardown.
        mParams.remove("vip");
        super.onDestroy();
    }

    @Override
    public void onReceiveStickyEvent(int type, BaseEventSticky baseEventSticky) {
        super.onReceiveStickyEvent(type, baseEventSticky);

        // After the base class has handled the event, "bi_key" is removed, so later loads that
        // pass mParams to the presenter no longer send it.
        mParams.remove("bi_key");//移除biKey参数

    }

    @Override
    public void processData(int page, GoodsDetailReserveManagerResponse response) {
        GoodsDetailReserveManagerResponse.TotalBean totalBean = response.getTotal();
        //已送货总数量
        mTvTotalDeliveredQuantity.setText(PrecisionStrategyHelper.stringToString(totalBean.getShipped_quantity_total(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        //未送货的总数量
        mTvTotalUndeliveredQuantity.setText(PrecisionStrategyHelper.stringToString(totalBean.getUnshipped_quantity_total(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        // Only the four shipping and pre-sell actions turn a positive unshipped total orange. For
        // example, an unshipped total of "3" with action "pre.buy.manage" leaves the colour as it
        // was, while a total of "0" turns it black for every action.
        if (BigDecimalUtils.moreThanZero(BigDecimalUtils.stringToBigdecimal(totalBean.getUnshipped_quantity_total()))) {
            switch (action) {
                case "shipping.history":
                case "pre.sell.manage":
                case "part.shipping.manage":
                case "pre.sell.history":
                    //未送货大于0,显示橙色
                    mTvTotalUndeliveredQuantity.setTextColor(getResources().getColor(R.color.orange));
                    break;
            }
        } else {
            //小于等于0,显示黑色
            mTvTotalUndeliveredQuantity.setTextColor(getResources().getColor(R.color.black));
        }
        // The third total reads a different field per action: oneNum totals for the receiving and
        // shipping actions, and reserve totals for the pre-buy and pre-sell actions. Any other
        // action leaves the text unchanged.
        switch (action) {
            case "part.receiving.manage":
            case "shipping.history":
            case "part.shipping.manage":
            case "receive.history":
                //到货,部分发货相关,发货历史,这4个取值是一致的
                mTvTotalReservationQuantity.setText(PrecisionStrategyHelper.stringToString(totalBean.getOneNumTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
            case "pre.buy.history":
            case "pre.sell.manage":
            case "pre.sell.history":
            case "pre.buy.manage":
                //预定的相关,预定数量
                mTvTotalReservationQuantity.setText(PrecisionStrategyHelper.stringToString(totalBean.getReserve_quantity_total(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;

        }
        // The base paging logic reads mIsLastPage to decide whether another page may be requested.
        mIsLastPage = response.isLast();

        List<ReservationInfo> list = response.getList();

        // The page number tells setDataAndRefresh whether to replace mListBeans or append this
        // page to it.
        setDataAndRefresh(page, mListBeans, list);
    }

    @Override
    public void refresh(int page) {
        super.refresh(page);
        // Only three actions start a load: "pre.sell.manage" and "pre.buy.manage" call loadData,
        // and "part.shipping.manage" queries by vip. Any other action, such as "shipping.history",
        // runs only the base refresh and fetches nothing here.
        if ("pre.sell.manage".equals(action) || "pre.buy.manage".equals(action)) {
            //预售管理进入
            mPresenter.loadData(page, mParams);
        } else if ("part.shipping.manage".equals(action)) {
            //部分送货(按客户查询)
            mPresenter.getShippingClientByVip(page, mParams);
        }
    }


}
