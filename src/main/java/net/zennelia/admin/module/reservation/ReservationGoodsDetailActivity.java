/*
 * Reservation goods detail screen: loadData passes the built, inherited filter params to its
 * presenter.
 */
package net.zennelia.admin.module.reservation;

import net.zennelia.admin.module.reservation.presenter.ReservationGoodsDetailPresenter;

public final class ReservationGoodsDetailActivity extends BaseManageGoodsDetailActivity<ReservationGoodsDetailPresenter> {

    @Override
    public void loadData() {
        mPresenter.loadData(getParamsBuilder().build());
    }
}
