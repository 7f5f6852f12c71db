/*
 * Lists reservation goods for the pre-sell and pre-buy manage actions and opens the detail or
 * search screen. Each request path (item click, load more, refresh and search) adds client_type to
 * its params: 1 for "pre.sell.manage", 2 for "pre.buy.manage", and none for any other action.
 * Refresh and load more go through the presenter, and their results return through refreshResult
 * and loadMoreResult to base list methods. The detail and search screens get their params from a
 * sticky RxBus event posted before startActivity.
 */
package net.zennelia.admin.module.reservation;

import android.content.Intent;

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
 * 预定 预约 列表
 */
public class ReservationManageActivity extends BaseReservationActivity<ReservationPresenter> {
    @Override
    public void itemClick(ReservationInfo bean) {
        // The detail screen gets only goods_id and client_type, not the current list filters.
        ParamsBuilder builders = new ParamsBuilder();
        builders.put("goods_id", bean.getGoodsId());
        if ("pre.sell.manage".equals(action)) {
            builders.put("client_type", 1);
        } else if ("pre.buy.manage".equals(action)) {
            builders.put("client_type", 2);
        }

        Intent it = new Intent(this, ReservationGoodsDetailActivity.class);
        // Posted sticky before the activity starts, so the new screen can still receive it when it
        // subscribes later.
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_RESERVATION_FILTER_PARAMS, builders.build()));
        it.setAction(action);
        startActivity(it);
    }

    @Override
    public void loadMore() {
        // Starts from the base class's current filter params and adds client_type on top.
        ParamsBuilder paramsBuilds = getParamsBuilds();
        if ("pre.sell.manage".equals(action)) {
            paramsBuilds.put("client_type", 1);//	number	否	客户类型 （ 1 预售客户，2 预购客户）
        } else if ("pre.buy.manage".equals(action)) {
            paramsBuilds.put("client_type", 2);//	number	否	客户类型 （ 1 预售客户，2 预购客户）
        }
        mPresenter.loadMore(paramsBuilds.build());

    }

    @Override
    public void loadMoreResult(ReservationGoodsResponse bean) {
        loadMoreList(bean);
    }

    @Override
    public void refresh() {
        ParamsBuilder paramsBuilds = getParamsBuilds();
        if ("pre.sell.manage".equals(action)) {
            paramsBuilds.put("client_type", 1);//	number	否	客户类型 （ 1 预售客户，2 预购客户）
        } else if ("pre.buy.manage".equals(action)) {
            paramsBuilds.put("client_type", 2);//	number	否	客户类型 （ 1 预售客户，2 预购客户）
        }
        mPresenter.refresh(paramsBuilds.build());
    }

    @Override
    public void refreshResult(ReservationGoodsResponse bean) {
        // Calls the refresh overload that takes the response, not the no-argument refresh above,
        // so it does not send a new request.
        refresh(bean);
    }

    @Override
    public void search() {
        // This builder carries only client_type. The current sort and filters travel separately as
        // JSON extras below.
        ParamsBuilder builder = new ParamsBuilder();
        Intent it = new Intent(this, SearchActivity.class);
        it.setAction(action);
        if ("pre.sell.manage".equals(action)) {
            builder.put("client_type", 1);//	number	否	客户类型 （ 1 预售客户，2 预购客户）
        } else if ("pre.buy.manage".equals(action)) {
            builder.put("client_type", 2);//	number	否	客户类型 （ 1 预售客户，2 预购客户）
        }
        it.putExtra("customer_id", customerId);
        it.putExtra("search_sort_params", GsonUtils.getInstance().beanToJson(getOrderMap()));
        it.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(getCurrentParams()));
        it.putExtra("search_filter_title", getShowTitle());

        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_RESERVATION_FILTER_PARAMS, builder.build()));
        startActivity(it);
    }
}
