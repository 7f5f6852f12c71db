/*
 * Pre-sell search: after the base params are set, client_type is forced to "1" and the reservation
 * search runs.
 */
package net.zennelia.admin.module.search

class PreSellManageISearch : ReservationManageISearch() {

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        super.onSearchClick(presenter, params)
        params.put("client_type", "1")
        presenter.reservationSearch(params)
    }
}
