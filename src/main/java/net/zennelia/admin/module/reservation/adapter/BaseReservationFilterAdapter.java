/*
 * Builds the goods filter for the reservation screens on top of GoodsFilterAdapter. It adds fixed
 * sections 0–4 (shops, categories, brands, years, seasons) and, when ShipReceFilterConfig is
 * present, a completion section under id 101 and an address section under id 9. addParams writes
 * the chosen values into the request map, and getTitle joins the base title with the chosen
 * completion state.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.content.Context;

import java.util.Map;

import net.zennelia.admin.module.main.GoodsFilterAdapter;
import net.zennelia.admin.module.reservation.config.ShipReceFilterConfig;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.ReservationFinishInfoBean;

public final class BaseReservationFilterAdapter extends GoodsFilterAdapter {
    public static final int RESERVATION = 101;
    private ShipReceFilterConfig shipReceFilterConfig;

    public BaseReservationFilterAdapter(Context context, ShipReceFilterConfig shipReceFilterConfig) {
        super(context, false);
        this.shipReceFilterConfig = shipReceFilterConfig;
        // The config is stored before prepare() runs, so anything prepare reaches that reads
        // shipReceFilterConfig already sees it.
        prepare();
    }

    @Override
    public void addParams(Map<String, String> params) {
        super.addParams(params);
        // The address choice from section 9 is always written under "client_add_id".
        addParams(9, "client_add_id", params);
        // The completion choice is written only when the config asks for that section, under the
        // key the config supplies.
        if (null != shipReceFilterConfig && shipReceFilterConfig.getShowFinishItem()) {
            addParams(RESERVATION, shipReceFilterConfig.getFinishFieldKey(), params);
        }
    }

    @Override
    public void addSection() {
        filterData.addShops(0);
        filterData.addCategories(1);
        filterData.addBrands(2);
        filterData.addYears(3);
        filterData.addSeasons(4);
        // With a null config, only the five base sections are added.
        if (null != shipReceFilterConfig) {
            if (shipReceFilterConfig.getShowFinishItem()) {
                filterData.addReservationFinish(BaseReservationFilterAdapter.RESERVATION,
                        shipReceFilterConfig.getNoCompleteRes(), shipReceFilterConfig.getCompleteRes());
            }
            filterData.addAddressInfo(9, shipReceFilterConfig.getAddressList());
        }
    }

    @Override
    public String getTitle() {
        refresh();
        final StringBuilder sb = new StringBuilder();
        sb.append(super.getTitle());
        final Tuple2 receiptType = mSections.get(RESERVATION);
        // An entry whose id is 0 adds nothing to the title. For example, a base title "X" and a
        // chosen state "Y" give "X·Y", and an empty base title gives just "Y".
        if (receiptType != null && ((ReservationFinishInfoBean) receiptType._1).getId() != 0) {
            if (sb.length() > 0) {
                sb.append("·");
            }
            sb.append(((ReservationFinishInfoBean) receiptType._1).getName());
        }
        return sb.toString();
    }

    @Override
    public void removeSection() {
        // Clears every section at once, not just the ones this class adds.
        mSections.clear();
    }

}
