/*
 * Snapshot of the logged-in account's identity, shop, staff, print and permission settings. parse
 * fills a new instance field by field from a UserInfo, and most methods then just return those
 * fields. The int permission flags count as granted only when equal to 1, and for several of them
 * an admin role grants access regardless. A second group of methods reads nothing from the
 * instance but asks DataCenterManager.INSTANCE's attribute config on each call, so their answers
 * follow that shared config rather than the snapshot. The @SerializedName keys also let Gson fill
 * the mapped fields from snake_case JSON.
 */
package net.zennelia.lib.core.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

import net.selderix.mcxd.gmbase.DataCenterManager;

public class Environment {
    /**
     * The boolean permission flags here are copied straight from UserInfo and returned without any
     * admin override, unlike the int-based edit flags further down.
     */
    private boolean allowAccessSupplierInfo;
    private boolean allowClientCash;
    private boolean allowClientCashDropPrice;
    private boolean allowOrderCash;
    private boolean allowOrderCashDropPrice;
    private int buhuobao_version;
    private int clientConData;
    public String company_account;
    /**
     * Each entry pairs a currency code with its symbol for getCurrencySymbol; the field may be
     * null until one of the currency methods first reads it.
     */
    private ArrayList<CurrencyBean> currencyList;
    private boolean deleteCustomerEnable;
    private boolean deleteFlowEnable;
    private boolean deleteGoodsEnable;
    private boolean deleteOrderEnable;
    private boolean deleteSupplierEnable;
    public String ecs_ip;
    /**
     * The int permission fields hold 1 for granted; their boolean getters treat any other value,
     * including the default 0, as denied unless the role is admin.
     */
    @SerializedName("edit_client_info")
    private int editClientInfo;
    @SerializedName("edit_client_point")
    private int editClientPoint;
    @SerializedName("edit_doc")
    private int editDoc;
    @SerializedName("edit_goods_info")
    private int editGoodsInfo;
    private int goodsTranRecord;
    public String guestName;
    private boolean handsReverseEntryEnable;
    public boolean is_more_shop_client;
    public boolean is_more_shop_goods;
    private String jpushAlias;
    private String jpushTag;
    public boolean main_account;
    public boolean mall_open;
    public boolean manage_collocation;
    public boolean manual_pay;
    /**
     * Kept as the raw int from UserInfo; unlike the edit flags, it is returned unconverted and
     * without an admin override.
     */
    @SerializedName("merchant_admin_login")
    private int merchantAdminLogin;
    public boolean modify;
    @SerializedName("permission_product_edit_photo_stock_barcode")
    private int permissionProductEditPhotoStockBarcode;
    @SerializedName("permission_product_edit_profile")
    private int permissionProductEditProfile;
    public String pic_domain;
    private int plugin_type;
    public double point_charge;
    public String print_mode;
    public int print_type;
    public String production_host;
    public boolean purchase;
    public int renew_status;
    private String role;
    public String shop_name;
    private boolean showDayReport;
    public boolean show_report_entrance;
    private String typeName;
    @SerializedName("update_doc_ctime")
    private int updateDocCtime;
    public boolean updatePaymentCtime;
    private String userDataSave;
    private IMInfo im;
    /**
     * Single blanket delete flag read by deleteEnable, set independently of the five per-entity
     * delete flags above.
     */
    public boolean delete;
    public int circle_days;
    public int each_add_days;
    public int working_days;
    public int invited_add_days;
    public int invite_add_days;
    public String invite_sum;
    public int last_days;
    public boolean show_wallet;
    public boolean signin_remind;
    public String warehouse_name;
    public long warehouse_id;
    public boolean view_all_doc;
    public String username;
    public long id;
    public String account;
    public String company_name;
    public int color_num;
    public String develop_host;
    public String invite_name;
    public boolean inventory;
    public long shop_id;
    private long staff_id;
    public String staff_name;
    /**
     * Account tier: 1 counts as trial and anything above 1 as paying, so 0 or a negative value is
     * neither.
     */
    private int type;
    private WebUrl webUrl;

