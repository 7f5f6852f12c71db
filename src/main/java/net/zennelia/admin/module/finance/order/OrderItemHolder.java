/*
 * Binds one Order to a list row. The constructor looks up each child view once, and setOrder fills
 * those views on every bind. It turns the order's payment and shipping state into two vertical
 * progress bars, and its type, flags and app settings into badge visibility. It also turns the
 * comma-separated tag string into small colored bars and the transfer direction into out/in shop
 * labels. Because RecyclerView hands the same holder different orders, the checks write a
 * visibility for both outcomes so state from an earlier row does not carry over.
 */
package net.zennelia.admin.module.finance.order;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.multilanguage.manager.LanguageManager;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.config.ConfigCenterManager;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.ClientAddressInfoBean;
import net.zennelia.lib.core.bean.Order;

/**
 * Views are public fields, so code holding the holder can read or adjust them after binding.
 */
public class OrderItemHolder extends RecyclerView.ViewHolder {

    public TextView warehouseSendToStore;
    public TextView warehouseSendToMultiStore;
    public ProgressBar progressRed;
    public ProgressBar progressBlue;
    public ImageView imgDebt;
    public TextView orderId;
    public TextView timeoutMark;
    public TextView lockMark;
    public TextView reserveMark;
    public TextView reserveComplete;
    public TextView relatedMark;
    public TextView inventoryMark;
    public TextView tvDeclaration;//申报单

    public TextView time;
    public TextView customerName;
    public TextView number;
    public TextView totalPrice;
    public LinearLayout tags;
    public TextView shopId;
    public FrescoImageView mIvPrintMark;
    public FrescoImageView mIvPrintMarkTwo;
    public TextView mTvAddressInfo;
    public RadioButton radioButton;
    public TextView mTvRemark;
    public ImageView taxImage;
    public LinearLayout transferOrderSummaryLayout;
    public TextView shopOutTextView;
    public TextView shopInTextView;
    public LinearLayout leftDesLayout;

    public FrescoImageView mIvAttachMentMark;

    public static final String FROM_SALE = "0";//销售单
    public static final String FROM_WAREHOUSE_SEND_TO_STORE = "7";//按仓出库/总店按店铺出库
    public static final String FROM_WAREHOUSE_SEND_TO_MULTI_STORE = "6";//总店按店铺出库


    public ImageView imgFrom;

    /**
     * All lookups happen here, once per holder. setOrder only writes to the cached views, so every
     * id must exist in the row layout.
     */
    public OrderItemHolder(View itemView) {
        super(itemView);
        warehouseSendToStore = itemView.findViewById(R.id.tv_warehouse_send_to_store);
        warehouseSendToMultiStore = itemView.findViewById(R.id.tv_warehouse_send_to_multi_store);
        progressRed = itemView.findViewById(R.id.progress_red);
        progressBlue = itemView.findViewById(R.id.progress_blue);
        imgDebt = itemView.findViewById(R.id.img_debt);
        orderId = itemView.findViewById(R.id.order_id);
        timeoutMark = itemView.findViewById(R.id.timeout_mark);
        lockMark = itemView.findViewById(R.id.lock_mark);
        relatedMark = itemView.findViewById(R.id.related_mark);
        reserveMark = itemView.findViewById(R.id.reserve_mark);
        reserveComplete = itemView.findViewById(R.id.reserve_complete);
        inventoryMark = itemView.findViewById(R.id.inventory_mark);
        tvDeclaration = itemView.findViewById(R.id.tv_declaration);
        time = itemView.findViewById(R.id.time);
        customerName = itemView.findViewById(R.id.customer_name);
        number = itemView.findViewById(R.id.number);
        totalPrice = itemView.findViewById(R.id.total_price);
        tags = itemView.findViewById(R.id.tags);
        shopId = itemView.findViewById(R.id.shop_id);
        mIvPrintMark = itemView.findViewById(R.id.iv_print_mark);
        mIvPrintMarkTwo = itemView.findViewById(R.id.iv_print_mark_two);
        mTvAddressInfo = itemView.findViewById(R.id.tv_address_info);
        radioButton = itemView.findViewById(R.id.radio);
        mTvRemark = itemView.findViewById(R.id.tv_remark);
        taxImage = itemView.findViewById(R.id.taxImage);
        transferOrderSummaryLayout = itemView.findViewById(R.id.layout_transfer_order_summary);
        shopOutTextView = itemView.findViewById(R.id.tv_shop_out);
        shopInTextView = itemView.findViewById(R.id.tv_shop_in);
        mIvAttachMentMark = itemView.findViewById(R.id.iv_attachment_mark);
        imgFrom = itemView.findViewById(R.id.img_from);
        leftDesLayout = itemView.findViewById(R.id.layout_des_left);
    }

