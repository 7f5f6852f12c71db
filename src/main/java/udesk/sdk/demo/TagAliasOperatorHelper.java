package udesk.sdk.demo;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * 把别名、标签和手机号交给极光推送
 * The sequence number comes with each request, so the SDK's answers can be matched to it.
 */
public class TagAliasOperatorHelper {
    /**
     * 设置（覆盖）别名或标签，JPushConfig 的调用方用的 action 2
     */
    public static final int ACTION_SET = 2;

    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    /**
     * A bean that JPushConfig found invalid (null alias or tags, after its toast) or with an
     * action other than ACTION_SET is not sent.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean == null || tagAliasBean.action != ACTION_SET) {
            return;
        }
        if (tagAliasBean.isAliasAction) {
            if (tagAliasBean.alias != null) {
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
            }
        } else if (tagAliasBean.tags != null) {
            JPushInterface.setTags(context, sequence, tagAliasBean.tags);
        }
    }

    public void handleAction(Context context, int sequence, String mobileNumber) {
        JPushInterface.setMobileNumber(context, sequence, mobileNumber);
    }

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }
}
