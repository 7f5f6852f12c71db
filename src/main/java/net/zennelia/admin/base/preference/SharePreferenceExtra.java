/*
 * Holds the string constants that name preference files and the keys stored in them. Each nested
 * interface groups one file-name constant with its keys. Fields declared in an interface are
 * implicitly public static final.
 */
package net.zennelia.admin.base.preference;

public interface SharePreferenceExtra {

    interface Common {
        String COMMON = "common";

        String KEY_IS_FIRST_LOGIN = "is_first_login";
        String KEY_READ_OPERATION_DIALOG = "read_operation_dialog";
        String KEY_READ_DIALOG = "read_dialog";
        String KEY_READ_NEW_FUNCTION = "read_new_function";
        String KEY_HAS_READ_AFTER_SETTING = "has_read_after_setting";
        String KEY_VERSION_CODE = "version_code";
        String KEY_PHONE = "key_phone";
        String KEY_HAS_READ_ALL = "has_read_all";
        String KEY_API_HOST = "key_api_host";

        /**
         * Unlike the other keys, this value ends in an underscore, which marks it as a prefix
         * rather than a complete key.
         */
        String KEY_READ_GUIDE_PAGE = "read_guide_page_";


    }

    interface Account {
        String ACCOUNT = "account";
        String KEY_LOGIN_STATUS = "key_login_status";
        String KEY_USER_LOGIN_INFO = "key_user_login_info";
        String KEY_ACCOUNT_TOKEN = "key_account_token";
    }

    interface Company {
        String COMPANY = "company";
        String KEY_COMPANY_INFO = "key_company_info";
        /**
         * Key strings are case-sensitive, so the capital letter in this value must be matched
         * exactly wherever the key is read or written.
         */
        String IS_ROLE_GOODS_MANAGE = "is_role_goods_Manage";
        String KEY_LOGISTICS_ORDER_CUSTOM_NUMBER_SWITCH = "key_logistics_order_custom_number_switch";
    }

    /**
     * This group holds only a key and has no file-name constant of its own.
     */
    interface UserProperty {
        String KEY_USER_PROPERTY = "key_user_property";
    }
    interface FilenameNavMenu {

        String FILENAME_NAV_MENU = "filename_nav_menu";
        String KEY_NAV_MENU = "key_nav_menu";


    }

    //筛选排序列表的文件filterSortFileName
    interface FilterSortFileName {

        String FILTER_SORT_FILE_NAME = "FILTER_SORT_FILE_NAME";
        String KEY_CUSTOMER_DAY_ONE = "key_customer_day_one";
        String KEY_CUSTOMER_DAY_TOW = "key_customer_day_tow";
        String KEY_CUSTOMER_DAY_THREE ="key_customer_day_three" ;

    }

    interface H5Manager {
        String H5MANAGER = "h5manager";
        String CURRENT_VERSION = "current_version";

    }
    //详情设置成本价格
    interface ProductDetail{
        String KEY_PRODUCT_BUY_PRICE = "key_product_buy_price";
    }


    interface Setting {
        String FILE_SETTING = "filename_setting";
        String FONT_SCALE = "font_scale";
    }

    interface RealmVersion {
        String FILE_REALM_VERSION = "RealmVersion";
        String KEY_REALM_VERSION = "key_realm_version";

    }

}