    /**
     * Delegates with isEmployee false, so the name column shows the order's customer name rather
     * than staff info.
     */
    public void setOrder(Order order, boolean showShopId) {
        setOrder(order, showShopId, false);
    }

    /**
     * Maps a tag code to a color resource. Only the exact strings "1" to "15" get their own color.
     * Anything else, such as "0", "16" or " 3" with a space, falls to tag_default.
     */
    private int getTagColor(String tag) {
        switch (tag) {
            case "1":
                return R.color.tag_1;
            case "2":
                return R.color.tag_2;
            case "3":
                return R.color.tag_3;
            case "4":
                return R.color.tag_4;
            case "5":
                return R.color.tag_5;
            case "6":
                return R.color.tag_6;
            case "7":
                return R.color.tag_7;
            case "8":
                return R.color.tag_8;
            case "9":
                return R.color.tag_9;
            case "10":
                return R.color.tag_10;
            case "11":
                return R.color.tag_11;
            case "12":
                return R.color.tag_12;
            case "13":
                return R.color.tag_13;
            case "14":
                return R.color.tag_14;
            case "15":
                return R.color.tag_15;
            default:
                return R.color.tag_default;
        }
    }

    /**
     * Rebuilds the tag strip from order.getTag(). An empty or null tag string hides the strip, and
     * otherwise one bar is added per tag. A null layout or order returns without touching
     * anything.
     */
    public void addTagView(LinearLayout linearLayout, Order order) {
        if (linearLayout == null || order == null) return;

        Context context = linearLayout.getContext();
        String orderTag = order.getTag();

        // Clears first because the layout belongs to a recycled row; without this, tags from the
        // previous order would stay and new bars would be appended after them.
        linearLayout.removeAllViews();
        if (!TextUtils.isEmpty(orderTag)) {
            linearLayout.setVisibility(View.VISIBLE);
            // Example: "3,15,abc" gives three bars colored tag_3, tag_15 and tag_default. Java's
            // split drops trailing empty pieces, so "3,," yields one bar, but ",3" yields an empty
            // first piece drawn in tag_default.
            List<String> orderTags = Arrays.asList(orderTag.split(","));
            for (int i = 0; i < orderTags.size(); i++) {
                //只显示16个标签
                if (i >= 16) {
                    break;
                }
                String tag = orderTags.get(i);
                View colorView = new View(context);
                // Each bar is 16dp wide and 4dp high with a 4dp left gap, converted to pixels for
                // the current screen density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 16), DensityUtil.dip2px(context, 4));
                layoutParams.setMargins(DensityUtil.dip2px(context, 4), 0, 0, 0);
                colorView.setLayoutParams(layoutParams);
                colorView.setBackgroundColor(context.getResources().getColor(getTagColor(tag)));
                linearLayout.addView(colorView);
            }
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * isEmployee chooses whether the name shown comes from the order's staff info or from its
     * customer name. The remaining fields are derived from the order together with global settings
     * from DataManager, ConfigCenterManager and AppTypeUtils.
     */
    public void setOrder(Order order, boolean showShopId, boolean isEmployee) {
        double packQuantity = BigDecimalUtils.stringToDoubleNoLimit(order.getOrderQuantityPack());
        // Both bars get a drawable on every bind, so a row that once showed brown/gray returns to
        // red/blue when reused for a non-negative order.
        if (packQuantity < 0 && order.getType() != 8) {//盘点单负库存按正常红色显示
            progressRed.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_brown));
            progressBlue.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_gray));
        } else {
            progressRed.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_red));
            progressBlue.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_blue));
        }
        // Pay status 2 gives 100 and status 0 gives 0. Any other status gives paid / |calc| × 100,
        // truncated by intValue. Example: paid "30", calc "120" gives 0.25 × 100 = 25. A missing
        // calc price becomes 1 for the division.
        int progress = order.getPayStatus() == 2
                ? 100 : (order.getPayStatus() == 0 ? 0

                : BigDecimalUtils.safeMultiply(
                        BigDecimalUtils.safeDivide(
                                PrecisionStrategyHelper.stringToBigDecimal(order.getPaidPrice(), BigDecimal.ZERO),
                                PrecisionStrategyHelper.stringToBigDecimal(order.getCalcPrice(), BigDecimal.ONE).abs()), BigDecimalUtils.doubleToBigDecimal(100d))
                        .intValue());
        //0 则为全款
        int realProgress = BigDecimalUtils.equalZero(PrecisionStrategyHelper.stringToBigDecimal(order.getCalcPrice(), BigDecimal.ZERO)) ? 100 : progress;
        // realProgress is 100 whenever the calc price parses as zero or is missing, overriding
        // even pay status 0.
        progressRed.setProgress(realProgress);
        // Shipping status 0 shows an empty blue bar and 1 shows half. Every other value shows it
        // full.
        progressBlue.setProgress(order.getShippingStatus() == 0 ? 0 : (order.getShippingStatus() == 1 ? 50 : 100));

        orderId.setText(String.format("#%s", order.getNumber()));
        // ctime is in seconds. Appending "000" turns it into milliseconds as text before parsing,
        // so "12" becomes 12000.
        long millisUtc = Long.parseLong(order.getCtime() + "000");
        time.setText(DateUtils.getTodayInterval(millisUtc, AppTypeUtils.isForeign()));
        // The employee view reads the "name" member of the staff-info JSON object as a string.
        if (isEmployee) {
            customerName.setText(order.getStaffInfo().get("name").getAsString());
        } else {
            customerName.setText(order.getCustomerName());
        }

        // For type 9 the number column counts entries in the POS payment JSON array. If the
        // payment is null or not an array, it shows 0.
        if (order.getType() == 9) {
            if (order.getPosPayment() != null && order.getPosPayment().isJsonArray()) {
                number.setText(String.valueOf(order.getPosPayment().getAsJsonArray().size()));
            } else {
                number.setText(String.valueOf(0));
            }
        } else {
            // The config flag chooses which quantity field is shown. Either is formatted with the
            // quantity precision and falls back to zero.
            String goodsQuantity = ConfigCenterManager.INSTANCE.getConfig().isOrderListNumShowX1() ? order.getGoods_quantity_x1() : order.getGoodsQuantity();
            number.setText(PrecisionStrategyHelper.stringToString(goodsQuantity, BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(),true));
        }

        if (order.getType() == 9) {
            totalPrice.setText(PrecisionStrategyHelper.stringToString(order.getPaidPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(),true));
        } else {
            totalPrice.setText(PrecisionStrategyHelper.stringToString(order.getCalcPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(),true));
        }

        // Types 2 and 4 hide the total when the environment does not allow purchases.
        boolean noAuth = (order.getType() == 2 || order.getType() == 4)
                && !DataManager.getInstance().getEnvironment().purchaseEnable();

        // INVISIBLE keeps the price's space in the layout, so the row's alignment stays the same
        // whether or not the total is shown.
        if (noAuth) {
            totalPrice.setVisibility(View.INVISIBLE);
        } else {
            totalPrice.setVisibility(View.VISIBLE);
        }

        // The warehouse labels appear only for transfer orders while plugin 228 is enabled.
        // Otherwise both labels are hidden.
        if (DataManager.getInstance().isPluginEnable(228) && order.isTransferOrder()) {
            // getFrom is converted with String.valueOf so it can be compared with the string
            // constants "7" and "6".
            if (FROM_WAREHOUSE_SEND_TO_STORE.equals(String.valueOf(order.getFrom()))) {
                warehouseSendToStore.setVisibility(View.VISIBLE);
                warehouseSendToMultiStore.setVisibility(View.GONE);
            } else if (FROM_WAREHOUSE_SEND_TO_MULTI_STORE.equals(String.valueOf(order.getFrom()))) {
                warehouseSendToStore.setVisibility(View.GONE);
                warehouseSendToMultiStore.setVisibility(View.VISIBLE);
            } else {
                warehouseSendToStore.setVisibility(View.GONE);
                warehouseSendToMultiStore.setVisibility(View.GONE);
            }
        } else {
            warehouseSendToStore.setVisibility(View.GONE);
            warehouseSendToMultiStore.setVisibility(View.GONE);
        }

        lockMark.setVisibility(order.isLocked() ? View.VISIBLE : View.GONE);
        reserveMark.setVisibility(order.getType() == 6 ? View.VISIBLE : View.GONE);
        reserveComplete.setVisibility(order.getType() == 6 && order.isReserveComplete() ? View.VISIBLE : View.GONE);
        // For type 6 the reserve label text depends on the client type: 1 uses the presale key and
        // 2 uses the booking key.
        if (order.getType() == 6) {
            if (order.getClientType() == 1) {
                reserveMark.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_presaleOrder));
            } else if (order.getClientType() == 2) {
                reserveMark.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_bookStatus));
            }
        }
        timeoutMark.setVisibility(order.timeOut() ? View.VISIBLE : View.GONE);
        // A non-zero reserve id marks the order as linked to a reservation.
        relatedMark.setVisibility(order.getReserveId() != 0 ? View.VISIBLE : View.GONE);
        inventoryMark.setVisibility(order.getType() == 8 ? View.VISIBLE : View.GONE);
        tvDeclaration.setVisibility(order.isShowDeclaration() ? View.VISIBLE : View.GONE);
        addTagView(tags, order);
        // The shop id is shown only when the caller asks for it and the id is non-zero. The text
        // is written either way.
        shopId.setVisibility(showShopId && order.getShopId() != 0 ? View.VISIBLE : View.GONE);
        shopId.setText(String.valueOf(order.getShopId()));

        //显示单据附件标志
        showAttachMentMark(order);

        //打印标志设置
        showPrintMark(order);

        //设置地址信息
        showMultiAddress(order);

        //设置remark
        final String remark = order.getRemark();
        if (TextUtils.isEmpty(remark)) {
            mTvRemark.setVisibility(View.GONE);
        } else {
            mTvRemark.setVisibility(View.VISIBLE);
            // The localized label is placed into the format string, so a remark "abc" shows as the
            // label, a colon, then "abc".
            mTvRemark.setText(String.format(LanguageManager.getString("Order_remarked") + ": %s", remark));
        }

        taxImage.setVisibility(AppTypeUtils.isForeign() && order.isVat() ? View.VISIBLE : View.GONE);

        // Transfer orders swap the left description block for the out/in summary. The two layouts
        // are always set to opposite visibilities.
        leftDesLayout.setVisibility(order.isTransferOrder() ? View.GONE : View.VISIBLE);
        transferOrderSummaryLayout.setVisibility(order.isTransferOrder() ? View.VISIBLE : View.GONE);
        if (order.isTransferOrder()) {
            // For a transfer-in order this shop is the receiving side, so its name goes in the
            // "in" field and the customer name in the "out" field. Other transfers reverse the
            // two.
            if (order.isTransferInOrder()) {
                shopInTextView.setText(DataManager.getInstance().getShopNameById(order.getShopId()));
                shopOutTextView.setText(order.getCustomerName());
            } else {
                shopOutTextView.setText(DataManager.getInstance().getShopNameById(order.getShopId()));
                shopInTextView.setText(order.getCustomerName());
            }
        }
    }

    /**
     * Only a tag value of exactly 1 shows the attachment icon. Any other value hides it.
     */
    private void showAttachMentMark(Order order) {
        if (order.getShowAttachmentTag() == 1) {
            mIvAttachMentMark.loadView(Uri.parse("res:///" + R.mipmap.ticket));
            mIvAttachMentMark.setVisibility(View.VISIBLE);
        } else {
            mIvAttachMentMark.setVisibility(View.GONE);
        }
    }

    /**
     * Foreign builds can show two icons. Each one needs both the global print-tag setting and the
     * order's own printed flag. Other builds use only the first icon, and it is controlled by a
     * user setting.
     */
    private void showPrintMark(Order order) {
        if (AppTypeUtils.isForeign()) {
            boolean invoicePrintVisible = DataManager.getInstance().getInvoicePrintTag() && order.isInvoicePrinted();
            boolean deliveryPrintVisible = DataManager.getInstance().getPickPrintTag() && order.isDistributionPrinted();
            //设置打印icon标志,显示隐藏
            if (invoicePrintVisible) {
                mIvPrintMark.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse("res:///" + R.mipmap.print_invoice_tag);
                mIvPrintMark.loadView(uri);
            } else {
                mIvPrintMark.setVisibility(View.GONE);
            }

            //配送打印
            if (deliveryPrintVisible) {
                mIvPrintMarkTwo.setVisibility(View.VISIBLE);
                mIvPrintMarkTwo.loadView(Uri.parse("res:///" + R.mipmap.print_delivery_tag));
            } else {
                mIvPrintMarkTwo.setVisibility(View.GONE);
            }
        } else {
            // When the setting is on, the icon is always shown and only its picture changes
            // between the printed and unprinted drawables. mIvPrintMarkTwo is not written in this
            // branch.
            if (DataCenterManager.INSTANCE.getUserSettingObject().isOpen("show_print_mark_pic")) {
                mIvPrintMark.setVisibility(View.VISIBLE);
                Uri printMark = Uri.parse(order.isPrinted() ? "res:///" +
                                R.drawable.order_item_print_mark_true
                        : "res:///" + R.drawable.order_item_print_mark_false);
                mIvPrintMark.loadView(printMark);
            } else {
                mIvPrintMark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Types 1, 2, 3, 4 and 6 show the address line. If there is no address bean or its address is
     * empty, the view stays visible with empty text.
     */
    public void showMultiAddress(Order order) {
        int orderType = order.getType();
        if (orderType == 1 || orderType == 4 ||
                orderType == 2 || orderType == 3
                || orderType == 6) {
            mTvAddressInfo.setVisibility(View.VISIBLE);
            ClientAddressInfoBean clientAddressInfoBean = order.getClientAddressInfoBean();
            StringBuilder builder = new StringBuilder();
            if (clientAddressInfoBean != null && !TextUtils.isEmpty(clientAddressInfoBean.getAddress())) {
                // Parts are joined with single spaces and nulls become empty. Example: company
                // null, phone "P", address "A" gives " P A".
                builder.append(clientAddressInfoBean.getCompanyName() == null ? "" : clientAddressInfoBean.getCompanyName()).append(" ");
                builder.append(clientAddressInfoBean.getPhone() == null ? "" : clientAddressInfoBean.getPhone()).append(" ");
                builder.append(clientAddressInfoBean.getAddress() == null ? "" : clientAddressInfoBean.getAddress());
            }
            mTvAddressInfo.setText(builder.toString());
        } else {
            mTvAddressInfo.setVisibility(View.GONE);
        }
    }
}
