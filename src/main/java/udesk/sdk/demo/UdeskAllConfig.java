/*
 * Collects customer data, a UI config, a first message and a function callback through
 * UdeskAllConfigBuilder. create() then runs initCustomer, which turns the customer fields into
 * Udesk default-user and custom-field maps and copies selected UI settings into a fresh
 * UdeskConfig.Builder. It also sets the avatar URL and an upload-log menu item, and stores the
 * built UdeskConfig back over configUI, so getConfigUI returns the rebuilt config rather than the
 * one given to setConfigUI. Both a customer config and a UI config must be set before create(),
 * since initCustomer reads both without null checks.
 */
package udesk.sdk.demo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.udesk.aac.UdeskViewMode;
import cn.udesk.callback.IFunctionItemClickCallBack;
import cn.udesk.config.UdeskConfig;
import cn.udesk.model.FunctionMode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户初始化数据
 */
public class UdeskAllConfig {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PushState {

    }

    //开启推送
    public static final String ON = "on";
    //关闭推送
    public static final String OFF = "off";

    /**
     * Item id given to the upload-log FunctionMode and compared with the clicked item id in the
     * callback, so both uses depend on this one value.
     */
    public final static int UPLOAD_LOG = 22;

    private UdeskCustomerConfig configCustomer;
    private UdeskConfig configUI;
    private UdeskFunctionCallBack functionCallBack;
    /**
     * Starts as an empty string here, but create() overwrites it with the builder's value, which
     * is null when setFirstMessage was never called.
     */
    private String firstMessage = "";

    public UdeskAllConfig() {
    }

    public static class UdeskAllConfigBuilder {
        private UdeskCustomerConfig configCustomer;
        private UdeskConfig configUI;
        private String firstMessage;
        private UdeskFunctionCallBack functionCallBack;

        public static UdeskAllConfigBuilder builder() {
            return new UdeskAllConfigBuilder();
        }

        /**
         * Copies the builder fields into a new instance and then calls initCustomer, which
         * replaces configUI; setter calls made on the builder after create() do not reach the
         * returned object.
         */
        public UdeskAllConfig create() {
            UdeskAllConfig udeskConfig = new UdeskAllConfig();
            udeskConfig.configUI = this.configUI;
            udeskConfig.configCustomer = configCustomer;
            udeskConfig.firstMessage = this.firstMessage;
            udeskConfig.functionCallBack = this.functionCallBack;
            UdeskAllConfig.initCustomer(udeskConfig);
            return udeskConfig;
        }


        public UdeskAllConfigBuilder setConfigCustomer(UdeskCustomerConfig configCustomer) {
            this.configCustomer = configCustomer;
            return this;
        }

        public UdeskAllConfigBuilder setConfigUI(UdeskConfig configUI) {
            this.configUI = configUI;
            return this;
        }

        public UdeskAllConfigBuilder setFirstMessage(String firstMessage) {
            this.firstMessage = firstMessage;
            return this;
        }

        public UdeskAllConfigBuilder setFunctionCallBack(UdeskFunctionCallBack functionCallBack) {
            this.functionCallBack = functionCallBack;
            return this;
        }
    }

