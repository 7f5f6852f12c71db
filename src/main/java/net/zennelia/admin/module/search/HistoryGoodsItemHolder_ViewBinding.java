/*
 * Binds the five views of a HistoryGoodsItemHolder row from its item view with ButterKnife: one
 * image and four text views. It finds each by id, casts it to the expected type and stores it in
 * the holder's field. unbind clears the same fields and refuses to run twice.
 */
package net.zennelia.admin.module.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public final class HistoryGoodsItemHolder_ViewBinding implements Unbinder {
    private HistoryGoodsItemHolder target;

    @UiThread
    public HistoryGoodsItemHolder_ViewBinding(HistoryGoodsItemHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.image, "field 'image'");
        target.image = Utils.castView(view, R.id.image, "field 'image'", FrescoImageView.class);
        // The description string names the holder field, not the id, so a missing tv_2 is reported
        // as tvRight.
        view = Utils.findRequiredView(source, R.id.tv_2, "field 'tvRight'");
        target.tvRight = Utils.castView(view, R.id.tv_2, "field 'tvRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv_price'");
        target.tv_price = Utils.castView(view, R.id.tv_3, "field 'tv_price'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_ref, "field 'itemRef'");
        target.itemRef = Utils.castView(view, R.id.item_ref, "field 'itemRef'", TextView.class);
        // tv_1 is stored as color; any failure message refers to that field name.
        view = Utils.findRequiredView(source, R.id.tv_1, "field 'color'");
        target.color = Utils.castView(view, R.id.tv_1, "field 'color'", TextView.class);
    }

    @Override
    public void unbind() {
        HistoryGoodsItemHolder target = this.target;
        // target is nulled before the fields, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.tvRight = null;
        target.tv_price = null;
        target.itemRef = null;
        target.color = null;
    }
}
