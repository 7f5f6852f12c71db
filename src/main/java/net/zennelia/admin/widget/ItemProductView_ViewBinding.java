/*
 * Assigns ItemProductView's annotated fields by looking up each view by id in a source view, and
 * sets them back to null on unbind. findRequiredViewAsType fails with an exception naming the
 * field if an id is missing or has the wrong type.
 */
package net.zennelia.admin.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class ItemProductView_ViewBinding implements Unbinder {
    private ItemProductView target;

    @UiThread
    public ItemProductView_ViewBinding(ItemProductView target) {
        // Uses the target itself as the place to search for its child views.
        this(target, target);
    }

    @UiThread
    public ItemProductView_ViewBinding(ItemProductView target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", FrescoImageView.class);
        target.mShopId = Utils.findRequiredViewAsType(source, R.id.shop_id, "field 'mShopId'", ABCDTextView.class);
        target.mItemRef = Utils.findRequiredViewAsType(source, R.id.item_ref, "field 'mItemRef'", TextView.class);
        target.mSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemProductView target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mShopId = null;
        target.mItemRef = null;
        target.mSpace = null;
        target.mTvLeft = null;
        target.mTvCenter = null;
        target.mTvRight = null;
        target.mTvMore = null;
    }
}
