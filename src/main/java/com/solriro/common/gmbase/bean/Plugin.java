/*
 * Models one plugin entry, built either from received data or locally through one of two
 * constructors. The large block of int constants gives the codes that plugins_id is compared
 * against, with negative values reserved for locally defined entries. id and plugins_id are
 * separate fields: isLocalCreatePlugin checks id, and localSettingEnable checks id first and then
 * plugins_id. Flags are stored as ints where 1 means on, read by isEnable, show and toggleEnable.
 * compareTo orders plugins by position_order.
 */
package com.solriro.common.gmbase.bean;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.solriro.common.bean.CustomerPriceChoiceBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 插件的bean类
 */
public final class Plugin implements Comparable<Plugin> {
    /**
     * Source-only marker for int values meant as plugin ids; it lists no values, so it documents
     * intent on the id field and the first constructor parameter but enforces nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ID {
    }

    /**
     * Codes from 20001 to 20020 and 30001 to 30002 sit apart from the three-digit codes used by
     * most entries; compare plugins_id against these constants rather than literals.
     */
    public static final int DAY = 20008;
    public static final int VERSION = 20009;
    public static final int PRINTER_SETTING = 20010;
    public static final int LANGUAGE = 40001;

    // 以下是本地使用的id
    public static final int LOCAL_ID = -100;
    /**
     * The local ids run from -301 down to -315, with ID_PRODUCT_SEARCH_TYPE at -300; because they
     * are negative, none of them can equal any of the positive codes in this class.
     */
    public static final int ID_PRINTER_SETTING = -301;
    public static final int ID_TEXT_FONT_SIZE = -302;
    public static final int ID_AUTO_SET_ATTRIBUTE = -303;
    public static final int ID_KEYBOARD_TYPE = -304;
    public static final int ID_PURCHASE_DISCOUNT = -305;
    public static final int ID_LANGUAGE_TYPE = -306;
    public static final int ID_DEFAULT_TAX_INCLUDED = -307;
    public static final int ID_BELOW_PURCHASE = -308;//低于采购价提示
    public static final int ID_CART_SWITCH_CUSTOMER = -309;//购物车切换客户隐藏未保存商品
    public static final int ID_SHOW_PRICE_MODE = -310;//商品列表显示价格
    public static final int ID_PDA_MODE = -311;//pda扫码模式
    public static final int ID_SPLIT_MODE = -312;//拆分订单配置
    public static final int ID_RECOVER_ORDER = -313;//是否手动恢复已拆分订单
    public static final int ID_IMAGE_UPLOAD = -314;//图片上传方式
    public static final int ID_PRODUCT_COLOR_SORT_TYPE = -315;//商品颜色sort
    public static final int ID_PRODUCT_SEARCH_TYPE = -300;//商品搜索配置

    public static final int BUSINESS_CARD = 20003;
    public static final int MALL = 20005;
    public static final int WALLET = 20004;
    public static final int CLIENT_CATEGORY = 20011;
    public static final int COLOR_MANAGE = 20012;
    public static final int SECURITY = 20002;
    public static final int SETTING = 20001;
    public static final int FONT_SCALE = 20013;
    public static final int PRINT_SETTING = 20014;
    public static final int SIZE_RATIO = 223;
    /**
     * Drawable resource id for an icon bundled with the app; only the first constructor sets it,
     * so plugins made with the second constructor return 0 from getLocalPluginLogo.
     */
    @DrawableRes
    private int localPluginLogo;
    public static final int PROMOTION_PRICE = 247;// 商品促销价
    public static final int CUSTOM_DAYS_FOR_SALE = 137;
    public static final int WX_SHOW = 157;
    public static final int RECHARGE_GIVE = 239;// 充值赠送

    public static final int LOWEST_SELLING_PRICE = 230;// 最低售价
    public static final int SALE_UNIT_NUMBER = 233;// 销售数量单位
    public static final int INTEGRAL_SYSTEM = 224;// 积分体系
    public static final int BIRTHDAY_REMIND = 225;// 生日提醒
    public static final int IDENTIFY_IMAGE = 199;// 图片识别
    public static final int CUSTOM_BARCODE_TEMPLATE = 234;// 条码个性化设置
    public static final int TAX_QUERY = 235;// 税率查询

