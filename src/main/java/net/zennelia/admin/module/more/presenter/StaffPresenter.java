/*
 * Presenter for one staff member's settings: it saves permission changes, unbinds the member,
 * reloads their detail, and builds the ordered permission-key lists the screen shows. Network
 * calls go through Zennelia's user service with RxUtils.applySchedulers and report to StaffView.
 * Each list puts a LINE entry after every key. Which optional keys appear depends on DataManager
 * plugin flags, the app type, a simple-mode flag and, for staff, whether the member's shop shares
 * its goods group with another cached shop.
 */
package net.zennelia.admin.module.more.presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.Staff;
import net.zennelia.lib.core.bean.StaffDetailResponse;

public class StaffPresenter extends BasePresenter<StaffPresenter.StaffView> {
    public interface StaffView extends IView {
        void refreshDetailResult(StaffDetailResponse response);

        void unBindResult(Response response);

        void applyStaffChangeResult(final Response response, final boolean finishAfterSave);
    }

    /**
     * finishAfterSave is not used here; it is passed back with the response so the view decides
     * whether to close after saving.
     */
    public void applyStaffChange(final Map<String, String> paramsMap, final boolean finishAfterSave) {
        Zennelia.
                getInstance().
                user().
                applyStaffChange(paramsMap).
                compose(RxUtils.<Response>applySchedulers()).
                subscribe(new OnProgressCommonCallback<Response>(getView()){
                    @Override
                    public void onResponse(final Response response) {
                        // The view receives the result before the server's message is toasted.
                        getView().applyStaffChangeResult(response, finishAfterSave);
                        getView().toast(response.getMessage());
                    }
                });

    }

    /**
     * Returns true when the staff member's shop shares a goods group with at least one other
     * cached shop. The first loop takes the group id of the shop whose id equals the staff's
     * shopId, and the last match wins since it does not break. -1 marks not found and gives false,
     * as does a matching shop whose group id is -1. Example: shops {id 1, group 7} and {id 2,
     * group 7}, staff shopId 1: group 7 is found, shop 2 has another id, so true; with only shop 1
     * it is false.
     */
    private boolean isMoreShop(Staff staff){
        List<Shop> shops = DataManager.getInstance().getShops();
        long findGoodsGroupId = -1;

        long staffShopId = staff.getShopId();
        for (Shop shop : shops) {
            if(shop.getId() == staffShopId){
                findGoodsGroupId = shop.getGoodsGroupId();
            }
        }

        if(findGoodsGroupId == -1){
            return false;
        }

        boolean isMoreShop = false;
        for (Shop shop : shops) {
            if(shop.getGoodsGroupId() == findGoodsGroupId && staffShopId != shop.getId()){
                isMoreShop = true;
                break;
            }
        }
        return isMoreShop;
    }


    /**
     * Builds the staff permission rows in display order, each key followed by LINE. The 34 fixed
     * keys give 68 entries. SHOW_CUSTOMER_PRICE is added after MODIFY_PRICE only when plugin 135
     * is enabled, and OTHER_SHOP_ORDER after SHOW_CUSTOMER_INFO only when isMoreShop is true, so
     * the list has 68 to 72 entries.
     */
    public List<String> getSectionListStaff(Staff staff) {
        List<String> result = new ArrayList<>();
        result.add("PURCHASE_POWER");
        result.add("LINE");
        result.add("PURCHASE");
        result.add("LINE");
        result.add("HIDE_PRICE_IN");
        result.add("LINE");
        result.add("ADD_SUPPLIER");
        result.add("LINE");
        result.add("HIDE_SOLD_PRICE");
        result.add("LINE");
        result.add("STOCK_POWER");
        result.add("LINE");
        result.add("VIEW_STOCK");
        result.add("LINE");
        result.add("INVENTORY");
        result.add("LINE");
        result.add("SHIP");
        result.add("LINE");
        result.add("create_goods");
        result.add("LINE");
        result.add("ADD_COLOR");
        result.add("LINE");
        result.add("RETURN_OF_GOODS");
        result.add("LINE");
        result.add("MODIFY_PRICE");
        result.add("LINE");
        // Each optional key adds its own LINE too, so the key-then-LINE pairing holds in every
        // branch.
        if (DataManager.getInstance().isPluginEnable(135)) {
            result.add("SHOW_CUSTOMER_PRICE");
            result.add("LINE");
        }
        result.add("CUSTOM_PRICE");
        result.add("LINE");
        result.add("MODIFY_ORDER_PRICE");
        result.add("LINE");
        result.add("PLACE_AN_ORDER_POWER");
        result.add("LINE");
        result.add("SHOW_CUSTOMER_INFO");
        result.add("LINE");
        if(isMoreShop(staff)){
            result.add("OTHER_SHOP_ORDER");
            result.add("LINE");
        }
        result.add("MODIFY_GOODS_IMAGE");
        result.add("LINE");
        result.add("ALLOW_ADD_ADDRESS");
        result.add("LINE");
        result.add("ORDER_POWER");
        result.add("LINE");
        result.add("VIEW_ALL");
        result.add("LINE");
        result.add("SHOW_ORDER_STATISTICS");
        result.add("LINE");
        result.add("ENABLE_MODIFY_ORDER");
        result.add("LINE");
        result.add("CHECK_POWER");
        result.add("LINE");
        result.add("CHECK_OUT");
        result.add("LINE");
        result.add("CHARGE_OFF");
        result.add("LINE");
        result.add("PERSONAL_CENTER_POWER");
        result.add("LINE");
        result.add("PERSONAL_CENTER");
        result.add("LINE");
        result.add("MPLOYEE_CHECKLIST");
        result.add("LINE");
        result.add("MPLOYEE_CHECKLIST_DAY");
        result.add("LINE");
        result.add("WORK_TIME_SETTING");
        result.add("LINE");
        result.add("STAFF_WORK_TIME");
        result.add("LINE");
        result.add("PERFORMANCE_MANAGE");
        result.add("LINE");
        result.add("CLEAR_STAFF_PERFORMANCE");
        result.add("LINE");
        return result;
    }