    /**
     * Builds a fresh Environment from UserInfo without touching any existing instance;
     * deskguestName is used only when the user info has no guest. Values are copied as returned,
     * so null strings and lists from UserInfo stay null here. Three fields are derived rather than
     * copied: print_type, guestName and isArchive.
     */
    public static Environment parse(String deskguestName, UserInfo userInfo) {
        Environment environment = new Environment();
        environment.id = userInfo.getId();
        environment.account = userInfo.getAccount();
        environment.circle_days = userInfo.getCircleDays();
        environment.color_num = userInfo.getColorNum();
        environment.company_name = userInfo.getCompanyName();
        environment.company_account = userInfo.getCompany_account();
        environment.delete = userInfo.deleteEnable();
        environment.deleteGoodsEnable = userInfo.isDeleteGoods();
        environment.deleteCustomerEnable = userInfo.isDeleteCustomer();
        environment.deleteSupplierEnable = userInfo.isDeleteSupplier();
        environment.deleteOrderEnable = userInfo.isDeleteOrder();
        environment.deleteFlowEnable = userInfo.isDeleteFlow();
        environment.allowAccessSupplierInfo = userInfo.getViewSupplier();
        environment.develop_host = userInfo.getDevelopHost();
        environment.each_add_days = userInfo.getEachAddDays();
        environment.circle_days = userInfo.getCircleDays();
        environment.main_account = userInfo.isMainAccount();
        environment.mall_open = userInfo.isMallOpen();
        environment.ecs_ip = userInfo.getEcsIp();
        environment.print_mode = userInfo.getPrint_mode();
        environment.inventory = userInfo.inventoryEnable();
        environment.invite_add_days = userInfo.getInviteAddDays();
        environment.invite_name = userInfo.getInviteName();
        environment.invite_sum = userInfo.getInviteSum();
        environment.invited_add_days = userInfo.getInvitedAddDays();
        environment.pic_domain = userInfo.getPicDomain();
        environment.manual_pay = userInfo.manualPayEnable();
        environment.handsReverseEntryEnable = userInfo.isAllowManualPayDoc();
        environment.point_charge = userInfo.getPointCharge();
        environment.is_more_shop_client = userInfo.isMoreShopClient();
        environment.is_more_shop_goods = userInfo.isMoreShopGoods();
        environment.develop_host = userInfo.getDevelopHost();
        environment.production_host = userInfo.getProductionHost();
        environment.role = userInfo.getRole();
        environment.modify = userInfo.modifyEnable();
        environment.signin_remind = userInfo.remindSignin();
        environment.warehouse_id = userInfo.getWarehouseId();
        environment.warehouse_name = userInfo.getWarehouseName();
        environment.working_days = userInfo.getWorkingDays();
        environment.last_days = userInfo.getLastDays();
        environment.renew_status = userInfo.getRenew_status();
        environment.each_add_days = userInfo.getEachAddDays();
        environment.manage_collocation = userInfo.manageCollocationEnable();
        // Maps the print type string to an int: exactly "1" gives 1, and any other string, such as
        // "2" or "", gives 0. equals is called on the returned value, so it must not be null.
        environment.print_type = !userInfo.getPrintType().equals("1") ? 0 : 1;
        environment.purchase = userInfo.purchaseEnable();
        environment.shop_id = userInfo.getShopId();
        environment.shop_name = userInfo.getShopName();
        environment.show_wallet = userInfo.showWallet();
        environment.type = userInfo.getType();
        environment.typeName = userInfo.getTypeName();
        environment.plugin_type = userInfo.getPlugin_type();
        environment.view_all_doc = userInfo.viewAllDocEnable();
        environment.username = userInfo.getUsername();
        environment.staff_id = userInfo.getStaffId();
        environment.staff_name = userInfo.getStaffName();
        // With a guest present, its company_name member becomes the guest name, which needs the
        // guest to be a JSON object holding that key as a string; with no guest, the caller's
        // deskguestName is used.
        environment.guestName = userInfo.getGuest() != null ? userInfo.getGuest().getAsJsonObject().get("company_name").getAsString() : deskguestName;
        environment.buhuobao_version = userInfo.getBuhuobao_version();
        environment.updateDocCtime = userInfo.getUpdate_doc_ctime();
        environment.userDataSave = userInfo.getUser_data_save();
        environment.editDoc = userInfo.getEditDoc();
        environment.setMerchantAdminLogin(userInfo.getMerchantAdminLogin());
        environment.editClientPoint = userInfo.getEditClientPoint();
        environment.viewClientInfo = userInfo.getViewClientInfo();
        environment.editClientInfo = userInfo.getEditClientInfo();
        environment.editGoodsInfo = userInfo.getEditGoodsInfo();
        environment.permissionProductEditProfile = userInfo.getPermissionProductEditProfile();
        environment.permissionProductEditPhotoStockBarcode = userInfo.getPermissionProductEditPhotoStockBarcode();
        // isArchive is set true only when the string is exactly "0"; null or any other value, such
        // as "1", leaves it false.
        environment.isArchive = "0".equals(userInfo.getIsArchive());
        environment.goodsTranRecord = userInfo.getGoodsTranRecord();
        environment.clientConData = userInfo.getClientConData();
        environment.show_report_entrance = userInfo.showReportEntrance();
        environment.setWebUrl(userInfo.getWebUrl());
        environment.jpushAlias = userInfo.getJpushAlias();
        environment.jpushTag = userInfo.getJpushTag();
        environment.setIm(userInfo.getIm());
        environment.setShowDayReport(userInfo.isShowDayReport());
        environment.allowClientCash = userInfo.isAllow_client_cashier();
        environment.allowClientCashDropPrice = userInfo.isAllow_client_cashier_erasing();
        environment.allowOrderCash = userInfo.isAllow_doc_cashier();
        environment.allowOrderCashDropPrice = userInfo.isAllow_doc_cashier_erasing();
        environment.updatePaymentCtime = userInfo.updatePaymentCtime();
        // May store null; getCurrencyList and getCurrencySymbol replace a null list with an empty
        // one on first access.
        environment.currencyList = userInfo.getCurrencyList();
        return environment;
    }