    public static final int AVERAGE_PURCHASE_PRICE = 201;// 采购单均价
    public static final int ZENNELIA_CONVERGE = 200;
    public static final int COMMODITY_SPECIFICATIONS = 209;  // 商品通用规格
    public static final int SUPPLIER_DECLARATION = 210; // 供应商多规格申报
    public static final int MATERIAL = 110;            // 配料表
    public static final int STAFF = 107;               // 员工
    public static final int BARCODE_UNIQUE = 249; // 条码唯一
    public static final int PRODUCT_SALE = 183;        // 商品销售方式
    public static final int PRODUCT_TRADING_ANALYSIS = 112; // 商品交易分析
    public static final int CLIENT_TRADING_ANALYSIS = 113;  // 客戶交易分析
    public static final int MULTI_STOCK_OF_MULTI_SHOP = 140;     // 多仓 多店
    public static final int ONE_STOCK_OF_MULTI_SHOP = 138;       // 单仓 多店
    public static final int CUSTOMER_PRICE = 135;               // 客戶价格
    public static final int TRANSLATOR_MODE = 118;              // 翻译模式
    public static final int ID_HIDE_STOCK = 117;
    public static final int EMPLOYEES_VIEW_ORDER = 116;         // 员工查看订单
    public static final int PHOTOS_IN_LOCAL = 115;
    public static final int CUSTOMER_SERVICE = 20015;           // 客户服务
    public static final int MUTABLE_STOCK = 211;                // 多仓 单店
    public static final int DAY_REPORT = 215;                   // 日报

    public static final int OPERATE_LOG = 180;                  // 操作记录
    public static final int INVENTORY = 141;                  // 库存

    public static final int ORDER_LIST = 214;                  // 订单列表
    public static final int INVENTORY_CHECK = 204;                  // 盘存
    //order control
    public static final int PLACE_ORDER_CONTROL = 189;          // 下单管控
    public static final int ORDER_TIMEOUT = 187;                // 订单超时
    public static final int FACTORIES = 134;                    // 生成厂家
    public static final int HISTORY_PRICE = 106;                // 历史价格
    public static final int UP_DOWN_STREAM = 202;               // 上下游
    public static final int QR_CODE = 126;                      // 二维码
    public static final int CATEGORIES = 121;                   // 分类
    public static final int MANUAL_PRINTER = 163;               // 手工打印
    public static final int GOODS_MANAGER = 164;                // 商品管理
    public static final int STAFF_CLIENT = 152;                 // 员工客戶配置
    public static final int PROFITABILITY_ANALYSIS = 132;       // 利润分析
    public static final int ORDER_TICKET = 148;                 // 多联打印
    public static final int REMARK = 123;                       // 备注
    public static final int CUSTOM_QUANTITY = 119;              // 自定义数量
    public static final int AUTO_PRINT = 102;                   // 自动打印
    public static final int PAYMENT = 103;                      // 支付
    public static final int SHOW_QUANTITY = 104;                // 显示 数量
    public static final int AUTO_DEL_ORDERS = 122;              // 自动删除订单
    public static final int PACKING_RATIO = 109;                // 装箱比例

    public static final int GOODS_SHELF = 128;                  // 货架
    public static final int CURRENCY = 130;                     // 币种
    public static final int PACKAGE_STANDARDS = 131;            // 包装规格
    public static final int ORDER_CIRCULATION = 127;            // 订单流转
    public static final int PRINT_SETTING_CUSTOM_FUNCTION = 184;// 打印设置自定义功能
    public static final int BARCODE = 129;                      // 条码
    public static final int VIP_PREMIUM = 111;
    public static final int STOCK_WARNING = 136;                // 库存预警

    public static final int WAREHOUSE_TRANSFER_IN_OUT = 228; // 仓库调拨转移单
    public static final int EXCHANGE_PURCHASE_ORDER = 177; // 换购单
    public static final int DISTRIBUTION = 101; // 分销功能

    /**
     * 区分客户 销售百分比
     */
    public static final int SALES_PERCENTAGE = 105;

    public static final int MULTI_CATEGORY = 145;                // 多分类
    public static final int PRO_NAME = 149;                     // 商品名
    public static final int PRO_STRUCTURE = 155;               // 商品结构
    public static final int CART_GOOD_ATTRIBUTE = 179;               // 购物车商品属性
    public static final int CASH_DESK = 156;                    // 收银台
    public static final int CASH_HISTORY = 151;                 // 收银台历史
    public static final int DEBUG = 114;                        // 调试模式
    public static final int GOODS_SIZE = 158;                   // 商品尺寸
    public static final int CREATE_EDIT_VERSION_CHOOSE = 216;                   // 生成和添加商品版本表格

