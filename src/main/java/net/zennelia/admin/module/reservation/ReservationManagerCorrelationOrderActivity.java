/*
 * Shows paged orders linked to a reservation item. The action selects an IGoodsManage whose
 * SparseArray supplies the toolbar title (key 0) and optional center and right headings (keys 2
 * and 3). The intent's title fills the tip line. refresh sends the manage actions to loadData and
 * the shipping and history actions to getDocByShippingSkuId. processData merges each page into
 * mListBeans, the list shared with the adapter, and onDestroy removes sku_id from the inherited
 * params.
 */
package net.zennelia.admin.module.reservation;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.module.reservation.adapter.RMCorrelationOrderAdapter;
import net.zennelia.admin.module.reservation.config.GoodsManageFactory;
import net.zennelia.admin.module.reservation.config.IGoodsManage;
import net.zennelia.admin.module.reservation.presenter.ReservationManagerCorrelationOrderPresenter;
import net.zennelia.lib.core.bean.CorrelationOrderReserveManagerResponse;

/**
 * 关联订单页面
 */
public class ReservationManagerCorrelationOrderActivity extends BaseReservationHMActivity<ReservationManagerCorrelationOrderPresenter> implements ReservationManagerCorrelationOrderPresenter.ReservationManagerCorrelationOrderView {
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.tv_manage_correlation_center)
    public TextView mTvCenter;
    @BindView(R.id.tv_manage_correlation_right)
    public TextView mTvRight;

    /**
     * Assigned in initData, and read by getToolBarTitle and setSubTitle, so both need initData to
     * have run first.
     */
    private IGoodsManage iGoodsManage;

    /**
     * Keys into getCorrelationInitData(). This class reads 0, 2 and 3, and key 1 (left) is not
     * read here.
     */
    public static int RM_CORRELATION_ORDER_TITLE = 0;
    public static int RM_CORRELATION_ORDER_TITLE_LEFT = 1;
    public static int RM_CORRELATION_ORDER_TITLE_CENTER = 2;
    public static int RM_CORRELATION_ORDER_TITLE_RIGHT = 3;

    private List<CorrelationOrderReserveManagerResponse.ListBean> mListBeans;
    private String mSmallTitleContent;

    /**
     * Shows the heading only when the map exists and holds non-empty text for the key. Otherwise
     * the view keeps its layout state. Example: a map with key 2 set to "Qty" and no key 3 shows
     * the center heading and leaves the right one untouched.
     */
    private void setSubTitle(TextView subTitle, int key) {
        SparseArray<String> initData = iGoodsManage.getCorrelationInitData();
        if (initData == null) {
            return;
        }
        String data = initData.get(key);
        if (!TextUtils.isEmpty(data)) {
            subTitle.setText(data);
            subTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reservation_manager_correlation_order;
    }

    @Override
    public BasePageMRecyclerBaseAdapter getAdapter() {
        ArrayList<CorrelationOrderReserveManagerResponse.ListBean> listBeans = new ArrayList<>();
        mListBeans = listBeans;
        return new RMCorrelationOrderAdapter(this, listBeans, action);
    }

    @Override
    public String getToolBarTitle() {
        // The toolbar title is key 0 of the same action map that setSubTitle reads.
        return iGoodsManage.getCorrelationInitData().get(RM_CORRELATION_ORDER_TITLE);
    }

    @Override
    public void initData() {
        super.initData();
        iGoodsManage = GoodsManageFactory.create(action);
        Intent intent = getIntent();
        mSmallTitleContent = intent.getStringExtra("title");
    }

    @Override
    public void initView() {

        mTvTip.setText(mSmallTitleContent);
        setSubTitle(mTvCenter, RM_CORRELATION_ORDER_TITLE_CENTER);
        setSubTitle(mTvRight, RM_CORRELATION_ORDER_TITLE_RIGHT);

        super.initView();
    }

    @Override
    public void onDestroy() {
        // Removes sku_id from the inherited params when the screen is destroyed, so the key is not
        // left in mParams.
        mParams.remove("sku_id");
        super.onDestroy();
    }

    @Override
    public void processData(int page, CorrelationOrderReserveManagerResponse bean) {
        mIsLastPage = bean.isLast();
        List<CorrelationOrderReserveManagerResponse.ListBean> list = bean.getList();
        setDataAndRefresh(page, mListBeans, list);
    }

    @Override
    public void refresh(int page) {
        super.refresh(page);

        // Actions outside both groups hit the default branch and send no request, so the list
        // keeps its current contents.
        switch (action) {
            case "pre.sell.manage"://预售管理
            case "pre.buy.manage"://预购管理
                mPresenter.loadData(page, mParams);
                break;
            case "part.shipping.manage"://部分发货
            case "shipping.history"://发货历史
            case "receive.history"://收货历史
            case "part.receiving.manage"://部分收货
            case "pre.sell.history"://预售历史
            case "pre.buy.history"://预购历史
                mPresenter.getDocByShippingSkuId(page, mParams);
                break;
            default:
                break;
        }
    }
}
