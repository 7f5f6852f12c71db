/*
 * Renders each ReservationInfo row into an ItemProductView through its Builder, choosing the
 * title, the three value columns, their colours and the extra "more" text from the action string
 * and from state set by setters. getItemView reads currentSpinnerPosition, mType and packageNum
 * while binding, so a new value shows only on rows bound after it is set; these setters do not
 * redraw rows themselves. A click on the image opens a one-image browser, and a long press goes to
 * ImageUtil.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseAdapter.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.ImageUtil;
import net.zennelia.admin.widget.ItemProductView;
import net.zennelia.lib.core.bean.ReservationInfo;

public class BaseReservationAdapter extends MBaseAdapter<ReservationInfo, BaseReservationAdapter.ViewHolder> {

    /**
     * Defaults to 0, so isShowShippedPrice returns false until setCurrentSpinnerPosition is
     * called.
     */
    private int currentSpinnerPosition;
    private int packageNum;//数量模式
    /**
     * -1 means no type has been set, which gives item-ref titles; only 1 switches to
     * colour-and-size titles.
     */
    private int mType = -1;
    private String action = "";
    private boolean isPreSell;


    public BaseReservationAdapter(List<ReservationInfo> mList, Context context, String action) {
        super(mList, context, R.layout.item_reservation_goods);
        this.action = action;
        this.isPreSell = action.equals("pre.sell.manage");
    }

    /**
     * Shipped prices show only in non-foreign builds, for the two shipping actions, and at spinner
     * position 4 or 5. For example, "shipping.history" at position 4 returns true, while the same
     * action at position 3, or "pre.sell.manage" at any position, returns false.
     */
    private boolean isShowShippedPrice() {
        if (AppTypeUtils.isForeign()) {//国外版不显示发货价格
            return false;
        }
        return ("part.shipping.manage".equals(action) ||
                "shipping.history".equals(action)) &&
                (currentSpinnerPosition == 4 || currentSpinnerPosition == 5);

    }

    public void setCurrentSpinnerPosition(int currentSpinnerPosition) {
        this.currentSpinnerPosition = currentSpinnerPosition;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    /**
     * 设置搜索查询类型
     *
     * @param type 1:颜色尺码查询  其他:货号查询
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    public ViewHolder getHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void getItemView(ViewHolder holder, ReservationInfo pointOfOrder) {
        ItemProductView.Builder itemProductViewBuilder = new ItemProductView.Builder();
        Uri imgUri = ZenneliaUtil.getFixedImageUri(pointOfOrder.getImgUrl(), false);

        if (imgUri != null) {
            itemProductViewBuilder.setImageUrl(imgUri.toString());
        }

        // A colour/size search titles the row as "colorName sizeName"; any other type joins
        // itemRef and factoryTag with no separator.
        if (mType == 1) {//颜色尺码查询
            itemProductViewBuilder.setTitleCode(pointOfOrder.getColorName() + " " + pointOfOrder.getSizeName());
        } else {
            itemProductViewBuilder.setTitleCode(pointOfOrder.getItemRef() + pointOfOrder.getFactoryTag());
        }

        itemProductViewBuilder.setLeftText(PrecisionStrategyHelper.stringToString(pointOfOrder.getSold(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));

        // In shipped-price mode the centre column shows the average shipped price at PRICE
        // precision instead of the unsold quantity.
        if (isShowShippedPrice()) {
            itemProductViewBuilder.setCenterText(PrecisionStrategyHelper.stringToString(pointOfOrder.getShippedAvgPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        } else {
            //显示未操作的库存
            itemProductViewBuilder.setCenterText(PrecisionStrategyHelper.stringToString(pointOfOrder.getUnsold(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), false, true));
        }

        // For the four shipping and pre-sell actions, shipped-price mode draws the default and
        // centre text in black, and otherwise only the centre turns orange. Every other action
        // draws both in orange.
        switch (action) {
            case "shipping.history":
            case "pre.sell.manage":
            case "part.shipping.manage":
            case "pre.sell.history":
                if (isShowShippedPrice()) {
                    itemProductViewBuilder.setDefaultColor(R.color.black);
                    itemProductViewBuilder.setCenterColor(R.color.black);
                } else {
                    itemProductViewBuilder.setCenterColor(R.color.orange);
                }
                break;
            default:
                itemProductViewBuilder.setDefaultColor(R.color.orange);
                itemProductViewBuilder.setCenterColor(R.color.orange);
        }

        //右边显示内容不一样的地方
        switch (action) {
            case "part.receiving.manage":
            case "receive.history":
            case "shipping.history":
            case "part.shipping.manage":
                // isShowShippedPrice can be true here only for the two shipping actions, so the
                // receiving actions always show oneNum.
                if (isShowShippedPrice()) {
                    itemProductViewBuilder.setRightText(PrecisionStrategyHelper.stringToString(pointOfOrder.getShippedPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
                } else {
                    itemProductViewBuilder.setRightText(PrecisionStrategyHelper.stringToString(pointOfOrder.getOneNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                }
                break;
            // The pre-buy and pre-sell actions show the reserved quantity on the right; an action
            // matching neither group sets no right text.
            case "pre.buy.history":
            case "pre.sell.history":
            case "pre.buy.manage":
            case "pre.sell.manage":
                itemProductViewBuilder.setRightText(PrecisionStrategyHelper.stringToString(pointOfOrder.getReservation(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
        }

        // packageNum defaults to 0, so pre-sell rows show the operated oneNum quantity until
        // packageNum is set to something other than 0 or 1.
        if (isPreSell && (1 == packageNum || packageNum == 0)) {//预售管理且为数量模式，则获取已操作预售数量
            itemProductViewBuilder.setMoreVisibility(View.VISIBLE).setMoreText(PrecisionStrategyHelper.stringToString(pointOfOrder.getOneNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        } else {
            itemProductViewBuilder.setMoreVisibility(View.GONE);
        }
        itemProductViewBuilder.setSpaceWeight(0.0f);
        // The builder is installed and then applied; updateData draws the values set above.
        holder.itemProductView.setBuilder(itemProductViewBuilder);
        holder.itemProductView.updateData();

        // Listeners are set again on every bind because holders are recycled; a null image URI
        // makes the click do nothing.
        holder.itemProductView.getmImage().setOnClickListener(view -> {
            if (imgUri != null) {
                ArrayList<String> images = new ArrayList<>();
                // The URI is built again from the row's image URL, and the browser opens a
                // one-element list at index 0.
                images.add(ZenneliaUtil.getFixedImageUri(pointOfOrder.getImgUrl(), false).toString());
                FlutterJumpHelper.jumpImageBrowser(mContext,images,"",0);
            }
        });
        // The long press is consumed only when there is an image; otherwise false lets the event
        // pass on.
        holder.itemProductView.getmImage().setOnLongClickListener(v -> {
            if (imgUri != null) {
                ImageUtil.getInstance().longClick(mContext, imgUri.toString());
                return true;
            }
            return false;
        });

    }


    /**
     * Holds the single ItemProductView that each row fills; the matching binding class assigns the
     * field by id.
     */
    public static class ViewHolder extends BaseViewHolder {


        @BindView(R.id.item_product_view)
        public ItemProductView itemProductView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

}
