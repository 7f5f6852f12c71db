// Stands in for the Udesk SDK's chat configuration (cn.udesk.config.UdeskConfig) and its Builder.
package cn.udesk.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.udesk.callback.IFunctionItemClickCallBack;
import cn.udesk.model.FunctionMode;

/**
 * What the chat screen shows and offers, built once through Builder; 0 resource ids mean the SDK's
 * own look.
 */
public class UdeskConfig {
    /** Whether the chat offers sharing; shared by every config. */
    public static boolean isUseShare = true;

    public int udeskTitlebarBgResId;
    public int udeskIMLeftTextColorResId;
    public int udeskIMRightTextColorResId;
    public int udeskIMAgentNickNameColorResId;
    public int udeskIMTimeTextColorResId;
    public int udeskIMTipTextColorResId;
    public int udeskbackArrowIconResId;
    public int udeskCommityBgResId;
    public int udeskCommityTitleColorResId;
    public int udeskCommitysubtitleColorResId;
    public int udeskCommityLinkColorResId;
    public int udeskTitlebarMiddleTextResId;
    public boolean isUserSDkPush;
    public String UdeskQuenuMode = "mark";
    public boolean isUseVoice = true;
    public boolean isUsephoto = true;
    public boolean isUsecamera = true;
    public boolean isUsefile = true;
    public boolean isUseMap;
    public boolean isScaleImg = true;
    public int ScaleMax = 1024;
    public String firstMessage;
    public String customerUrl;
    public Map<String, String> definedUserTextField;
    public Map<String, String> defaultUserInfo;
    public List<FunctionMode> extreFunctions = new ArrayList<>();
    public IFunctionItemClickCallBack functionItemClickCallBack;

    public static class Builder {
        private final UdeskConfig config = new UdeskConfig();

        public Builder setUdeskTitlebarBgResId(int resId) {
            config.udeskTitlebarBgResId = resId;
            return this;
        }

        public Builder setDefinedUserTextField(Map<String, String> fields) {
            config.definedUserTextField = fields;
            return this;
        }

        public Builder setUdeskIMLeftTextColorResId(int resId) {
            config.udeskIMLeftTextColorResId = resId;
            return this;
        }

        public Builder setUdeskIMRightTextColorResId(int resId) {
            config.udeskIMRightTextColorResId = resId;
            return this;
        }

        public Builder setUdeskIMAgentNickNameColorResId(int resId) {
            config.udeskIMAgentNickNameColorResId = resId;
            return this;
        }

        public Builder setUdeskIMTimeTextColorResId(int resId) {
            config.udeskIMTimeTextColorResId = resId;
            return this;
        }

        public Builder setUdeskIMTipTextColorResId(int resId) {
            config.udeskIMTipTextColorResId = resId;
            return this;
        }

        public Builder setUdeskbackArrowIconResId(int resId) {
            config.udeskbackArrowIconResId = resId;
            return this;
        }

        public Builder setUdeskCommityBgResId(int resId) {
            config.udeskCommityBgResId = resId;
            return this;
        }

        public Builder setUdeskCommityTitleColorResId(int resId) {
            config.udeskCommityTitleColorResId = resId;
            return this;
        }

        public Builder setUdeskCommitysubtitleColorResId(int resId) {
            config.udeskCommitysubtitleColorResId = resId;
            return this;
        }

        public Builder setUdeskCommityLinkColorResId(int resId) {
            config.udeskCommityLinkColorResId = resId;
            return this;
        }

        public Builder setUdeskTitlebarMiddleTextResId(int resId) {
            config.udeskTitlebarMiddleTextResId = resId;
            return this;
        }

        public Builder setUserSDkPush(boolean userSdkPush) {
            config.isUserSDkPush = userSdkPush;
            return this;
        }

        public Builder setUdeskQuenuMode(String mode) {
            config.UdeskQuenuMode = mode;
            return this;
        }

        public Builder setUseVoice(boolean use) {
            config.isUseVoice = use;
            return this;
        }

        public Builder setUsephoto(boolean use) {
            config.isUsephoto = use;
            return this;
        }

        public Builder setUsecamera(boolean use) {
            config.isUsecamera = use;
            return this;
        }

        public Builder setUsefile(boolean use) {
            config.isUsefile = use;
            return this;
        }

        public Builder setUseMap(boolean use) {
            config.isUseMap = use;
            return this;
        }

        public Builder setScaleImg(boolean scale) {
            config.isScaleImg = scale;
            return this;
        }

        public Builder setScaleMax(int max) {
            config.ScaleMax = max;
            return this;
        }

        public Builder setFirstMessage(String message) {
            config.firstMessage = message;
            return this;
        }

        public Builder setDefaultUserInfo(Map<String, String> info) {
            config.defaultUserInfo = info;
            return this;
        }

        public Builder setCustomerUrl(String url) {
            config.customerUrl = url;
            return this;
        }

        public Builder setExtreFunctions(List<FunctionMode> functions, IFunctionItemClickCallBack callBack) {
            config.extreFunctions = functions;
            config.functionItemClickCallBack = callBack;
            return this;
        }

        public UdeskConfig build() {
            return config;
        }
    }
}