    public static final int HELP = 171;                        // 帮助
    public static final int SHARE_TEMPLATE = 196;                        //分享标准模板
    public static final int STAFF_PERFORMANCE = 169;                        // 员工销售记录
    public static final int STOCK_MANAGEMENT = 170;                        // 库存管理
    public static final int BOOKING_ORDER = 166;                        // 开单接单
    public static final int LITTLE_GOODS = 168;                        // 零碎品
    public static final int BRAND_CHAIN = 165;                        // 品牌链

    public static final int RETURN_GOODS = 178;                      //退换货
    public static final int RETURN_MANUAL_DEDUCTION = 185;           //退货手动扣款
    public static final int LOGISTICS_ALONE_PRINT = 186;                      //物流独立打印
    public static final int ORDER_TAG = 124;                      // 订单标签
    public static final int ID_TAG_PRINTER = 175;// 标签打印机
    public static final int ID_ORDER_TAG = 182;// 打印标签
    public static final int RETAIL_ORDER = 192;// 小票订单

    public static final int PRINT_ALL_ORDERS = 120;// 打印所有订单

    public static final int CUSTOMER_DISCOUNT = 188; // 客户折扣控制
    public static final int INITIAL_DEBT = 193; // 初始欠款
    public static final int STATEMENT_CONTROL = 194; // 月结单控制
    public static final int REPLENISHMENT_TOOL = 191;// 商品补货
    public static final int ID_SHOPCART_PREVIEW = 190;// 购物车预览
    public static final int PERSONAL_SALE_MAN = 203;// 查看自己客戶
    public static final int SURTAX = 206;           // 附加税
    public static final int INVITATION = 205;           // 邀请

    public static final int ITEM_SHOW_PACKAGE = 207;           // 展示方式
    public static final int ID_POSITION_SETTING = 208;// 位置设置
    public static final int ID_MULTI_CURRENCY = 227;// 多币种
    public static final int ID_INSTABUG_PLUGIN = 212;

    public static final int BATCH_DELETE_SALE_ORDER_UNSHIP_PRODUCT = 248;// 批量删除待发货订单商品

    public static final int GOODS_WEIGHT = 217;           // 重量
    public static final int ATTACHMENT = 213; // 附件
    public static final int CUSTOMER_ATTACHMENT = 220; // 客户附件
    public static final int ORDER_ATTACHMENT = 221; // 订单附件
    public static final int FLOW_BELONG_STAFF = 222;             // 归属员工
    public static final int MEMBERSHIP_INVITATION_CODE = 218;              // 会员邀请码
    public static final int SHOW_PRINT_MARK_ALERT = 30002;
    public static final int SHOW_PRINT_MARK = 30001;
    public static final int PART_SHIPPING = 20017;   // 部分出货
    public static final int PART_RECEIVING = 20018;  // 部分收货
    public static final int PRE_SELL = 20019;        // 预售

    public static final int REPLIENTMENT = 20016;    // 补货
    public static final int PRE_BUY = 20020;    // 预购

    public static final int RFID = 242;    //  rfid码
    public static final int PRODUCTION_DATA = 244;    //  生产数据
    public static final int STREAM_IMPORT = 236;    //  数据流导入

    public static final int MCTEX_APP_LINK = 246;    //  APP 下载链接

    public static final int ID_PRODUCT_TAX = 232;// 商品税

    /**
     * Row id of this entry, distinct from plugins_id; it equals LOCAL_ID only for locally created
     * plugins, and the second constructor leaves it at 0.
     */
    @ID
    public int id;
    /**
     * plugin id
     */
    public int plugins_id;
    /**
     * 1 means enabled; setEnable writes only 1 or 0, and isEnable treats any other value it reads
     * as disabled.
     */
    public int status;
    /**
     * Position group, separate from position_order; sorting uses position_order only.
     */
    public int position;
    public String images;
    public String logo;
    /**
     * A value of 1, together with a url that is not empty, routes settings to the web page, as
     * tested in isWebSettingEnable.
     */
    private int is_setting;
    public int position_order;
    public String position_name;
    /**
     * 插件名称
     */
    public String name;
    public String url;
    public String url_type;
    /**
     * Settings as a JSON tree; setting_string is a separate text field, and neither setter updates
     * the other.
     */
    public JsonElement setting;
    private String setting_string;
    private boolean showRedRound;
    /**
     * Read by toggleEnable, where 1 means on; no constructor or setter in this class assigns it,
     * so its value comes from outside, such as Gson filling it from a JSON field of the same name.
     */
    private int on_off;
    /**
     * 是否显示
     */
    private int is_show;

    /**
     * Gson fills this from the JSON key setting_array rather than from the field name.
     */
    @SerializedName("setting_array")
    private CustomerPriceChoiceBean customerPriceChoiceBean;

