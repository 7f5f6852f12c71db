/*
 * Keeps the app's local settings and synced account data in four SharedPreferences files plus an
 * SPUtil object store. Lists and beans are saved as JSON strings and read back with defaults such
 * as "[]" or "{}". init must run before getInstance, which returns null until then. Server data
 * arrives through onStartup and the on*Sync methods, which write the JSON and then call the
 * registered OnDataSyncListener callbacks; setBaseDomain notifies OnConfigChangeListener instances
 * instead. Plugin state and current tokens are read from DataCenterManager rather than from local
 * files, and onLogout clears the sub file and the in-memory caches while main and appLevel keep
 * their values.
 */
package net.zennelia.admin.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solriro.alivideo.manager.ENVIRONMENT;
import com.solriro.common.gmbase.bean.Plugin;
import com.solriro.zennelia.common.gsonConverter.GsonFactory;
import com.solriro.zennelia.common.utils.DateUtils;
import com.solriro.zennelia.common.utils.FileUtils;
import com.solriro.zennelia.common.utils.JsonUtils;
import com.pellavo.lib.logger.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.SDKHelper;
import net.zennelia.admin.base.preference.PreferenceManager;
import net.zennelia.admin.module.customer.Tag;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SPUtil;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.LastDayBanner;
import net.zennelia.lib.core.bean.Activity;
import net.zennelia.lib.core.bean.AppConfig;
import net.zennelia.lib.core.bean.Banner;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.Category1688V2Response;
import net.zennelia.lib.core.bean.Color;
import net.zennelia.lib.core.bean.CompanyInfo;
import net.zennelia.lib.core.bean.CustomGoodsCategory;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.ZenneliaAccount;
import net.zennelia.lib.core.bean.Environment;
import net.zennelia.lib.core.bean.InventoryFilter;
import net.zennelia.lib.core.bean.LocalSetting;
import net.zennelia.lib.core.bean.MaskFilterBean;
import net.zennelia.lib.core.bean.Payment;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.Staff;
import net.zennelia.lib.core.bean.UploadLanguageBean;
import net.zennelia.lib.core.bean.UserInfo;
import net.zennelia.lib.core.bean.Version;
import net.zennelia.lib.core.bean.Warehouse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据管理类
 */
public final class DataManager {


    /**
     * This class never opens this file itself; the name is exposed for callers.
     */
    public static final String ADMIN_LOCAL_PREFERENCES = "appCustomSetting";


    /**
     * File names of the SharedPreferences stores opened in the constructor; renaming any of them
     * starts from an empty file and leaves existing values unreadable.
     */
    private static final String ZENNELIA_MAIN = "zennelia.main";
    private static final String ZENNELIA_SUB = "zennelia.subtract";
    private static final String ZENNELIA_USER_INFO_SETTING = "zennelia.userInfoSetting";
    private static final String ZENNELIA_PLUGIN = "zennelia.plugin";
    private static final String ZENNELIA_OBJ = "zennelia.obj";

    /**
     * Store for app-level values such as area code, print tags and the version-ignore day;
     * onLogout never clears it.
     */
    private static final String ZENNELIA_AppLevel = "zennelia.applevel";
    /**
     * Country codes compared with CompanyInfo.getCompanyCountry; of the two, only COUNTRY_IT is
     * used in this class, by isITCountry.
     */
    public static final String COUNTRY_IT = "IT";
    public static final String COUNTRY_ES = "ES";


    /**
     * Source-only marker for String parameters that hold one of the SUB category keys; it carries
     * no value list, so nothing checks the argument against it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CATEGORY {
    }


    /**
     * Set only by init; getInstance returns null until init has run, and calling init again
     * replaces the instance along with its listeners and caches.
     */
    private static DataManager instance;

    private static AtomicInteger counter = new AtomicInteger(0);

    /**
     * main holds account-level values that survive onLogout, apart from USER_KEY, which is
     * blanked; sub holds per-company data and is cleared entirely on logout.
     */
    private SharedPreferences main;
    private SharedPreferences sub;
    /**
     * userInfoSetting holds a single JSON blob that onInitUserInfoSetting replaces wholesale.
     */
    private SharedPreferences userInfoSetting;
    private SharedPreferences appLevel;

    /**
     * Object store used for privacy consent, Flutter key/value pairs, activity versions and date
     * ranges; onLogout does not clear it.
     */
    private final SPUtil objSp;


    /**
     * Lazily loaded cache of the stored Environment; onStartup replaces it and onLogout sets it to
     * null, so the next getEnvironment reloads it from sub.
     */
    private Environment environment;

    /**
     * Customer and supplier list responses are held in memory only and are not written to any
     * preferences file.
     */
    private CustomerListResponse response;
    private CustomerListResponse supplierListResponse;

    /**
     * Each file is opened with MODE_PRIVATE; the context is used only here and is not kept as a
     * field.
     */
    private DataManager(Context context) {
        main = context.getSharedPreferences(ZENNELIA_MAIN, Context.MODE_PRIVATE);
        sub = context.getSharedPreferences(ZENNELIA_SUB, Context.MODE_PRIVATE);
        userInfoSetting = context.getSharedPreferences(ZENNELIA_USER_INFO_SETTING, Context.MODE_PRIVATE);
        appLevel = context.getSharedPreferences(ZENNELIA_AppLevel, Context.MODE_PRIVATE);
        objSp =  new SPUtil(context, ZENNELIA_OBJ);
    }

    /**
     * Sync listeners are added and removed under the DataManager class lock; the config listener
     * list is created on the first add.
     */
    private final Vector<OnDataSyncListener> onDataSyncListeners = new Vector<>();
    private Vector<OnConfigChangeListener> onConfigChangeListeners;

    /**
     * In-memory caches for the legacy keys read by getOldUserKey and getOldAccountKey; null means
     * main has not been read yet.
     */
    private String user_key;
    private String account_key;


    /**
     * Untranslated keys collected by setUntranslatedKey; the set is loaded from main on first use
     * and persisted after each new entry.
     */
    private Set<UploadLanguageBean> languageKeySet = new HashSet<>();

    /**
     * Keys for values stored in the sub file unless a method writes them elsewhere; everything in
     * sub is wiped when onLogout clears it.
     */
    public interface SUB {

        String ATTR_MAP = "attr_map";
        String CATEGORIES = "category";
        String BRANDS = "brand";
        String YEARS = "year";
        String SEASONS = "season";
        String PACKAGE = "package";
        String CATEGORIES_1688 = "m_category";
        String LOCAL_CATEGORY_1688 = "category_1688";

        String COLORS = "color";
        String CLIENT_CAT_1 = "client_cat1";
        String CLIENT_CAT_2 = "client_cat2";
        String CLIENT_CAT_3 = "client_cat3";
        String CLIENT_CAT_4 = "client_cat4";
        String CLIENT_CAT_5 = "client_cat5";

        String SUPPLIER_CAT_1 = "supplier_cat1";
        String SUPPLIER_CAT_2 = "supplier_cat2";
        String SUPPLIER_CAT_3 = "supplier_cat3";
        String SUPPLIER_CAT_4 = "supplier_cat4";
        String ALIASES = "aliases";
        String CUSTOM_SALE_CATEGORY = "CUSTOM_SALE_CATEGORY";
        String BANNERS = "banners";
        String LAST_DAY_BANNER = "last_day_banner";


        String ACTIVITY = "activity";
        String WAREHOUSES = "warehouses";

        String STAFFS = "staffs";
        String ADMINS = "admins";
        String ENVIRONMENT = "environment";
        String ACTION_COPY = "action_copy";
        String NEW_PRODUCT_PACKET = "new_product_packet";
        String SHOW_PURCHASE = "show_purchase";
        String PRINTER_SN = "printer_sn";
        String GOOD_PICTURE_OPTION = "good_picture_option";
        String LOGIN_PHONE = "login_phone";
        String MASK_TOKEN = "mask_token";


        /**
         * 复制商品Id
         */
        String PRODUCT_COPY_ID = "product_copy_id";

        /**
         * The three keys with a leading space are stored with that space. SUB.DRAWER plus "data_"
         * gives the same text as DRAWER_DATA, so changing either one breaks lookups of saved
         * drawer data.
         */
        String DRAWER = " drawer_";
        String DRAWER_DATA = " drawer_data_";
        String DRAWER_LOCAL_TEXT_OPTIONS = "drawer_local_options_";
        String DRAWER_USER_SETTING_DATA = " drawer_user_setting_data_";

        String GOODS_DETAIL_TAB = "Goods_Detail_Tab";
        /**
         * 尺码组尺码配比
         */
        String SIZE_GROUP_SIZE_RATIO = "size_group_size_ratio";

        String REMEBER_SEARCH_FILTER = "remeber_search_filter";
        String GROUP_SELECT_TAG = "group_select_tag";

        String COMPANY_INFO = "company_info";


        String UNLOCKED = "unlocked_category";


        String SHOPS = "shops";

        String DATE_RANGE_SETTING = "date_range_setting";

        String CLIENT_SPINNER_TYPE = "client_spinner_type";

        /**
         * Prefix completed by a source string in the goods spinner methods, e.g. source "disable"
         * gives "goods_spinner_type_disable".
         */
        String GOODS_SPINNER_TYPE = "goods_spinner_type_";

        String IS_ONLY_MIXED_COLOR = "isOnlyMixedColor";

        String GOODS_TYPE = "goods_type";
        /**
         * 新客户总数和旧客户总数都存里面
         */
        String CUSTOMER_TOTAL_NUM = "customer_total_num";

        String PRODUCT_SIZE_SORT = "product_size_sort";

        String PRODUCT_COLOR_SORT = "product_color_sort";

        String REPLENISHMENT_NEW_CUSTOMER = "replenishment_new_customer";

        String SAVE_IMAGE_TIP = "save_image_tip";


        String INVENTORY_FILTER = "inventory_filter";

        /**
         * 流程筛选
         */
        String MASK_DATE = "mask_date";

        String PRODUCTMANAGER = "ProductManager";
        String MICROSTORE = "MicroStore";
        /**
         * 当前所选的报补货授权客户详情
         */
        String BASIC_REPLENISHMENT_AUTHORIZATION = "basic_replenishment_authorization";
        String PAYMENTS = "payments";

        String PRINTER_LOGISTICS_SN= "PRINTER_LOGISTICS_SN";
        String USER_INFO_SETTING= "user_info_setting";

    }

    /**
     * Keys for values stored in main. The EYE_* keys are written to sub, though. AREA_CODE,
     * BUGLY_DEVELOPMENT, the two print tags, FLUTTER_LANGUAGE_TAG and VERSION_UPDATE_IGNORE_DATE
     * are written to appLevel. The file used decides whether a value survives logout.
     */
    public interface MAIN {
        String ACCOUNT = "account";
        String VERSION = "version";

        String USER_KEY = "user_key";
        String ACCOUNT_KEY = "account_key";

        String LOCK_APP_EFFECTIVE_TIME = "lock_app_effective_time";


        /*不再提示的通知集合*/
        String NOTICE = "notice";
        String APP_PASSWORD = "app_pwd";
        String SECURITY_PASSWORD = "security_pwd";
        String APP_CONFIG = "app_config";
        String LOCAL_ACTIVITY_VERSION = "local_activity_version_dic";

        String DOMAIN = "domain";
        String BASE_DOMAIN = "base_domain_url";
        String H5_ZIP_URL = "h5_zip_url";
        String ENVIRONMENT = "environment";

        String SETTING = "setting";

        String DOWNLOAD_SALE_URL = "download_sale_url";

        String DELETE_UNLOCKED = "delete_unlocked";

        String RENEWAL_NOTICE = "renewal_notice";

        String FONT_SCALE = "font_scale";

        String AREA_CODE = "AREA_CODE";


        String BUGLY_DEVELOPMENT = "bugly_development";

        String UN_TRANSLATE_KEY = "un_translate_key";

        String INVOICE_PRINT_TAG = "INVOICE_PRINT_TAG";

        String PICK_PRINT_TAG = "PICK_PRINT_TAG";

        String UP_DOWN_STREAM_NUM = "up&downstream_notication_times";

        String VERSION_UPDATE_IGNORE_DATE = "version_update_ignore_date";

        /**
         * 小眼睛适配部分，存储的字符串
         */
        String EYE_IDENTIFICATION = "eye_identification";
        String EYE_NO_INTRODUCTION = "eye_no_introduction";
        String EYE_PERMISSION_STATES = "eye_permission_states";
        String EYE_CHOOSE_TEMPLATE = "eye_choose_template";
        String EYE_TEMPLATE_PRICE = "eye_template_price";
        String EYE_ALI_ID = "eye_ali_id";

        String ALI_NATIVE_LOG = "ali_native_log";


        String FLUTTER_LANGUAGE_TAG = "flutter_language_tag";

    }


    /**
     * Operation codes that getMaskType maps to mask type 3.
     */
    public interface OPERATION {
        String DELETE_CUSTOMER = "delete_customer";
        String DELETE_GOODS = "delete_goods";
        String DELETE_SUPPLIER = "delete_supplier";
        String DELETE_ORDER = "delete_order";
        String DELETE_FLOW = "delete_flow";
        String DELETE_PAYMENT_TERMS = "delete_payment_terms";
        String DELETE_CASH_HISTORY = "delete_cash_history";
    }

