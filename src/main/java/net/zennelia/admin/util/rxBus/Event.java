/*
 * Integer codes naming event kinds, declared as interface constants, so each is implicitly public
 * static final and can be used as a switch case label. Declaration order does not follow the
 * values, which fall into loose ranges: 100 to 159, 170 to 243, a few round codes such as 10000
 * and 20000, 30000 to 30003, and 200040 to 200046. Nothing checks that values are distinct, so
 * scan the whole list before choosing a new code.
 */
package net.zennelia.admin.util.rxBus;

public interface Event {

    /**
     * This code and the next few sit at 149 to 159, after the 100 to 147 block declared further
     * down.
     */
    int EVENT_SELECT_CUSTOMER_TYPE = 149;

    int EVENT_CLOSE_RETURN_ORDER_CHOOSE = 150;//关闭退货货单选择

    int EVENT_INSTALL_APP = 151;//安装应用

    int EVENT_SUPPLIER_UPDATE = 152;//供应商更新

    int EVENT_UPLOAD_FINISH = 153;//单据真正上传完成通知

    int EVENT_STICKY_PRINT_INFO = 154;//商品列表点击，打印贴纸

    int EVENT_SAVE_TEM_SET = 155;             //保存模板打印设置

    int EVENT_SAVE_TEM_SET_FINISH = 156;      //保存模板打印设置完成

    int EVENT_SELECT_ADDRESS_BOOK = 157;      //选择通讯录

    int EVENT_CONFIRM_ADDRESS_BOOK = 158;     //确认添加通讯录

    int EVENT_CONFIRM_ADDRESS_BOOK_IMPORT = 159;     //导入通讯录


    int EVENT_CLIENT_GROUPS_CLICK = 190;//修改客户组

    int EVENT_SHOPS_GROUPS_CLICK = 189;//修改供应商组

    /**
     * Has its own code, 240, apart from EVENT_SHOPS_GROUPS_CLICK at 189, so a listener can tell
     * the two apart.
     */
    int EVENT_SHOPS_GROUPS_CLICK_COPY = 240;//修改供应商组

    int EVENT_CUSTOMER_EDIT_CLICK = 185;//客户详情的修改客户

    int EVENT_BATCH_DELETE_SUCCESS = 180;//商品的批量删除成功
    int EVENT_CREATE_PRODUCT_SUCCESS = 181;//新增货品成功
    int EVENT_EDIT_PRODUCT_SUCCESS = 182;//修改商品成功

    int EVENT_CATEGORY_1688_DATA = 200;//1688类型返回
    int EVENT_CATEGORY_1688_DATA_ADD = 201;//添加1688商品

    int EVENT_CHANGE_SHOP_NAME_SUCCESS = 208;//修改商家名成功
    int EVENT_SHARE_SUCCESS = 171;
    int EVENT_STARTUP = 170;

    int EVENT_SELECT_CURRENCY_TYPE = 172;

    /**
     * The task status codes share a six-digit range: processing is 200040, success 200041 and
     * retry 200042.
     */
    int EVENT_TASK_RETRY = 200042;
    int EVENT_TASK_SUCCESS = 200041;
    int EVENT_TASK_PROCESSING = 200040;


    int EVENT_SCAN_RESULT = 200046;
    int EVENT_WECHAT_PAY_RESULT = 243;//微信支付回调

    /**
     * Country and area code events use their own block from 30000 to 30003.
     */
    int EVENT_COUNTRY_AREA_CODE = 30000;
    int EVENT_COUNTRY_INFO = 30001;
    int EVENT_COUNTRY_AREA_CODE_SEARCH_RESULT = 30002;
    int EVENT_COUNTRY_CODE = 30003;

    int EVENT_CLIENT_AUTH_GUIDE = 213;

    int EVENT_CUSTOMER_BATCH_EDIT_SUCCESS = 222;

    int EVENT_PLUGIN_SYNC_FINISH = 212;    //模拟点击授权引导进入软件
    int EVENT_CLOSE_MAIN_REPORT = 211;
    int EVENT_OPEN_MAIN_REPORT = 210;
    int EVENT_NOTIFICATION_CHAT_WITH_MESSAGE = 207;  //带动态参数的