    /**
     * Only the fields passed to the chained setters below are carried over from the supplied UI
     * config; anything else on it stays at the new builder's defaults. The custom text-field map
     * and firstMessage are added here as well.
     */
    private static UdeskConfig.Builder getUdeskConfigBuilder(UdeskAllConfig config, Map<String, String> udFiledmap) {
        UdeskConfig udeskConfig = config.configUI;
        UdeskConfig.Builder builder = new UdeskConfig.Builder();
        builder.setUdeskTitlebarBgResId(udeskConfig.udeskTitlebarBgResId)//title 背景色
                .setDefinedUserTextField(udFiledmap)//自定义用户文本项
                .setUdeskIMLeftTextColorResId(udeskConfig.udeskIMLeftTextColorResId)
                .setUdeskIMRightTextColorResId(udeskConfig.udeskIMRightTextColorResId)
                .setUdeskIMAgentNickNameColorResId(udeskConfig.udeskIMAgentNickNameColorResId)//消息左侧昵称颜色
                .setUdeskIMTimeTextColorResId(udeskConfig.udeskIMTimeTextColorResId)
                .setUdeskIMTipTextColorResId(udeskConfig.udeskIMTipTextColorResId)
                .setUdeskbackArrowIconResId(udeskConfig.udeskbackArrowIconResId)//返回箭头图标

                .setUdeskCommityBgResId(udeskConfig.udeskCommityBgResId) //留言提交button背景
                .setUdeskCommityTitleColorResId(udeskConfig.udeskCommityTitleColorResId) //留言提交字体颜色
                .setUdeskCommitysubtitleColorResId(udeskConfig.udeskCommitysubtitleColorResId) //留言副标题颜色
                .setUdeskCommityLinkColorResId(udeskConfig.udeskCommityLinkColorResId) //留言链接颜色

                .setUdeskTitlebarMiddleTextResId(udeskConfig.udeskTitlebarMiddleTextResId)
                .setUserSDkPush(udeskConfig.isUserSDkPush)//启动SDK push
                .setUdeskQuenuMode(udeskConfig.UdeskQuenuMode)

                .setUseVoice(udeskConfig.isUseVoice) //客户端控制设置展示发送语音按钮
                .setUsephoto(udeskConfig.isUsephoto)//客户端控制设置展示发送相册按钮
                .setUsecamera(udeskConfig.isUsecamera) //客户端控制设置展示摄像机按钮
                .setUsefile(udeskConfig.isUsefile) //客户端控制设置展示自定义文件按钮
                .setUseMap(udeskConfig.isUseMap) //客户端控制设置展示地图位置按钮
                .setScaleImg(udeskConfig.isScaleImg) //客户端控制允许用户图片放大
                .setScaleMax(udeskConfig.ScaleMax) //客户端控制允许放大的最大上限
                .setFirstMessage(config.firstMessage);
        UdeskConfig.isUseShare = UdeskConfig.isUseShare;
        return builder;
    }


    /**
     * 修改这个方法可以更改udesk SDK的UI界面
     */
    public static void initCustomer(final UdeskAllConfig config) {
        // Read without a null check, so create() throws if no customer config was set.
        UdeskCustomerConfig udeskCustomerConfig = config.configCustomer;
        Map<String, String> infoMap = new HashMap<>();
        String imageurl = udeskCustomerConfig.getImageurl();
        infoMap.put("sdk_token", udeskCustomerConfig.getToken());//SDK方案Token
        infoMap.put("nick_name", udeskCustomerConfig.getNickName());//用户昵称
        infoMap.put("email", udeskCustomerConfig.getEmail());//用户信箱
        infoMap.put("cellphone", udeskCustomerConfig.getCellPhone());//用户手机号码
        infoMap.put("description", udeskCustomerConfig.getDescription());//用户描述


        //创建自定义文本项
        Map<String, String> udFiledmap = new HashMap<>();
        udFiledmap.put("TextField_27695", udeskCustomerConfig.getAppVersion());//app 版本信息
        udFiledmap.put("TextField_27689", udeskCustomerConfig.getRemark());//备注
        UdeskConfig.Builder builder = getUdeskConfigBuilder(config, udFiledmap);
        //设置默认客户资料
        builder.setDefaultUserInfo(infoMap);
        Uri uri = Uri.parse("android.resource://" + UdeskManager.getContext().getApplicationContext().getPackageName()
                + "/" + R.drawable.hd_default_avatar_sent);
        if (TextUtils.isEmpty(imageurl)) {
            builder.setCustomerUrl(uri.toString());
        } else {
            builder.setCustomerUrl(imageurl);
        }

        List<FunctionMode> list = new ArrayList<>();
        list.add(new FunctionMode("上传日志", UPLOAD_LOG, R.drawable.img_upload_log));
        final UdeskFunctionCallBack functionCallBack = config.functionCallBack;
        // The click callback ignores every item except UPLOAD_LOG and does nothing when no
        // UdeskFunctionCallBack was supplied. The callback is copied into a final local so the
        // anonymous class can capture it.
        builder.setExtreFunctions(list, new IFunctionItemClickCallBack() {
            @Override
            public void callBack(Context context, UdeskViewMode udeskViewMode, int i, String s) {
                if (functionCallBack != null) {
                    if (UPLOAD_LOG == i) functionCallBack.onUploadLog(context);
                }
            }
        });
        // Replaces the caller's UI config with the built one, which now carries the user info,
        // avatar and extra-function settings.
        config.configUI = builder.build();
    }

    public UdeskCustomerConfig getConfigCustomer() {
        return configCustomer;
    }

    public UdeskConfig getConfigUI() {
        return configUI;
    }

    public UdeskFunctionCallBack getFunctionCallBack() {
        return functionCallBack;
    }
}