    /**
     * 初始化实例
     *
     * @param context context
     */
    public static void init(Context context) {
        // Must run before any getInstance call, with a context whose getSharedPreferences can be
        // used; the files are opened immediately.
        instance = new DataManager(context);
    }

    /**
     * 获取实例
     *
     * @return DataManager实例
     */
    public static DataManager getInstance() {
        return instance;
    }

    /**
     * A listener joins the config list, the sync list, or neither if it extends neither abstract
     * class; null is ignored. Adding the same listener twice registers it twice, since Vector
     * allows duplicates, and it is then called twice per event.
     */
    public void addListener(OnDataChangeListener listener) {
        if (listener != null) {
            if (listener instanceof OnConfigChangeListener) {
                if (onConfigChangeListeners == null) {
                    onConfigChangeListeners = new Vector<>();
                }
                onConfigChangeListeners.add((OnConfigChangeListener) listener);
            }
            if (listener instanceof OnDataSyncListener) {
                synchronized (DataManager.class) {
                    onDataSyncListeners.add((OnDataSyncListener) listener);
                }
            }
        }
    }

    /**
     * Removes one occurrence from whichever list matches the listener's type; a listener that was
     * never added is ignored.
     */
    public void removeListener(OnDataChangeListener listener) {
        if (listener != null) {
            synchronized (DataManager.class) {
                if (listener instanceof OnDataSyncListener) {
                    if (onDataSyncListeners != null) {
                        onDataSyncListeners.remove(listener);
                    }
                }
                if (listener instanceof OnConfigChangeListener) {
                    if (onConfigChangeListeners != null) {
                        onConfigChangeListeners.remove(listener);
                    }
                }
            }
        }
    }

    /**
     * 下次不再提示
     *
     * @param notice
     */
    public void noLongerPrompt(String notice) {
        // Copies the returned set before adding, because the set returned by getStringSet must not
        // be modified in place; putStringSet then stores the new copy.
        Set<String> notices = new HashSet<>(main.getStringSet(MAIN.NOTICE, new HashSet<String>()));
        notices.add(notice);
        main.edit().putStringSet(MAIN.NOTICE, notices).apply();
    }

    /**
     * 是否已设置不再提示
     *
     * @param notice
     * @return
     */
    public boolean checkForNotice(String notice) {
        // Reads the stored set directly without copying, since it is only queried.
        return main.getStringSet(MAIN.NOTICE, new HashSet<String>()).contains(notice);
    }

    /**
     * 国外版默认已同意隐私协议，否则检查是否存储过同意记录
     */
    public boolean checkPrivacyStatus() {
        // Foreign builds report consent without reading storage; otherwise any non-empty "privacy"
        // value in objSp counts as consent.
        if (AppTypeUtils.isForeign()) {
            return true;
        }
        return !TextUtils.isEmpty((String) objSp.get("privacy", ""));
    }

    /**
     * 检测APP锁密码是否为空
     */
    public boolean isAppPasswordEmpty() {
        // The lock counts as unset only when the key is absent; setAppPassword(null) removes it.
        return main.getString(MAIN.APP_PASSWORD, null) == null;
    }

    /**
     * 检测是否需要输入密码
     *
     * @param pwd
     * @return
     */
    public boolean validateAppPassword(String pwd) {
        String decode_pwd = main.getString(MAIN.APP_PASSWORD, null);
        // With no stored hash, every input passes, so callers get true while the lock is off;
        // otherwise the FileUtils md5 of pwd must equal the stored hash.
        return decode_pwd == null || decode_pwd.equals(FileUtils.md5(pwd));
    }

    /**
     * 设置APP锁
     *
     * @param pwd 可为null，此时解锁
     */
    public void setAppPassword(String pwd) {
        // null removes the key instead of storing a hash, which makes isAppPasswordEmpty true and
        // validateAppPassword accept any input.
        if (pwd == null) {
            main.edit().remove(MAIN.APP_PASSWORD).apply();
        } else {
            main.edit().putString(MAIN.APP_PASSWORD, FileUtils.md5(pwd)).apply();
        }
    }

    public boolean isSecurityPasswordEmpty() {
        return main.getString(MAIN.SECURITY_PASSWORD, null) == null;
    }

    public boolean validateSecurityPassword(String pwd) {
        String decode_pwd = main.getString(MAIN.SECURITY_PASSWORD, null);
        // Unlike the app lock, a missing security password fails validation. The input is accepted
        // if either the FileUtils md5 or the AndroidUtil md5 of pwd equals the stored value.
        return decode_pwd != null && (decode_pwd.equals(FileUtils.md5(pwd)) || decode_pwd
                .equals(AndroidUtil.md5(pwd)));
    }

    public void setSecurityPassword(String pwd) {
        // Always stores the FileUtils md5 form, which is the first form validateSecurityPassword
        // checks.
        main.edit().putString(MAIN.SECURITY_PASSWORD, FileUtils.md5(pwd)).apply();
    }

    /**
     * 获取图片格式后缀
     *
     * @return
     */
    public String getImageFormatSuffix() {
        // getAppConfig falls back to a new AppConfig, so with nothing stored the suffix comes from
        // a default config.
        AppConfig appConfig = getAppConfig();
        if (appConfig != null) {
            return appConfig.getImageFormatSuffix();
        }
        return "";
    }

    public AppConfig getAppConfig() {
        // Reads the JSON from main. When jsonToBean returns null, a new AppConfig is returned
        // instead, so callers never receive null.
        String json = main.getString(MAIN.APP_CONFIG, "");
        AppConfig appConfig = GsonUtils.getInstance().jsonToBean(json, AppConfig.class);
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }

    /**
     * 保存新的APP配置
     *
     * @param appConfig
     */
    public void setAppConfig(AppConfig appConfig) {
        // Overwrites the whole stored config with the bean's JSON; no listener is notified.
        String json = GsonUtils.getInstance().beanToJson(appConfig);
        main.edit().putString(MAIN.APP_CONFIG, json).apply();
    }

    /**
     * 获取属性配置
     *
     * @return
     */
    public Map<String, Map<String, String>> getAttrMap() {
        // Defaults to "{}", so a missing value parses to an empty map; the three-argument
        // onCategoriesSync writes this key.
        String string = sub.getString(SUB.ATTR_MAP, "{}");
        return SimpleGson.getInstance().fromJson(string, new TypeToken<Map<String, Map<String,
                String>>>() {
        }.getType());
    }

    /**
     * Returns null when the attribute key is absent from the stored map.
     */
    private Map<String, String> getAttrMap(String key) {
        return getAttrMap().get(key);
    }

    public Set<Long> getClientGroupIds() {
        // Collects the client group ids of all stored shops; the Set keeps each id once even when
        // several shops share it.
        Set<Long> clientGroupIdSet = new HashSet<>();
        List<Shop> shopList = getShops();
        if (shopList != null && shopList.size() > 0) {
            for (Shop shop : shopList){
                clientGroupIdSet.add(shop.getClientGroupId());
            }
        }
        return clientGroupIdSet;
    }

    /**
     * 获取某些集合
     *
     * @param key
     * @return
     */
    public List<Category> getCategories(@CATEGORY String key) {
        // key is a SUB category key such as SUB.CLIENT_CAT_5; a missing value defaults to "[]" and
        // parses to an empty list.
        String string = sub.getString(key, "[]");
        return SimpleGson.getInstance().fromJson(string, new TypeToken<List<Category>>() {
        }.getType());
    }



    /**
     * 获取本地存储的1688分类
     *
     * @return
     */
    public List<Category1688V2Response.Data> getCategory1688() {
        // Unlike the other list getters, returns null when nothing is stored, so callers must
        // check for null.
        String string = sub.getString(SUB.LOCAL_CATEGORY_1688, null);
        if (!TextUtils.isEmpty(string)) {
            List<Category1688V2Response.Data> cat1688 = GsonUtils.getInstance().jsonToBean(string,
                    new TypeToken<List<Category1688V2Response.Data>>() {
            }.getType());
            return cat1688;
        }
        return null;
    }

    public void setCategory1688(List<Category1688V2Response.Data> items) {
        // Replaces the whole stored list that getCategory1688 reads.
        sub.edit().putString(SUB.LOCAL_CATEGORY_1688, SimpleGson.getInstance().toJson(items)).apply();
    }


    /**
     * 获取尺码
     *
     * @return
     */
    public List<List<String>> getSizeGroup() {
        // The in-memory groups set by onSizeSync are returned only while plugin 158 is enabled;
        // otherwise a new empty list. The list returned is the live field, not a copy.
        if (isPluginEnable(158)) {
            return sizeGroups;
        }
        return new ArrayList<>();
    }

