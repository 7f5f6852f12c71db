/*
 * Loads and saves a shop's receipt print template and lists the template types for a printer type.
 * dataSync fetches the saved template for a shop and printer type. onSaveClick flattens a
 * TemplateDetailBean into request parameters, with a larger field set for printer type 2 than for
 * the others. Nested objects and several flags are sent as JSON strings built by GsonUtils. Each
 * reply is handed straight to the matching view method.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ShopQrcode;
import net.zennelia.lib.core.bean.TemplateDetailBean;
import net.zennelia.lib.core.bean.TemplateDetailResponse;
import net.zennelia.lib.core.bean.TemplateType;
import net.zennelia.lib.core.bean.TemplateTypeResponse;

public class TemplateDetailPresenter extends BasePresenter<TemplateDetailPresenter.TemplateDetailView> {

    /**
     * The result's info bean goes to onSuccess; it is the same bean type that onSaveClick later
     * reads back when saving.
     */
    public void dataSync(long shopID, int printerType) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("shop_id", shopID);
        builder.put("printer_type", printerType);
        Zennelia.getInstance().user().getTemplateDetail(builder.build())
                .compose(RxUtils.<TemplateDetailResponse>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<TemplateDetailResponse>(getView()) {
                    @Override
                    public void onResponse(TemplateDetailResponse response) {
                        getView().onSuccess(response.getInfo());
                    }
                });
    }

    public void onSaveClick(TemplateDetailBean item, String title, String warning, long shopID, int printerType, List<ShopQrcode> shop_qrcodes, String image_path, int from) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("print_num", item.getPrintNum());
        builder.put("line1", title);
        builder.put("line2", warning);
        builder.put("shop_id", shopID);
        builder.put("printer_type", printerType);
        builder.put("display_payment_type", item.getDisplayPaymentType());
        builder.put("is_display_payment_time", item.isDisplayPaymentTime());
        // Printer type 2 sends the full template set, including row layouts, rounding and QR
        // codes, and JSON-encodes several boolean flags; every other type sends the shorter set in
        // the else branch.
        if (printerType == 2) {
            builder.put("custom_temple_optimize", "1");
            builder.put("print_num_name", GsonUtils.getInstance().beanToJson(item.getPrintNumName()));
            builder.put("client_page_num", item.getClientPageNum());
            builder.put("is_display_zero", item.isDisplayZero());
            builder.put("is_display_debt", item.isDisplayDebt());
            builder.put("receipt_debt_mode", item.getReceiptDebtMode());
            builder.put("is_display_line", item.isDisplayLine());
            builder.put("is_display_payment", item.isDisplayPayment());
            builder.put("is_display_delivery", item.isDisplayDelivery());
            builder.put("is_display_client_info", item.isDisplayClientInfo());
            builder.put("is_display_pre_price", item.isDisplayPrePrice());
            builder.put("is_display_goods_remark", item.isDisplayGoodsRemark());
            builder.put("template_type", item.getTemplateType());
            builder.put("products_row", GsonUtils.getInstance().beanToJson(item.getProductsRow()));
            builder.put("unuse_products_row", GsonUtils.getInstance().beanToJson(item.getUnuseProductsRow()));
            builder.put("print_rounds", GsonUtils.getInstance().beanToJson(item.getPrintRounds()));
            builder.put("is_display_goods_discount_total", GsonUtils.getInstance().beanToJson(item.isDisplayGoodsDiscountTotal()));
            builder.put("is_display_upward_round", GsonUtils.getInstance().beanToJson(item.isDisplayUpwardRound()));
            builder.put("is_display_doc_price_in_words", GsonUtils.getInstance().beanToJson(item.isDisplayPriceInWords()));
            builder.put("is_display_item_ref_quantity", GsonUtils.getInstance().beanToJson(item.isDisplayItemRefQuantity()));
            // Pads the caller's list in place: any size under 3 is filled with empty codes up to 4
            // entries, e.g. 1 entry gains 3 blanks, so indexes 0 to 2 below exist. A list of 3 or
            // more is left as is, and only its first three entries are sent.
            if (shop_qrcodes != null) {
                if (shop_qrcodes.size() < 3) {
                    for (int i = shop_qrcodes.size(); i < 4; i++) {
                        shop_qrcodes.add(new ShopQrcode("", ""));
                    }
                }
                builder.put("shop_qrcode", GsonUtils.getInstance().beanToJson(shop_qrcodes.get(0)));
                builder.put("shop_qrcode_1", GsonUtils.getInstance().beanToJson(shop_qrcodes.get(1)));
                builder.put("shop_qrcode_2", GsonUtils.getInstance().beanToJson(shop_qrcodes.get(2)));
            }
            // For the "word" title type the title is taken from image_path; any other type sends
            // the bean's own title text.
            if (item.getTitleType().equals("word")) {
                builder.put("title", image_path);
            } else {
                builder.put("title", item.getTitle());
            }
            builder.put("title_type", item.getTitleType());
            builder.put("title_pic", GsonUtils.getInstance().beanToJson(item.getTitlePic()));
        } else {
            // In this branch is_display_item_ref_quantity is sent as a plain value, not JSON, and
            // the title is always image_path, whatever the title type.
            builder.put("is_display_debt", item.isDisplayDebt());
            builder.put("receipt_debt_mode", item.getReceiptDebtMode());
            builder.put("is_display_doc_price_in_words", GsonUtils.getInstance().beanToJson(item.isDisplayPriceInWords()));
            builder.put("template_type", item.getTemplateType());
            builder.put("is_display_line", item.isDisplayLine());
            builder.put("is_display_delivery", item.isDisplayDelivery());
            builder.put("is_display_client_info", item.isDisplayClientInfo());
            builder.put("is_display_goods_remark", item.isDisplayGoodsRemark());
            builder.put("is_display_goods_division_line", item.isDisplayItemRefLine());
            builder.put("is_display_sku_division_line", item.isDisplaySkuLine());
            builder.put("is_display_item_ref_quantity", item.isDisplayItemRefQuantity());
            builder.put("title", image_path);
        }
        Zennelia.getInstance().user().setTemplateDetail(builder.build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // from is returned untouched so the view can tell which entry point
                        // started the save.
                        getView().onFinish(response, from);
                    }
                });
    }


    public void getTemplateType(int printType) {
        ParamsBuilder builder = new ParamsBuilder();
        // A printType of 1 sends "80"; every other value sends "110".
        builder.put("printer_type", printType == 1 ? "80" : "110");
        Zennelia.getInstance().user().getTemplateType(builder.build())
                .compose(RxUtils.<TemplateTypeResponse>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<TemplateTypeResponse>(getView()) {
                    @Override
                    public void onResponse(TemplateTypeResponse response) {
                        getView().getTemplateType(response.getList());
                    }
                });
    }

    public interface TemplateDetailView extends IView {
        void getTemplateType(List<TemplateType> list);

        void onSuccess(TemplateDetailBean info);

        void onFinish(Response response, int from);
    }


}
