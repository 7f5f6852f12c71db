/*
 * Holds the shared settings for reservation-style goods lists: label texts fetched through
 * ConstantKeyManager, key-to-text maps for the correlated-order and goods-detail views, a filter
 * config, and six sort options. Subclasses override the text getters to change the wording.
 * getSpannerData reads its labels through getSpannerStrNames, so overriding that one method
 * relabels the sort list while keeping the same sort fields and directions.
 */
package net.zennelia.admin.module.reservation.config;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.reservation.BaseManageGoodsDetailActivity;
import net.zennelia.admin.module.reservation.ReservationManagerCorrelationOrderActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseReservationImpl extends IGoodsManage {


    @NotNull
    @Override
    public String getAllTimeText() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_pickDate);
    }

    @NotNull
    @Override
    public String getAllTimeText2() {
        return "";
    }

    @NotNull
    @Override
    public SparseArray<String> getCorrelationInitData() {
        // Each call builds a new map keyed by the activity's title constants, so a caller that
        // changes the returned map does not affect later calls.
        SparseArray<String> correlationInitData = new SparseArray<>();
        correlationInitData.put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_relatedBookOrder));
        correlationInitData.put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE_RIGHT, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_Book_bookNumber));
        return correlationInitData;
    }

    @Override
    public boolean showSecondDateChoose() {
        return false;
    }

    @NotNull
    @Override
    public ShipReceFilterConfig getFilterConfig() {
        // The filter gets the inherited address list, a true flag, the key "show_finish" and two
        // string resource ids, passed as ints rather than as resolved text.
        return new ShipReceFilterConfig(getAddressList(), true, "show_finish", R.string.SideMenu_notCompleteBookStatus, R.string.SideMenu_allBookStatus);
    }

    @NotNull
    @Override
    public SparseArray<String> getGoodsDetailInitData() {
        SparseArray<String> detailInitData = new SparseArray<>();
        detailInitData.put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TITLE, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_info));
        detailInitData.put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_LEFT, ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_Book_book));
        detailInitData.put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_RIGHT, ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_bookSupplierClient));
        return detailInitData;
    }

    @NotNull
    @Override
    public TotalTitleData getManagerTotalContent() {
        // The three texts are passed in a fixed order: shipped, then unshipped, then the booked
        // total label.
        return new TotalTitleData(
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_shippedShort),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_unShippedShort),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_Book_book)
        );
    }

    @Nullable
    @Override
    public TotalTitleExplainData getTitleExplain() {
        return null;
    }

    @NotNull
    @Override
    public List<SpannerData> getSpannerData() {
        // Builds six sort options, each pairing label strNames[i] with a field and a direction.
        // getSpannerStrNames must return at least six entries, or the indexing throws
        // ArrayIndexOutOfBoundsException.
        List<SpannerData> spannerDatas = new ArrayList<>();
        String[] strNames = getSpannerStrNames();
        // Even indices pass "0" for "isasc" and odd indices pass "1". For example, index 0 (the
        // max label) sorts reserve_quantity with "0" and index 1 (the min label) with "1". The
        // label order must therefore stay max-then-min for each field.
        spannerDatas.add(new SpannerData(strNames[0], "order", "reserve_quantity", "isasc", "0"));
        spannerDatas.add(new SpannerData(strNames[1], "order", "reserve_quantity", "isasc", "1"));
        spannerDatas.add(new SpannerData(strNames[2], "order", "shipped_quantity", "isasc", "0"));
        spannerDatas.add(new SpannerData(strNames[3], "order", "shipped_quantity", "isasc", "1"));
        spannerDatas.add(new SpannerData(strNames[4], "order", "unshipped_quantity", "isasc", "0"));
        spannerDatas.add(new SpannerData(strNames[5], "order", "unshipped_quantity", "isasc", "1"));

        return spannerDatas;
    }

    @NotNull
    public String[] getSpannerStrNames() {
        // Order matters, because position i becomes the label of entry i in getSpannerData. The
        // list pairs booked, shipped and unshipped quantities, each as max then min.
        return new String[]{ConstantKeyManager.INSTANCE.getKeyText(R.string.Sort_bookMax),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Sort_bookMin),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Sort_shippedMax),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Sort_shippedMin),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Sort_unshippedMax),
                ConstantKeyManager.INSTANCE.getKeyText(R.string.Sort_unshippedMin)
        };
    }
}