    /**
     * Reads the goods_default_unit config on each call; only the exact value "1" turns units off,
     * so null, empty or any other value allows them.
     */
    public boolean canUseGoodUnit() {
        return !"1".equals(getGoodsDefaultUnit());
    }

    /**
     * Only the exact value 1 enables it; 0, 2 or -1 all give false.
     */
    public boolean updateDocCtimeEnable() {
        return this.updateDocCtime == 1;
    }

    public IMInfo getIm() {
        return this.im;
    }

    public void setIm(IMInfo im) {
        this.im = im;
    }

    public boolean isShowDayReport() {
        return this.showDayReport;
    }

    public void setShowDayReport(boolean showDayReport) {
        this.showDayReport = showDayReport;
    }

    public boolean isAllowOrderCash() {
        return this.allowOrderCash;
    }

    public boolean isAllowClientCash() {
        return this.allowClientCash;
    }

    public boolean isAllowOrderCashDropPrice() {
        return this.allowOrderCashDropPrice;
    }

    public boolean isAllowClientCashDropPrice() {
        return this.allowClientCashDropPrice;
    }

    public boolean isUpdatePaymentCtime() {
        return this.updatePaymentCtime;
    }

    public String getJpushAlias() {
        return this.jpushAlias;
    }

    public void setJpushAlias(String jpushAlias) {
        this.jpushAlias = jpushAlias;
    }

    public String getJpushTag() {
        return this.jpushTag;
    }

    public void setJpushTag(String jpushTag) {
        this.jpushTag = jpushTag;
    }

    public WebUrl getWebUrl() {
        return this.webUrl;
    }

