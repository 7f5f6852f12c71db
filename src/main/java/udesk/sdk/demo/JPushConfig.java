/*
 * Wraps JPush alias and tag requests behind a singleton. getInstance stores the Context in a
 * static field and returns the holder's single instance. setAlias and setTags check their input
 * and show an error toast when it fails, or else pass a TagAliasBean to TagAliasOperatorHelper. A
 * static counter shared by all calls is bumped before each forwarded request, so every request
 * gets a new sequence number. Call getInstance first, because the toasts and helper calls read the
 * stored Context.
 */
package udesk.sdk.demo;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushConfig {
    /**
     * Static and overwritten on every getInstance call, so the most recent caller's Context is
     * used for all later toasts and requests.
     */
    private static Context mContext;
    private static int sequence = 0;

    /**
     * Returns the alias unchanged when it is non-empty and passes JPushUtil's check; otherwise it
     * shows a toast and returns null, which setAlias treats as a reason to stop.
     */
    private String getInPutAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(mContext, R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
            return null;
        } else if (!JPushUtil.isValidTagAndAlias(alias)) {
            Toast.makeText(mContext, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
            return null;
        } else {
            return alias;
        }
    }

    /**
     * Builds an insertion-ordered set, so duplicates collapse: tags "a", "b", "a" give {a, b}. A
     * single invalid tag rejects the whole call with a toast and a null result.
     */
    private Set<String> getInPutTags(String... tags) {
        if (tags.length < 1) {
            Toast.makeText(mContext, R.string.error_tag_empty, Toast.LENGTH_SHORT).show();
            return null;
        }

        Set<String> tagSet = new LinkedHashSet<String>();
        int count = tags.length;

        for(int i = 0; i < count; ++i) {
            String tag = tags[i];
            if (!JPushUtil.isValidTagAndAlias(tag)) {
                Toast.makeText(mContext, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
                return null;
            }

            tagSet.add(tag);
        }

        if (tagSet.isEmpty()) {
            Toast.makeText(mContext, R.string.error_tag_empty, Toast.LENGTH_SHORT).show();
            return null;
        } else {
            return tagSet;
        }
    }

    public static JPushConfig getInstance(Context context) {
        mContext = context;
        return JPushConfigHolder.instance;
    }

    private void handleSetMobileNumber(String mobileNumber) {
        // Incremented before any check, so a rejected number still uses up a sequence value.
        ++sequence;
        if (TextUtils.isEmpty(mobileNumber)) {
            Toast.makeText(mContext, R.string.mobilenumber_empty_guide, Toast.LENGTH_SHORT).show();
        }

        if (!JPushUtil.isValidMobileNumber(mobileNumber)) {
            Toast.makeText(mContext, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
        } else {
            TagAliasOperatorHelper.getInstance().handleAction(mContext, sequence, mobileNumber);
        }
    }

    public JPushConfig setAlias(int action, String alias) {
        if (!TextUtils.isEmpty(alias)) {
            (new StringBuilder()).append(JPushInterface.getRegistrationID(mContext)).append(" JIGUANG setJPushAlias ").append(alias);
            String inPutAlias = this.getInPutAlias(alias);
            if (inPutAlias == null) {
                return this;
            }
            // Incremented only after validation passes, so a rejected alias leaves the counter
            // alone; for example, a first accepted setAlias sends 1 and a following setTags sends
            // 2.
            ++sequence;
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = action;
            tagAliasBean.alias = inPutAlias;
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(mContext, sequence, tagAliasBean);
        } else {
            Toast.makeText(mContext, R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
        }

        return this;
    }

    public JPushConfig setTags(int action, String... tags) {
        if (tags.length > 0) {
            Set<String> inPutTags = this.getInPutTags(tags);
            if (inPutTags == null) {
                return this;
            }
            ++sequence;
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = action;
            tagAliasBean.tags = inPutTags;
            tagAliasBean.isAliasAction = false;
            TagAliasOperatorHelper.getInstance().handleAction(mContext, sequence, tagAliasBean);
        } else {
            Toast.makeText(mContext, R.string.error_tag_empty, Toast.LENGTH_SHORT).show();
        }

        return this;
    }

    private JPushConfig() {
    }

    /**
     * The holder's static field is initialized when the JVM first loads this class, which happens
     * once, on the first access from getInstance.
     */
    public static class JPushConfigHolder {
        private static JPushConfig instance = new JPushConfig();

        private JPushConfigHolder() {
        }
    }

}