    public CustomerPriceChoiceBean getCustomerPriceChoiceBean() {
        return customerPriceChoiceBean;
    }

    public int getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public int getIsSetting() {
        return is_setting;
    }

    public int getLocalPluginLogo() {
        return localPluginLogo;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getPluginId() {
        return plugins_id;
    }

    public int getPosition() {
        return position;
    }

    public String getPositionName() {
        return position_name;
    }

    public JsonElement getSetting() {
        return setting;
    }

    public String getSetting_string() {
        return setting_string;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlType() {
        return url_type;
    }

    /**
     * Returns the same value as getUrlType; both names read url_type.
     */
    public String getUrl_type() {
        return url_type;
    }

    public boolean isEnable() {
        return status == 1;
    }

    /**
     * 是否本地创建的插件
     *
     * @return true 是本地创建
     */
    public boolean isLocalCreatePlugin() {
        return id == LOCAL_ID;
    }

    public boolean isShowRedRound() {
        return showRedRound;
    }

    /**
     * is_setting == 1 且有 url 时由 web 处理设置
     */
    public boolean isWebSettingEnable() {
        // TextUtils.isEmpty treats null and a zero-length string alike, so is_setting 1 with a
        // null or zero-length url still returns false.
        return is_setting == 1 && !TextUtils.isEmpty(url);
    }

    public boolean localSettingEnable() {
        // Local plugins always allow local settings; the check is on id, so a local entry passes
        // whatever its plugins_id is.
        if (isLocalCreatePlugin()) {
            return true;
        } else {
            // Otherwise only three codes qualify: SALES_PERCENTAGE (105), ID_HIDE_STOCK (117) and
            // BIRTHDAY_REMIND (225). For example, plugins_id 117 returns true, while 118 returns
            // false.
            return plugins_id == Plugin.SALES_PERCENTAGE || plugins_id == Plugin.ID_HIDE_STOCK || Plugin.BIRTHDAY_REMIND == plugins_id;
        }
    }

    public int order() {
        return position_order;
    }

    /**
     * Overwrites any other status value, so a status of 2 becomes 1 or 0 after this call.
     */
    public void setEnable(boolean enable) {
        status = enable ? 1 : 0;
    }

    public void setIs_setting(int is_setting) {
        this.is_setting = is_setting;
    }

    public void setPositionName(String position_name) {
        this.position_name = position_name;
    }

    public void setSetting(JsonElement setting) {
        this.setting = setting;
    }

    public void setSetting_string(String setting_string) {
        this.setting_string = setting_string;
    }

    public void setShowRedRound(boolean showRedRound) {
        this.showRedRound = showRedRound;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }

    /**
     * Only is_show 1 counts as visible; the first constructor takes is_show as given, while the
     * second leaves it at 0, so plugins built that way report false.
     */
    public boolean show() {
        return is_show == 1;
    }

    @Override
    public String toString() {
        // %s prints the int id as decimal text; for example, id 105 with name Staff gives "id:105
        // , name:Staff ".
        return String.format("id:%s , name:%s ", id, name);
    }

    /**
     * Reads on_off, not status, so the result can differ from isEnable; despite the name, it
     * changes nothing.
     */
    public boolean toggleEnable() {
        return (1 == on_off);
    }

    @Override
    public int compareTo(@NonNull Plugin o) {
        // Sorts in ascending position_order: 3 against 5 gives -2, so the entry with 3 comes
        // first. Equal orders return 0 and keep their relative order only under a stable sort such
        // as Collections.sort.
        return this.position_order - o.position_order;
    }

    /**
     * position, position_order, is_setting and url stay at their defaults, so a plugin built here
     * sorts as order 0 and isWebSettingEnable returns false.
     */
    public Plugin(@ID int id, int plugins_id, int status, String logo, int localPluginLogo, int is_show, String name, String setting_string) {
        this.id = id;
        this.plugins_id = plugins_id;
        this.status = status;
        this.logo = logo;
        this.localPluginLogo = localPluginLogo;
        this.is_show = is_show;
        this.name = name;
        this.setting_string = setting_string;
    }

    /**
     * Builds a positioned entry that starts enabled; id stays 0, so isLocalCreatePlugin returns
     * false, and is_show stays 0, so show returns false.
     */
    public Plugin(int position, String images, int plugins_id, String position_name, int position_order) {
        this.position = position;
        this.images = images;
        this.plugins_id = plugins_id;
        this.position_name = position_name;
        this.position_order = position_order;
        // Forced to 1 so that isEnable returns true for every entry made by this constructor.
        this.status = 1;
    }
}
