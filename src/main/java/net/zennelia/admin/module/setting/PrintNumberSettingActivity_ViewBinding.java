/*
 * Binds the toolbar, count text and template list fields of PrintNumberSettingActivity and wires
 * the copy-count row to onPrinterNumberClick. unbind clears the three fields, removes the row's
 * click listener and drops the saved row view, and it may run only once.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellavo.lib.ui.widget.WithoutScrollListView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PrintNumberSettingActivity_ViewBinding implements Unbinder {
    private PrintNumberSettingActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View layoutPrinterNumView;

    @UiThread
    public PrintNumberSettingActivity_ViewBinding(PrintNumberSettingActivity target) {
        // Uses the decor view as the root, so the activity's layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrintNumberSettingActivity_ViewBinding(PrintNumberSettingActivity target, View source) {
        this.target = target;

        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", WithoutScrollListView.class);
        View view;
        // The text names the method in the exception message if the row view is missing.
        view = Utils.findRequiredView(source, R.id.layout_printer_num, "method 'onPrinterNumberClick'");
        layoutPrinterNumView = view;
        // DebouncingOnClickListener drops clicks that come before it is enabled again after a
        // handled click, so quick repeated taps open the picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrinterNumberClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PrintNumberSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After the first unbind the target is null, so a second call throws.
        this.target = null;

        target.mDKToolbar = null;
        target.number = null;
        target.listView = null;

        // Removing the listener lets the row view stop holding the cleared target through the
        // click callback.
        layoutPrinterNumView.setOnClickListener(null);
        layoutPrinterNumView = null;
    }
}
