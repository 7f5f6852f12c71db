/*
 * Holds the profile, permissions and settings returned for a signed-in account, shaped for Gson:
 * fields either match JSON keys by name or are remapped with @SerializedName. Many permission and
 * feature switches are stored as int codes and read through boolean methods that count only the
 * value 1 as on, so a missing key, which leaves the default 0, reads as off. A few settings stay
 * as raw JsonElement trees for callers to interpret. getCurrencyList derives a typed currency list
 * from the untyped currency_config on each call. The object is mutable through public fields and a
 * handful of setters, and has no synchronization.
 */
package net.zennelia.lib.core.bean;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.solriro.common.gmbase.bean.Plugin;
import com.solriro.zennelia.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.lib.core.LastDayBanner;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    /**
     * Kept as an untyped JSON tree, so the server may send any shape here without a matching Java
     * class.
     */
    private JsonElement attribute_config;//默认规格
    public String add_color;//是否允许自主添加颜色	标注: 0 为不允许 1 为允许
    /**
     * Mapped from view_customer_trade; getClientConData hands back the raw int with no boolean
     * helper.
     */
    @SerializedName("view_customer_trade")
    private int clientConData;
    public int color_num;//初始化颜色数量(创建无规格商品时)
    public String company_account;
    public String company_name;
    public int each_add_days;
    public String develop_host;//开发服host
    /**
     * isEfolix matches only the exact, case-sensitive text efolix; a null or any other mode
     * returns false.
     */
    public String print_mode;//打印模式—poslist 普通模式, pos 小票模式, erfs 小标签模式, efolix 标签模式,erfswzlan 标签模式无智能掉头
    public String print_type;//打印模式: 0 流量模式, 1 网络模式
    /**
     * deleteEnable is true only for 1; any other code, including an absent key that leaves 0,
     * means not allowed.
     */
    public int delete;//删除权限	标注: 0 为不允许 1 为允许
    @SerializedName("edit_goods_info")
    private int editGoodsInfo;
    @SerializedName("edit_client_info")
    private int editClientInfo;
    @SerializedName("edit_client_point")
    private int editClientPoint;
    @SerializedName("edit_doc")
    private int editDoc;
    /**
     * Each of the five delete flags here is read by its own isDelete method that returns true only
     * for 1, so for example a delete_goods value of 2 reads as not allowed.
     */
    @SerializedName("delete_customer")
    private int deleteCustomer;//删除客户, 0 为不允许 1 为允许
    @SerializedName("delete_supplier")
    private int deleteSupplier;//删除供应商, 0 为不允许 1 为允许
    @SerializedName("delete_goods")
    private int deleteGoods;//删除商品, 0 为不允许 1 为允许
    @SerializedName("delete_payment")
    private int deleteFlow;//删除流水, 0 为不允许 1 为允许
    @SerializedName("delete_doc")
    private int deleteOrder;//删除订单, 0 为不允许 1 为允许
    public int bean_mall_open;//开关

    /**
     * Returns the public field declared just below, so callers can also read or replace it
     * directly.
     */
    public Activity getActivity() {
        return activity;
    }

    public Activity activity;
    public List<Category> category;
    /**
     * isMainAccount reads 1 as the main account and any other value as a sub-account.
     */
    public int main_account;//1有权限显示主账号 0 子账号
    public int plugin_type;//插件锁状态 1 显示, 0 隐藏
    /**
     * getPluginList returns this list reference directly, so changes a caller makes to it show up
     * in this object.
     */
    public List<Plugin> plugins_info;//插件
    public JsonElement guest;
    public int report_entrance_position;//显示新版日结入口 1新版, 0旧版
    public int signin_remind;//签到
    public int show_wallet;//日结显示推广钱包 1 是, 0 否

    @SerializedName("is_archive")
    public String isArchive;
    public String settings;//自定义模块

    public List<Map<String, String>> attr_alias;
    public List<Shop> shop_list;//店铺
    public List<Staff> staff_list;
    /**
     * Has both a setter and a getter, so a caller may overwrite the parsed value after loading.
     */
    private int buhuobao_version;

    /**
     * Each of these four cashier flags has its own isAllow method that is true only when the value
     * is 1.
     */
    private int allow_client_cashier; //客户模式默认收银(allow_doc_cashier、allow_client_cashier、allow_client_cashier_erasing、allow_doc_cashier_erasing)
    private int allow_client_cashier_erasing; //允许客户模式默认收银抹零(allow_doc_cashier、allow_client_cashier、allow_client_cashier_erasing、allow_doc_cashier_erasing)
    private int allow_doc_cashier; //单据模式默认收银(allow_doc_cashier、allow_client_cashier、allow_client_cashier_erasing、allow_doc_cashier_erasing)
    private int allow_doc_cashier_erasing; //允许单据模式默认收银抹零(allow_doc_cashier、allow_client_cashier、allow_client_cashier_erasing、allow_doc_cashier_erasing)
    private int allow_manual_pay_doc;
    @SerializedName("permission_product_edit_profile")
    private int permissionProductEditProfile;//商品属性编辑权限
    @SerializedName("permission_product_edit_photo_stock_barcode")
    private int permissionProductEditPhotoStockBarcode;// 商品图片、库存、条码编辑权限
    private IMInfo im;
    public JsonElement grayscale; //灰度配置参数


    public JsonElement getGuest() {
        return guest;
    }

    /**
     * Setters like this let callers change a parsed permission in place; later reads through the
     * matching getter see the new value.
     */
    public void setEditGoodsInfo(int editGoodsInfo) {
        this.editGoodsInfo = editGoodsInfo;
    }

    public void setEditClientPoint(int editClientPoint) {
        this.editClientPoint = editClientPoint;
    }

    public void setEditDoc(int editDoc) {
        this.editDoc = editDoc;
    }

    public void setBuhuobao_version(int buhuobao_version) {
        this.buhuobao_version = buhuobao_version;
    }

    public int getBuhuobao_version() {
        return buhuobao_version;
    }

    /**
     * Reads last_days, which is declared further down next to renew_status and the banner.
     */
    public int getLastDays() {
        return last_days;
    }

    public int getEachAddDays() {
        return each_add_days;
    }

    public int getRenew_status() {
        return renew_status;
    }

    /**
     * Public with no getter; filled from the last_day_banner key.
     */
    @SerializedName("last_day_banner")
    public LastDayBanner lastDayBanner;
    public int last_days;
    public int renew_status;

    public List<Map<String, String>> getAttrAlias() {
        return attr_alias;
    }

    public List<Category> getCategoryList() {
        return category;
    }

    public List<Banner> notification;

    public List<Banner> getBanners() {
        return notification;
    }

    public List<Payment> getPaymentList() {
        return payment;
    }

    public List<CustomGoodsCategory> getGoods_box() {
        return goods_box;
    }


    /**
     * True only when modify is exactly 1.
     */
    public boolean modifyEnable() {
        return 1 == modify;
    }

    public void setEditClientInfo(int editClientInfo) {
        this.editClientInfo = editClientInfo;
    }

    public int getEditClientInfo() {
        return editClientInfo;
    }

    /**
     * 0 禁用 备注: 单价和折后单价都允许修改
     * 1 启用 备注: 单价和折后单价都不允许修改
     * 2 启用 备注: 单价不允许修改, 不同商品就算编码一样，也是不同的折后单价
     *
     * @return 是否启用
     */
    public boolean manualPayEnable() {
        // Any positive code counts as enabled, so both 1 and 2 from the list above return true,
        // and only 0 or a negative value returns false.
        return manual_pay > 0;
    }

    /**
     * Narrower than manualPayEnable: with manual_pay set to 2 that method returns true while this
     * one returns false.
     */
    public boolean handsReverseEntryEnable() {
        return 1 == manual_pay;
    }

    public boolean deleteEnable() {
        return 1 == delete;
    }

    /**
     * Reads the inventory field declared below; true only for 1, the code for a stock count
     * needing a reason.
     */
    public boolean inventoryEnable() {
        return 1 == inventory;
    }

    /**
     * Reads manage_collocation declared further down; true only for 1.
     */
    public boolean manageCollocationEnable() {
        return 1 == manage_collocation;
    }

    public List<CustomGoodsCategory> goods_box;//自定义商品属性

    /**
     * The empty-string default stays when jpush_alias is absent from the JSON, so getJpushAlias
     * does not return null in that case; an explicit JSON null still replaces it.
     */
    @SerializedName("jpush_alias")
    private String jpushAlias = "";

    @SerializedName("jpush_tag")
    private String jpushTag = "";

    /**
     * Defaults to 0, so isShowDayReport is false when display_daily_paper_entry is missing.
     */
    @SerializedName("display_daily_paper_entry")
    private int showDayReport = 0;

    public List<Staff> getStaffList() {
        return staff_list;
    }

    public List<Shop> getShopList() {
        return shop_list;
    }

    @SerializedName("web_url")
    private WebUrl webUrl;
    @SerializedName("merchant_admin_login")
    private int merchantAdminLogin;
    private String type_name;
    public String role;
    public String staff_name;
    public List<Warehouse> warehouse_list;
    public String shop_name;
    public int purchase;
    public int type;
    /**
     * This class has no setter for it; its value comes only from the parsed JSON.
     */
    private String user_data_save;
    public long staff_id;
    public int modify;
    public long warehouse_id;
    public int mall_open;
    public long id;
    public long commission_id;
    public String warehouse_name;
    /**
     * Besides 0 and 1, the methods above also handle 2, where manualPayEnable is true and
     * handsReverseEntryEnable is false.
     */
    public int manual_pay;//0 禁用 1 启用
    public String ecs_ip;
    public String invite_name;
    public String invite_sum;
    public int invited_add_days;
    public int inventory;//库存盘点是否需要填写原因, 1 为需要
    public int invite_add_days;
    public long shop_id;
    public String username;
    public double point_charge;
    public int view_all_doc; //是否显示所有单据
    public String currency_symbol;
    public String vat;

    public String getJpushTag() {
        return jpushTag;
    }

    public void setJpushTag(String jpushTag) {
        this.jpushTag = jpushTag;
    }

    public WebUrl getWebUrl() {
        return webUrl;
    }

    public int getMerchantAdminLogin() {
        return merchantAdminLogin;
    }

    public String getRole() {
        return role;
    }

    public String getStaffName() {
        return staff_name;
    }

    public List<Warehouse> getWarehouseList() {
        return warehouse_list;
    }

    public String getShopName() {
        return shop_name;
    }

    public int getEditGoodsInfo() {
        return editGoodsInfo;
    }

    public int getEditClientPoint() {
        return editClientPoint;
    }

    public int getEditDoc() {
        return editDoc;
    }

    public void setMerchantAdminLogin(int merchantAdminLogin) {
        this.merchantAdminLogin = merchantAdminLogin;
    }

    public int getType() {
        return type;
    }

    public String getUser_data_save() {
        return user_data_save;
    }

    public long getStaffId() {
        return staff_id;
    }

    public long getWarehouseId() {
        return warehouse_id;
    }

    public long getId() {
        return id;
    }

    public long getCommissionId() {
        return commission_id;
    }

    public String getWarehouseName() {
        return warehouse_name;
    }

    public String getAccount() {
        return account;
    }

    public String account;

    public long getShopId() {
        return shop_id;
    }

    public String getUsername() {
        return username;
    }

    public int getColorNum() {
        return color_num;
    }

    public String getTypeName() {
        return type_name;
    }

    public int getClientConData() {
        return clientConData;
    }

    public String getSettings() {
        return settings;
    }

    public String getPicDomain() {
        return pic_domain;
    }

    public String getEcsIp() {
        return ecs_ip;
    }

    public String getPrintType() {
        return print_type;
    }

    public String getDevelopHost() {
        return develop_host;
    }

    public String getProductionHost() {
        return production_host;
    }

    public String getPrint_mode() {
        return print_mode;
    }

    public double getPointCharge() {
        return point_charge;
    }

    public List<Plugin> getPluginList() {
        return plugins_info;
    }

    public String production_host;
    public String pic_domain;
    public String edit_goods_img;

    public List<String> getAllowShop() {
        return allow_shop;
    }

    public List<String> allow_shop;

    /**
     * Turns currency_config back into JSON text, parses that with org.json, takes the
     * support_currency entry as a string and lets Gson build the typed list from it. For example a
     * config of {"support_currency":[{...},{...}]} yields a new two-element list on each call. It
     * returns null when the config serializes to empty text, and also when the text is not a JSON
     * object or lacks support_currency, since org.json then throws JSONException, which is caught
     * and printed.
     */
    public ArrayList<CurrencyBean> getCurrencyList() {
        String currency_config_json = JsonUtils.toJson(currency_config);
        if(!TextUtils.isEmpty(currency_config_json)) {
            try {
                JSONObject jsonObject = new JSONObject(currency_config_json);
                // getString coerces an array value to its JSON text, which is the form the Gson
                // call below parses.
                String support_currency = jsonObject.getString("support_currency");
                if(support_currency != null) {
                    return JsonUtils.getGson().fromJson(support_currency, new TypeToken<ArrayList<CurrencyBean>>() {
                    }.getType());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getCompany_account() {
        return company_account;
    }

    public String getCompanyName() {
        return company_name;
    }

    /**
     * Typed as Object so Gson keeps whatever structure arrives; getCurrencyList is the only reader
     * of it in this class.
     */
    private Object currency_config;


    public int getCircleDays() {
        return circle_days;
    }

    public int getWorkingDays() {
        return working_days;
    }

    public int getInvitedAddDays() {
        return invited_add_days;
    }

    public int getInviteAddDays() {
        return invite_add_days;
    }

    public String getInviteName() {
        return invite_name;
    }

    public String getInviteSum() {
        return invite_sum;
    }

    public int getUpdate_doc_ctime() {
        return update_doc_ctime;
    }

    /**
     * Exposed as a raw int through getUpdate_doc_ctime, unlike update_payment_ctime below, which
     * is read as a boolean that is true only for 1.
     */
    private int update_doc_ctime;

    public boolean updatePaymentCtime() {
        return 1 == update_payment_ctime;
    }

    private int update_payment_ctime;
    public int working_days;
    public int circle_days;

    public int manage_collocation;

    public boolean isMoreShopGoods() {
        return is_more_shop_goods;
    }

    public boolean isMoreShopClient() {
        return is_more_shop_client;
    }

    public JsonElement getGrayscale() {
        return grayscale;
    }

    /**
     * These two are read as JSON booleans rather than 0/1 codes.
     */
    public boolean is_more_shop_goods; // 是否多店与多仓商品
    public boolean is_more_shop_client; // 是否多店与多仓客户

    public IMInfo getIm() {
        return im;
    }

    public int getPlugin_type() {
        return plugin_type;
    }

    public String getJpushAlias() {
        return jpushAlias;
    }

    public boolean purchaseEnable() {
        return 1 == purchase;
    }

    public List<Payment> payment;

    public String getIsArchive() {
        return isArchive;
    }

    public boolean showReportEntrance() {
        return 1 == report_entrance_position;
    }

    public boolean showWallet() {
        return 1 == show_wallet;
    }

    public boolean isMainAccount() {
        return 1 == main_account;
    }

    public boolean remindSignin() {
        return 1 == signin_remind;
    }

    public boolean isShowDayReport() {
        return 1 == showDayReport;
    }

    public boolean isBeanMallOpen() {
        return 1 == bean_mall_open;
    }

    public boolean isAllowManualPayDoc() {
        return 1 == allow_manual_pay_doc;
    }

    public boolean isAllow_client_cashier() {
        return 1 == allow_client_cashier;
    }

    public boolean isAllow_client_cashier_erasing() {
        return 1 == allow_client_cashier_erasing;
    }

    public boolean isAllow_doc_cashier() {
        return 1 == allow_doc_cashier;
    }

    public boolean isAllow_doc_cashier_erasing() {
        return 1 == allow_doc_cashier_erasing;
    }

    public boolean isDeleteSupplier() {
        return 1 == deleteSupplier;
    }

    public boolean isDeleteCustomer() {
        return 1 == deleteCustomer;
    }

    public boolean isDeleteGoods() {
        return 1 == deleteGoods;
    }

    public boolean isDeleteFlow() {
        return 1 == deleteFlow;
    }

    public boolean isDeleteOrder() {
        return 1 == deleteOrder;
    }

    public int getPermissionProductEditProfile() {
        return permissionProductEditProfile;
    }

    public int getPermissionProductEditPhotoStockBarcode() {
        return permissionProductEditPhotoStockBarcode;
    }

    public boolean isEfolix() {
        return "efolix".equals(print_mode);
    }

    public int getViewClientInfo() {
        return viewClientInfo;
    }

    public void setViewClientInfo(int viewClientInfo) {
        this.viewClientInfo = viewClientInfo;
    }

    public boolean viewAllDocEnable() {
        return 1 == view_all_doc;
    }

    public boolean isMallOpen() {
        return mall_open == 1;
    }
    /**
     * Has both a getter and a setter, so the parsed value can be overridden locally after loading.
     */
    @SerializedName("view_client_info")
    private int viewClientInfo;
    @SerializedName("view_supplier")
    private int viewSupplier;
    @SerializedName("view_goods_trade")
    private int goodsTranRecord;

    /**
     * Raw int from view_goods_trade, with no boolean helper.
     */
    public int getGoodsTranRecord() {
        return goodsTranRecord;
    }

    /**
     * True only for 1; the ternary gives the same result as the comparison alone.
     */
    public boolean getViewSupplier() {
        return viewSupplier == 1 ? true : false;
    }

}
