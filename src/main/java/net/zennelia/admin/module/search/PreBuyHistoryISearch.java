/*
 * Separate pre-buy history search type; every behaviour is inherited from
 * ReservationHistoryISearch.
 */
package net.zennelia.admin.module.search;

public final class PreBuyHistoryISearch extends ReservationHistoryISearch{

}
