/*
 * Binds the seven `@BindView` fields of PrintDialog, which `ButterKnife.bind(this)` finds by this
 * class's name. The constructor looks up each id under the source view and assigns it to the
 * dialog's public field. `unbind()` clears those fields again. A missing view or one of the wrong
 * type makes `findRequiredViewAsType` fail with an exception that names the field.
 */
package net.zennelia.admin.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fabbutton.FabButton;

public class PrintDialog_ViewBinding implements Unbinder {
    private PrintDialog target;

    @UiThread
    public PrintDialog_ViewBinding(PrintDialog target) {
        // Searches from the window's decor view, so all dialog content is reachable; PrintDialog
        // calls bind after `setContentView`.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrintDialog_ViewBinding(PrintDialog target, View source) {
        this.target = target;

        target.progress = Utils.findRequiredViewAsType(source, R.id.determinate, "field 'progress'", FabButton.class);
        target.btnPrintNow = Utils.findRequiredViewAsType(source, R.id.btn_print_now, "field 'btnPrintNow'", TextView.class);
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
        target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tipsTextView'", TextView.class);
        target.secondTextView = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'secondTextView'", TextView.class);
        target.printImageView = Utils.findRequiredViewAsType(source, R.id.img_print, "field 'printImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrintDialog target = this.target;
        // A second `unbind()` throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
        target.btnPrintNow = null;
        target.tvCountdown = null;
        target.btnClose = null;
        target.tipsTextView = null;
        target.secondTextView = null;
        target.printImageView = null;
    }
}
