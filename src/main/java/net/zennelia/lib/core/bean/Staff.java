/*
 * Holds one staff account and its permission flags as read from JSON, and passes it between
 * Android components as a Parcelable. Gson fills the snake_case fields and the @SerializedName
 * keys. Many permissions are int codes where 1 means allowed and 0 not, and the boolean helpers
 * translate between these codes and true/false. Three codes (purchase, price_modify, manual_pay)
 * pack two related switches into one int, so their setters read the current value before writing.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and any
 * field they skip comes back at its default after a round trip.
 */
package net.zennelia.lib.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import net.zennelia.lib.core.util.GsonUtils;

public class Staff implements Parcelable {

    public long id;
    public long shop_id;
    public String name;
    public String account;
    public String email;
    /**
     * group_id drives the role checks below: 1 (together with shop_manager "1") for isShopManage,
     * 2 for isStaff, 4 for isMicroStore and 5 for isProductManager; any other value makes all four
     * false.
     */
    public long group_id;
    /**
     * role is private and is read only by isAdmin and the parcel methods; there is no setter for
     * it here.
     */
    private String role;
    public String language;
    public String access;
    public int status;
    public int used;
    public int allow_bind;//是否可以绑定
    public String avatar;//头像
    public String print_type;
    /**
     * finance holds JSON text, which getFinance parses into a Finance object on every call.
     */
    public String finance;
    public String group_name;
    public String group_access;
    /**
     * purchase packs two switches: 0 means purchase price off, 1 means on and shown, 2 means on
     * but not modifiable. purchaseEnable tests for a value above 0 and showPriceInEnable tests for
     * exactly 1.
     */
    public int purchase; //采购价格                 //0:不显示, 1:显示, 2:不能修改
    public int inventory; //库存盘单
    public int view_all_doc; //查看全部单据           //0:否, 1:是
    /**
     * manual_pay: 0 is off, 1 may only confirm outgoing items, and 2 may complete the whole
     * document. checkOutEnable tests for a value above 0 and chargeOffEnable tests for exactly 1.
     */
    public int manual_pay; //平账/确认出项          //0:否, 1:只能确认出项, 2: 能完成整个单据
    /**
     * price_modify encodes two independent switches in one int: custom pricing is on for 1 and 2,
     * and showing the quote is on for 1 and 3. So 0 means both are off and 1 means both are on.
     */
    public int price_modify; //客户自定义价格        //0:否, 1:显示报价且可自定义, 2：自定义不显示报价, 3：显示报价但不可自定义
    public int delete; //删除单据                   //0:不能删除, 1:能删除
    public int modify; //修改并重新入库              //0:否, 1:是
    public int allow_add_goods; //是否允许发布商品
    public long commission_id;

    public int add_supplier;//添加供应商
    public int add_color;//添加型号
    public int shipping;//创建物流
    public int show_customer;//是否显示客户信息
    public String qrcode_img;
    public String manage_collocation;//管理单品和优惠方案



    @SerializedName("edit_goods_info")
    private int editGoodsInfo;//产品管理 编辑商品

    @SerializedName("delete_goods")
    private int deleteGoods;//删除商品

    @SerializedName("view_stock")
    private int viewStock;

    @SerializedName("add_customer_address")
    private int allowAddCustomerAddress;//允许添加客户地址

    @SerializedName("delete_customer")
    private int deleteCustomer; //删除客户权限

    @SerializedName("view_customer_trade")
    private int clientConData;//允许客户查看联络记录

    @SerializedName("view_sell_price")
    private int viewSellPrice;

    @SerializedName("delete_doc")
    private int deleteOrder;//删除订单

    @SerializedName("delete_payment")
    private int deleteFlow;//删除流水

    @SerializedName("edit_doc_sale")
    private int modifyOrderPrice;//修改订单价格
    @SerializedName("edit_client_point")
    private int editClientPoint;//修改顾客可用点数
    @SerializedName("merchant_admin_login")
    private int merchantAdminLogin;//允许商家账号登入

    public int edit_doc;//跟单员编辑单据

    @SerializedName("show_doc_summary")
    private int showDocSummary;

