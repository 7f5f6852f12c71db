/*
 * Lists a customer's pre-sell or pre-buy history and opens a goods or SKU detail screen from it.
 * refresh, loadMore and search each start from getParamsBuilds and add client_id, plus client_type
 * 1 for "pre.sell.history" or 2 for "pre.buy.history"; any other action adds no client_type. Paged
 * requests also add the page index from the refresh container, and their results come back through
 * refreshResult and loadMoreResult to the base list helpers. itemClick and search publish their
 * parameter map as a sticky RxBus event before starting the next activity, so that screen can
 * receive the map after it starts.
 */
package net.zennelia.admin.module.reservation;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.reservation.presenter.ReservationPresenter;
import net.zennelia.admin.module.search.SearchActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;
import net.zennelia.lib.core.bean.ReservationInfo;

/**
 * 预出入库历史
 */
public class ReservationHistoryActivity extends BaseReservationActivity<ReservationPresenter> {

    /**
     * A row whose SKU id is the string "0" opens the goods-level detail screen; any other id opens
     * the per-SKU statistics screen with that sku_id as an extra.
     */
    @Override
    public void itemClick(ReservationInfo info) {
        Intent intent;
        ParamsBuilder paramsBuilds = getParamsBuilds();
        paramsBuilds.put("client_id", customerId);
        paramsBuilds.put("goods_id", info.getGoodsId());
        if (info.getSkuId().equals("0")) {
            //商品详情
            intent = new Intent(this, ReservationHistoryGoodsDetailActivity.class);
        } else {
            intent = new Intent(this, ReservationHistoryGoodsStatisticsActivity.class);
            intent.putExtra("sku_id", info.getSkuId());
        }
        if ("pre.sell.history".equals(action)) {
            paramsBuilds.put("client_type", 1);
        } else if ("pre.buy.history".equals(action)) {
            paramsBuilds.put("client_type", 2);
        }
        intent.putExtra("timeFormat", getTimeFormat());
        intent.putExtra("title", info.getItemRef());
        intent.setAction(action);
        // The sticky event is posted before startActivity, so the filter map is already held when
        // the new screen subscribes.
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_RESERVATION_FILTER_PARAMS, paramsBuilds.build()));
        startActivity(intent);
    }

    @Override
    public void loadMore() {
        ParamsBuilder map = getParamsBuilds();
        if ("pre.sell.history".equals(action)) {
            map.put("client_type", 1);
        } else if ("pre.buy.history".equals(action)) {
            map.put("client_type", 2);
        }
        map.put("client_id", customerId);
        // The page index comes from the refresh container's pager, so the request and the
        // container stay on the same page number.
        map.put("page", mRefreshContainer.getRefreshConfig().getPagerIndex());
        mPresenter.loadMore(map.build());
    }

    @Override
    public void loadMoreResult(ReservationGoodsResponse results) {
        loadMoreList(results);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void refresh() {
        // Returns without a request while no presenter exists; loadMore has no such check.
        if (mPresenter == null) return;
        ParamsBuilder map = getParamsBuilds();
        if ("pre.sell.history".equals(action)) {
            map.put("client_type", 1);
        } else if ("pre.buy.history".equals(action)) {
            map.put("client_type", 2);
        }
        map.put("client_id", customerId);
        map.put("page", mRefreshContainer.getRefreshConfig().getPagerIndex());
        mPresenter.refresh(map.build());
    }

    @Override
    public void refreshResult(ReservationGoodsResponse results) {
        refresh(results);
    }

    /**
     * The sort and current filter maps go to SearchActivity as JSON extras, while the built map,
     * with type "all", travels only in the sticky event.
     */
    @Override
    public void search() {
        ParamsBuilder map = getParamsBuilds();
        map.put("client_id", customerId);
        map.put("type", "all");
        Intent intent = new Intent(this, SearchActivity.class);
        intent.setAction(action);
        if ("pre.sell.history".equals(action)) {
            map.put("client_type", 1);
        } else if ("pre.buy.history".equals(action)) {
            map.put("client_type", 2);
        }
        intent.putExtra("customer_id", customerId);
        intent.putExtra("search_sort_params", GsonUtils.getInstance().beanToJson(getOrderMap()));
        intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(getCurrentParams()));
        intent.putExtra("search_filter_title", getShowTitle());
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_RESERVATION_FILTER_PARAMS, map.build()));
        startActivity(intent);
    }
}