    public List<String> getAppendSizeGroup() {
        // Turns each size group into one comma-separated string through AndroidUtil.arrayToString,
        // keeping the group order; no groups gives an empty list.
        List<List<String>> sizeGroup = getSizeGroup();
        if (sizeGroup.size() > 0) {
            List<String> groupSizeList = new ArrayList<>();
            for (List<String> sizes : sizeGroup) {
                groupSizeList.add(AndroidUtil.arrayToString(sizes, ","));
            }
            return groupSizeList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Filled only by onSizeSync and never persisted; onLogout clears it.
     */
    private List<List<String>> sizeGroups = new ArrayList<>();


    /**
     * 尺码组尺码配比
     *
     * @return
     */
    public String getSizeGroupSizeRatio() {
        // Stored as a raw string; hasOldLocalSetting parses it as JSON when migrating.
        return sub.getString(SUB.SIZE_GROUP_SIZE_RATIO, "");
    }

    /**
     * 尺码组尺码配比
     *
     * @param sizeGroupSizeRatio
     */
    public void setSizeGroupSizeRatio(String sizeGroupSizeRatio) {
        sub.edit().putString(SUB.SIZE_GROUP_SIZE_RATIO, sizeGroupSizeRatio).apply();
    }

    /**
     * 获取颜色
     *
     * @return
     */
    public List<Color> getColors() {
        // A missing value parses from "[]" to an empty list; onColorSync and the three-argument
        // onCategoriesSync write this key.
        String string = sub.getString(SUB.COLORS, "[]");
        return SimpleGson.getInstance().fromJson(string, new TypeToken<List<Color>>() {
        }.getType());
    }

    /**
     * 获取用户仓库列表
     *
     * @return
     */
    public List<Warehouse> getWarehouses() {
        // Written by onStartup only when the user's warehouse list is non-null, so a null list
        // keeps the previous value.
        String string = sub.getString(SUB.WAREHOUSES, "[]");
        List<Warehouse> warehouses = SimpleGson.getInstance().fromJson(string, new TypeToken<List<Warehouse>>() {
        }.getType());
        return warehouses;
    }

    /**
     * 获取员工
     *
     * @return
     */
    public List<Staff> getStaffs() {
        // The staff, admin, micro-store and product-manager lists follow the same pattern, each
        // written by onStaffSync only for its non-null argument.
        String string = sub.getString(SUB.STAFFS, "[]");
        List<Staff> staffs = SimpleGson.getInstance().fromJson(string, new TypeToken<List<Staff>>() {
        }.getType());
        return staffs;
    }

    /**
     * 获取商品经理列表
     *
     * @return
     */
    public List<Staff> getProductManager() {
        String string = sub.getString(SUB.PRODUCTMANAGER, "[]");
        List<Staff> staffs = SimpleGson.getInstance().fromJson(string, new TypeToken<List<Staff>>() {
        }.getType());
        return staffs;
    }
    /**
     * 获取微店员工
     *
     * @return
     */
    public List<Staff> getMicroStore() {
        String string = sub.getString(SUB.MICROSTORE, "[]");
        List<Staff> staffs = SimpleGson.getInstance().fromJson(string, new TypeToken<List<Staff>>() {
        }.getType());
        return staffs;
    }

    /**
     * 获取管理员
     *
     * @return
     */
    public List<Staff> getAdmins() {
        String string = sub.getString(SUB.ADMINS, "[]");
        List<Staff> admins = SimpleGson.getInstance().fromJson(string, new TypeToken<List<Staff>>() {
        }.getType());
        return admins;
    }

    /**
     * 获取别名列表
     *
     * @return
     */
    public List<Map<String, String>> getAliases() {
        // getAlias matches each map on its "attr" entry and takes its "alias" entry as the display
        // name.
        String string = sub.getString(SUB.ALIASES, "[]");
        List<Map<String, String>> aliases = SimpleGson.getInstance().fromJson(string, new TypeToken<List<Map<String, String>>>() {
        }.getType());
        return aliases;
    }

    /**
     * 获取自定义销售分类列表
     *
     * @return
     */
    public List<CustomGoodsCategory> getCustomSaleCategories() {
        // Written by onStartup from goods_box and by onCustomCategoriesSync.
        String string = sub.getString(SUB.CUSTOM_SALE_CATEGORY, "[]");
        List<CustomGoodsCategory> aliases = SimpleGson.getInstance().fromJson(string, new TypeToken<List<CustomGoodsCategory>>() {
        }.getType());
        return aliases;
    }

    /**
     * 根据名称获取自定义销售分类
     *
     * @return
     */
    public CustomGoodsCategory getCustomSaleCategoryByName(String name) {
        // Returns the first stored category whose name equals name, or null when none does.
        List<CustomGoodsCategory> aliases = getCustomSaleCategories();
        for (CustomGoodsCategory category : aliases) {
            if (category.getName().equals(name)) {
                return category;
            }
        }
        return null;
    }

    /**
     * 根据名称获取自定义销售分类的描述名称
     *
     * @return
     */
    public String getCustomSaleCategoryDescName(String name) {
        // A matching stored category supplies its desc name. Otherwise the fixed names "box1" to
        // "box3" get localized default labels, and any other name gets the unknown label.
        List<CustomGoodsCategory> aliases = getCustomSaleCategories();
        for (CustomGoodsCategory category : aliases) {
            if (category.getName().equals(name)) {
                return category.getDesc().getName();
            }
        }
        switch (name) {
            case "box1":
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_customOne);
            case "box2":
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_customTwo);
            case "box3":
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_customThree);
            default:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.un_know);
        }
    }

    public CustomerListResponse getCustomerListResponse() {
        return response;
    }

    public void setCustomerListResponse(CustomerListResponse response) {
        this.response = response;
    }

    public CustomerListResponse getSupplierListResponse() {
        return supplierListResponse;
    }

    public void setSupplierListResponse(CustomerListResponse supplierListResponse) {
        this.supplierListResponse = supplierListResponse;
    }

    /**
     * 生成客户标记信息的Json
     *
     * @param bean 客户信息
     * @param type 1：带绑定时间和openID，2：可分享，3、4：不可分享
     */
    public String getCustomerMaskJson(CustomerInfoBean bean, int type) {
        // type 1 adds bindTime and openID, type 2 adds withShare true, types 3 and 4 add withShare
        // false, and any other type adds nothing beyond the four base fields.
        Map<String, Object> map = new HashMap<>();
        map.put("type", bean.getType());
        map.put("id", bean.getId());
        map.put("name", bean.getName());
        map.put("phone", bean.getPhone());
        if (type == 1) {
            // getMask_bindtime is multiplied by 1000L to give milliseconds, e.g. 1000 becomes
            // 1000000; the long literal keeps the product from overflowing int.
            map.put("bindTime",
                    DateUtils.getTodayInterval(bean.getMask_bindtime() * 1000L, AppTypeUtils.isForeign(), true));
            map.put("openID", bean.getMask_openid());
        } else if (type == 2) {
            map.put("withShare", Boolean.TRUE);
        } else if (type == 3 || type == 4) {
            map.put("withShare", Boolean.FALSE);
        }
        return GsonUtils.getInstance().beanToJson(map);
    }


    /**
     * 获取广告
     *
     * @return
     */
    public List<Banner> getBanners() {
        // onStartup writes this key when user banners exist and removes it when they are null; a
        // missing key parses "[]" into an empty list.
        String string = sub.getString(SUB.BANNERS, "[]");
        List<Banner> banners = SimpleGson.getInstance().fromJson(string, new TypeToken<List<Banner>>() {
        }.getType());
        return banners;
    }

    /**
     * 获取最后一天广告
     *
     * @return
     */
    public LastDayBanner getLastDayBanner() {
        // Uses "{}" as the default when onStartup has removed the key or never written it.
        String string = sub.getString(SUB.LAST_DAY_BANNER, "{}");
        LastDayBanner banner = SimpleGson.getInstance().fromJson(string, new TypeToken<LastDayBanner>() {
        }.getType());
        return banner;
    }

    /**
     * 获取活动
     *
     * @return
     */
    public Activity getActivity() {
        String string = sub.getString(SUB.ACTIVITY, "{}");
        return SimpleGson.getInstance().fromJson(string, Activity.class);
    }

    /**
     * 获取域名
     *
     * @return
     */
    private String getEscDomain() {
        // Uses the literal "domain", which is the same text as MAIN.DOMAIN.
        return main.getString("domain", null);
    }

    public void setDomain(String domain) {
        // Writes only when domain is non-null and differs from the stored value; unlike
        // setBaseDomain, it notifies no listener.
        if (domain != null && !domain.equals(getEscDomain())) {
            main.edit().putString(MAIN.DOMAIN, domain).apply();
        }
    }

    /**
     * 获取版本
     *
     * @return
     */
    public Version getVersion() {
        // onStartup stores this whenever a non-null Version arrives.
        String string = main.getString(MAIN.VERSION, "{}");
        return SimpleGson.getInstance().fromJson(string, Version.class);
    }

    /**
     * APP桌面功能区开关
     */
    public String getDrawer(String key) {
        // The stored key is SUB.DRAWER, leading space included, followed by key; returns "" when
        // unset.
        return sub.getString(SUB.DRAWER + key, "");
    }
    public void saveDrawer(String key, String drawer) {
        sub.edit().putString(SUB.DRAWER + key, drawer).apply();
    }

    /**
     * APP桌面功能区统计数据信息存储
     * @return
     * 返回的Json字符串
     */
    public String getDrawerData(String key) {
        // The key becomes " drawer_data_" plus key, matching SUB.DRAWER_DATA.
        return sub.getString(SUB.DRAWER + "data_" + key, "");
    }
    public void saveDrawerData(String key, String drawerData) {
        sub.edit().putString(SUB.DRAWER + "data_" + key, drawerData).apply();
    }

    public String getLocalTextOptions(String key, String type) {
        // The key joins the prefix, key and type with an underscore, e.g. key "home" and type "a"
        // give "drawer_local_options_home_a".
        return sub.getString(SUB.DRAWER_LOCAL_TEXT_OPTIONS + key + "_" + type, "");
    }

    public void saveLocalTextOptions(String key, String type, String options) {
        sub.edit().putString(SUB.DRAWER_LOCAL_TEXT_OPTIONS + key + "_" + type, options).apply();
    }

    /**
     * 从用户设置中读取侧边菜单自定义视图
     * @param key
     * @return
     */
    public String getUserSettingDrawer(String key) {
        // Reads the JSON map stored under side_menu_customized_views_android in the
        // DataCenterManager user settings, not in sub. Returns the entry for key, or "" when the
        // map or the entry is missing or empty.
        String drawer_user_setting_data = DataCenterManager.INSTANCE.getUserSettingObject().get("side_menu_customized_views_android");
        if (!TextUtils.isEmpty(drawer_user_setting_data)){
            Map<String,String> map = GsonUtils.getInstance().jsonToBean(drawer_user_setting_data,new TypeToken<Map<String, String>>() {
            }.getType());
            String str = map.get(key);
            if(str != null && !str.isEmpty()) return str;
        }
        return "";
    }

    public void saveUserSettingDrawer(String key, String drawerData) {
        // Read-modify-write of the whole map: existing entries are kept, key is added or replaced,
        // and the map is written back as JSON. With no stored map, a new map holding only this
        // entry is written.
        String drawer_user_setting_data = DataCenterManager.INSTANCE.getUserSettingObject().get("side_menu_customized_views_android");
        if (!TextUtils.isEmpty(drawer_user_setting_data)){
            Map<String,String> map = GsonUtils.getInstance().jsonToBean(drawer_user_setting_data,new TypeToken<Map<String, String>>() {
            }.getType());
            map.put(key,drawerData);
            DataCenterManager.INSTANCE.getUserSettingObject().set("side_menu_customized_views_android",GsonUtils.getInstance().beanToJson(map));
        }else{
            Map<String,String> map = new HashMap<String,String>();
            map.put(key,drawerData);
            DataCenterManager.INSTANCE.getUserSettingObject().set("side_menu_customized_views_android",GsonUtils.getInstance().beanToJson(map));
        }
    }

    /**
     * 获取公司信息
     *
     * @return
     */
    @Nullable
    public CompanyInfo getCompanyInfo() {
        // Empty or missing data gives null rather than a default object.
        String string = sub.getString(SUB.COMPANY_INFO, null);
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return SimpleGson.getInstance().fromJson(string, CompanyInfo.class);
    }

    public void setCompanyInfo(CompanyInfo info) {
        // null is ignored here, while onCompanyInfoSync stores whatever it receives.
        if (info != null) {
            sub.edit().putString(SUB.COMPANY_INFO, SimpleGson.getInstance().toJson(info)).apply();
        }
    }

    public boolean isITCountry() {
        // Goes through getInstance rather than this; true only when stored company info exists and
        // its country equals "IT".
        CompanyInfo info = getInstance().getCompanyInfo();
        return info != null && COUNTRY_IT.equals(info.getCompanyCountry());
    }

    /**
     * 记录修改别名的时候的原始字段
     * 这里是key
     *
     * @param key
     * @return
     */
    public String getAliasKey(String key) {
        // Maps a SUB key to the attr value used in the aliases list, e.g. SUB.CLIENT_CAT_2
        // ("client_cat2") gives "client.cat2". Keys not listed, such as SUB.PACKAGE, give "".
        String value;
        switch (key) {
            case SUB.CATEGORIES:
                value = "category";
                break;
            case SUB.BRANDS:
                value = "goods.brand";
                break;
            case SUB.CATEGORIES_1688:
                value = "goods.m_cat";
                break;
            case SUB.SEASONS:
                value = "goods.season";
                break;
            case SUB.YEARS:
                value = "goods.year";
                break;
            case SUB.CLIENT_CAT_1:
                value = "client.cat1";
                break;
            case SUB.CLIENT_CAT_2:
                value = "client.cat2";
                break;
            case SUB.CLIENT_CAT_3:
                value = "client.cat3";
                break;
            case SUB.CLIENT_CAT_4:
                value = "client.cat4";
                break;
            case SUB.CLIENT_CAT_5:
                value = "client.cat5";
                break;
            case SUB.SUPPLIER_CAT_1:
                value = "supplier.cat1";
                break;
            case SUB.SUPPLIER_CAT_2:
                value = "supplier.cat2";
                break;
            case SUB.SUPPLIER_CAT_3:
                value = "supplier.cat3";
                break;
            case SUB.SUPPLIER_CAT_4:
                value = "supplier.cat4";
                break;
            default:
                value = "";
                break;
        }
        return value;
    }

    /**
     * 获取修改别名之后的名字，未设置别名时返回默认名称
     *
     * @param key
     * @return
     */
    public String getAlias(String key) {
        // The category and m_category keys return fixed localized names before the alias lookup,
        // so stored aliases never rename them.
        if (SUB.CATEGORIES.equals(key)) {
            return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_catogatry);
        }
        if (SUB.CATEGORIES_1688.equals(key)) {
            return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_1688Category);
        }
        List<Map<String, String>> aliases = getAliases();
        String alias_key = getAliasKey(key);
        // The first alias entry whose attr equals the mapped key and whose alias is non-null wins;
        // otherwise the method falls through to the defaults below.
        for (Map<String, String> aliasEntry : aliases) {
            String attr = aliasEntry.get("attr");
            if (attr.equals(alias_key)) {
                String alias = aliasEntry.get("alias");
                if (alias != null) {
                    return alias;
                }
            }
        }
        // Client and supplier categories share several default labels; keys outside this switch
        // reach the exception below.
        switch (key) {
            case SUB.CATEGORIES:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_catogatry);
            case SUB.PACKAGE:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_packAge);
            case SUB.BRANDS:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_bard);
            case SUB.CATEGORIES_1688:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_1688Category);
            case SUB.SEASONS:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_season);
            case SUB.YEARS:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_year);
            case SUB.CLIENT_CAT_1:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_customOne);
            case SUB.CLIENT_CAT_2:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_customTwo);
            case SUB.CLIENT_CAT_3:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_customThree);
            case SUB.CLIENT_CAT_4:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_customFour);
            case SUB.CLIENT_CAT_5:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_replenishmentBaby);
            case SUB.SUPPLIER_CAT_1:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_customOne);
            case SUB.SUPPLIER_CAT_2:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_customTwo);
            case SUB.SUPPLIER_CAT_3:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Side_customThree);
            case SUB.SUPPLIER_CAT_4:
                return ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_customFour);
        }
        // Unsupported keys throw rather than return a fallback, so callers may pass only the keys
        // handled above.
        throw new RuntimeException("key -> " + key + " not support");
    }


    /**
     * 获取支付方式
     *
     * @return
     */
    public List<Payment> getPayments() {
        // Written by onPaymentSync and by onStartup through it.
        String string = sub.getString(SUB.PAYMENTS, "[]");
        List<Payment> payments = SimpleGson.getInstance().fromJson(string, new TypeToken<List<Payment>>() {
        }.getType());
        return payments;
    }

    /**
     * 获取环境配置
     *
     * @return
     */
    public Environment getEnvironment() {
        // Loaded once from sub and cached; later calls return the same object until onStartup
        // replaces it or onLogout sets it to null.
        if (environment == null) {
            String string = sub.getString(SUB.ENVIRONMENT, "{}");
            environment = SimpleGson.getInstance().fromJson(string, Environment.class);
        }
        return environment;
    }

    public String getDataRecoverUrl() {
        // Each URL getter goes through getEnvironment, so it relies on the stored Environment
        // having its web URL objects.
        return getEnvironment().getWebUrl().getDataRecover().getUrl();
    }

    public String getReplenishmentAuthorUrl() {
        // A "?" is appended so callers can add query parameters directly, e.g. a stored URL "u"
        // becomes "u?".
        return getEnvironment().getWebUrl().getBuhuobaoAuthorize().getUrl() + "?";
    }

    public String getReplenishmentCatUrl() {
        return getEnvironment().getWebUrl().getBuhuobaoChooseCate().getUrl();
    }

    public boolean isBasicReplenishment() {
        // Version 1 means basic, anything above 1 means senior, and 0 means off; onStartup copies
        // the same number into the user data key bhb_version.
        return getEnvironment().getBuhuobaoVersion() == 1;
    }

    public boolean isSeniorReplenishment() {
        return getEnvironment().getBuhuobaoVersion() > 1;
    }

    public boolean isOpenReplenishment() {
        // Reads the cached field without calling getEnvironment, so it returns false until
        // getEnvironment or onStartup has filled the cache.
        Environment environment = this.environment;
        return environment != null && environment.getBuhuobaoVersion() != 0;
    }

    /**
     * 小眼睛排列所需的阿里标识符
     *
     * @param status
     */
    public void setEyeAliId(String status) {
        // The eye-related MAIN keys are written to sub, so onLogout clears them.
        sub.edit().putString(MAIN.EYE_ALI_ID, status).apply();
    }

    /**
     * 获取小眼睛排列所需的阿里标识符
     *
     * @return
     */
    public String getEyeAliId() {
        return sub.getString(MAIN.EYE_ALI_ID, "");
    }

    /**
     * 小眼睛的开关，用到的时候调用
     */
    public void set1688TipDialog() {
        sub.edit().putBoolean(MAIN.EYE_IDENTIFICATION, true).apply();
    }

    /**
     * 获取小眼睛的开关，用到的时候调用
     */
    public boolean get1688TipDialog() {
        return sub.getBoolean(MAIN.EYE_IDENTIFICATION, false);
    }

    /**
     * 小眼睛模板价格
     */
    public void setEyeTemplatePrice(String price) {
        sub.edit().putString(MAIN.EYE_TEMPLATE_PRICE, price).apply();
    }

    public void setEyeTemplateType(String pattern) {
        sub.edit().putString(MAIN.EYE_CHOOSE_TEMPLATE, pattern).apply();
    }

    public String getEyeTemplatePrice() {
        return sub.getString(MAIN.EYE_TEMPLATE_PRICE, "");
    }

    public String getEyeTemplateType() {
        // Defaults to "standard" when no template has been chosen.
        return sub.getString(MAIN.EYE_CHOOSE_TEMPLATE, "standard");
    }

    /**
     * 小眼睛的开关，用到的时候调用
     */
    public void setEyeShow(boolean status) {
        sub.edit().putBoolean(MAIN.EYE_NO_INTRODUCTION, status).apply();
    }

    /**
     * 获取小眼睛的开关，用到的时候调用
     */
    public boolean getEyeShow() {
        return sub.getBoolean(MAIN.EYE_NO_INTRODUCTION, false);
    }

    /**
     * 小眼睛的权限开关
     */
    public void setEyePermissionStates(String permission, boolean status) {
        // The key is the permission name appended to EYE_PERMISSION_STATES, e.g. permission "p"
        // gives "eye_permission_statesp"; unset permissions read as false.
        sub.edit().putBoolean(MAIN.EYE_PERMISSION_STATES + permission, status).apply();
    }

    /**
     * 获取小眼睛的权限开关
     */
    public boolean getEyePermissionStates(String permission) {
        return sub.getBoolean(MAIN.EYE_PERMISSION_STATES + permission, false);
    }

    public void setNewProductPacket(int packet) {
        sub.edit().putInt(SUB.NEW_PRODUCT_PACKET, packet).apply();
    }

    public void setGoodsNumPlus(boolean goodsNumPlus) {
        isGoodsNumPlus = goodsNumPlus;
    }

    /**
     * In-memory flag only; it starts as false for each new instance.
     */
    private boolean isGoodsNumPlus = false;

    public boolean isGoodsNumPlus() {
        return isGoodsNumPlus;
    }


    public int getNewProductPacket() {
        // Side effect: when the environment cannot use goods units, the user setting
        // new_product_packet is forced to "1" in DataCenterManager. The return value still comes
        // from sub, with a default of 1.
        if (!getInstance().getEnvironment().canUseGoodUnit()) {
            DataCenterManager.INSTANCE.getUserSettingObject().set("new_product_packet","1");
        }
        return sub.getInt(SUB.NEW_PRODUCT_PACKET, 1);
    }

    public void setAreaCode(String code) {
        appLevel.edit().putString(MAIN.AREA_CODE, code).apply();
    }

    public String getAreaCode() {
        // Stored in appLevel, so it survives logout; the default depends on
        // AppTypeUtils.isForeign.
        return appLevel.getString(MAIN.AREA_CODE, AppTypeUtils.isForeign() ? "+33" : "+86");
    }

    public boolean showSearchColorManager() {
        // Parses the full color list on each call and checks whether it holds more than 25
        // entries.
        return getColors().size() > 25;
    }

    public void setShowPurchase(boolean show) {
        sub.edit().putBoolean(SUB.SHOW_PURCHASE, show).apply();
    }

    public boolean isShowPurchase() {
        return sub.getBoolean(SUB.SHOW_PURCHASE, false);
    }

    public String getOldMaskToken() {
        // Legacy token from sub; getMaskToken reads the current one from DataCenterManager user
        // data.
        return sub.getString(SUB.MASK_TOKEN, "");
    }

    public void setMaskToken(String token) {
        sub.edit().putString(SUB.MASK_TOKEN, token).apply();
    }
    public void clearMaskToken() {
        // Blanks only the DataCenterManager value; the legacy key in sub stays as it is.
        DataCenterManager.INSTANCE.getUserDataObject().set("mask_token", "");
    }

    public String getMaskToken() {
        return DataCenterManager.INSTANCE.getUserDataObject().get("mask_token");
    }

    /**
     * Current tokens come from DataCenterManager user data under "token" and "account_token"; the
     * getOld* methods read the legacy keys from main.
     */
    public String getUserKey() {
        return DataCenterManager.INSTANCE.getUserDataObject().get("token");
    }

    public String getAccountKey() {
        return DataCenterManager.INSTANCE.getUserDataObject().get("account_token");
    }

    public String getOldUserKey() {
        // Cached after the first read; setUserKey updates the cache and main together, and
        // onLogout resets the cache to null.
        if (user_key == null) {
            user_key = main.getString(MAIN.USER_KEY, "");
        }
        return user_key;
    }

    public void setUserKey(String user_key) {
        this.user_key = user_key;
        main.edit().putString(MAIN.USER_KEY, user_key).apply();
    }

    public String getOldAccountKey() {
        if (account_key == null) {
            account_key = main.getString(MAIN.ACCOUNT_KEY, "");
        }
        return account_key;
    }

    public void setAccountKey(String account_key) {
        this.account_key = account_key;
        main.edit().putString(MAIN.ACCOUNT_KEY, account_key).apply();
    }

    public void setLoginPhone(String phone) {
        sub.edit().putString(SUB.LOGIN_PHONE, phone).apply();
    }

    public String getLoginPhone() {
        return sub.getString(SUB.LOGIN_PHONE, "");
    }

    @Nullable
    public String getPrinterSn() {
        // Returns null, not "", when no printer has been set; the logistics printer getter behaves
        // the same way.
        return sub.getString(SUB.PRINTER_SN, null);
    }

    @Nullable
    public String getLogisticsPrinterSn(){
        return sub.getString(SUB.PRINTER_LOGISTICS_SN, null);
    }

    public void setPrinterSn(String printerSn) {
        sub.edit().putString(SUB.PRINTER_SN, printerSn).apply();
    }

    public void setLogisticsPrinterSn(String printerSn){
        sub.edit().putString(SUB.PRINTER_LOGISTICS_SN, printerSn).apply();
    }

    public boolean useNewColorManager() {
        // Hard-coded to true; no stored setting is read.
        return true;
    }

    public void setDefaultGoodsImageOption(int option) {
        sub.edit().putInt(SUB.GOOD_PICTURE_OPTION, option).apply();
    }

    public int getDefaultGoodsImageOption() {
        // Default option is 1 when none has been stored.
        return sub.getInt(SUB.GOOD_PICTURE_OPTION, 1);
    }

    public void setBaseDomain(String domain) {
        // Only a non-null, changed domain is written, and only then are config listeners told
        // through onDomainChange; setting the same domain again notifies nobody.
        if (domain != null && !domain.equals(getBaseDomain())) {
            main.edit().putString(MAIN.BASE_DOMAIN, domain).apply();
            if (onConfigChangeListeners != null) {
                for (OnConfigChangeListener onConfigChangeListener : onConfigChangeListeners) {
                    if (onConfigChangeListener != null) {
                        onConfigChangeListener.onDomainChange(domain);
                    }
                }
            }
        }
    }

    public String getBasetEnvironment() {
        // Defaults to "production" when no environment has been stored.
        return main.getString(MAIN.ENVIRONMENT, "production");
    }

    public void setBaseEnvironment(String environment) {
        main.edit().putString(MAIN.ENVIRONMENT, environment).apply();
    }

    public String getBaseDomain() {
        // Falls back to a built-in default when nothing is stored.
        return main.getString(MAIN.BASE_DOMAIN, "https://api2.backend.example/index.php/");
    }

    /**
     * The H5 package that the developer tools' force update downloads.
     */
    public String getH5ZipUrl() {
        // Falls back to a built-in default when no URL is stored.
        return main.getString(MAIN.H5_ZIP_URL, "http://203.0.113.10:7080/RPro-H5.zip");
    }

    public String getBaseDomainWithOutSeparator(){
        // Removes one trailing slash only, e.g. "a/b/" gives "a/b" but "a/b//" gives "a/b/".
        String baseDomain = getBaseDomain();
        if (baseDomain.endsWith("/")) {
            return baseDomain.substring(0, baseDomain.length() - 1);
        }
        return baseDomain;
    }

    /**
     * 根据域名区分视频环境
     */
    public ENVIRONMENT getVideoEnvironment() {
        String baseDomain = getBaseDomain();
        // "test" is checked before "dev", so a domain containing both maps to TEST; anything else,
        // including an empty domain, maps to ONLINE.
        if (!TextUtils.isEmpty(baseDomain)) {
            if (baseDomain.contains("test")) {
                return ENVIRONMENT.TEST;
            }
            if (baseDomain.contains("dev")) {
                return ENVIRONMENT.DEV;
            }
        }
        return ENVIRONMENT.ONLINE;
    }

    public boolean getBuglyDevelopment() {
        return appLevel.getBoolean(MAIN.BUGLY_DEVELOPMENT, false);
    }

    public void setBuglyDevelopment(boolean development) {
        // The flag is stored in appLevel before SDKHelper is called; apply updates the in-memory
        // value at once, so a read during that call sees the new flag.
        appLevel.edit().putBoolean(MAIN.BUGLY_DEVELOPMENT, development).apply();
        SDKHelper.INSTANCE.setBuglyDevelopment();
    }

    public boolean isSettingEnable() {
        // Set from user.settings during onStartup: "1" enables, any other non-empty value
        // disables, and an empty value leaves it unchanged.
        return main.getBoolean(MAIN.SETTING, false);
    }

    public void settingEnable(boolean enable) {
        main.edit().putBoolean(MAIN.SETTING, enable).apply();
    }

    /**
     * 是否只显示混色
     *
     * @return
     */
    public boolean isOnlyMixedColor() {
        return sub.getBoolean(SUB.IS_ONLY_MIXED_COLOR, false);
    }

    /**
     * 设置是否只显示混色
     */
    public void setOnlyMixedColor(boolean isOrNot) {
        sub.edit().putBoolean(SUB.IS_ONLY_MIXED_COLOR, isOrNot).apply();
    }

    /**
     * 启动时同步用户数据
     *
     * @param version
     * @param user
     */
    public void onStartup(Version version, final UserInfo user) {
        // user must be non-null, since it is dereferenced here and throughout. User data and
        // environment are stored before the per-topic syncs, and listeners get onStartup last, so
        // they can read everything already written.
        setUserDataObject(user);
        if (version != null) {
            main.edit().putString(MAIN.VERSION, SimpleGson.getInstance().toJson(version)).apply();
            // This loop and the activity and banner loops iterate without the class lock, while
            // the final onStartup loop takes it.
            for (OnDataSyncListener onDataSyncListener : onDataSyncListeners) {
                if (onDataSyncListener != null) {
                    onDataSyncListener.onVersionUpdate(version);
                }
            }
        }

        // Replaces the user info setting file with the whole user serialized as JSON.
        onInitUserInfoSetting(SimpleGson.getInstance().toJson(user));

        // The localized Product_Fit text and the user go into Environment.parse. The result is
        // cached, its replenishment version is copied into user data as bhb_version, and it is
        // saved to sub.
        environment = Environment.parse(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_Fit), user);
        DataCenterManager.INSTANCE.getUserDataObject().set("bhb_version",String.valueOf(environment.getBuhuobaoVersion()));
        sub.edit().putString(SUB.ENVIRONMENT, SimpleGson.getInstance().toJson
                (environment)).apply();
        uodateLocalActivityVersion();
        if (user.getActivity() != null) {
            sub.edit().putString(SUB.ACTIVITY, SimpleGson.getInstance().toJson
                    (user.getActivity())).apply();
            for (OnDataSyncListener onDataSyncListener : onDataSyncListeners) {
                if (onDataSyncListener != null) {
                    onDataSyncListener.onActivitySync(user.getActivity());
                }
            }
        }
        // syncShops keeps the previous list when the user's shop list is null or empty.
        syncShops(user.getShopList());

        if (user.getGoods_box() != null) {
            sub.edit().putString(SUB.CUSTOM_SALE_CATEGORY, SimpleGson.getInstance().toJson
                    (user.getGoods_box())).apply();
        }

        if (user.getWarehouseList() != null) {
            sub.edit().putString(SUB.WAREHOUSES, SimpleGson.getInstance()
                    .toJson(user.getWarehouseList())).apply();
        }
        // Banners are removed when absent, unlike warehouses and goods_box, which keep their old
        // values when null.
        if (user.getBanners() != null) {
            sub.edit().putString(SUB.BANNERS, SimpleGson.getInstance()
                    .toJson(user.getBanners())).apply();
            for (OnDataSyncListener onDataSyncListener : onDataSyncListeners) {
                if (onDataSyncListener != null) {
                    onDataSyncListener.onBannerSync(user.getBanners());
                }
            }
        } else {
            sub.edit().remove(SUB.BANNERS).apply();
        }

        if (user.lastDayBanner != null) {
            sub.edit().putString(SUB.LAST_DAY_BANNER, SimpleGson.getInstance().toJson
                    (user.lastDayBanner)).apply();
        } else {
            sub.edit().remove(SUB.LAST_DAY_BANNER).apply();
        }

        if (!TextUtils.isEmpty(user.settings)) {
            settingEnable(user.settings.equals("1"));
        }

        // Only the staff list is passed; the nulls for admin, micro-store and product manager
        // leave those stored lists unchanged, though listeners still receive the nulls.
        onStaffSync(user.getStaffList(), null, null, null);
        // Categories, aliases and payments are written even when the user's value is null.
        onCategoriesSync(user.getCategoryList(), SUB.CATEGORIES);
        onAliasSync(user.getAttrAlias());
        onPaymentSync(user.getPaymentList());
        // Runs last, under the class lock, with the newly parsed environment.
        synchronized (DataManager.class) {
            for (OnDataSyncListener onDataSyncListener : onDataSyncListeners) {
                if (onDataSyncListener != null) {
                    onDataSyncListener.onStartup(environment);
                }
            }
        }
    }

    private void uodateLocalActivityVersion() {
    }

    /**
     * Builds the user data entries in one map and sets them together. The phone comes from the
     * locally stored login phone, and the ids are converted with String.valueOf.
     */
    private void setUserDataObject(UserInfo user) {
        Map<String, String> map = new HashMap<>();
        map.put("phone",getLoginPhone());
        map.put("default_shop_id",String.valueOf(user.shop_id));
        map.put("default_warehouse_id",String.valueOf(user.warehouse_id));
        map.put("shops",GsonUtils.getInstance().beanToJson(user.shop_list));
        map.put("warehouses",GsonUtils.getInstance().beanToJson(user.warehouse_list));
        map.put("role", user.role);
        DataCenterManager.INSTANCE.getUserDataObject().setValues(map);
    }


    /**
     * 同步支付方式
     *
     * @param payments
     */
    public void onPaymentSync(List<Payment> payments) {
        // Replaces the stored list; no listener is notified.
        sub.edit().putString(SUB.PAYMENTS, SimpleGson.getInstance().toJson(payments)).apply();
    }

    /**
     * 同步别名
     *
     * @param aliases
     */
    public void onAliasSync(List<Map<String, String>> aliases) {
        sub.edit().putString(SUB.ALIASES, SimpleGson.getInstance().toJson(aliases)).apply();
    }

    /**
     * 同步公司信息
     *
     * @param info
     */
    public void onCompanyInfoSync(CompanyInfo info) {
        sub.edit().putString(SUB.COMPANY_INFO, SimpleGson.getInstance().toJson(info)).apply();
    }

    /**
     * 同步代理商信息
     *
     * @param account
     */
    public void onAccountSync(ZenneliaAccount account) {
        // The account JSON goes to main, so it survives onLogout's clear of sub; listeners then
        // receive onAccountSync.
        main.edit().putString(MAIN.ACCOUNT, SimpleGson.getInstance().toJson(account)).apply();
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener onDataSyncListener : onDataSyncListeners) {
                if (onDataSyncListener != null) {
                    onDataSyncListener.onAccountSync(account);
                }
            }
        }
    }

    /**
     * 获取代理商信息
     *
     * @return
     */
    @Nullable
    public ZenneliaAccount getZenneliaAccount() {
        // Returns null when no account has been synced.
        String account = main.getString(MAIN.ACCOUNT, "");

        if (!TextUtils.isEmpty(account)) {
            return SimpleGson.getInstance().fromJson(account, ZenneliaAccount.class);
        }
        return null;
    }

    public JsonObject getIndustries() {
        ZenneliaAccount zenneliaAccount = getZenneliaAccount();
        if (zenneliaAccount != null) {
            // Falls back to an empty JsonObject when no account is stored.
            return zenneliaAccount.getIndustries();
        }
        return new JsonObject();
    }

    /**
     * 同步员工数据
     */
    public void onStaffSync(List<Staff> staff, List<Staff> admin, List<Staff> microStore, List<Staff> productManager) {
        // Each list is written only when non-null, but listeners always receive all four
        // arguments, nulls included.
        if (staff != null) {
            sub.edit().putString(SUB.STAFFS, SimpleGson.getInstance().toJson
                    (staff)).apply();
        }
        if (admin != null) {
            sub.edit().putString(SUB.ADMINS, SimpleGson.getInstance().toJson
                    (admin)).apply();
        }
        if (microStore != null) {
            sub.edit().putString(SUB.MICROSTORE, SimpleGson.getInstance().toJson
                    (microStore)).apply();
        }
        if (productManager != null) {
            sub.edit().putString(SUB.PRODUCTMANAGER, SimpleGson.getInstance().toJson
                    (productManager)).apply();
        }
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener onDataSyncListener : onDataSyncListeners) {
                if (onDataSyncListener != null) {
                    onDataSyncListener.onStaffSync(staff, admin, microStore, productManager);
                }
            }
        }
    }

    /**
     * 同步出货方式
     */
    public void onTransportWaySync(List<String> way) {
        // Replaces plugin 101's setting with a JSON array of the ways in their given order, then
        // triggers the Flutter plugin task; nothing happens when that plugin is absent.
        Plugin plugin = getPlugin(101);
        if (plugin != null) {
            JsonArray jsonArray = new JsonArray();
            for (String transportWay : way) {
                jsonArray.add(transportWay);
            }
            plugin.setSetting(jsonArray);
            savePluginChange(plugin);
        }
    }

    public void onPluginSync() {
        // Passes -1 instead of a specific plugin id, and does not skip null entries as the other
        // loops do.
        synchronized (DataManager.class) {
            for (OnDataSyncListener onDataSyncListener : onDataSyncListeners) {
                onDataSyncListener.onPluginSync(-1);
            }
        }
    }

    /**
     * Marker type accepted by addListener and removeListener.
     */
    public interface OnDataChangeListener {

    }

    /**
     * Every callback has an empty body, so subclasses override only the events they need.
     */
    public static abstract class OnDataSyncListener implements OnDataChangeListener {

        public void onStartup(Environment environment) {

        }

        public void onActivitySync(Activity activity) {

        }

        public void onStaffSync(List<Staff> staff, List<Staff> admin, List<Staff> microStore, List<Staff> productManager) {

        }

        public void onVersionUpdate(Version version) {

        }

        public void onCustomCategoriesSync(List<CustomGoodsCategory> data) {

        }

        public void onCategoriesSync(List<Category> categories, String key) {

        }

        public void onAccountSync(ZenneliaAccount account) {

        }

        public void onBannerSync(List<Banner> banners) {

        }

        public void onPluginSync(int pluginID) {

        }
    }

    /**
     * setBaseDomain calls onDomainChange; no method in this class calls onFontScaleChange.
     */
    public static abstract class OnConfigChangeListener implements OnDataChangeListener {

        public void onDomainChange(String domain) {

        }

        public void onFontScaleChange(float fontScale) {

        }
    }

    /**
     * 将旧版存放在 sub 中的解锁记录迁移到 main
     */
    private void compatibleDeleteLock() {
        // Moves legacy unlocked keys from sub to main. commit writes synchronously, so the
        // caller's read of main right afterwards sees the moved set.
        if (sub.contains(SUB.UNLOCKED)) {
            HashSet<String> unlocked = new HashSet<>(sub.getStringSet(SUB.UNLOCKED, new HashSet<String>()));
            sub.edit().remove(SUB.UNLOCKED).commit();
            main.edit().putStringSet(MAIN.DELETE_UNLOCKED, unlocked).commit();
        }
    }

    public void unlock(String key) {
        compatibleDeleteLock();
        // Copies the stored set, adds key and writes it back with commit; adding a key that is
        // already unlocked leaves the set unchanged.
        Set<String> unlocked = new HashSet<>(main.getStringSet(MAIN.DELETE_UNLOCKED, new HashSet<String>()));
        unlocked.add(key);
        main.edit().remove(MAIN.DELETE_UNLOCKED).commit();
        main.edit().putStringSet(MAIN.DELETE_UNLOCKED, unlocked).commit();
        unlocked.toString();
    }

    public void lock(String key) {
        // Removing a key that is not in the set leaves the set as it was.
        compatibleDeleteLock();
        Set<String> unlocked = new HashSet<>(main.getStringSet(MAIN.DELETE_UNLOCKED, new HashSet<String>()));
        unlocked.remove(key);
        main.edit().remove(MAIN.DELETE_UNLOCKED).commit();
        main.edit().putStringSet(MAIN.DELETE_UNLOCKED, unlocked).commit();
        unlocked.toString();
    }

    public boolean isLock(String key) {
        compatibleDeleteLock();
        Set<String> unlocked = new HashSet<>(main.getStringSet(MAIN.DELETE_UNLOCKED, new HashSet<String>()));
        // Keys are locked by default: a key counts as locked unless it is in the unlocked set.
        return !unlocked.contains(key);
    }

    public void setInvoicePrintTag(boolean invoicePrintTag) {
        appLevel.edit().putBoolean(MAIN.INVOICE_PRINT_TAG, invoicePrintTag).apply();
    }

    public Boolean getInvoicePrintTag() {
        return appLevel.getBoolean(MAIN.INVOICE_PRINT_TAG, false);
    }

    public void setPickPrintTag(boolean pickPrintTag) {
        appLevel.edit().putBoolean(MAIN.PICK_PRINT_TAG, pickPrintTag).apply();
    }

    public Boolean getPickPrintTag() {
        return appLevel.getBoolean(MAIN.PICK_PRINT_TAG, false);
    }

    public void setFlutterLanguageTag(String language) {
        appLevel.edit().putString(MAIN.FLUTTER_LANGUAGE_TAG, language).apply();
    }

    public String getFlutterLanguageTag() {
        return appLevel.getString(MAIN.FLUTTER_LANGUAGE_TAG, "");
    }

    /**
     * status is "1" when the stored value is missing or empty and "0" otherwise; key echoes the
     * request.
     */
    public HashMap<String, String> getFlutterValue(HashMap<String, String> params) {
        HashMap<String, String> result = new HashMap<>(3);
        String value = (String) objSp.get(params.get("key"), "");
        result.put("key", params.get("key"));
        result.put("value", value);
        result.put("status", TextUtils.isEmpty(value) ? "1" : "0");
        return result;
    }

    public HashMap<String, String> saveFlutterKey(HashMap<String, String> params) {
        HashMap<String, String> result = new HashMap<>(1);
        // status "0" means objSp.put returned true, and "1" means it returned false.
        result.put("status", objSp.put(params.get("key"), params.get("value")) ? "0" : "1");
        return result;
    }

    /**
     * Triggers the Flutter "plugin_array" task; setPlugin makes the same call.
     */
    public void savePluginChange(Plugin plugin) {
        //通知flutter插件变更
        FlutterMethodHandlerHelper.flutterTaskTriggerMethodCallHandler.runTaskByKey("plugin_array", null);
    }

    public void setPlugin(int id, Plugin plugin) {
        //通知flutter插件变更
        FlutterMethodHandlerHelper.flutterTaskTriggerMethodCallHandler.runTaskByKey("plugin_array", null);
    }

    /**
     * Both paths blank the user key, environment, size groups, the whole sub file and the company
     * preferences. all=true also blanks the account token, while all=false sends the staff_logout
     * trigger to Flutter. The tokens in DataCenterManager are blanked last in both cases.
     */
    public void onLogout(boolean all) {
        user_key = null;
        environment = null;
        sizeGroups.clear();
        main.edit().putString(MAIN.USER_KEY, "").apply();
        sub.edit().clear().apply();
        PreferenceManager.clearCompanyPreference();

        if (all) {
            DataCenterManager.INSTANCE.getUserDataObject().set("account_token", "");
            account_key = null;
            // The security password, base domain and environment are read and written back to
            // main, so they remain after a full logout.
            String pwd = main.getString(MAIN.SECURITY_PASSWORD, null);
            String baseDomain = main.getString(MAIN.BASE_DOMAIN, null);
            String baseEnvironment = getBasetEnvironment();
            if (pwd != null) {
                main.edit().putString(MAIN.SECURITY_PASSWORD, pwd).apply();
            }
            if (baseDomain != null) {
                main.edit().putString(MAIN.BASE_DOMAIN, baseDomain).apply();
            }
            setBaseEnvironment(baseEnvironment);
        } else {
            FlutterMethodHandlerHelper.flutterTriggerMethodCallHandler.sendTrigger("staff_logout");
        }
        DataCenterManager.INSTANCE.getUserDataObject().set("token", "");
        DataCenterManager.INSTANCE.getUserDataObject().set("mask_token", "");
    }

    /**
     * 清除未翻译的key
     */
    public void clearUntranslatedKey() {
        // Clears both the stored JSON and the in-memory set, so the next setUntranslatedKey starts
        // from empty.
        main.edit().remove(MAIN.UN_TRANSLATE_KEY).apply();
        languageKeySet.clear();
    }

    /**
     * 记录未翻译的key
     */
    public void setUntranslatedKey(String errorKey) {
        // Any exception while loading, parsing or saving is caught and ignored, so a failure
        // leaves the key unrecorded.
        try {
            String untranslatedKeySet = main.getString(MAIN.UN_TRANSLATE_KEY, "[]");
            // The persisted set is loaded only when the in-memory set is empty; after the first
            // load, memory is what gets added to and saved.
            if (languageKeySet.size() < 1 && !TextUtils.isEmpty(untranslatedKeySet)) {
                languageKeySet = JsonUtils.getGson().fromJson
                        (untranslatedKeySet, new TypeToken<HashSet<UploadLanguageBean>>() {
                        }.getType());
            }
            String languageKey = DataCenterManager.INSTANCE.getAppDataObject().get("language_key");
            // Needs both a non-empty errorKey and a language_key in app data. Each new bean
            // carries the current time, and only beans not already in the set are added and
            // written back.
            if (!TextUtils.isEmpty(errorKey) && !TextUtils.isEmpty(languageKey)) {
                UploadLanguageBean languageBean = new UploadLanguageBean(System
                        .currentTimeMillis(), errorKey, languageKey);
                if (!languageKeySet.contains(languageBean)) {
                    languageKeySet.add(languageBean);
                    untranslatedKeySet = JsonUtils.getGson().toJson(languageKeySet);
                    main.edit().putString(MAIN.UN_TRANSLATE_KEY, untranslatedKeySet).apply();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取未翻译的key
     *
     * @return
     */
    public String getUntranslatedKey() {
        // Returns the raw JSON array, or "[]" when none is stored.
        return main.getString(MAIN.UN_TRANSLATE_KEY, "[]");
    }

    /**
     * 根据流程操作值获取标记类型
     *
     * @param operation 流程操作值
     * @return type 1、2、3、4
     */
    public int getMaskType(String operation, int pluginEnable) {
        // Worked cases: "MAYBE_CUSTOMER" gives 2, "SUPPLIER" gives 1, and "UNKNOW" gives 3 when
        // pluginEnable is 1 and 4 otherwise. Every OPERATION code and any unlisted value give 3,
        // and a null operation throws from the switch.
        int type;
        switch (operation) {
            case DataManager.OPERATION.DELETE_CUSTOMER:
            case DataManager.OPERATION.DELETE_GOODS:
            case DataManager.OPERATION.DELETE_SUPPLIER:
            case DataManager.OPERATION.DELETE_ORDER:
            case DataManager.OPERATION.DELETE_FLOW:
            case DataManager.OPERATION.DELETE_PAYMENT_TERMS:
            case DataManager.OPERATION.DELETE_CASH_HISTORY:
                type = 3;
                break;
            case "MAYBE_CUSTOMER":
            case "MAYBE_SUPPLIER":
                type = 2;
                break;
            case "CUSTOMER":
            case "SUPPLIER":
                type = 1;
                break;
            case "UNKNOW":
                if (pluginEnable == 1) {
                    type = 3;
                } else {
                    type = 4;
                }
                break;
            default:
                type = 3;
        }
        return type;
    }

    /**
     * 获取流程筛选
     *
     * @return
     */
    public List<MaskFilterBean> getMaskDate() {
        // The empty default is passed to jsonToBean; setMaskDate stores "" for a null list.
        String maskDateJson = sub.getString(SUB.MASK_DATE, "");
        return GsonUtils.getInstance().jsonToBean(maskDateJson, new
                TypeToken<List<MaskFilterBean>>() {
        }.getType());
    }

    /**
     * 设置流程筛选
     */
    public void setMaskDate(List<MaskFilterBean> maskDate) {
        String maskDateJson = "";
        if (maskDate != null)
            maskDateJson = GsonUtils.getInstance().beanToJson(maskDate);
        sub.edit().putString(SUB.MASK_DATE, maskDateJson).apply();
    }

    public List<MaskFilterBean> getReplenishmentNewCustomerFilterDate() {
        String filterJson = sub.getString(SUB.REPLENISHMENT_NEW_CUSTOMER, "");
        return GsonUtils.getInstance().jsonToBean(filterJson, new
                TypeToken<List<MaskFilterBean>>() {
        }.getType());
    }

    public void setReplenishmentNewCustomerFilterDate(List<MaskFilterBean> filterDate) {
        String filterJson = "";
        if (filterDate != null)
            filterJson = GsonUtils.getInstance().beanToJson(filterDate);
        sub.edit().putString(SUB.REPLENISHMENT_NEW_CUSTOMER, filterJson).apply();
        // Listeners get onCategoriesSync with a null list and the REPLENISHMENT_NEW_CUSTOMER key
        // instead of the filter itself.
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener onDataSyncListener : onDataSyncListeners) {
                if (onDataSyncListener != null) {
                    onDataSyncListener.onCategoriesSync(null, SUB.REPLENISHMENT_NEW_CUSTOMER);
                }
            }
        }
    }


    /**
     * 获取客户下拉选择类型
     *
     * @return
     */
    public int getClientSpinnerType() {
        // Defaults to 0 when unset.
        return sub.getInt(SUB.CLIENT_SPINNER_TYPE, 0);
    }

    /**
     * 设置客户下拉选择类型
     */
    public void setClientSpinnerType(int type) {
        sub.edit().putInt(SUB.CLIENT_SPINNER_TYPE, type).apply();
    }

    public void onSizeSync(List<List<String>> sizeGroups) {
        // Keeps the caller's list reference itself, so later changes the caller makes show through
        // getSizeGroup.
        this.sizeGroups = sizeGroups;
    }

    /**
     * 获取商品下拉选择类型
     *
     * @param source
     * @return
     */
    public int getGoodsSpinnerType(String source) {
        // The default is 1 for source "disable" and 0 for any other source; the stored key is the
        // prefix plus source.
        int defaultSelection = 0;
        if ("disable".equals(source)) {
            defaultSelection = 1;
        }
        return sub.getInt(SUB.GOODS_SPINNER_TYPE + source, defaultSelection);
    }

    public void setGoodsSpinnerType(int type, String source) {
        sub.edit().putInt(SUB.GOODS_SPINNER_TYPE + source, type).apply();
    }

    public void setLockAppTime(int seconds) {
        main.edit().putInt(MAIN.LOCK_APP_EFFECTIVE_TIME, seconds).apply();
    }

    public int getLockAppTime() {
        // Returns 0 when never set.
        int seconds = main.getInt(MAIN.LOCK_APP_EFFECTIVE_TIME, 0);
        return seconds;
    }

    public long getDeliveryAddressId() {
        // -1 means no delivery address has been stored.
        return main.getLong("delivery_address_id", -1L);
    }

    public void setDeliveryAddressId(long id) {
        main.edit().putLong("delivery_address_id", id).apply();
    }

    /**
     * 下载销售地址
     *
     * @return
     */
    public String getSaleUrl() {
        return main.getString(MAIN.DOWNLOAD_SALE_URL, "");
    }

    public void setSaleUrl(String downloadSaleUrl) {
        main.edit().putString(MAIN.DOWNLOAD_SALE_URL, downloadSaleUrl).apply();
    }

    /**
     * 上下游通知次数
     */
    public int getUpDownStreamNum() {
        return main.getInt(MAIN.UP_DOWN_STREAM_NUM, 0);
    }

    /**
     * 上下游通知次数加一
     */
    public void saveUpDownStreamNum() {
        // Reads the current count (0 if unset) and stores it plus one; setUpDownStreamNum resets
        // it to 0.
        int number = getUpDownStreamNum();
        main.edit().putInt(MAIN.UP_DOWN_STREAM_NUM, number + 1).apply();
    }

    public void setUpDownStreamNum() {
        main.edit().putInt(MAIN.UP_DOWN_STREAM_NUM, 0).apply();
    }

    /**
     * 更新时忽略今天
     */

    public void updateLater() {
        // Only the day of the month is stored, e.g. "17" on the 17th, and
        // isIgnoreVersionUpdateToday compares the current day of the month against that number
        // alone.
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DATE);
        appLevel.edit().putString(MAIN.VERSION_UPDATE_IGNORE_DATE, String.valueOf(day)).apply();
    }

    public boolean isIgnoreVersionUpdateToday() {
        String dateIgnore = appLevel.getString(MAIN.VERSION_UPDATE_IGNORE_DATE, "");
        // No stored day means updates are not ignored.
        if (dateIgnore.isEmpty()) return false;

        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DATE);

        return day == Integer.parseInt(dateIgnore);
    }

    /**
     * 获取客户未授权时是否可查看商品
     *
     * @return
     */
    public boolean unauthorizedViewGoods() {
        // Requires the senior replenishment mode, plugin 191 enabled, and that plugin's
        // unauthorized_view_goods equal to 1. unauthorizedCloseViewGoods checks for 0, so any
        // other value makes both false.
        return isSeniorReplenishment() && isPluginEnable(191) && getPlugin(191).getSetting().getAsJsonObject().get("unauthorized_view_goods").getAsInt() == 1;
    }

    /**
     * 获取客户未授权时是否不可查看商品
     *
     * @return
     */
    public boolean unauthorizedCloseViewGoods() {
        return isSeniorReplenishment() && isPluginEnable(191) && getPlugin(191).getSetting().getAsJsonObject().get("unauthorized_view_goods").getAsInt() == 0;
    }

    /**
     * 新建订单是否开启了补单模式
     * @return
     */
    public boolean isReplenishmentAndBookingOrder() {
        if (isPluginEnable(191)) {
            // True only when retail_add_doc_type exists and equals 6; a missing element gives
            // false.
            JsonElement element = getPlugin(191).getSetting().getAsJsonObject().get("retail_add_doc_type");
            return element != null && element.getAsInt() == 6;
        }
        return false;
    }

    /**
     * 根据店铺id获取店铺名称
     *
     * @return
     */
    public String getShopNameById(long shop_id) {
        // Ids below -50 are mapped back to a positive id, e.g. -53 gives 3 and -51 gives 1; -50
        // and above are used unchanged. No matching shop returns "".
        if (shop_id < -50) {
            shop_id = Math.abs(shop_id) - 50;
        }
        for (Shop shop : getShops()) {
            if (shop_id == shop.getId()) {
                return shop.getName();
            }
        }
        return "";
    }

    /**
     * Key     sp 存储localActivityVersion_dic
     */
    public void setLocalActivityVersion(String id, String version) {
        // The map is stored whole in objSp: it is read, one id is updated, and the map is written
        // back; a missing map starts empty.
        HashMap mapObj = objSp.getObject(MAIN.LOCAL_ACTIVITY_VERSION, HashMap.class);
        if (mapObj == null) {
            mapObj = new HashMap();
        }
        mapObj.put(id, version);
        objSp.setObject(MAIN.LOCAL_ACTIVITY_VERSION, mapObj);//save map data to sp
    }

    public String getLocalActivityVersion(String id) {
        HashMap mapObj = objSp.getObject(MAIN.LOCAL_ACTIVITY_VERSION, HashMap.class);
        // Returns "-1" when there is no map or no entry for id.
        return mapObj != null && mapObj.get(id) != null ? (String) mapObj.get(id) : "-1";
    }

    /**
     * 本地插件开关
     */
    public void setLocalPluginEnable(int plugin, boolean status) {
        // The key is built as plugin_<id>_status, e.g. 30001 gives "plugin_30001_status"; it lives
        // in sub, so logout clears it.
        sub.edit().putBoolean(String.format("plugin_%s_status", plugin), status).apply();
    }

    public boolean isLocalPluginEnable(int plugin) {
        // Local plugins count as enabled when no value has been stored.
        return sub.getBoolean(String.format("plugin_%s_status", plugin), true);
    }

    public boolean isReadByTag(String tag) {
        // Read flags live in the common preference, which onLogout does not clear.
        return PreferenceManager.getCommonPreference().get(tag, Boolean.FALSE).booleanValue();
    }

    public void setReadTag(String tag, boolean read) {
        PreferenceManager.getCommonPreference().save(tag, read);
    }

    /**
     * 获取店铺列表
     *
     * @return
     */
    public List<Shop> getShops() {
        String string = sub.getString(SUB.SHOPS, "[]");
        // Logs the raw stored JSON on every call.
        Logger.json("OrderFilterAdapter:getShops:" + string);
        List<Shop> shops = SimpleGson.getInstance().fromJson(string, new TypeToken<List<Shop>>() {
        }.getType());
        return shops;
    }

    //通过clientGroupId获取店铺列表
    public List<Shop> getShopsByClientGroupId(long clientGroupId) {
        // Filters getShops by client group id; returns an empty list when no shop matches.
        List<Shop> groupShops = new ArrayList<>();
        for (Shop shop : getShops()) {
            if (clientGroupId == shop.getClientGroupId()) {
                groupShops.add(shop);
            }
        }
        return groupShops;
    }

    //id获取clientGroupId
    public long getShopClientGroupId(long id) {
        List<Shop> shops = getShops();
        if (shops != null && shops.size() > 0) {
            for (Shop shop : shops) {
                if (id == shop.getId()) {
                    return shop.getClientGroupId();
                }
            }
        }
        // Returns 0 when no shop has the id.
        return 0;
    }

    /**
     * 保存店铺列表
     */
    public void syncShops(List<Shop> shops) {
        // A null or empty list is ignored, so the previously stored shops are kept.
        if (shops != null && !shops.isEmpty()) {
            sub.edit().putString(SUB.SHOPS, SimpleGson.getInstance().toJson
                    (shops)).apply();
        }
    }

    /**
     * 更新店铺名称
     */
    public void updateShopName(long id, String name) {

        // Renames the first shop with the id and rewrites the whole list, even when no shop
        // matched.
        List<Shop> list = getShops();
        for (Shop shop : list) {
            if (id == shop.getId()) {
                shop.setName(name);
                break;
            }
        }
        sub.edit().putString(SUB.SHOPS, SimpleGson.getInstance().toJson
                (list)).apply();
    }

    /**
     * 获取用户信息设置
     *
     * @return
     */
    public Map<String, Object> getUserInfoSettingMap() {
        // Parsed with GsonFactory's original map Gson; defaults to an empty JSON object.
        String json = userInfoSetting.getString(SUB.USER_INFO_SETTING, "{}");
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        return GsonFactory.createGsonMapTypeOriginal().fromJson(json, type);
    }

    /**
     * 重置用户信息设置
     */
    public void onInitUserInfoSetting(String json) {
        // clear and putString go through one editor, leaving exactly one key in the file after
        // apply.
        SharedPreferences.Editor editor = userInfoSetting.edit();
        editor.clear();
        editor.putString(SUB.USER_INFO_SETTING, json)
                .apply();
    }
    
    public void saveDateRangeSetting(int timeID,int[] startAndEndDateInt) {
        // Entries are keyed by the int timeID and hold the start-and-end int array; the whole map
        // is written back each time.
        HashMap mapObj = objSp.getObject(SUB.DATE_RANGE_SETTING, HashMap.class);
        if (mapObj == null) {
            mapObj = new HashMap();
        }
        mapObj.put(timeID,startAndEndDateInt);
        objSp.setObject(SUB.DATE_RANGE_SETTING, mapObj);//save map data to sp
    }

    public int[] getDateRangeSetting(int timeID) {
        HashMap mapObj = objSp.getObject(SUB.DATE_RANGE_SETTING, HashMap.class);
        if (mapObj != null) {
            // Returns null when there is no map or no entry for timeID.
            return (int[]) mapObj.get(timeID);
        }
        return null;

    }

    /**
     * 获取sp 内容，如果没有的话返回传入默认值
     *
     * @param key
     * @param defo
     * @return
     */
    public Object getSubSp(String key, Object defo) {
        // Reads through getAll so the value keeps its stored type; defo is returned only when the
        // key is absent.
        Object obj = sub.getAll().get(key);
        if (obj == null) {
            return defo;
        } else {
            return obj;
        }
    }

    /**
     * 设置sp值，按已存值的类型转换，转换失败时按字符串存储
     *
     * @param key
     * @param value
     */
    public void setSubSp(String key, String value) {
        SharedPreferences.Editor editor = sub.edit();
        // Parses value into the type already stored under key, e.g. an Integer 5 with value "7"
        // stores int 7. If parsing fails, as with "abc" for that key, or no value exists, the text
        // is stored as a String, changing the key's type. A Boolean key takes any text, and all
        // but "true" in any case become false.
        Object obj = sub.getAll().get(key);
        try {
            if (obj instanceof String) {
                editor.putString(key, value);
            } else if (obj instanceof Integer) {
                editor.putInt(key, Integer.parseInt(value));
            } else if (obj instanceof Boolean) {
                editor.putBoolean(key, Boolean.parseBoolean(value));
            } else if (obj instanceof Float) {
                editor.putFloat(key, Float.parseFloat(value));
            } else if (obj instanceof Long) {
                editor.putLong(key, Long.parseLong(value));
            } else {
                editor.putString(key, value.toString());
            }
        } catch (Exception e) {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Goods_Detail_Tab
     *
     * @param object
     */

    public void setGoodsDetailTab(Set<String> object) {
        // Replaces the whole stored set.
        sub.edit().putStringSet(SUB.GOODS_DETAIL_TAB, object).apply();
    }

    /**
     * 获取商品详情 记录筛选
     *
     * @return
     */
    public Set<String> getGoodsDetailTab() {
        // The set returned comes straight from SharedPreferences and must not be modified in
        // place.
        return sub.getStringSet(SUB.GOODS_DETAIL_TAB, new HashSet<String>());
    }

    public boolean getRememberSearchFilter() {
        return sub.getBoolean(SUB.REMEBER_SEARCH_FILTER, false);
    }

    public void setRememberSearchFilter(boolean check) {
        sub.edit().putBoolean(SUB.REMEBER_SEARCH_FILTER, check).apply();
    }

    public String getGroupSelectTag() {
        return sub.getString(SUB.GROUP_SELECT_TAG, "");
    }

    public void setGroupSelectTag(String groupPickId) {
        sub.edit().putString(SUB.GROUP_SELECT_TAG, groupPickId).apply();
    }

    /**
     * Kept in main, so it survives logout.
     */
    public boolean isRenewalNoticed() {
        return main.getBoolean(MAIN.RENEWAL_NOTICE, false);
    }

    public void setRenewalNotice(boolean isOrNot) {
        main.edit().putBoolean(MAIN.RENEWAL_NOTICE, isOrNot).apply();
    }


    public boolean isRealWXshowEnable() {
        // Plugin 157 must be enabled and have a non-empty setting string. In that case the result
        // is true unless the JSON has redirect "1", and it is also true when the JSON fails to
        // parse or lacks redirect. Otherwise the result is false.
        if (isPluginEnable(157)) {
            Plugin plugin = getPlugin(157);
            if (plugin != null && !TextUtils.isEmpty(plugin.getSetting_string())) {
                try {
                    JSONObject settingObj = new JSONObject(plugin.getSetting_string());
                    String redirect = settingObj.getString("redirect");
                    if (redirect != null) {
                        if (redirect.equals("1")) {
                            return false;
                        }
                    }
                } catch (JSONException e) {
                }
                return true;//默认打开小程序
            }
        }
        return false;
    }

    public boolean isMaskOpen() {
        // True only when plugin 202's setting has show_bubble "1"; a missing plugin, empty
        // setting, parse error or missing key gives false.
        Plugin plugin = getPlugin(202);
        if (plugin != null && !TextUtils.isEmpty(plugin.getSetting_string())) {
            try {
                String showBubble = new JSONObject(plugin.getSetting_string()).getString("show_bubble");
                if (showBubble != null && showBubble.equals("1")) {
                    return true;
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    public boolean showDownStreamStat() {
        // Follows the same rules as isMaskOpen, using the key show_downstream_stat.
        Plugin plugin = getPlugin(202);
        if (plugin != null && !TextUtils.isEmpty(plugin.getSetting_string())) {
            try {
                String showStat = new JSONObject(plugin.getSetting_string()).getString("show_downstream_stat");
                if (showStat != null && showStat.equals("1")) {
                    return true;
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    public String getTranslatorMode() {
        // Returns test_lang from plugin 118's setting, or null when the plugin, the setting or the
        // key is missing.
        Plugin plugin = getPlugin(118);
        if (plugin != null && !TextUtils.isEmpty(plugin.getSetting_string())) {
            try {
                return new JSONObject(plugin.getSetting_string()).getString("test_lang");
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public String getMaterialUrl() {
        // URL of plugin 110, or null when that plugin is absent.
        Plugin plugin = getPlugin(110);
        if (plugin != null) {
            return plugin.getUrl();
        }
        return null;
    }



    /**
     * 字体大小适配
     *
     * @return
     */
    public float getFontScale() {
        // Default scale is 1.0 when none is stored.
        return main.getFloat(MAIN.FONT_SCALE, 1.0f);
    }

    public void setFontScale(float fontScale) {
        // Writes only when the value changes.
        if (fontScale != getFontScale()) {
            main.edit().putFloat(MAIN.FONT_SCALE, fontScale).apply();
        }
    }

    /**
     * 商品类型开关
     *
     * @param goodsType 以不同商品系统存储
     */
    public void setGoodsTab(String goodsType) {
        // Written to main under the SUB.GOODS_TYPE key, so logout does not clear it.
        main.edit().putString(SUB.GOODS_TYPE, goodsType).apply();
    }


    /**
     * 商品类型
     *
     * @return 不同商品系统不同类型
     */
    public String getGoodsTab() {
        // The stored tab is returned only while plugin 211 exists and is enabled; otherwise "".
        Plugin plugin = getPlugin(211);
        if (plugin != null && plugin.isEnable()) {
            return main.getString(SUB.GOODS_TYPE, "");
        } else {
            return "";
        }
    }

    /**
     * 新客户总数和旧客户总数都存里面
     *
     * @return
     */
    public Tuple2<String, String> getCustomerTotalNum() {
        // Empty storage or a failed parse gives ("0","0").
        String string = sub.getString(SUB.CUSTOMER_TOTAL_NUM, "");
        if (TextUtils.isEmpty(string)) {
            return Tuple2.create("0", "0");
        }
        Tuple2 tuple;
        try {
            tuple = GsonUtils.getInstance().jsonToBean(string, Tuple2.class);
        } catch (Exception e) {
            tuple = Tuple2.create("0", "0");
        }
        return tuple;
    }

    /**
     * 新客户总数和旧客户总数都存里面
     */
    public void setCustomerTotalNum(String old, String news) {
        String oldS = old;
        String newS = news;
        // Empty inputs are stored as "0"; the first element holds old and the second holds news,
        // the same order getCustomerTotalNum returns.
        if (TextUtils.isEmpty(old)) {
            oldS = "0";
        }
        if (TextUtils.isEmpty(news)) {
            newS = "0";
        }
        Tuple2 tuple = Tuple2.create(oldS, newS);
        sub.edit().putString(SUB.CUSTOMER_TOTAL_NUM, GsonUtils.getInstance().beanToJson(tuple)).apply();
    }

    public boolean isFlutterCashEnable() {
        // Requires plugin 130 and the environment's Flutter cashier flag; getEnvironment loads the
        // cached environment if needed.
        return isPluginEnable(130) && getEnvironment().isFlutterCashier();
    }

    public void setProductSizeSort(int sort) {
        sub.edit().putInt(SUB.PRODUCT_SIZE_SORT, sort).apply();

    }

    public int getProductSizeSort() {
        return sub.getInt(SUB.PRODUCT_SIZE_SORT, 0);
    }

    public int getProductColorSort() {
        return sub.getInt(SUB.PRODUCT_COLOR_SORT, 0);
    }

    public void setProductColorSort(int sort) {
        sub.edit().putInt(SUB.PRODUCT_COLOR_SORT, sort).apply();
    }

    public String getCopyProductId() {
        return sub.getString(SUB.PRODUCT_COPY_ID, "");
    }

    public void setCopyProductId(String id) {
        sub.edit().putString(SUB.PRODUCT_COPY_ID, id).apply();
    }


    /**
     * 阿里原生日志类型
     *
     * @return
     */
    public String getAliNativeLogType() {
        return main.getString(MAIN.ALI_NATIVE_LOG, "");
    }

    /**
     * 设置阿里原生日志类型
     */
    public void setAliNativeLogType(String type) {
        main.edit().putString(MAIN.ALI_NATIVE_LOG, type).apply();
    }

    /**
     *  获取报补货模式，3表示高级报补货，2表示普通版报补货，1表示基础版报补货
     * @return
     */
    public int getAdvanceDeclarationDocType(){
        // Reads declaration_doc_type from DataCenterManager's attribute config, not from local
        // storage.
        return DataCenterManager.INSTANCE.getAttributeConfigArray().getSelectByKeyAsInt("declaration_doc_type");
    }

    @Nullable
    public Plugin getPlugin(int id) {
        // Every plugin lookup goes to DataCenterManager's plugin array; getPlugin may return null
        // for an unknown id.
        return DataCenterManager.INSTANCE.getPluginArray().getPluginById(id);
    }

    public List<Plugin> getPlugins() {
        return DataCenterManager.INSTANCE.getPluginArray().all();
    }

    public boolean isPluginEnable(int id) {
        return DataCenterManager.INSTANCE.getPluginArray().isPluginEnable(id);
    }

    /**
     * 全局折扣，插件缺失时各档默认为1
     */
    public HashMap<String, String> getGlobalDiscountMap() {
        HashMap<String, String> map = new HashMap<>();
        // When the plugin is absent or its sale list is empty, four "1" entries are used;
        // otherwise the first four sale entries become sale_1 to sale_4.
        Plugin plugin = getInstance().getPlugin(188);
        List list;
        if (plugin != null) {
            list = GsonUtils.getInstance()
                    .json2ObList(plugin.getSetting().getAsJsonObject().get("sale").toString(), String.class);
        } else {
            list = null;
        }
        if (list == null || list.size() < 1) {
            list = new ArrayList<>(Collections.nCopies(4, "1"));
        }
        map.put("sale_1", (String) list.get(0));
        map.put("sale_2", (String) list.get(1));
        map.put("sale_3", (String) list.get(2));
        map.put("sale_4", (String) list.get(3));
        return map;
    }

    public boolean unitSale() {
        Plugin plugin = getInstance().getPlugin(188);
        boolean same = false;
        try {
            // Any exception, including a missing plugin or a missing same_sale, leaves the result
            // false; only same_sale equal to 1 gives true.
            if (plugin.getSetting().getAsJsonObject().get("same_sale").getAsInt() == 1) {
                same = true;
            }
        } catch (Exception e) {
        }
        return same;
    }

    /**
     * 读取旧版本地设置并迁移到 LocalSetting
     *
     * @return 没有旧设置时返回 null
     */
    public LocalSetting hasOldLocalSetting() {
        // Migration runs only if at least one legacy key is still in sub; the keys are removed
        // once migrated, so the next call returns null.
        boolean old = sub.contains(String.format("plugin_%s_status", 30001)) || sub
                .contains(String.format("plugin_%s_status", 30002))
                || sub.contains(SUB.NEW_PRODUCT_PACKET)
                || sub.contains(SUB.SHOW_PURCHASE)
                || sub.contains(SUB.PRINTER_SN)
                || sub.contains(SUB.GOOD_PICTURE_OPTION)
                || sub.contains(SUB.SIZE_GROUP_SIZE_RATIO)
                || sub.contains(SUB.INVENTORY_FILTER);

        if (!old) return null;

        LocalSetting localSetting = new LocalSetting();
        // Legacy values are read through the existing getters before the keys are removed below,
        // because the reverse order would migrate only defaults. getNewProductPacket may also
        // force the new_product_packet user setting to "1".
        localSetting.setShowPrintMarkPic(getInstance().isLocalPluginEnable(30001) ? 1 : 0);
        localSetting.setShowPrintMark(getInstance().isLocalPluginEnable(30002) ? 1 : 0);

        localSetting.setProductPacket(getInstance().getNewProductPacket());
        localSetting.setShowPurchase(getInstance().isShowPurchase() ? 1 : 0);
        localSetting.setPrinterSn(getInstance().getPrinterSn());
        localSetting.setGoodPicOption(getInstance().getDefaultGoodsImageOption());
        // The ratio string is parsed with fastjson into a JSON object.
        localSetting.setSizeGroupSizeRatio(JSON.parseObject(getInstance().getSizeGroupSizeRatio()));

        // 允许物流模块选择发货数量
        localSetting.setAllowLogisticPrintChooseNum(PreferenceManager.getCompanyPreference()
                .get("key_logistics_order_custom_number_switch", Boolean.FALSE).booleanValue());


        //Inventory
        localSetting.setInventoryFilter(getInstance().getInventoryFilter());

        // All legacy keys are removed in one editor; the logistics value read from the company
        // preferences stays where it is.
        SharedPreferences.Editor editor = sub.edit();

        editor.remove(String.format("plugin_%s_status", 30001));
        editor.remove(String.format("plugin_%s_status", 30002));
        editor.remove(SUB.NEW_PRODUCT_PACKET);

        editor.remove(SUB.SHOW_PURCHASE);
        editor.remove(SUB.PRINTER_SN);
        editor.remove(SUB.GOOD_PICTURE_OPTION);
        editor.remove(SUB.SIZE_GROUP_SIZE_RATIO);
        editor.remove(SUB.INVENTORY_FILTER);
        editor.apply();

        return localSetting;
    }

    @Nullable
    public InventoryFilter getInventoryFilter() {
        // The default JSON turns on every filter flag except un_inventory_sku, which is "0".
        return JsonUtils.fromJson(sub.getString(SUB.INVENTORY_FILTER,
                "{\n    \"inventory_sku\" :\"1\",\n    \"un_inventory_sku\" :\"0\",\n    \"inventory_profit\" :\"1\",\n    \"inventory_losses\" :\"1\",\n    \"inventory_confirm\" :\"1\",\n    \"origin_num_equal_0\" :\"1\",\n    \"origin_num_over_0\" :\"1\",\n    \"origin_num_less_0\" :\"1\",\n    \"inventory_num_equal_0\" :\"1\",\n    \"inventory_num_over_0\" :\"1\",\n    \"inventory_num_less_0\" :\"1\"\n}"),
                InventoryFilter.class);
    }

    public void setInventoryFilter(InventoryFilter filter) {
        String json = JsonUtils.objectToJson(filter);
        sub.edit().putString(SUB.INVENTORY_FILTER, json).apply();
    }

    public List<Tag> getOrderTags() {
        try {
            // Expects setting keys "1" to n, where n is the object's size, e.g. {"1":"A","2":"B"}
            // gives Tag(1,"A") and Tag(2,"B"). Any exception, such as a missing plugin or a gap in
            // the numbering, is printed and an empty list is returned.
            JsonObject jsonObject = getPlugin(182).getSetting().getAsJsonObject();
            List<Tag> tags = new ArrayList<>(jsonObject.size());
            for (int i = 1; i <=jsonObject.size();++i) {
                tags.add(new Tag(i, jsonObject.get(String.valueOf(i)).getAsString()));
            }
            return tags;
        } catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }

    }

    /**
     * 当前所选的报补货授权客户，名称以最新的 client_cat5 分类为准
     */
    public Category getChooseAuthorizationCustomer() {
        // The stored category takes the name of the client_cat5 category with the same id, so
        // renames show up; with no match, the stored name is kept.
        String string = sub.getString(SUB.BASIC_REPLENISHMENT_AUTHORIZATION, "");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Category category = GsonUtils.getInstance().jsonToBean(string, Category.class);
        List<Category> categories = getCategories(SUB.CLIENT_CAT_5);
        if (categories != null && categories.size() > 0) {
            for (Category current : categories) {
                if (current.getId() == category.getId()) {
                    category.name = current.getName();
                    break;
                }
            }
        }
        return category;
    }

    public void setChooseAuthorizationCustomer(Category category) {
        // null clears the selection by storing "", which the getter turns into null.
        String json = category != null ? JsonUtils.toJson(category) : "";
        sub.edit().putString(SUB.BASIC_REPLENISHMENT_AUTHORIZATION, json).apply();
    }

    public Long getUnAuthReplenishmentId() {
        // The first client_cat5 category flagged isUnAuth supplies the id; 0L when none is
        // flagged.
        for (Category category : getCategories(SUB.CLIENT_CAT_5)) {
            if (category.isUnAuth()) {
                return category.id;
            }
        }
        return 0L;
    }

    /**
     * 保存分类并通知监听者
     */
    public void onCategoriesSync(List<Category> categories, @CATEGORY String key) {
        // Writes the list under the given key, then calls every listener with the same list and
        // key.
        sub.edit().putString(key, SimpleGson.getInstance().toJson(categories)).apply();

        if (onDataSyncListeners != null) {
            for (OnDataSyncListener onDataSyncListener : onDataSyncListeners) {
                if (onDataSyncListener != null) {
                    onDataSyncListener.onCategoriesSync(categories, key);
                }
            }
        }
    }

    /**
     * 获取复制
     */
    public boolean isCopyProduct() {
        return sub.getBoolean(SUB.ACTION_COPY, false);
    }

    /**
     * 复制 状态
     *
     * @param cutProduct true  复制
     */
    public void setCopyProduct(boolean cutProduct) {
        sub.edit().putBoolean(SUB.ACTION_COPY, cutProduct).apply();
    }

    /**
     * 更新修改别名
     *
     * @param attr1Map      返回的所有对应内容
     * @param attr2Map      全部的 category 数据
     * @param attrAlias     对应的别名
     */
    public void onCategoriesSync(
            Map<String, Map<String, String>> attr1Map,
            Map<String, List<Category>> attr2Map,
            List<Map<String, String>> attrAlias
    ) {
        // The attribute map and aliases are written even when attr2Map is null. Each list below is
        // written only when present, so keys missing from attr2Map keep their old values.
        sub.edit().putString(SUB.ATTR_MAP, SimpleGson.getInstance().toJson(attr1Map)).apply();
        sub.edit().putString(SUB.ALIASES, SimpleGson.getInstance().toJson(attrAlias)).apply();

        if (attr2Map == null) return;

        List<Category> categories = attr2Map.get(SUB.CATEGORIES);
        if (categories != null) {
            sub.edit().putString(SUB.CATEGORIES, SimpleGson.getInstance().toJson(categories)).apply();
        }
        List<Category> brands = attr2Map.get(SUB.BRANDS);
        if (brands != null) {
            sub.edit().putString(SUB.BRANDS, SimpleGson.getInstance().toJson(brands)).apply();
        }

        List<Category> years = attr2Map.get(SUB.YEARS);
        if (years != null) {
            sub.edit().putString(SUB.YEARS, SimpleGson.getInstance().toJson(years)).apply();
        }

        List<Category> seasons = attr2Map.get(SUB.SEASONS);
        if (seasons != null) {
            sub.edit().putString(SUB.SEASONS, SimpleGson.getInstance().toJson(seasons)).apply();
        }

        List<Category> cat1688 = attr2Map.get(SUB.CATEGORIES_1688);
        if (cat1688 != null) {
            sub.edit().putString(SUB.CATEGORIES_1688, SimpleGson.getInstance().toJson(cat1688)).apply();
        }

        List<Category> customCat1 = attr2Map.get(SUB.CLIENT_CAT_1);
        if (customCat1 != null) {
            sub.edit().putString(SUB.CLIENT_CAT_1, SimpleGson.getInstance().toJson
                    (customCat1)).apply();
        }
        List<Category> customCat2 = attr2Map.get(SUB.CLIENT_CAT_2);
        if (customCat2 != null) {
            sub.edit().putString(SUB.CLIENT_CAT_2, SimpleGson.getInstance().toJson
                    (customCat2)).apply();
        }
        List<Category> customCat3 = attr2Map.get(SUB.CLIENT_CAT_3);
        if (customCat3 != null) {
            sub.edit().putString(SUB.CLIENT_CAT_3, SimpleGson.getInstance().toJson
                    (customCat3)).apply();
        }
        List<Category> customCat4 = attr2Map.get(SUB.CLIENT_CAT_4);
        if (customCat4 != null) {
            sub.edit().putString(SUB.CLIENT_CAT_4, SimpleGson.getInstance().toJson
                    (customCat4)).apply();
        }
        List<Category> customCat5 = attr2Map.get(SUB.CLIENT_CAT_5);
        if (customCat5 != null) {
            sub.edit().putString(SUB.CLIENT_CAT_5, SimpleGson.getInstance().toJson
                    (customCat5)).apply();
        }
        List<Category> supplierCat1 = attr2Map.get(SUB.SUPPLIER_CAT_1);
        if (supplierCat1 != null) {
            sub.edit().putString(SUB.SUPPLIER_CAT_1, SimpleGson.getInstance().toJson
                    (supplierCat1)).apply();
        }
        List<Category> supplierCat2 = attr2Map.get(SUB.SUPPLIER_CAT_2);
        if (supplierCat2 != null) {
            sub.edit().putString(SUB.SUPPLIER_CAT_2, SimpleGson.getInstance().toJson
                    (supplierCat2)).apply();
        }
        List<Category> supplierCat3 = attr2Map.get(SUB.SUPPLIER_CAT_3);
        if (supplierCat3 != null) {
            sub.edit().putString(SUB.SUPPLIER_CAT_3, SimpleGson.getInstance().toJson
                    (supplierCat3)).apply();
        }
        List<Category> supplierCat4 = attr2Map.get(SUB.SUPPLIER_CAT_4);
        if (supplierCat4 != null) {
            sub.edit().putString(SUB.SUPPLIER_CAT_4, SimpleGson.getInstance().toJson
                    (supplierCat4)).apply();
        }
        List<Category> colors = attr2Map.get(SUB.COLORS);
        if (colors != null) {
            sub.edit().putString(SUB.COLORS, SimpleGson.getInstance().toJson
                    (colors)).apply();
        }

        // Listeners receive the product category list, which may be null, with the key "all"
        // rather than one event per key.
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener onDataSyncListener : onDataSyncListeners) {
                if (onDataSyncListener != null) {
                    onDataSyncListener.onCategoriesSync(categories, "all");
                }
            }
        }
    }

    public void onCustomCategoriesSync(List<CustomGoodsCategory> list) {
        // A null list is not stored, but listeners are still notified with null.
        if (null != list) {
            sub.edit().putString(SUB.CUSTOM_SALE_CATEGORY, SimpleGson.getInstance().toJson(list)).apply();
        }
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener onDataSyncListener : onDataSyncListeners) {
                if (onDataSyncListener != null) {
                    onDataSyncListener.onCustomCategoriesSync(list);
                }
            }
        }
    }

    public void onReplenishmentSyncSync(List<Category> categories, String key) {
        // Works like onCategoriesSync for any key and notifies listeners through their
        // onCategoriesSync callback.
        sub.edit().putString(key, SimpleGson.getInstance().toJson(categories)).apply();
        if (onDataSyncListeners != null) {
            for (OnDataSyncListener onDataSyncListener : onDataSyncListeners) {
                if (onDataSyncListener != null) {
                    onDataSyncListener.onCategoriesSync(categories, key);
                }
            }
        }
    }

    public void onColorSync(List<Color> colors) {

        // Stores the colors without notifying listeners.
        sub.edit().putString(SUB.COLORS, SimpleGson.getInstance().toJson
                (colors)).apply();
    }

    /**
     * 设置是否显示指引
     */
    public void setSaveImageTip(boolean tip) {
        sub.edit().putBoolean(SUB.SAVE_IMAGE_TIP, tip).apply();
    }

    public boolean getSaveImageTip() {
        // Defaults to true, so the tip shows until it is set to false.
        return sub.getBoolean(SUB.SAVE_IMAGE_TIP, true);
    }

}