    @SerializedName("edit_client_info")
    private int editClientInfo; //编辑客户信息
    
    @SerializedName("view_client_info")
    private  int viewClientInfo; //查看客户信息

    @SerializedName("update_doc_ctime")
    public int updateDocCtime;//是否允许修改单据日期
    
    /**
     * work_time is kept as a raw JsonElement, so any JSON shape is accepted. getWorkTime returns
     * its text and workTimeIsEnable parses it on demand.
     */
    @SerializedName("work_time")
    private JsonElement workTime;

    @SerializedName("other_shop_order")
    private int otherShopOrder;//商品销售支持其它公司的预定单销售

    @SerializedName("allow_doc_return")
    private int returnOfGoods;//二级实时单据 是否支持整单退货

    @SerializedName("show_staff_center")
    private int showStaffCenter;  //是否显示员工中心

    /**
     * viewDocDays stays a string as received; this class never parses it into a number.
     */
    @SerializedName("view_doc_days")
    private String viewDocDays;  //单据查看时间（日）

    @SerializedName("inventory_confirm")
    private int inventoryConfirm;  //确认库存盘单

    @SerializedName("view_goods_trade")
    private int goodsTranRecord;  //查看库存交易记录


    @SerializedName("delete_supplier")
    private int deleteSupplier;

    /**
     * settings: 0 means the staff member cannot change settings and 1 means they can. Only the
     * exact value 1 passes getSettingsEnable.
     */
    private int settings; //0:不能设置, 1:能设置

    @SerializedName("editable")
    private int editAble;  //单据最后编辑权限

    /**
     * selected is local selection state. The parcel methods do not carry it, so a parcelled copy
     * always starts unselected.
     */
    private boolean selected;

    private int edit_goods_img;

    /**
     * account_info is exposed as a raw JsonObject and is not written to the parcel.
     */
    public JsonObject account_info;

    public JsonObject getAccountInfo() {
        return account_info;
    }

    /**
     * 是否允许添加客户地址
     *
     * @return {@code true}/ {@code false}
     */
    public boolean isAllowAddCustomerAddress() {
        return allowAddCustomerAddress == 1;
    }

    public int getAllowAddCustomerAddress() {
        return allowAddCustomerAddress;
    }

    public void setAllowAddCustomerAddress(boolean enable) {
        allowAddCustomerAddress = enable ? 1 : 0;
    }

    public int getShowDocSummary() {
        return showDocSummary;
    }

