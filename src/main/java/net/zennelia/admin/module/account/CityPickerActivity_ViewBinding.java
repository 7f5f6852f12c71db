/*
 * Looks up the three views of CityPickerActivity by id and assigns them to its public fields, then
 * clears them again on unbind. Each lookup throws if the id is absent or the view has another
 * type.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fastscroll.FastScroller;

public class CityPickerActivity_ViewBinding implements Unbinder {

    private CityPickerActivity target;

    /**
     * Searches the window's decor view, so it needs the content layout already set.
     */
    @UiThread
    public CityPickerActivity_ViewBinding(CityPickerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CityPickerActivity_ViewBinding(CityPickerActivity target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.fastScroll = Utils.findRequiredViewAsType(source, R.id.fast_scroll, "field 'fastScroll'", FastScroller.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing target before the fields makes a second unbind throw; overrides must call this,
        // as @CallSuper marks.
        CityPickerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.list = null;
        target.fastScroll = null;
        target.etSearch = null;
    }
}
