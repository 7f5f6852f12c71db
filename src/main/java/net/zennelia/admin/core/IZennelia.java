package net.zennelia.admin.core;

import net.zennelia.lib.core.api.AccountService;
import net.zennelia.lib.core.api.AnalysisService;
import net.zennelia.lib.core.api.AttachmentService;
import net.zennelia.lib.core.api.AttributesService;
import net.zennelia.lib.core.api.CustomerService;
import net.zennelia.lib.core.api.DataService;
import net.zennelia.lib.core.api.FileDownLoadService;
import net.zennelia.lib.core.api.GoodsService;
import net.zennelia.lib.core.api.OrderService;
import net.zennelia.lib.core.api.OtherService;
import net.zennelia.lib.core.api.PaymentService;
import net.zennelia.lib.core.api.PluginService;
import net.zennelia.lib.core.api.ReportService;
import net.zennelia.lib.core.api.UserService;

/**
 * 整个App中对Duoke 进行各种操作的基础
 */

public interface IZennelia {
    /**
     * Base address that the service modules build on.
     */
    String DOMAIN = "https://api.shop-service.example/index.php/";

    /**
     * 广播
     */
    String ACTION_INVALID_USER = "net.zennelia.action.INVALID_USER";
    /**
     * Receivers must match these exact action strings. Some use the "action" prefix and some use
     * "permission".
     */
    String ACTION_INVALID_ZENNELIA = "net.zennelia.action.INVALID_ZENNELIA";
    String ACTION_INVALID_1688 = "net.zennelia.permission.INVALID_1688";
    String ERROR_DATA_ARCHIVING = "net.zennelia.permission.DATA_ARCHIVE_ERROR";
    /**
     * ZenneliaInterceptor sends its broadcasts with this as the receiver permission.
     */
    String PERMISSION_RECEIVE = "net.zennelia.permission.RECEIVE";
    String PERMISSION_SEND = "net.zennelia.permission.SEND";

    /**
     * 获得{@link DataService}的实例对象
     *
     * @return DataService instance
     */
    DataService data();

    /**
     * 用户模块，主要对用户信息操作{@link UserService}
     *
     * @return UserService instance
     */
    UserService user();

    /**
     * 账户模块 {@link AccountService}
     *
     * @return AccountService instance
     */
    AccountService account();


    /**
     * 订单模块 {@link OrderService}
     *
     * @return OrderService instance
     */
    OrderService order();

    /**
     * 报表模块 {@link ReportService}
     *
     * @return ReportService instance
     */
    ReportService report();

    /**
     * 客户模块 {@link CustomerService}
     *
     * @return CustomerService instance
     */
    CustomerService customer();

    /**
     * 属性，系统相关模块 {@link AttributesService}
     *
     * @return AttributesService instance
     */
    AttributesService attributes();

    /**
     * 货物模块 {@link GoodsService}
     *
     * @return GoodsService instance
     */
    GoodsService goods();

    /**
     * 文件上传模块 {@link AttachmentService}
     *
     * @return AttachmentService instance
     */
    AttachmentService attachment();

    /**
     * 付款模块 {@link PaymentService}
     *
     * @return PaymentService instance
     */
    PaymentService payment();

    /**
     * 插件
     *
     * @return 插件
     */
    PluginService plugin();

    /**
     * 数据分析 {@link AnalysisService}
     *
     * @return AnalysisService instance
     */
    AnalysisService analysis();

    FileDownLoadService fileDownLoad();

    /**
     * 帮助操作
     *
     * @return OtherService instance
     */
    OtherService other();


}