    /**
     * Builds the manager permission rows, again as key, LINE pairs. Sixteen keys are always
     * present. Non-simple mode adds PERMISSION_SETTING_ENABLE, CHECK_OUT and CHARGE_OFF, plugin
     * 204 adds INVENTORY_CONFIRM, and a non-foreign app type adds MODIFY_CLIENT_POINT and
     * MERCHANT_ADMIN_LOGIN. Example: isSimple true, plugin 204 off, not foreign gives 18 keys, 36
     * entries.
     */
    public List<String> getSectionListManager(boolean isSimple) {

        List<String> result = new ArrayList<>();
        result.add("POWER_MANAGE");
        result.add("LINE");
        result.add("GOODS_TRANSACTION_RECORD");
        result.add("LINE");
        result.add("CLIENT_CONSUMPTION_DATA");
        result.add("LINE");
        result.add("READ_CUSTOMER_DETAIL");
        result.add("LINE");
        result.add("DELETE");
        result.add("LINE");
        result.add("DELETE_GOODS");
        result.add("LINE");
        result.add("DELETE_CUSTOMER");
        result.add("LINE");
        result.add("DELETE_SUPPLIER");
        result.add("LINE");
        result.add("DELETE_ORDER");
        result.add("LINE");
        result.add("DELETE_FLOW");
        result.add("LINE");
        result.add("MODIFY");
        result.add("LINE");
        result.add("MODIFY_ORDER_MANAGER");
        result.add("LINE");
        result.add("MODIFY_ORDER_CREATE_TIME");
        result.add("LINE");
        result.add("MODIFY_GOODS_INFO");
        result.add("LINE");
        result.add("MODIFY_CLIENT_INFO");
        result.add("LINE");
        result.add("PROFIT");
        result.add("LINE");
        if (!isSimple) {
            result.add("PERMISSION_SETTING_ENABLE");
            result.add("LINE");
            result.add("CHECK_OUT");
            result.add("LINE");
            result.add("CHARGE_OFF");
            result.add("LINE");
        }
        if (DataManager.getInstance().isPluginEnable(204)) {
            result.add("INVENTORY_CONFIRM");
            result.add("LINE");
        }
        if(!AppTypeUtils.isForeign()){
            result.add("MODIFY_CLIENT_POINT");
            result.add("LINE");
            result.add("MERCHANT_ADMIN_LOGIN");
            result.add("LINE");
        }
        return result;
    }

    /**
     * Staff and micro-store members go to unbindStaff, everyone else to unbindAdmin; both send the
     * member's id as staff_id. The ternary yields one observable, so scheduling and the callback
     * are shared by both paths.
     */
    public void unBind(Staff staff) {
        (staff.isStaff() || staff.isMicroStore()
                ? Zennelia.getInstance().
                        user().
                        unbindStaff(new ParamsBuilder().put("staff_id", staff.getId()).build())
                : Zennelia.getInstance().
                        user().
                        unbindAdmin(new ParamsBuilder().put("staff_id", staff.getId()).build()))
                .compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().unBindResult(response);
            }
        });
    }

    /**
     * Fetches detail with the caller's params and hands a successful response to
     * refreshDetailResult; no onFailed override is given, so the view is not called on failure.
     */
    public void refreshDetail(Map<String, String> paramsMap){
        Zennelia.
                getInstance().
                user().
                getStaffDetail(paramsMap).
                compose(RxUtils.<StaffDetailResponse>applySchedulers()).
                subscribe(new OnSimpleRequestCallback<StaffDetailResponse>(getView()) {

                    @Override
                    public void onResponse(final StaffDetailResponse response) {
                        getView().refreshDetailResult(response);
                    }
                });

    }
}
