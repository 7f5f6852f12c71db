/*
 * Shipping goods detail screen; loadData sends the built paramsBuilder map to
 * getShippingGoodsDetail on ShippingGoodsDetailPresenter.
 */
package net.zennelia.admin.module.reservation

import net.zennelia.admin.module.reservation.presenter.ShippingGoodsDetailPresenter

class ShippingGoodsDetailActivity : BaseManageGoodsDetailActivity<ShippingGoodsDetailPresenter>() {

    override fun loadData() {
        mPresenter.getShippingGoodsDetail(paramsBuilder.build())
    }
}
