/*
 * Pre-buy search: after the base params are set, client_type is forced to "2" and the reservation
 * search runs.
 */
package net.zennelia.admin.module.search

public class PreBuyManageISearch : ReservationManageISearch() {

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        super.onSearchClick(presenter, params)
        params.put("client_type", "2")
        presenter.reservationSearch(params)
    }
}