    public void setWebUrl(WebUrl webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Starts false and is changed only by parse, so an instance built any other way reports false.
     */
    private boolean isArchive = false;

    public boolean deleteEnable() {
        return this.delete;
    }

    public boolean inventoryEnable() {
        return this.inventory;
    }

    public boolean showWallet() {
        return this.show_wallet;
    }

    public boolean purchaseEnable() {
        return this.purchase;
    }

    public boolean manualPayEnable() {
        return this.manual_pay;
    }

    public boolean isHandsReverseEntryEnable() {
        return this.handsReverseEntryEnable;
    }

    public boolean modifyEnable() {
        return this.modify;
    }

    public boolean viewAllDocEnable() {
        return this.view_all_doc;
    }

    public boolean remindSignin() {
        return this.signin_remind;
    }

    public boolean manageCollocationEnable() {
        return this.manage_collocation;
    }

    public String getUsername() {
        return this.username;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public int getPlugin_type() {
        return this.plugin_type;
    }

    public String getRole() {
        return this.role;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Role checks are exact and case-sensitive; TextUtils.equals returns false for a null role
     * rather than throwing.
     */
    public boolean isGoodsManager() {
        return TextUtils.equals("ProductManager", getRole());
    }

    public boolean isManager() {
        return TextUtils.equals("manager", getRole());
    }

    public boolean isAdmin() {
        return TextUtils.equals("admin", getRole());
    }

    /**
     * Matches a single fixed account id; no other id counts.
     */
    public boolean isDemoAccount() {
        return this.id == 1823;
    }

    public boolean isTrialAccount() {
        return this.type == 1;
    }

    /**
     * Example: type 1 is trial but not paying, type 2 is paying, and type 0 is neither.
     */
    public boolean isPayingUser() {
        return getType() > 1;
    }

    public int getColorNum() {
        return this.color_num;
    }

    public String getProductionHost() {
        return this.production_host;
    }

    public String getDevelopHost() {
        return this.develop_host;
    }

    public long getWarehouseId() {
        return this.warehouse_id;
    }

    public String getWarehouseName() {
        return this.warehouse_name;
    }

    public int getEachAddDays() {
        return this.each_add_days;
    }

    public long getShopId() {
        return this.shop_id;
    }

    public String getShopName() {
        return this.shop_name;
    }

    public long getStaffId() {
        return this.staff_id;
    }

    public String getStaffName() {
        return this.staff_name;
    }

    public boolean isDeleteCustomerEnable() {
        return this.deleteCustomerEnable;
    }

    public boolean isDeleteSupplierEnable() {
        return this.deleteSupplierEnable;
    }

    public boolean isDeleteGoodsEnable() {
        return this.deleteGoodsEnable;
    }

    public boolean isDeleteOrderEnable() {
        return this.deleteOrderEnable;
    }

    public boolean isDeleteFlowEnable() {
        return this.deleteFlowEnable;
    }

    public boolean isAllowAccessSupplierInfo() {
        return this.allowAccessSupplierInfo;
    }

    public void setAllowAccessSupplierInfo(boolean allowAccessSupplierInfo) {
        this.allowAccessSupplierInfo = allowAccessSupplierInfo;
    }

    public String getCompanyName() {
        return this.company_name;
    }

    public String getAccount() {
        return this.account;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public long getId() {
        return this.id;
    }

    /**
     * Scans the currency list in order and returns the symbol of the first entry whose code equals
     * currency_code, or "?" when nothing matches, including when the list is empty. A null list is
     * first replaced with an empty one, which changes the stored field.
     */
    public String getCurrencySymbol(String currency_code) {
        if (this.currencyList == null) {
            this.currencyList = new ArrayList<>();
        }
        Iterator<CurrencyBean> it = this.currencyList.iterator();
        while (it.hasNext()) {
            CurrencyBean currency = it.next();
            if (currency.getCode().equals(currency_code)) {
                return currency.getSymbol();
            }
        }
        return "?";
    }

    /**
     * Never returns null: a missing list is replaced by a new empty list that is stored, so later
     * additions through the returned list stay with this instance.
     */
    public ArrayList<CurrencyBean> getCurrencyList() {
        if (this.currencyList == null) {
            this.currencyList = new ArrayList<>();
        }
        return this.currencyList;
    }

    public double getPointCharge() {
        return this.point_charge;
    }

    public boolean isMoreShopGoods() {
        return this.is_more_shop_goods;
    }

    public boolean isMoreShopClient() {
        return this.is_more_shop_client;
    }

    public boolean isMallOpen() {
        return this.mall_open;
    }

    public boolean isMainAccount() {
        return this.main_account;
    }

    public String getEcsIp() {
        return this.ecs_ip;
    }

    /**
     * Returns "" instead of null so callers can compare or display it directly.
     */
    public String getPrintMode() {
        String printMode = this.print_mode;
        return printMode == null ? "" : printMode;
    }

    /**
     * Compares the raw print_mode, so null gives false; the result is a boxed Boolean that is
     * never null.
     */
    public Boolean isEfolix() {
        return "efolix".equals(this.print_mode);
    }

    public int getInvitedAddDays() {
        return this.invited_add_days;
    }

    public String getInviteSum() {
        return this.invite_sum;
    }

    public String getInviteName() {
        return this.invite_name;
    }

    public String getPicDomain() {
        return this.pic_domain;
    }

    public int getInviteAddDays() {
        return this.invite_add_days;
    }

    public int getCircleDays() {
        return this.circle_days;
    }

    public int getWorkingDays() {
        return this.working_days;
    }

    public int getLastDays() {
        return this.last_days;
    }

    public int getRenew_status() {
        return this.renew_status;
    }

    public int getPrintType() {
        return this.print_type;
    }

    public int getBuhuobaoVersion() {
        return this.buhuobao_version;
    }

    public String getUserDataSave() {
        return this.userDataSave;
    }

    /**
     * This and the config getters below read DataCenterManager.INSTANCE's attribute config on
     * every call, so they reflect whatever that config holds at that moment and ignore this
     * instance's fields.
     */
    public boolean isNewFlutterCustomAttributeProduct() {
        return DataCenterManager.INSTANCE.getAttributeConfigArray().getSwitchByKey("customized_batch_attribute_product");
    }

    public boolean isNewFlutterCustomAttributeClientSupplier() {
        return DataCenterManager.INSTANCE.getAttributeConfigArray().getSwitchByKey("customized_batch_attribute_clientSupplier");
    }

    /**
     * The three precision getters each read a different config key and return its selection
     * converted to an int.
     */
    public int getDiscountPricePrecision() {
        return DataCenterManager.INSTANCE.getAttributeConfigArray().getSelectByKeyAsInt("sku_after_discount_price_precision");
    }

    public int getPriceOriginalPrecision() {
        return DataCenterManager.INSTANCE.getAttributeConfigArray().getSelectByKeyAsInt("goods_price_precision");
    }

    public int getSkuSubPricePrecision() {
        return DataCenterManager.INSTANCE.getAttributeConfigArray().getSelectByKeyAsInt("sku_sub_price_precision");
    }

    public String getVipSystemEditDoc() {
        return DataCenterManager.INSTANCE.getAttributeConfigArray().getSelectByKey("vip_system_edit_doc");
    }

    /**
     * An empty config value is reported as "0", so callers see a quantity precision of zero rather
     * than an empty string.
     */
    public String getGoodsQuantityPrecision() {
        String selectByKey = DataCenterManager.INSTANCE.getAttributeConfigArray().getSelectByKey("goods_quantity_precision");
        return selectByKey.isEmpty() ? "0" : selectByKey;
    }

    /**
     * True only when the precision string is non-null, non-empty and not exactly "0". For example,
     * "2" gives true, while an empty config value is first mapped to "0" and gives false.
     */
    public boolean isDecimalPrecision() {
        String goodsQuantityPrecision = getGoodsQuantityPrecision();
        return goodsQuantityPrecision != null && !"0".equals(goodsQuantityPrecision) && !goodsQuantityPrecision.isEmpty();
    }

    public String getGoodsDefaultUnit() {
        return DataCenterManager.INSTANCE.getAttributeConfigArray().getSelectByKey("goods_default_unit");
    }

    public boolean isNewImageUpload() {
        return DataCenterManager.INSTANCE.getAttributeConfigArray().getSwitchByKey("upload_hd_image");
    }

    public boolean isFlutterCashier() {
        return DataCenterManager.INSTANCE.getAttributeConfigArray().getSwitchByKey("2022_cashier");
    }

    public String getShareType() {
        return DataCenterManager.INSTANCE.getAttributeConfigArray().getSelectByKey("share_doc_type");
    }

    /**
     * Parses the share type as a number, so "2" and "2.0" both give true and empty or null gives
     * false; a non-numeric value makes Double.parseDouble throw NumberFormatException.
     */
    public boolean isMiniProgramShare() {
        String shareType = getShareType();
        return !TextUtils.isEmpty(shareType) && 2.0d == Double.parseDouble(shareType);
    }

    /**
     * Admin role always grants this; otherwise editDoc must be exactly 1.
     */
    public boolean getEditDoc() {
        return isAdmin() || this.editDoc == 1;
    }

    public int getMerchantAdminLogin() {
        return this.merchantAdminLogin;
    }

    public void setMerchantAdminLogin(int merchantAdminLogin) {
        this.merchantAdminLogin = merchantAdminLogin;
    }

    /**
     * Same pattern as getEditDoc: admin, or editClientPoint exactly 1.
     */
    public boolean getEditClientPoint() {
        return isAdmin() || this.editClientPoint == 1;
    }

    public boolean getViewClientInfo() {
        return isAdmin() || this.viewClientInfo == 1;
    }

    public void setViewClientInfo(int viewClientInfo) {
        this.viewClientInfo = viewClientInfo;
    }

    public void setEditClientPoint(int editClientPoint) {
        this.editClientPoint = editClientPoint;
    }

    public void setEditClientInfo(int editClientInfo) {
        this.editClientInfo = editClientInfo;
    }

    /**
     * Filled by parse from UserInfo or by Gson from view_client_info; getViewClientInfo applies
     * the admin override on top.
     */
    @SerializedName("view_client_info")
    private int viewClientInfo;

    public boolean getEditClientInfo() {
        return isAdmin() || this.editClientInfo == 1;
    }

    public void setEditDoc(int editDoc) {
        this.editDoc = editDoc;
    }

    public void setEditGoodsInfo(int editGoodsInfo) {
        this.editGoodsInfo = editGoodsInfo;
    }

    /**
     * Derived from the two product permission flags plus the admin role; the editGoodsInfo field
     * written by parse and setEditGoodsInfo does not enter the result. Example: a manager with
     * profile permission 0 and stock permission 1 gets true.
     */
    public boolean getEditGoodsInfo() {
        return isAdmin() || isEditGoodsBasicEnable() || isEditGoodsStockEnable();
    }

    /**
     * Admin, or permissionProductEditProfile exactly 1.
     */
    public boolean isEditGoodsBasicEnable() {
        return isAdmin() || 1 == this.permissionProductEditProfile;
    }

    public boolean isEditGoodsStockEnable() {
        return isAdmin() || 1 == this.permissionProductEditPhotoStockBarcode;
    }

    public boolean isArchive() {
        return this.isArchive;
    }

    /**
     * Only exactly 1 enables it, like clientConDataEnable below.
     */
    public boolean goodsTranRecordEnable() {
        return this.goodsTranRecord == 1;
    }

    public boolean clientConDataEnable() {
        return this.clientConData == 1;
    }

    /**
     * Holds the guest's company name or the desk name passed to parse, or whatever setGuestName
     * last stored.
     */
    public String getGuestName() {
        return this.guestName;
    }
}