    /**
     * SUCCESS1 at 206 and SUCCESS at 205 are different values, so comparing against one never
     * matches the other.
     */
    int EVENT_CREATE_CLIENT_SUCCESS1 = 206;
    int EVENT_CREATE_CLIENT_SUCCESS = 205;
    int EVENT_CLOSE_PRIVACY = 204;
    int EVENT_LOGOUT = 203;
    int EVENT_GET_AUTH_APPLY_NUM_SUCCESS = 209;
    int EVENT_GOODS_BATCH_EDIT_SUCCESS = 202;
    int EVENT_ACCOUNT_CENTER_ENVIRONMENT = 220;
    int EVENT_SECOND_LOGIN = 221;
    int EVENT_SHAKE_TO_FEED_BACK = 219;//摇一摇反馈
    int EVENT_STARTUP_SUCCESS = 218;  //启动成功
    int EVENT_CLIENT_BATCH_SET = 217;
    int EVENT_PRODUCT_BATCH_SET = 216;
    int EVENT_PRODUCT_SET_CAT5_GUIDE = 214;   //商品上传cat 5 引导
    int EVENT_CLIENT_SET_CAT5_GUIDE = 215;    //客户上传cat 5 引导
    int EVENT_FCM_TOKEN = 231;
    int EVENT_FLUTTER_LANGUAGE_INIT = 230;
    int EVENT_CHANGE_STOCK = 241;
    int EVENT_DEBT_HISTORY_REFRESH = 100;    //欠款历史刷新
    int EVENT_NOTIFICATION_UP_DOWN_STREAM_BACK = 141;    //上下游回执
    int EVENT_NOTIFICATION_UP_DOWN_STREAM = 140;    //上下游分享
    int EVENT_NOTIFICATION_CUSTOMER_APPLY_AUTH = 142;  //客户申请授权
    int EVENT_SHOP_SELECT_ITEM_REFRESH = 101;  //货单过滤的商家
    int EVENT_STOCK_INFOS = 102;    //多个库存盘点信息 Bean
    int EVENT_STOCK_INFO = 103;  //库存盘点信息 Bean
    int EVENT_MODIFY_STOCK_INFO = 104;             //修改库存盘点信息 可以接收库存变化
    int EVENT_STOCK_WARNING_PUSH = 105;              //后台更新商家库存提醒后 收到 通知码
    int EVENT_SKU_IMAGE_URLS = 106;               //可以接收多个商品的大图数据
    int EVENT_CUSTOMER_ADD_ADDRESS = 107;             //添加收获地址

    int EVENT_CUSTOMER_ADD_ADDRESS_BACK = 108;        //添加收获地址返回

    int EVENT_CUSTOMER_EDIT_ADDRESS = 109;            //编辑收货地址

    int EVENT_CUSTOMER_EDIT_ADDRESS_BACK = 110;      //编辑收货地址回调

    int EVENT_TRADE_HISTORY_FILTER = 111;            //退货历史过滤事件

    int EVENT_PRINT_TEMP_SETTING = 112;          //打印模板设置OpenDialog

    int EVENT_PRINT_TEMP_INFO = 113;             //打印模板信息

    int EVENT_RETURN_PRINT_TEMP_INFO = 114;    //模板返回

    int EVENT_UPDATE_PRINT_TEMP_INFO = 115;    //模板更新操作

    int EVENT_CUSTOMER_PRICE_SETTING = 116;             //客户价格设置

    int EVENT_CUSTOMER_PRICE_SETTING_RETURN = 117;      //打开商品选择界面返回

    int EVENT_RESERVATION_FILTER_PARAMS = 119;          //预约的自定义过滤

    int EVENT_CUSTOMER_ADDRESS_LIST = 118;               //收获地址列表

    int EVENT_NOTIFICATION_CHAT = 120;     //聊天
    int EVENT_CUSTOMER_INFO = 121;                      //客户信息

    /**
     * 10000 stands apart from every numbered range, as does 20000 below.
     */
    int EVENT_DEFAULT = 10000; //默认

    int EVENT_NOTIFICATION_REPLENISHMENT_ORDER = 122;   //补货单

    int EVENT_EYE_FIRST_QUEST = 123;  //首次使用问问老板

    int EVENT_EYE_TO_CREATE_GOODS = 124; //跳转到创建货单界面

    int EVENT_GOODS_ANALYSIS_PAGE_CHANGE = 125;  //屏幕切换

    int EVENT_GOODS_ANALYSIS_SET_INDICATOR = 126;    //设置屏幕上的标签

    int EVENT_GOODS_ANALYSIS_SEND_GOODS = 127;   ////发送商品 重新请求网络

    int EVENT_KEYBOARD_CLOSE = 20000;  //键盘关闭

    int EVENT_GOODS_ANALYSIS_DATE_CHANGE = 128;   //货单智能分析，时间刷新

    int EVENT_CHAT_UNREAD = 129;  //聊天未读

    int EVENT_GOODS_FRAGMENT_SPINNER_UPDATE = 130;   //商品搜索过滤上下架后更新商家

    int EVENT_SIZE_SELECT_LIST = 131;   //类别搜索 返回到货单操作

    int EVENT_STAFF_TURNOVER_UPDATE = 132;   //日营业额
    int EVENT_FINISH_ORDER_TAG_SELECT = 133;

    int EVENT_COLOR_SORT_IC_CLICK = 134;

    int EVENT_COLOR_ADD_IC_CLICK = 135;

    int EVENT_STAFF_MANAGE_WORKDAY_LIST = 136;

    int EVENT_STAFF_MANAGE_WORKDAY_LIST_REFRESH = 137;

    int EVENT_FILTER_SEARCH = 138;    //退货过滤和询商量

    int EVENT_FILTER_SEARCH_REFRESH = 139;    //退货过滤和询商量清除之后刷新

    int EVENT_NOTIFICATION_RENEWAL = 143;   //续费

    int EVENT_NOTIFICATION_REPORT = 144;      //报表

    int EVENT_NOTIFICATION_BHB_RENEWAL = 145;   //电话本续费

    int EVENT_NOTIFICATION_BHB_ACCESS_ANALYSIS = 146;   //电话本接入分析

    int EVENT_NOTIFICATION_BHB_MSG = 147;


}
