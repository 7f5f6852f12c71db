/*
 * Goods detail screen that loads by passing its built paramsBuilder map to
 * ShippingGoodsDetailPresenter.getShippingGoodsDetail.
 */
package net.zennelia.admin.module.reservation

import net.zennelia.admin.module.reservation.presenter.ShippingGoodsDetailPresenter

class ReceiveGoodsDetailActivity : BaseManageGoodsDetailActivity<ShippingGoodsDetailPresenter>() {

    override fun loadData() {
        mPresenter.getShippingGoodsDetail(paramsBuilder.build())
    }
}
