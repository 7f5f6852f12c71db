/*
 * Binds thirteen views of a DKToolbar by id into its fields, each required to exist and to match
 * its declared type, and unbind sets each of those fields back to null. The one-argument
 * constructor searches the toolbar itself, so the toolbar serves as its own view root and its
 * layout must already be inflated when binding runs. No click listeners are attached, so unbinding
 * only drops view references.
 */
package net.zennelia.admin.widget.toolbar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public final class DKToolbar_ViewBinding implements Unbinder {
    private DKToolbar target;

    @UiThread
    public DKToolbar_ViewBinding( DKToolbar target) {
        // Passing the toolbar as source means every lookup runs within the toolbar's own view
        // tree.
        this(target, target);
    }

    @UiThread
    public DKToolbar_ViewBinding( DKToolbar target,  View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or its view has another type, so a
        // layout lacking any of these ids fails at binding time rather than later.
        target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", FrescoImageView.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", FrescoImageView.class);
        target.mIvRightSecond = Utils.findRequiredViewAsType(source, R.id.iv_right_second, "field 'mIvRightSecond'", FrescoImageView.class);
        target.mTvRightSecond = Utils.findRequiredViewAsType(source, R.id.tv_right_second, "field 'mTvRightSecond'", TextView.class);
        target.mIvRightThird = Utils.findRequiredViewAsType(source, R.id.iv_right_third, "field 'mIvRightThird'", FrescoImageView.class);
        target.mIvRightFourth = Utils.findRequiredViewAsType(source, R.id.iv_right_fourth, "field 'mIvRightFourth'", FrescoImageView.class);
        target.mTvRightThird = Utils.findRequiredViewAsType(source, R.id.tv_right_third, "field 'mTvRightThird'", TextView.class);
        target.mTvRightFourth = Utils.findRequiredViewAsType(source, R.id.tv_right_fourth, "field 'mTvRightFourth'", TextView.class);
        target.mFlRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'mFlRight'", FrameLayout.class);
        target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRightLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DKToolbar target = this.target;
        // A second call throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every reference bound in the constructor, in the same order, so the toolbar keeps
        // no stale views.
        target.mIvLeft = null;
        target.mTvLeft = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvRight = null;
        target.mIvRightSecond = null;
        target.mTvRightSecond = null;
        target.mIvRightThird = null;
        target.mIvRightFourth = null;
        target.mTvRightThird = null;
        target.mTvRightFourth = null;
        target.mFlRight = null;
        target.llRightLayout = null;
    }
}
