/*
 * Adapts the reservation settings to presale wording by overriding the time label, the
 * correlated-order and goods-detail texts, the total titles, the filter status strings and the
 * sort labels. It keeps the inherited getSpannerData, which indexes getSpannerStrNames. The
 * presale labels are therefore matched to the same reserve, shipped and unshipped sort fields. The
 * filter's address list still comes from the inherited getAddressList.
 */
package net.zennelia.admin.module.reservation.config;

import android.util.SparseArray;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.reservation.BaseManageGoodsDetailActivity;
import net.zennelia.admin.module.reservation.ReservationManagerCorrelationOrderActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BasePreSellImpl extends BaseReservationImpl {
    public BasePreSellImpl() {
    }

    @NotNull
    @Override
    public String getAllTimeText() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_delivery_presaleDate);
    }

    @NotNull
    @Override
    public SparseArray<String> getCorrelationInitData() {
        // A new map is built on each call. Its keys are the same activity constants
        // BaseReservationImpl uses, and only the values change to presale texts.
        SparseArray<String> correlationInitData = new SparseArray<>();
        correlationInitData.put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_relatedPresaleOrder));
        correlationInitData.put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE_RIGHT, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_Book_presaleNumber));
        return correlationInitData;
    }

    @Override
    public boolean showSecondDateChoose() {
        return false;
    }

    @NotNull
    @Override
    public ShipReceFilterConfig getFilterConfig() {
        // Uses the same "show_finish" key and true flag as the base filter. Only the two status
        // string resource ids differ.
        return new ShipReceFilterConfig(getAddressList(), true, "show_finish", R.string.no_completed_pre_sell, R.string.completed_pre_sell);
    }

    @NotNull
    @Override
    public SparseArray<String> getGoodsDetailInitData() {
        SparseArray<String> detailInitData = new SparseArray<>();
        detailInitData.put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TITLE, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_info));
        detailInitData.put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_LEFT, ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_presaleNumber));
        detailInitData.put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_RIGHT, ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_presell));
        return detailInitData;
    }

    @NotNull
    @Override
    public TotalTitleData getManagerTotalContent() {
        // Argument order is shipped, then unshipped, then the presale total label, matching the
        // order used by the base class.
        return new TotalTitleData(
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_shippedShort),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unShippedShort),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_presaleNumber)
        );
    }

    @Nullable
    @Override
    public TotalTitleExplainData getTitleExplain() {
        // Returning null means there is no explanation data, so any caller of this nullable result
        // has to handle the null case.
        return null;
    }

    @NotNull
    @Override
    public String[] getSpannerStrNames() {
        // Six labels are required because the inherited getSpannerData reads indices 0 to 5.
        // Entries 0 and 1 become the reserve_quantity max and min options, and entries 2 to 5
        // reuse the shipped and unshipped sort labels.
        return new String[]{ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_presaleMost),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Sort_presaleMin),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Sort_shippedMax),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Sort_shippedMin),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Sort_unshippedMax),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Sort_unshippedMin)
        };
    }

    @NotNull
    @Override
    public String getAllTimeText2() {
        return "";
    }
}