    public void setShowDocSummary(int showDocSummary) {
        this.showDocSummary = showDocSummary;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getShopId() {
        return shop_id;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }



    public String getLanguage() {
        return language;
    }

    public String getAccess() {
        return access;
    }

    public int getStatus() {
        return status;
    }

    /**
     * As in the other ==1 checks in this class, only the exact value 1 counts; 0, 2 or any other
     * code gives false.
     */
    public boolean isUsed() {
        return used == 1;
    }

    public boolean allowBind() {
        return allow_bind == 1;
    }

    public String getAvatar() {
        return avatar;
    }


    public boolean isAdmin() {
        // Calling equals on the literal keeps a null role from throwing; a null role simply yields
        // false.
        return "admin".equals(role);
    }

    public boolean isStaff() {
        return group_id == 2;
    }

    public boolean isMicroStore() {
        return group_id == 4;
    }

    public boolean isProductManager() {
        return group_id == 5;
    }

    public String getPrintType() {
        return print_type;
    }

    /**
     * Builds a fresh Gson and parses finance on each call, so every call returns a new object and
     * changes made to it are not stored back. A null finance string gives null, and malformed JSON
     * makes Gson throw.
     */
    public Finance getFinance() {
        return new Gson().fromJson(finance, Finance.class);
    }

    public String getGroupName() {
        return group_name;
    }

    public String getGroupAccess() {
        return group_access;
    }

    public boolean showPriceInEnable() {
        return purchase == 1;
    }

    public boolean purchaseEnable() {
        return purchase > 0;
    }

    /**
     * Changes visibility only when the permission is already on. With purchase 0,
     * setShowPriceInEnable(true) leaves it at 0; with purchase 2 it becomes 1; with 1 and false it
     * becomes 2.
     */
    public void setShowPriceInEnable(boolean enable) {
        if (purchaseEnable()) {
            if (enable) {
                purchase = 1;
            } else {
                purchase = 2;
            }
        }
    }

    /**
     * Enabling writes 1, so turning the permission on also makes the price shown, and a previous 2
     * is overwritten.
     */
    public void setPurchaseEnable(boolean enable) {
        purchase = enable ? 1 : 0;
    }

    public boolean customPriceEnable() {
        return price_modify == 1 || price_modify == 2;
    }

    /**
     * Keeps the show-quote switch and changes only the custom switch. With price_modify 3 (show
     * only), enable true gives 1; with 1, enable false gives 3; with 2, enable false gives 0.
     */
    public void setCustomPriceEnable(boolean enable) {
        if (enable) {
            if (showCustomerPriceEnable()) {
                price_modify = 1;
            } else {
                price_modify = 2;
            }
        } else {
            if (showCustomerPriceEnable()) {
                price_modify = 3;
            } else {
                price_modify = 0;
            }
        }
    }

    public boolean showCustomerPriceEnable() {
        return price_modify == 1 || price_modify == 3;
    }

    /**
     * Mirror of setCustomPriceEnable: keeps the custom switch and changes only the show-quote
     * switch. With price_modify 2, enable true gives 1; with 1, enable false gives 2; with 3,
     * enable false gives 0.
     */
    public void setShowCustomerPriceEnable(boolean enable) {
        if (enable) {
            if (customPriceEnable()) {
                price_modify = 1;
            } else {
                price_modify = 3;
            }
        } else {
            if (customPriceEnable()) {
                price_modify = 2;
            } else {
                price_modify = 0;
            }
        }
    }

    public int getPriceModify() {
        return price_modify;
    }

    public boolean inventoryEnable() {
        return inventory == 1;
    }

    public void setInventoryEnable(boolean enable) {
        inventory = enable ? 1 : 0;
    }

    public int getInventory() {
        return inventory;
    }

    public int getPurchase() {
        return purchase;
    }

    public int getViewAllDoc() {
        return view_all_doc;
    }

    public boolean viewAllEnable() {
        return view_all_doc == 1;
    }

    public void setViewAllEnable(boolean enable) {
        view_all_doc = enable ? 1 : 0;
    }

    public int getManualPay() {
        return manual_pay;
    }

    public int getDelete() {
        return delete;
    }

    public int getModify() {
        return modify;
    }

    public boolean addColorEnable() {
        return add_color == 1;
    }

    public void setAddColorEnable(boolean enable) {
        add_color = enable ? 1 : 0;
    }

    public boolean showCustomerInfoEnable() {
        return show_customer == 1;
    }

    public void setshowCustomerInfoEnable(boolean enable) {
        show_customer = enable ? 1 : 0;
    }

    public boolean addGoodsEnable() {
        return allow_add_goods == 1;
    }

    public void setAddGoodsEnable(boolean enable) {
        allow_add_goods = enable ? 1 : 0;
    }

    public String getQRCodeImg() {
        return qrcode_img;
    }

    public boolean addSupplierEnable() {
        return add_supplier == 1;
    }

    public void setAddSupplierEnable(boolean enable) {
        add_supplier = enable ? 1 : 0;
    }

    public boolean shippingEnable() {
        return shipping == 1;
    }

    public void setShippingEnable(boolean enable) {
        shipping = enable ? 1 : 0;
    }

    /**
     * True only for code 1. Code 2 passes checkOutEnable but not this check.
     */
    public boolean chargeOffEnable() {
        return manual_pay == 1;
    }

    /**
     * Has no effect while manual_pay is 0. Otherwise true writes 1 and false writes 2.
     */
    public void setChargeOffEnable(boolean enable) {
        if (checkOutEnable()) {
            if (enable) {
                manual_pay = 1;
            } else {
                manual_pay = 2;
            }
        }
    }

    public boolean checkOutEnable() {
        return manual_pay > 0;
    }

    /**
     * Enabling writes 2, so chargeOffEnable is false after setCheckOutEnable(true) even if it was
     * 1 before. To end at 1, call setChargeOffEnable(true) afterwards.
     */
    public void setCheckOutEnable(boolean enable) {
        if (enable) {
            manual_pay = 2;
        } else {
            manual_pay = 0;
        }
    }

    public boolean modifyEnable() {
        return modify == 1;
    }


    public void setModify(boolean enable) {
        modify = enable ? 1 : 0;
    }

    public boolean deleteEnable() {
        return delete == 1;
    }


    public void setDelete(boolean enable) {
        delete = enable ? 1 : 0;
    }

    public long getCommissionId() {
        return commission_id;
    }

    public String getManageCollocation() {
        return manage_collocation;
    }

    /**
     * Both conditions must hold: group_id 1 with shop_manager null or "0" gives false. Comparing
     * on the literal keeps a null shop_manager from throwing.
     */
    public boolean isShopManage() {
        return group_id == 1 && "1".equals(shop_manager);
    }

    public String getAccountUserId() {
        return account_user_id;
    }

    /**
     * Returns a boolean rather than the raw code: true only when editable is 1.
     */
    public boolean getEditAble() {
        return editAble == 1;
    }

    public void setSettings(boolean enable) {
        settings = enable ? 1 : 0;
    }

    public boolean getSettingsEnable() {
        return settings == 1;
    }

    /**
     * shop_manager and account_user_id are declared here, after the methods, but they are ordinary
     * JSON fields and are included in the parcel.
     */
    public String shop_manager;

    public String account_user_id;


    /**
     * Any positive edit_doc counts as enabled, while setEditOrderEnable only ever writes 1 or 0.
     */
    public boolean editOrderEnable() {
        return edit_doc > 0;
    }


    /*************************** 权限相关   ***********************************/
    public int getEditGoodsInfo() {
        return editGoodsInfo;
    }

    public void setEditGoodsInfo(boolean enable) {
        editGoodsInfo = enable ? 1 : 0;
    }

    public int getDeleteGoods() {
        return deleteGoods;
    }

    public void setDeleteGoodsEnable(boolean enable) {
        this.deleteGoods = enable ? 1 : 0;
    }

    public boolean isDeleteGoods() {
        return deleteGoods == 1;
    }


    public int getDeleteCustomer() {
        return deleteCustomer;
    }

    public void setDeleteCustomerEnable(boolean enable) {
        this.deleteCustomer = enable ? 1 : 0;
    }

    public boolean isDeleteCustomer() {
        return deleteCustomer == 1;
    }

    public int getViewStock() {
        return viewStock;
    }

    /**
     * Returns the raw int code; getClientConData below gives the boolean form of the same field.
     */
    public int isClientConData() {
        return clientConData;
    }

    public boolean getClientConData() {
        return clientConData == 1;
    }

    public void setClientConData(boolean enable) {
        clientConData = (enable ? 1 : 0);
    }

    /**
     * These two methods work on the same showDocSummary field as getShowDocSummary and
     * setShowDocSummary.
     */
    public void setOrderStatisticsEnable(boolean enable) {
        showDocSummary = enable ? 1 : 0;
    }

    public boolean showOrderStatisticsEnable() {
        return 1 == showDocSummary;
    }

    public int getViewSellPrice() {
        return viewSellPrice;
    }

    public void setViewSellPrice(int viewSellPrice) {
        this.viewSellPrice = viewSellPrice;
    }

    public void setViewStock(int viewStock) {
        this.viewStock = viewStock;
    }

    /**
     * Inverted flag: hiding writes 0 to viewSellPrice and showing writes 1.
     */
    public void setHideSoldPrice(boolean hide) {
        viewSellPrice = hide ? 0 : 1;
    }

    /**
     * Same inversion for viewStock: hide true stores 0.
     */
    public void setHideStock(boolean hide) {
        viewStock = hide ? 0 : 1;
    }

    public int getDeleteOrder() {
        return deleteOrder;
    }

    public boolean isDeleteOrder() {
        return deleteOrder == 1;
    }


    public int getDeleteFlow() {
        return deleteFlow;
    }

    public boolean isDeleteFlow() {
        return deleteFlow == 1;
    }

    public int getModifyOrderPrice() {
        return modifyOrderPrice;
    }

    public int getEditClientPoint() {
        return editClientPoint;
    }

    public void setEditClientPoint(boolean enable) {
        this.editClientPoint = enable ? 1 : 0;
    }

    public int getMerchantAdminLogin() {
        return merchantAdminLogin;
    }

    public void setMerchantAdminLogin(boolean enable) {
        this.merchantAdminLogin = enable ? 1 : 0;
    }

    public void setModifyOrderPriceEnable(boolean enable) {
        this.modifyOrderPrice = enable ? 1 : 0;
    }

    public void setEditOrderEnable(boolean enable) {
        this.edit_doc = enable ? 1 : 0;
    }

    public void setDeleteOrderEnable(boolean enable) {
        this.deleteOrder = enable ? 1 : 0;
    }

    public void setDeleteFlowEnable(boolean enable) {
        this.deleteFlow = enable ? 1 : 0;
    }

    /**
     * 是否编辑商品图片
     *
     * @return boolean
     */
    public boolean isEditGoodsImgEnable() {
        return edit_goods_img == 1;
    }

    public int getEditGoodsImage() {
        return edit_goods_img;
    }

    /**
     * 设置是否编辑商品图片
     */
    public void setEditGoodsImgEnable(boolean editGoodsImg) {
        edit_goods_img = editGoodsImg ? 1 : 0;
    }

    public int getEditClientInfo() {
        return editClientInfo;
    }

    public void setEditClientInfo(boolean editClientInfo) {
        this.editClientInfo = editClientInfo ? 1 : 0;
    }

    public int getViewClientInfo() {
        return viewClientInfo;
    }

    public void setViewClientInfo(boolean viewClientInfo) {
        this.viewClientInfo = viewClientInfo ? 1 : 0;
    }

    /**
     * 允许修改单据日期
     */
    public boolean updateDocCtimeEnable() {
        return updateDocCtime == 1;
    }

    public int getUpdateDocCtime() {
        return updateDocCtime;
    }

    /**
     * 设置允许修改单据日期
     *
     * @see Staff#updateDocCtimeEnable()
     */
    public void setUpdateDocCtime(boolean enable) {
        updateDocCtime = enable ? 1 : 0;
    }

    /**
     * Returns the JSON text of the stored element. It is null only when workTime was never set by
     * parsing or by setWorkTime.
     */
    public String getWorkTime() {
        if (workTime == null) {
            return null;
        }
        return workTime.toString();
    }

    public void setWorkTime(JsonElement workTime) {
        this.workTime = workTime;
    }

    /**
     * Parses the stored JSON through GsonUtils into a WorkTimeBean on each call. A missing work
     * time and a null parse result both give false.
     */
    public boolean workTimeIsEnable() {
        if (workTime != null) {
            WorkTimeBean data = GsonUtils.INSTANCE.jsonToBean(workTime.toString(), WorkTimeBean.class);
            if (data != null)
                return data.isEnable();
        }
        return false;
    }

    public int getOtherShopOrder() {
        return otherShopOrder;
    }

    public void setOtherShopOrder(int otherShopOrder) {
        this.otherShopOrder = otherShopOrder;
    }

    public void setReturnOfGoodsEnable(boolean enable) {
        this.returnOfGoods = enable ? 1 : 0;
    }

    public int getReturnOfGoodsEnable() {
        return returnOfGoods;
    }

    public boolean showReturnOfGoodsEnable() {
        return returnOfGoods == 1;
    }

    public boolean showStaffCenterEnable() {
        return showStaffCenter == 1;
    }

    public int getShowStaffCenter() {
        return showStaffCenter;
    }

    public void setShowStaffCenterEnable(boolean enable) {
        this.showStaffCenter = enable ? 1 : 0;
    }

    public String getViewDocDays() {
        return viewDocDays;
    }

    public void setViewDocDays(String viewDocDays) {
        this.viewDocDays = viewDocDays;
    }

    public boolean inventoryConfirmEnable() {
        return inventoryConfirm == 1;
    }

    public int getInventoryConfirm() {
        return inventoryConfirm;
    }

    public void setInventoryConfirm(boolean enable) {
        this.inventoryConfirm = enable ? 1 : 0;
    }

    public void setGoodsTranRecord(boolean enable) {
        this.goodsTranRecord = enable ? 1 : 0;
    }

    public boolean getGoodsTranRecord() {
        return this.goodsTranRecord == 1;
    }

    /**
     * Returns the raw int; getGoodsTranRecord above gives the boolean form.
     */
    public int isGoodsTranRecord() {
        return this.goodsTranRecord;
    }

    public void setDeleteSupplierEnable(boolean enable) {
        deleteSupplier = enable ? 1 : 0;
    }

    public int getDeleteSupplier() {
        return deleteSupplier;
    }

    public boolean isDeleteSupplier() {
        return deleteSupplier == 1;
    }

    public int getSettings() {
        return settings;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }


    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a write without the matching read shifts every later value. Only the
     * fields written here survive; others such as deleteGoods, editAble, settings, workTime and
     * account_info come back as 0 or null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.shop_id);
        dest.writeString(this.name);
        dest.writeString(this.account);
        dest.writeString(this.email);
        dest.writeLong(this.group_id);
        dest.writeString(this.role);
        dest.writeString(this.language);
        dest.writeString(this.access);
        dest.writeInt(this.status);
        dest.writeInt(this.used);
        dest.writeInt(this.allow_bind);
        dest.writeString(this.avatar);
        dest.writeString(this.print_type);
        dest.writeString(this.finance);
        dest.writeString(this.group_name);
        dest.writeString(this.group_access);
        dest.writeInt(this.purchase);
        dest.writeInt(this.inventory);
        dest.writeInt(this.view_all_doc);
        dest.writeInt(this.manual_pay);
        dest.writeInt(this.price_modify);
        dest.writeInt(this.delete);
        dest.writeInt(this.modify);
        dest.writeLong(this.commission_id);
        dest.writeInt(this.add_supplier);
        dest.writeInt(this.add_color);
        dest.writeInt(this.shipping);
        dest.writeInt(this.show_customer);
        dest.writeString(this.qrcode_img);
        dest.writeString(this.manage_collocation);
        dest.writeString(this.shop_manager);
        dest.writeString(this.account_user_id);
        dest.writeInt(this.edit_doc);
        dest.writeInt(this.showDocSummary);
        dest.writeInt(this.viewSellPrice);
        dest.writeInt(this.viewStock);
        dest.writeInt(this.showStaffCenter);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public Staff() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. The long, int and string calls must match
     * type for type, because a Parcel stores no field names.
     */
    public Staff(Parcel in) {
        this.id = in.readLong();
        this.shop_id = in.readLong();
        this.name = in.readString();
        this.account = in.readString();
        this.email = in.readString();
        this.group_id = in.readLong();
        this.role = in.readString();
        this.language = in.readString();
        this.access = in.readString();
        this.status = in.readInt();
        this.used = in.readInt();
        this.allow_bind = in.readInt();
        this.avatar = in.readString();
        this.print_type = in.readString();
        this.finance = in.readString();
        this.group_name = in.readString();
        this.group_access = in.readString();
        this.purchase = in.readInt();
        this.inventory = in.readInt();
        this.view_all_doc = in.readInt();
        this.manual_pay = in.readInt();
        this.price_modify = in.readInt();
        this.delete = in.readInt();
        this.modify = in.readInt();
        this.commission_id = in.readLong();
        this.add_supplier = in.readInt();
        this.add_color = in.readInt();
        this.shipping = in.readInt();
        this.show_customer = in.readInt();
        this.qrcode_img = in.readString();
        this.manage_collocation = in.readString();
        this.shop_manager = in.readString();
        this.account_user_id = in.readString();
        this.edit_doc = in.readInt();
        this.showDocSummary = in.readInt();
        this.viewSellPrice = in.readInt();
        this.viewStock = in.readInt();
        this.showStaffCenter = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild Staff objects and arrays from a Parcel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<Staff> CREATOR = new Creator<Staff>() {
        @Override
        public Staff createFromParcel(Parcel source) {
            return new Staff(source);
        }

        @Override
        public Staff[] newArray(int size) {
            return new Staff[size];
        }
    };
}
